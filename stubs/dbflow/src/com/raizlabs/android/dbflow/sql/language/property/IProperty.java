// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * 表中的一列
 */
public interface IProperty {

    /**
     * 加了反引号的列名，用在 SQL 里
     */
    String getQuery();
}
