/*
 * Maps SystemMessage objects to the thirteen-column "SystemMessage_table" through greenDAO's
 * AbstractDao, keyed by the string compositeId rather than a generated row id. Property indices,
 * CREATE TABLE order, 1-based bind positions and cursor offsets must stay aligned for every
 * column. Nullable String fields are bound only when set. The long, int and boolean fields are
 * always bound and map to NOT NULL columns. Because the key comes from the entity,
 * updateKeyAfterInsert returns it unchanged and ignores the row id that SQLite assigns.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.common.entity.SystemMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SystemMessage_table".
*/
public class SystemMessageDao extends AbstractDao<SystemMessage, String> {

    public static final String TABLENAME = "SystemMessage_table";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Column names do not all follow the field names: extStr is stored in "ext", and some
         * columns are upper case while others keep their camel case. Queries must use these
         * Property objects rather than guessed names.
         */
        public final static Property compositeIdProperty = new Property(0, String.class, "compositeId", true, "compositeId");
        public final static Property keyProperty = new Property(1, String.class, "key", false, "KEY");
        /**
         * Primitive-typed properties (receiveTime, type, invitetype, isReaded, errorCode) match
         * the NOT NULL columns, because a Java primitive can never carry null.
         */
        public final static Property receiveTimeProperty = new Property(2, long.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property typeProperty = new Property(3, int.class, "type", false, "TYPE");
        public final static Property invitetypeProperty = new Property(4, int.class, "invitetype", false, "INVITETYPE");
        public final static Property contentProperty = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property defaultTitleProperty = new Property(6, String.class, "default_title", false, "DEFAULT_TITLE");
        public final static Property defaultContentProperty = new Property(7, String.class, "default_content", false, "DEFAULT_CONTENT");
        public final static Property isReadedProperty = new Property(8, boolean.class, "isReaded", false, "IS_READED");
        public final static Property extStrProperty = new Property(9, String.class, "extStr", false, "ext");
        public final static Property userIdProperty = new Property(10, String.class, "user_id", false, "USER_ID");
        public final static Property errorCodeProperty = new Property(11, int.class, "errorCode", false, "errorCode");
        public final static Property errorMsgProperty = new Property(12, String.class, "errorMsg", false, "errorMsg");
    }


    public SystemMessageDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SystemMessage_table\" (" +
                "\"compositeId\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeId
                "\"KEY\" TEXT," + // 1: key
                "\"RECEIVE_TIME\" INTEGER NOT NULL ," + // 2: receiveTime
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"INVITETYPE\" INTEGER NOT NULL ," + // 4: invitetype
                "\"CONTENT\" TEXT," + // 5: content
                "\"DEFAULT_TITLE\" TEXT," + // 6: default_title
                "\"DEFAULT_CONTENT\" TEXT," + // 7: default_content
                "\"IS_READED\" INTEGER NOT NULL ," + // 8: isReaded
                "\"ext\" TEXT," + // 9: extStr
                "\"USER_ID\" TEXT," + // 10: user_id
                "\"errorCode\" INTEGER NOT NULL ," + // 11: errorCode
                "\"errorMsg\" TEXT);"); // 12: errorMsg
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
        // Clearing first turns any skipped nullable field into NULL instead of a value left bound
        // by the previous entity.
        stmt.clearBindings();
 
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            // If compositeId is null, position 1 stays NULL, and the NOT NULL primary key then
            // rejects the insert.
            stmt.bindString(1, compositeId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        // Primitive getters cannot return null, so these positions are bound on every call. An
        // unset field is stored as 0.
        stmt.bindLong(3, entity.getReceiveTime());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getInvitetype());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String default_title = entity.getDefault_title();
        if (default_title != null) {
            stmt.bindString(7, default_title);
        }
 
        String default_content = entity.getDefault_content();
        if (default_content != null) {
            stmt.bindString(8, default_content);
        }
        // SQLite has no boolean type, so isReaded is stored as 1 for true and 0 for false, and
        // readEntity turns it back with a nonzero test.
        stmt.bindLong(9, entity.getIsReaded() ? 1L: 0L);
 
        String extStr = entity.getExtStr();
        if (extStr != null) {
            stmt.bindString(10, extStr);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(11, user_id);
        }
        stmt.bindLong(12, entity.getErrorCode());
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        // Uses the same positions and null rules as the DatabaseStatement overload above, but
        // binds to the Android SQLiteStatement directly. Both overloads must change together.
        stmt.clearBindings();
 
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getReceiveTime());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getInvitetype());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String default_title = entity.getDefault_title();
        if (default_title != null) {
            stmt.bindString(7, default_title);
        }
 
        String default_content = entity.getDefault_content();
        if (default_content != null) {
            stmt.bindString(8, default_content);
        }
        stmt.bindLong(9, entity.getIsReaded() ? 1L: 0L);
 
        String extStr = entity.getExtStr();
        if (extStr != null) {
            stmt.bindString(10, extStr);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(11, user_id);
        }
        stmt.bindLong(12, entity.getErrorCode());
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the TEXT in column offset+0. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        // The constructor takes all thirteen values in column order. Only String columns are
        // null-checked, since the primitive columns are NOT NULL.
        SystemMessage entity = new SystemMessage(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // compositeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.getLong(offset + 2), // receiveTime
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // invitetype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // default_title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // default_content
            cursor.getShort(offset + 8) != 0, // isReaded
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extStr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // user_id
            cursor.getInt(offset + 11), // errorCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // errorMsg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        // Overwrites every field of an existing instance with the row at offset, so no stale field
        // survives a refresh.
        entity.setCompositeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiveTime(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setInvitetype(cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefault_title(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDefault_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true. For example, 1 becomes true and 0 becomes false.
        entity.setIsReaded(cursor.getShort(offset + 8) != 0);
        entity.setExtStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setErrorCode(cursor.getInt(offset + 11));
        entity.setErrorMsg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SystemMessage entity, long rowId) {
        // The rowId SQLite returns is not this table's key. The entity's own compositeId is
        // returned so the identity scope stays keyed by the string.
        return entity.getCompositeId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SystemMessage entity) {
        if(entity != null) {
            return entity.getCompositeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SystemMessage entity) {
        // Expects a non-null entity. It reports true once a compositeId is set, whether or not the
        // row has been saved.
        return entity.getCompositeId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refill an existing instance in place through the
        // three-argument readEntity.
        return true;
    }
    
}
