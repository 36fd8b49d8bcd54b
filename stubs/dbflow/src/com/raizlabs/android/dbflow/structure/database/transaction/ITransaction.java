// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * 在一个数据库事务里执行的工作
 */
public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
