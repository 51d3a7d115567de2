/*
 * Maps PublicMessage objects to rows of a SQLite table keyed by a string the caller supplies, for
 * the greenDAO AbstractDao base class that drives inserts, queries and updates. createTable
 * defines eight columns in a fixed order. The Properties ordinals, the 1-based bind positions in
 * both bindValues overloads and the cursor offsets in readKey and both readEntity overloads all
 * follow that same order, so a column that is added or moved must be changed in all of them
 * together. Because the key is a string, the database row id is never written back into the
 * entity.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.news.entity.PublicMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PublicMessage_table".
 */
public class PublicMessageDao extends AbstractDao<PublicMessage, String> {

    /**
     * Same table name that createTable quotes in its SQL.
     */
    public static final String TABLENAME = "PublicMessage_table";

    /**
     * Properties of entity PublicMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key, and the Java property uuid is stored in column "U",
         * so queries must use this Property object rather than the property name.
         */
        public final static Property uuid = new Property(0, String.class, "uuid", true, "U");
        public final static Property senderId = new Property(1, long.class, "sender_id", false, "sender_id");
        public final static Property userId = new Property(2, String.class, "user_id", false, "user_id");
        /**
         * The property named time is stored in the column receiveTime, and extStr below is stored
         * in ext.
         */
        public final static Property time = new Property(3, String.class, "time", false, "receiveTime");
        public final static Property extStr = new Property(4, String.class, "extStr", false, "ext");
        public final static Property ctt = new Property(5, int.class, "CTT", false, "CTT");
        public final static Property listMessage = new Property(6, String.class, "listMessage", false, "M");
        /**
         * Boolean kept in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property readed = new Property(7, boolean.class, "isReaded", false, "IS_READED");
    }


    public PublicMessageDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
         // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
         // when the table already exists does nothing instead of failing.
         String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PublicMessage_table\" (" + //
                "\"U\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: uuid
                "\"sender_id\" INTEGER NOT NULL ," + // 1: senderId
                "\"user_id\" TEXT," + // 2: userId
                "\"receiveTime\" TEXT," + // 3: time
                "\"ext\" TEXT," + // 4: extStr
                "\"CTT\" INTEGER NOT NULL ," + // 5: ctt
                "\"M\" TEXT," + // 6: listMessage
                "\"IS_READED\" INTEGER NOT NULL );"); // 7: readed
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublicMessage entity) {
        // The statement is reused from one entity to the next, and a null field is simply not
        // bound. Without this clear, that field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // A null uuid is left unbound and so becomes NULL. Column U is NOT NULL, so an entity
            // without a uuid cannot be inserted.
            stmt.bindString(1, uuid);
        }
        // Primitive fields are always bound, which matches their NOT NULL columns.
        stmt.bindLong(2, entity.getSender_id());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String receiveTime = entity.getTime();
        if (receiveTime != null) {
            stmt.bindString(4, receiveTime);
        }
 
        String ext = entity.getExtStr();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
        stmt.bindLong(6, entity.getCTT());
 
        String listMessage = entity.getListMessage();
        if (listMessage != null) {
            stmt.bindString(7, listMessage);
        }
        // true is stored as 1 and false as 0; readEntity reverses this.
        stmt.bindLong(8, entity.getIsReaded() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement type; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PublicMessage entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getSender_id());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String receiveTime = entity.getTime();
        if (receiveTime != null) {
            stmt.bindString(4, receiveTime);
        }
 
        String ext = entity.getExtStr();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
        stmt.bindLong(6, entity.getCTT());
 
        String listMessage = entity.getListMessage();
        if (listMessage != null) {
            stmt.bindString(7, listMessage);
        }
        stmt.bindLong(8, entity.getIsReaded() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key sits at
        // offset + 0; a NULL column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PublicMessage readEntity(Cursor cursor, int offset) {
        // The argument order must match the entity constructor and the column order. Nullable TEXT
        // columns are checked with isNull, while NOT NULL columns are read directly.
        PublicMessage entity = new PublicMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getLong(offset + 1), // senderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extStr
            cursor.getInt(offset + 5), // ctt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // listMessage
            cursor.getShort(offset + 7) != 0 // readed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PublicMessage entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor path, instead of allocating a new object.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSender_id(cursor.getLong(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCTT(cursor.getInt(offset + 5));
        entity.setListMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero value reads as true, so the 1 written by bindValues comes back as true.
        entity.setIsReaded(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PublicMessage entity, long rowId) {
        // rowId is ignored because the key is the string the entity already holds.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PublicMessage entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PublicMessage entity) {
        // A null uuid means the entity carries no key yet.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
