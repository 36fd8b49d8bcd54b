package cn.evvito.solly.elht.database;

/**
 * 本地数据库：频道、收藏、浏览历史、搜索历史都存在这里（文件名 NAME + ".db"）
 */
public class TabDatabase {

    public static final String NAME = "TabDatabase";

    public static final int VERSION = 1;
}
