/*
 * Maps User objects to and from the USER table for greenDAO's AbstractDao, using the same ordinal
 * layout as its Properties: the statement index is ordinal plus one and the cursor column is
 * offset plus ordinal. The two Date columns are stored as INTEGER milliseconds since the epoch and
 * the gender as an INTEGER. bindValues converts them on the way in and readEntity converts them
 * back. Null fields are never bound and come back null. readEntity(cursor, offset) builds an empty
 * User and fills it through the other readEntity, so the column order lives in one place.
 */
package br.com.fenlerel.storage.persistence.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.fenlerel.storage.vo.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FacebookId = new Property(1, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        /**
         * A Date kept as epoch milliseconds in an INTEGER column: a date at 86400000 ms is stored
         * as 86400000 and read back as new Date(86400000).
         */
        public final static Property TokenExpiration = new Property(3, Date.class, "tokenExpiration", false, "TOKEN_EXPIRATION");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property GenderType = new Property(8, Integer.class, "genderType", false, "GENDER_TYPE");
        public final static Property Birthday = new Property(9, Date.class, "birthday", false, "BIRTHDAY");
        public final static Property Picture = new Property(10, String.class, "picture", false, "PICTURE");
        public final static Property City = new Property(11, String.class, "city", false, "CITY");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TOKEN_EXPIRATION and BIRTHDAY are declared INTEGER because the DAO writes Date.getTime()
        // values into them.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FACEBOOK_ID\" TEXT," + // 1: facebookId
                "\"TOKEN\" TEXT," + // 2: token
                "\"TOKEN_EXPIRATION\" INTEGER," + // 3: tokenExpiration
                "\"NAME\" TEXT," + // 4: name
                "\"PASSWORD\" TEXT," + // 5: password
                "\"EMAIL\" TEXT," + // 6: email
                "\"PHONE\" TEXT," + // 7: phone
                "\"GENDER_TYPE\" INTEGER," + // 8: genderType
                "\"BIRTHDAY\" INTEGER," + // 9: birthday
                "\"PICTURE\" TEXT," + // 10: picture
                "\"CITY\" TEXT);"); // 11: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Cleared first so that a field which is null now stays NULL, instead of keeping a value
        // bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        bindLong(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getFacebookId());
        bindString(stmt, 3, entity.getToken());
        // Converts the Date to a long via getTime(); the null check comes first because getTime()
        // on a missing expiry would throw.
        bindLong(stmt, 4, entity.getTokenExpiration() == null ? null : entity.getTokenExpiration().getTime());
        bindString(stmt, 5, entity.getName());
        bindString(stmt, 6, entity.getPassword());
        bindString(stmt, 7, entity.getEmail());
        bindString(stmt, 8, entity.getPhone());
        // The Integer is widened to long because SQLiteStatement binds integers only through
        // bindLong; for example, 2 binds as 2L.
        bindLong(stmt, 9, entity.getGenderType() == null ? null : entity.getGenderType().longValue());
        bindLong(stmt, 10, entity.getBirthday() == null ? null : entity.getBirthday().getTime());
        bindString(stmt, 11, entity.getPicture());
        bindString(stmt, 12, entity.getCity());
    }

    /**
     * Skips null so the parameter stays NULL after clearBindings; this also keeps a null Long from
     * being unboxed for bindLong.
     */
    private static void bindLong(SQLiteStatement stmt, int index, Long value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

    /**
     * Android's bindString rejects null, so null strings are left unbound and stay NULL.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Delegating keeps a single copy of the column-to-field mapping, shared with the in-place
        // refresh below.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFacebookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTokenExpiration(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Read with getInt to match the Integer field; a NULL column yields null, not 0.
        entity.setGenderType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setPicture(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the SQLite row id so the entity carries the key the database assigned; getKey
        // then returns it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
