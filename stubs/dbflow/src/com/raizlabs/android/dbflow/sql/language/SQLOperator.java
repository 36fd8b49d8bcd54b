// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * WHERE 中的一个条件：把 SQL 写入 query，把值按顺序放进 args（绑定参数）
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
