/*
 * Keeps the rows of the listed greenDAO tables across a schema rebuild: each table that exists is
 * copied into a twin named with the _TEMP suffix, the listener then drops and recreates the
 * tables, and afterwards only the columns the new schema still has are copied back before the twin
 * is dropped. Old columns missing from the new schema are discarded, and new nullable columns are
 * left out of the copy. A table with no columns yet is skipped, as it has no rows to keep.
 */
package com.dorbelia.utils;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

// 升级数据库: 旧表数据存入临时表, 重建所有表, 再把两边都有的列拷回 (新表独有的非空列取默认值)
public class MigrationHelper {

    public static boolean debug = false;
    private static final String TAG = "MigrationHelper";
    /**
     * An existing X_TEMP is dropped before the copy, so CREATE TABLE can't fail on a leftover.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (columns(db, table).isEmpty()) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            saved.add(table);
        }
        // Drop with ifExists true and create with ifNotExists false, so every table must be built
        // fresh here.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            List<String> old = columns(db, table + TEMP_SUFFIX), names = new ArrayList<>(), values = new ArrayList<>();
            List<Object> defaults = new ArrayList<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (old.contains(name)) {
                        values.add("\"" + name + "\"");
                    } else if (cursor.getInt(cursor.getColumnIndex("notnull")) != 0) {
                        // A NOT NULL column the old table lacks takes its type's default, so old rows fit.
                        values.add("?");
                        // Only a declared type of exactly TEXT gets ""; INTEGER, REAL or any other
                        // type gets 0.
                        defaults.add("TEXT".equals(cursor.getString(cursor.getColumnIndex("type"))) ? "" : 0);
                    } else {
                        continue;
                    }
                    names.add("\"" + name + "\"");
                }
            } finally {
                cursor.close();
            }
            // Example: old columns A and B, new columns A plus NOT NULL TEXT C, builds INSERT INTO
            // t ("A","C") SELECT "A",? FROM t_TEMP with the argument "".
            db.execSQL("INSERT INTO \"" + table + "\" (" + android.text.TextUtils.join(",", names) + ") SELECT "
                    + android.text.TextUtils.join(",", values) + " FROM \"" + table + TEMP_SUFFIX + "\"", defaults.toArray());
            db.execSQL("DROP TABLE \"" + table + TEMP_SUFFIX + "\"");
            if (debug) {
                Log.d(TAG, "migrated " + table + ": " + names);
            }
        }
    }

    private static List<String> columns(Database db, String table) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        List<String> names = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
