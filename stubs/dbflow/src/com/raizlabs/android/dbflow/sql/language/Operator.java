// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * column = ?, the value as a bound argument
 */
public class Operator implements SQLOperator {

    private final String columnName;

    private final Object value;

    public Operator(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(columnName).append(" = ?");
        args.add(value);
    }
}
