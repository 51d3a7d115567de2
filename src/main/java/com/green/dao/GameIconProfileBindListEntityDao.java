/*
 * Maps rows of the GameIconProfileBindList table to GameIconProfileBindListEntity objects for
 * greenDAO, using two columns: a row id and a hash string. The entity's key is its row id, and
 * values are bound in column order, id first. Each entity the base class attaches is also given
 * the DAO session that was passed to the constructor.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.GameIconProfileBindListEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GameIconProfileBindList".
*/
public class GameIconProfileBindListEntityDao extends AbstractDao<GameIconProfileBindListEntity, Long> {

    public static final String TABLENAME = "GameIconProfileBindList";

    /**
     * Properties of entity GameIconProfileBindListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The property index equals the column index, and the bind position is that index plus
         * one.
         */
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property profileBindlistHash = new Property(1, String.class, "profile_bindlist_hash", false, "profile_bindlist_hash");
    }

    /**
     * This stores the constructor's session so attachEntity can give it to each entity.
     */
    private GreenDaoSession daoSession;


    public GameIconProfileBindListEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The primary key has no AUTOINCREMENT, so SQLite may reuse a row id freed by deleting the
        // row with the largest id.
        db.execSQL("CREATE TABLE " + constraint + "\"GameIconProfileBindList\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: rowId
                "\"profile_bindlist_hash\" TEXT);"); // 1: profileBindlistHash
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconProfileBindListEntity entity) {
        // Without this clear, a null hash would keep the value bound for the previous entity.
        // After it, an unbound field is NULL, and a NULL id lets SQLite pick the row id.
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String profileBindlistHash = entity.getProfile_bindlist_hash();
        if (profileBindlistHash != null) {
            stmt.bindString(2, profileBindlistHash);
        }
    }

    /**
     * This does the same binding as the overload above for the platform statement type, and a
     * column change needs both edited.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconProfileBindListEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String profileBindlistHash = entity.getProfile_bindlist_hash();
        if (profileBindlistHash != null) {
            stmt.bindString(2, profileBindlistHash);
        }
    }

    @Override
    protected final void attachEntity(GameIconProfileBindListEntity entity) {
        // The base class's attach step runs before the entity receives the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL first column becomes a null key, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameIconProfileBindListEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset. With offset 1, the id comes from column 1 and the
        // hash from column 2.
        GameIconProfileBindListEntity entity = new GameIconProfileBindListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // profileBindlistHash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameIconProfileBindListEntity entity, int offset) {
        // Every field is replaced, and NULL columns become null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProfile_bindlist_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameIconProfileBindListEntity entity, long rowId) {
        // The row id from the insert becomes the key, which keeps the object tied to its row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameIconProfileBindListEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameIconProfileBindListEntity entity) {
        // get_id is called directly, so a null entity is not accepted here.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets the base class set keys and refresh fields on existing objects.
        return true;
    }
    
}
