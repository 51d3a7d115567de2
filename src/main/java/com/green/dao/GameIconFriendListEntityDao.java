/*
 * Maps rows of the GameIconFriendList table to GameIconFriendListEntity objects for greenDAO. Each
 * entity has two columns, a row id and a hash string. The entity's key is its row id. Each entity
 * the base class attaches is also handed the DAO session that was passed to the constructor.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.GameIconFriendListEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GameIconFriendList".
*/
public class GameIconFriendListEntityDao extends AbstractDao<GameIconFriendListEntity, Long> {

    public static final String TABLENAME = "GameIconFriendList";

    /**
     * Properties of entity GameIconFriendListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The index 0 column is the primary key, and index 1 holds the hash text.
         */
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property friendListHash = new Property(1, String.class, "friend_list_hash", false, "friend_list_hash");
    }

    /**
     * This keeps the session given to the constructor so attachEntity can pass it to every entity.
     */
    private GreenDaoSession daoSession;


    public GameIconFriendListEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no AUTOINCREMENT here, so SQLite may hand out a row id again after the row with
        // the largest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GameIconFriendList\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: rowId
                "\"friend_list_hash\" TEXT);"); // 1: friendListHash
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconFriendListEntity entity) {
        // Clearing first makes a null id or hash bind as NULL instead of the previous entity's
        // value. A NULL id lets SQLite choose the row id on insert.
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String friendListHash = entity.getFriend_list_hash();
        if (friendListHash != null) {
            stmt.bindString(2, friendListHash);
        }
    }

    /**
     * This mirrors the DatabaseStatement overload for the platform statement type, and the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconFriendListEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String friendListHash = entity.getFriend_list_hash();
        if (friendListHash != null) {
            stmt.bindString(2, friendListHash);
        }
    }

    @Override
    protected final void attachEntity(GameIconFriendListEntity entity) {
        // The base class attaches the entity first, then the entity gets the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameIconFriendListEntity readEntity(Cursor cursor, int offset) {
        // With offset 3, the id is read from column 3 and the hash from column 4.
        GameIconFriendListEntity entity = new GameIconFriendListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // friendListHash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameIconFriendListEntity entity, int offset) {
        // Both fields are overwritten, and NULL columns become null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriend_list_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameIconFriendListEntity entity, long rowId) {
        // This stores the row id SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameIconFriendListEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameIconFriendListEntity entity) {
        // The entity must not be null here.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write keys and column values back into existing
        // entities.
        return true;
    }
    
}
