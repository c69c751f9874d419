/*
 * Checks the greenDAO account store on a Robolectric SQLite database. One test writes an Account
 * built from a parsed login answer, reads it back with its nested JSON-derived fields, then
 * refreshes and deletes it. The other test opens a database left at schema version 4 and expects
 * the old row to survive the upgrade. Each test uses its own database file.
 */
package com.dorbelia.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dorbelia.bean.Account;
import com.dorbelia.mvp.login.model.LoginModel;
import com.dorbelia.utils.MySQLiteOpenHelper;
import com.google.gson.Gson;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountDaoTest {

    private static final String LOGIN = "{\"access_token\":\"at\",\"refresh_token\":\"rt\",\"expires_in\":7200,"
            + "\"nim_token\":\"nt\",\"user_info\":{\"id\":\"u7\",\"screen_name\":\"Ann\",\"gender\":2,\"is_set_pwd\":true,"
            + "\"tags\":[{\"color\":\"#ff0000\",\"value\":\"MCU\"}],"
            + "\"settings\":{\"nim\":true,\"hide_phone_number\":true},"
            + "\"bl\":{\"reject_quote\":true},\"property\":{\"certification\":[{\"type\":\"agent\"}]}}}";

    /**
     * Opens or creates the named file through MySQLiteOpenHelper, so table creation and upgrade
     * run as they would in the app.
     */
    private DaoSession open(String name) {
        Database db = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), name, null).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    @Test
    public void accountIsSavedLoadedByKeyOneWithConvertedFieldsAndDeleted() {
        AccountDao dao = open("Account.db").getAccountDao();
        dao.insertOrReplace(new Account(new Gson().fromJson(LOGIN, LoginModel.class)));

        // Clearing the identity scope makes load read the row from disk instead of returning the
        // object just inserted.
        dao.detachAll();
        // The test expects its single account under key 1.
        Account loaded = dao.load(1L);
        assertEquals("u7", loaded.getUserId());
        assertEquals("at", loaded.getAccessToken());
        assertEquals(7200, loaded.getExpiresIn());
        assertEquals(2, loaded.getGender());
        assertTrue(loaded.getIsSetPwd());
        assertEquals("MCU", loaded.getTags().get(0).getValue());
        assertTrue(loaded.getSettings().isHidePhoneNumber());
        assertTrue(loaded.getBl().isRejectQuote());
        assertEquals("agent", loaded.getProperty().getCertification().get(0).getType());
        // The login JSON has no cover, so the field stays null.
        assertNull(loaded.getCover());

        // readEntity(cursor, entity, offset) refreshes a held entity from its row
        loaded.setScreenName("changed");
        dao.refresh(loaded);
        assertEquals("Ann", loaded.getScreenName());

        dao.deleteAll();
        assertNull(dao.load(1L));
    }

    @Test
    public void upgradeFromAnOlderSchemaKeepsTheRow() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("Old.db"), null);
        // No EXPIRES_IN, which the new schema makes NOT NULL.
        old.execSQL("CREATE TABLE ACCOUNT (_id INTEGER PRIMARY KEY, USER_ID TEXT, GENDER INTEGER NOT NULL,"
                + " IS_SET_PWD INTEGER NOT NULL, ACCESS_TOKEN TEXT)");
        ContentValues row = new ContentValues();
        row.put("_id", 1);
        row.put("USER_ID", "u1");
        row.put("GENDER", 1);
        row.put("IS_SET_PWD", 0);
        row.put("ACCESS_TOKEN", "tok");
        old.insert("ACCOUNT", null, row);
        old.setVersion(4);
        old.close();

        // Opening through the helper runs its upgrade from version 4. The row must come back, with
        // EXPIRES_IN, which the old table lacked, read as 0 and SCREEN_NAME as null.
        Account kept = open("Old.db").getAccountDao().load(1L);
        assertEquals("u1", kept.getUserId());
        assertEquals("tok", kept.getAccessToken());
        assertEquals(0, kept.getExpiresIn());
        assertNull(kept.getScreenName());
    }
}
