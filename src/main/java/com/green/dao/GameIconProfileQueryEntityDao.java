/*
 * Maps rows of the GameIconProfile table to GameIconProfileQueryEntity objects for greenDAO. There
 * are two columns, a row id key and a hash string. Values are bound and read in the same column
 * order. Every entity the base class attaches also receives the DAO session held by this object.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.GameIconProfileQueryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GameIconProfile".
*/
public class GameIconProfileQueryEntityDao extends AbstractDao<GameIconProfileQueryEntity, Long> {

    /**
     * The table name differs from the entity name, and it must match the quoted name in
     * createTable.
     */
    public static final String TABLENAME = "GameIconProfile";

    /**
     * Properties of entity GameIconProfileQueryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Index 0 is the primary key column and index 1 is the hash text column.
         */
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property profileQueryHash = new Property(1, String.class, "profile_query_hash", false, "profile_query_hash");
    }

    /**
     * This holds the constructor's session for attachEntity to pass on.
     */
    private GreenDaoSession daoSession;


    public GameIconProfileQueryEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no AUTOINCREMENT, SQLite may give out a deleted maximum row id again.
        db.execSQL("CREATE TABLE " + constraint + "\"GameIconProfile\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: rowId
                "\"profile_query_hash\" TEXT);"); // 1: profileQueryHash
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconProfileQueryEntity entity) {
        // Clearing stops an earlier entity's values from leaking into this one. A null id or hash
        // binds as NULL, and a NULL id lets SQLite assign the row id.
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String profileQueryHash = entity.getProfile_query_hash();
        if (profileQueryHash != null) {
            stmt.bindString(2, profileQueryHash);
        }
    }

    /**
     * This is the same binding as above for the platform statement type, and the two overloads
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconProfileQueryEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String profileQueryHash = entity.getProfile_query_hash();
        if (profileQueryHash != null) {
            stmt.bindString(2, profileQueryHash);
        }
    }

    @Override
    protected final void attachEntity(GameIconProfileQueryEntity entity) {
        // The entity is given the session only after the base class has attached it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameIconProfileQueryEntity readEntity(Cursor cursor, int offset) {
        // With offset 4, the id comes from column 4 and the hash from column 5.
        GameIconProfileQueryEntity entity = new GameIconProfileQueryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // profileQueryHash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameIconProfileQueryEntity entity, int offset) {
        // Both fields are overwritten from the cursor, and NULL becomes null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProfile_query_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameIconProfileQueryEntity entity, long rowId) {
        // This copies SQLite's assigned row id into the entity as its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameIconProfileQueryEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameIconProfileQueryEntity entity) {
        // The caller must pass a non-null entity.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets the base class write the key and column values into existing entities.
        return true;
    }
    
}
