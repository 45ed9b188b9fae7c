/*
 * Maps FacebookFriend entities to the FACEBOOK_FRIEND table: static helpers build or remove the
 * table, bindValues writes an entity's fields into a prepared statement by column position, and
 * the readers rebuild entities from a cursor row starting at an offset. The String id is both
 * primary key and entity key, so rows are identified by the id the caller supplies rather than by
 * SQLite's row id.
 */
package br.com.fenlerel.storage.persistence.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.fenlerel.storage.vo.FacebookFriend;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FACEBOOK_FRIEND".
 */
public class FacebookFriendDao extends AbstractDao<FacebookFriend, String> {

    public static final String TABLENAME = "FACEBOOK_FRIEND";

    /**
     * Properties of entity FacebookFriend. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with pk true marks ID as the key; each ordinal equals the column's position in
         * the table and its cursor offset.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Picture = new Property(2, String.class, "picture", false, "PICTURE");
    }

    public FacebookFriendDao(DaoConfig config) {
        super(config);
    }

    public FacebookFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the bind indexes 1 to 3.
        db.execSQL("CREATE TABLE " + constraint + "\"FACEBOOK_FRIEND\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PICTURE\" TEXT);"); // 2: picture
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACEBOOK_FRIEND\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FacebookFriend entity) {
        // Needed because the statement is reused: a null field is skipped below and must stay
        // NULL, not keep the previous entity's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset points at the ID column of this row.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public FacebookFriend readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset+1 and offset+2 as id, name and picture; e.g. with offset 3
        // in a joined query, name comes from column 4.
        return new FacebookFriend(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, FacebookFriend entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicture(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(FacebookFriend entity, long rowId) {
        // The key is the text id, so SQLite's rowId is ignored and the entity is left unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(FacebookFriend entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
