/*
 * Maps MessageGagEntity objects to the MessageGagEntity table through greenDAO. The key is a
 * caller-supplied text value in GagUserIdOrGroup, not a generated number, and parentId is a
 * nullable second column. bindValues writes both columns for insert and update, readEntity and
 * readKey rebuild them from a cursor, and after an insert the key is taken from the entity rather
 * than from SQLite.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.MessageGagEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MessageGagEntity".
*/
public class MessageGagEntityDao extends AbstractDao<MessageGagEntity, String> {

    public static final String TABLENAME = "MessageGagEntity";

    /**
     * Properties of entity MessageGagEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key property: ordinal 0 is cursor offset 0 and bind index 1, and parentId follows at
         * ordinal 1 with bind index 2.
         */
        public final static Property gagUserIdOrGroup = new Property(0, String.class, "mGagUserIdOrGroup", true, "GagUserIdOrGroup");
        public final static Property parentId = new Property(1, String.class, "parentId", false, "parentId");
    }


    public MessageGagEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is NOT NULL, so an entity must carry its key before insert; bindValues
        // leaves a null key unbound, and SQLite rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"MessageGagEntity\" (" +
                "\"GagUserIdOrGroup\" TEXT PRIMARY KEY NOT NULL ," + // 0: mGagUserIdOrGroup
                "\"parentId\" TEXT);"); // 1: parentId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageGagEntity entity) {
        // Clears the last entity's values from this reused statement, so a null parentId is
        // written as NULL rather than as the previous value.
        stmt.clearBindings();
 
        String mGagUserIdOrGroup = entity.getMGagUserIdOrGroup();
        if (mGagUserIdOrGroup != null) {
            stmt.bindString(1, mGagUserIdOrGroup);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageGagEntity entity) {
        // Mirrors the DatabaseStatement overload above for a raw SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        String mGagUserIdOrGroup = entity.getMGagUserIdOrGroup();
        if (mGagUserIdOrGroup != null) {
            stmt.bindString(1, mGagUserIdOrGroup);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageGagEntity readEntity(Cursor cursor, int offset) {
        MessageGagEntity entity = new MessageGagEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mGagUserIdOrGroup
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // parentId

        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageGagEntity entity, int offset) {
        entity.setMGagUserIdOrGroup(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MessageGagEntity entity, long rowId) {
        // The text key is set by the caller, so the SQLite row id is ignored and the key already
        // in the entity is returned.
        return entity.getMGagUserIdOrGroup();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MessageGagEntity entity) {
        if(entity != null) {
            return entity.getMGagUserIdOrGroup();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MessageGagEntity entity) {
        // True as soon as the key string is set, even if no row has been inserted yet; a null
        // entity throws here, unlike in getKey.
        return entity.getMGagUserIdOrGroup() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
