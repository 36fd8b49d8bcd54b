// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Query entry points: SQLite.select(), selectCountOf(), delete()
 */
public class SQLite {

    public static Select select() {
        return new Select("SELECT * ");
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*) ");
    }

    public static Delete delete() {
        return new Delete();
    }
}
