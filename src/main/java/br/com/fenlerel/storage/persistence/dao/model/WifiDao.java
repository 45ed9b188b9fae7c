/*
 * Maps Wifi objects to and from the WIFI table for greenDAO's AbstractDao, with one id column and
 * two text columns. bindValues writes each non-null field at its Property ordinal plus one, and
 * the readEntity methods read column offset plus ordinal. updateKeyAfterInsert puts the
 * database-assigned row id back into the entity. The table, Properties and both mappings must
 * therefore change together.
 */
package br.com.fenlerel.storage.persistence.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.fenlerel.storage.vo.Wifi;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WIFI".
 */
public class WifiDao extends AbstractDao<Wifi, Long> {

    public static final String TABLENAME = "WIFI";

    /**
     * Properties of entity Wifi. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property Ssid = new Property(2, String.class, "ssid", false, "SSID");
    }

    public WifiDao(DaoConfig config) {
        super(config);
    }

    public WifiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PASSWORD\" TEXT," + // 1: password
                "\"SSID\" TEXT);"); // 2: ssid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Wifi entity) {
        // Clearing first keeps values from an earlier bind on this statement from standing in for
        // fields that are null now.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is ordinal 0; an unbound id leaves _id NULL, so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Wifi readEntity(Cursor cursor, int offset) {
        // Arguments follow Wifi's field order (id, password, ssid), as Lombok's all-arguments
        // constructor expects, so that order must not change.
        return new Wifi(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, Wifi entity, int offset) {
        // Refreshes an existing entity in place; the offset lets the Wifi columns sit after other
        // columns in the same cursor row.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Wifi entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Wifi entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
