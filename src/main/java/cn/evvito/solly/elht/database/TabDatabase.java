package cn.evvito.solly.elht.database;

/**
 * Local database: channels, favourites, browsing and search history (file NAME + ".db")
 */
public class TabDatabase {

    public static final String NAME = "TabDatabase";

    public static final int VERSION = 1;
}
