/*
 * Persists Account entities for greenDAO in one SQLite table, mapping each field to a column and
 * four structured fields (tags, settings, bl, property) to JSON text through the converter
 * classes. Writes go through bindValues, which fills a prepared statement, and reads go through
 * readKey and the two readEntity methods, which pull each column from a cursor. Null reference
 * fields are stored as SQL NULL and read back as null. The three primitive fields are always
 * written, and their columns are NOT NULL. The id doubles as SQLite's rowid, and after an insert
 * the assigned value is copied back into the entity.
 */
package com.dorbelia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorbelia.bean.Account;
import com.dorbelia.bean.User;
import com.dorbelia.bean.UserProperty;
import com.dorbelia.converter.BLConverter;
import com.dorbelia.converter.SettingsConverter;
import com.dorbelia.converter.TagsConverter;
import com.dorbelia.converter.UserPropertyConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Account to the ACCOUNT table. Column positions are defined in several places: the
 * Properties ordinals, createTable, both bindValues (index = ordinal + 1) and readEntity (offset +
 * ordinal). Adding or moving a field means changing all of them and the schema version in
 * DaoMaster.
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * Must equal the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * One instance of each converter serves both bindValues overloads and both readEntity methods.
     * The converters hold no fields, so sharing them carries no state between rows.
     */
    private final TagsConverter tagsConverter = new TagsConverter();
    private final SettingsConverter settingsConverter = new SettingsConverter();
    private final BLConverter blConverter = new BLConverter();
    private final UserPropertyConverter userPropertyConverter = new UserPropertyConverter();

    /**
     * Each Property holds the column ordinal, Java type, field name, primary-key flag and column
     * name. greenDAO queries use these, so each ordinal and column name must match createTable.
     */
    public static class Properties {
        /**
         * The only primary key. It maps to _id, which is an alias for SQLite's rowid because it is
         * declared INTEGER PRIMARY KEY.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property screenName = new Property(2, String.class, "screenName", false, "SCREEN_NAME");
        public final static Property avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property phoneNumber = new Property(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property company = new Property(6, String.class, "company", false, "COMPANY");
        public final static Property position = new Property(7, String.class, "position", false, "POSITION");
        public final static Property email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property email0 = new Property(9, String.class, "email0", false, "EMAIL0");
        public final static Property inquiryCount = new Property(10, String.class, "inquiryCount", false, "INQUIRY_COUNT");
        public final static Property quoteCount = new Property(11, String.class, "quoteCount", false, "QUOTE_COUNT");
        public final static Property materialCount = new Property(12, String.class, "materialCount", false, "MATERIAL_COUNT");
        public final static Property nimToken = new Property(13, String.class, "nimToken", false, "NIM_TOKEN");
        public final static Property isSetPwd = new Property(14, boolean.class, "isSetPwd", false, "IS_SET_PWD");
        public final static Property tags = new Property(15, String.class, "tags", false, "TAGS");
        public final static Property settings = new Property(16, String.class, "settings", false, "SETTINGS");
        public final static Property bl = new Property(17, String.class, "bl", false, "BL");
        public final static Property property = new Property(18, String.class, "property", false, "PROPERTY");
        public final static Property personalMessage = new Property(19, String.class, "personalMessage", false, "PERSONAL_MESSAGE");
        public final static Property cover = new Property(20, String.class, "cover", false, "COVER");
        public final static Property accessToken = new Property(21, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property refreshToken = new Property(22, String.class, "refreshToken", false, "REFRESH_TOKEN");
        public final static Property expiresIn = new Property(23, long.class, "expiresIn", false, "EXPIRES_IN");
    }


    /**
     * DaoSession calls this with a config cloned for that session.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table on a database that already has it does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only GENDER, IS_SET_PWD and EXPIRES_IN are NOT NULL, matching the primitive fields that
        // bindValues always binds; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SCREEN_NAME\" TEXT," + // 2: screenName
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"PHONE_NUMBER\" TEXT," + // 4: phoneNumber
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"COMPANY\" TEXT," + // 6: company
                "\"POSITION\" TEXT," + // 7: position
                "\"EMAIL\" TEXT," + // 8: email
                "\"EMAIL0\" TEXT," + // 9: email0
                "\"INQUIRY_COUNT\" TEXT," + // 10: inquiryCount
                "\"QUOTE_COUNT\" TEXT," + // 11: quoteCount
                "\"MATERIAL_COUNT\" TEXT," + // 12: materialCount
                "\"NIM_TOKEN\" TEXT," + // 13: nimToken
                "\"IS_SET_PWD\" INTEGER NOT NULL ," + // 14: isSetPwd
                "\"TAGS\" TEXT," + // 15: tags
                "\"SETTINGS\" TEXT," + // 16: settings
                "\"BL\" TEXT," + // 17: bl
                "\"PROPERTY\" TEXT," + // 18: property
                "\"PERSONAL_MESSAGE\" TEXT," + // 19: personalMessage
                "\"COVER\" TEXT," + // 20: cover
                "\"ACCESS_TOKEN\" TEXT," + // 21: accessToken
                "\"REFRESH_TOKEN\" TEXT," + // 22: refreshToken
                "\"EXPIRES_IN\" INTEGER NOT NULL );"); // 23: expiresIn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // The prepared statement is reused across rows. Without clearing, a field that is null now
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, that is NULL, and SQLite then assigns a new rowid
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(3, screenName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        // Primitive, so it is bound even when it holds 0.
        stmt.bindLong(6, entity.getGender());

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }

        String email0 = entity.getEmail0();
        if (email0 != null) {
            stmt.bindString(10, email0);
        }

        String inquiryCount = entity.getInquiryCount();
        if (inquiryCount != null) {
            stmt.bindString(11, inquiryCount);
        }

        String quoteCount = entity.getQuoteCount();
        if (quoteCount != null) {
            stmt.bindString(12, quoteCount);
        }

        String materialCount = entity.getMaterialCount();
        if (materialCount != null) {
            stmt.bindString(13, materialCount);
        }

        String nimToken = entity.getNimToken();
        if (nimToken != null) {
            stmt.bindString(14, nimToken);
        }
        // Stored as 1 or 0. readEntity reads any nonzero value back as true.
        stmt.bindLong(15, entity.getIsSetPwd() ? 1L: 0L);

        // Written as the converter's JSON text: an empty list is stored as "[]", while a null list
        // leaves the column NULL.
        List<User.Tag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(16, tagsConverter.serialize(tags));
        }

        User.Settings settings = entity.getSettings();
        if (settings != null) {
            stmt.bindString(17, settingsConverter.serialize(settings));
        }

        User.BL bl = entity.getBl();
        if (bl != null) {
            stmt.bindString(18, blConverter.serialize(bl));
        }

        UserProperty property = entity.getProperty();
        if (property != null) {
            stmt.bindString(19, userPropertyConverter.serialize(property));
        }

        String personalMessage = entity.getPersonalMessage();
        if (personalMessage != null) {
            stmt.bindString(20, personalMessage);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(21, cover);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(22, accessToken);
        }

        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(23, refreshToken);
        }
        // Bound unconditionally because the EXPIRES_IN column is NOT NULL.
        stmt.bindLong(24, entity.getExpiresIn());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Same mapping as the DatabaseStatement overload, for Android's own statement type. A
        // change to one must be made in the other with the same parameter indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(3, screenName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        stmt.bindLong(6, entity.getGender());

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }

        String email0 = entity.getEmail0();
        if (email0 != null) {
            stmt.bindString(10, email0);
        }

        String inquiryCount = entity.getInquiryCount();
        if (inquiryCount != null) {
            stmt.bindString(11, inquiryCount);
        }

        String quoteCount = entity.getQuoteCount();
        if (quoteCount != null) {
            stmt.bindString(12, quoteCount);
        }

        String materialCount = entity.getMaterialCount();
        if (materialCount != null) {
            stmt.bindString(13, materialCount);
        }

        String nimToken = entity.getNimToken();
        if (nimToken != null) {
            stmt.bindString(14, nimToken);
        }
        stmt.bindLong(15, entity.getIsSetPwd() ? 1L: 0L);

        List<User.Tag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(16, tagsConverter.serialize(tags));
        }

        User.Settings settings = entity.getSettings();
        if (settings != null) {
            stmt.bindString(17, settingsConverter.serialize(settings));
        }

        User.BL bl = entity.getBl();
        if (bl != null) {
            stmt.bindString(18, blConverter.serialize(bl));
        }

        UserProperty property = entity.getProperty();
        if (property != null) {
            stmt.bindString(19, userPropertyConverter.serialize(property));
        }

        String personalMessage = entity.getPersonalMessage();
        if (personalMessage != null) {
            stmt.bindString(20, personalMessage);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(21, cover);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(22, accessToken);
        }

        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(23, refreshToken);
        }
        stmt.bindLong(24, entity.getExpiresIn());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from the column at offset. A NULL id gives null.
        int k = offset + 0;
        return cursor.isNull(k)? null: cursor.getLong(k);
    }

    /** @inheritdoc */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Each field is read at offset (the cursor position of the first ACCOUNT column) plus
        // its ordinal. The order must match createTable.
        int i = offset + 0;
        Long id = cursor.isNull(i)? null: cursor.getLong(i);

        i = offset + 1;
        String userId = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 2;
        String screenName = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 3;
        String avatar = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 4;
        String phoneNumber = cursor.isNull(i)? null: cursor.getString(i);
        // No null check because the column is NOT NULL. Gender, isSetPwd and expiresIn are all
        // read straight from the cursor.
        int gender = cursor.getInt(offset + 5);

        i = offset + 6;
        String company = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 7;
        String position = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 8;
        String email = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 9;
        String email0 = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 10;
        String inquiryCount = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 11;
        String quoteCount = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 12;
        String materialCount = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 13;
        String nimToken = cursor.isNull(i)? null: cursor.getString(i);
        // A stored 0 reads as false and any other value as true, so 1 and 2 both give true.
        boolean isSetPwd = cursor.getShort(offset + 14) != 0;

        i = offset + 15;
        // A NULL column gives null without calling the converter. An empty string also gives null,
        // through the converter's own empty check.
        List<User.Tag> tags = cursor.isNull(i)? null: tagsConverter.deserialize(cursor.getString(i));

        i = offset + 16;
        User.Settings settings = cursor.isNull(i)? null: settingsConverter.deserialize(cursor.getString(i));

        i = offset + 17;
        User.BL bl = cursor.isNull(i)? null: blConverter.deserialize(cursor.getString(i));

        i = offset + 18;
        UserProperty property = cursor.isNull(i)? null: userPropertyConverter.deserialize(cursor.getString(i));

        i = offset + 19;
        String personalMessage = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 20;
        String cover = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 21;
        String accessToken = cursor.isNull(i)? null: cursor.getString(i);

        i = offset + 22;
        String refreshToken = cursor.isNull(i)? null: cursor.getString(i);
        long expiresIn = cursor.getLong(offset + 23);
        // Arguments follow the Account constructor order, which matches the ordinals. Swapping two
        // String arguments would still compile but would put each value into the other field.
        Account entity = new Account(
            id,
            userId,
            screenName,
            avatar,
            phoneNumber,
            gender,
            company,
            position,
            email,
            email0,
            inquiryCount,
            quoteCount,
            materialCount,
            nimToken,
            isSetPwd,
            tags,
            settings,
            bl,
            property,
            personalMessage,
            cover,
            accessToken,
            refreshToken,
            expiresIn
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null rules as the other
        // readEntity, and overwrites every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScreenName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail0(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInquiryCount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQuoteCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMaterialCount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNimToken(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsSetPwd(cursor.getShort(offset + 14) != 0);
        entity.setTags(cursor.isNull(offset + 15) ? null : tagsConverter.deserialize(cursor.getString(offset + 15)));
        entity.setSettings(cursor.isNull(offset + 16) ? null : settingsConverter.deserialize(cursor.getString(offset + 16)));
        entity.setBl(cursor.isNull(offset + 17) ? null : blConverter.deserialize(cursor.getString(offset + 17)));
        entity.setProperty(cursor.isNull(offset + 18) ? null : userPropertyConverter.deserialize(cursor.getString(offset + 18)));
        entity.setPersonalMessage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCover(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAccessToken(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRefreshToken(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExpiresIn(cursor.getLong(offset + 23));
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Account entity) {
        // Returns null for a null entity. hasKey below calls getId directly, so it needs a
        // non-null entity.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Account entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for Account.
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // Writes the row id SQLite returned into the entity; since _id is INTEGER PRIMARY KEY, it
        // equals the stored key. For example, an insert with a null id that lands as row 5 leaves
        // getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }

}
