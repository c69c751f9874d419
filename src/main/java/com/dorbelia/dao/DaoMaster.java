/*
 * Sets up the greenDAO schema for this database. It registers AccountDao, creates or drops the
 * single ACCOUNT table, and opens sessions that share the registered DAO configuration.
 */
package com.dorbelia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * onUpgrade is left to subclasses, so they decide how an older database is migrated.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Schema version 5 must equal the value passed in the DaoMaster constructor. Raising
            // it makes the open helper call onUpgrade on existing databases.
            super(context, name, factory, 5);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 5");
            // Passes false because onCreate runs only for a newly created database, which has no
            // tables yet.
            createAllTables(db, false);
        }

    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, 5);
        registerDaoClass(AccountDao.class);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
    }

    public DaoSession newSession() {
        // The default Session scope keeps one object per key within each session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
