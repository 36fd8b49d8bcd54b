// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column of a table
 */
public interface IProperty {

    /**
     * The backquoted column name, for SQL
     */
    String getQuery();
}
