/*
 * A greenDAO open helper. On any schema upgrade, whatever the old and new versions, it passes
 * AccountDao to MigrationHelper.migrate. It also passes callbacks that create and drop every
 * DaoMaster table, so the helper can rebuild the schema around its migration.
 */
package com.dorbelia.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorbelia.dao.AccountDao;
import com.dorbelia.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

// 数据库升级时通过MigrationHelper迁移AccountDao的表和数据
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The ifNotExists and ifExists flags are passed through unchanged, so MigrationHelper
        // decides how strict each create or drop is.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, AccountDao.class
        );
    }
}
