/*
 * Ties TabDatabase into DBFlow. The constructor registers the model adapters for the news, search
 * history, history and tab tables with the holder. The getters return TabDatabase's class, name
 * constant and version constant.
 */
package com.raizlabs.android.dbflow.config;

import cn.evvito.solly.elht.database.TabDatabase;
import cn.evvito.solly.elht.dbflowModel.HistroyDBModel_Table;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel_Table;
import cn.evvito.solly.elht.dbflowModel.SearchHistroyModel_Table;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;

/**
 * The definition of TabDatabase: registers the adapters of its four tables with the holder.
 */
public final class TabDatabaseTabDatabase_Database extends DatabaseDefinition {
  /**
   * Each table adapter gets both the holder and this definition, and is added to the holder.
   */
  public TabDatabaseTabDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new NewsDBModel_Table(holder, this), holder);
    addModelAdapter(new SearchHistroyModel_Table(holder, this), holder);
    addModelAdapter(new HistroyDBModel_Table(holder, this), holder);
    addModelAdapter(new TabDBModel_Table(holder, this), holder);
  }

  public final Class<?> getAssociatedDatabaseClassFile() {
    return TabDatabase.class;
  }

  public final String getDatabaseName() {
    return TabDatabase.NAME;
  }

  /**
   * Read from TabDatabase.VERSION, so changing that constant changes the version reported here.
   */
  public final int getDatabaseVersion() {
    return TabDatabase.VERSION;
  }
}
