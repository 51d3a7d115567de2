/*
 * Maps GameIconCheckUpdateEntity objects to the two-column GameIconCheckUpdate table through
 * greenDAO: an integer key and one nullable text hash. It also keeps the GreenDaoSession it was
 * built with and gives it to each entity the base class attaches, after super.attachEntity has
 * run. Binding, reading and key handling all follow the column order set in Properties.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.GameIconCheckUpdateEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GameIconCheckUpdate".
*/
public class GameIconCheckUpdateEntityDao extends AbstractDao<GameIconCheckUpdateEntity, Long> {

    public static final String TABLENAME = "GameIconCheckUpdate";

    /**
     * Properties of entity GameIconCheckUpdateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Property name and column name are the same string, and the column is nullable TEXT.
         */
        public final static Property fiveCheckUpdateHash = new Property(1, String.class, "five_checkUpdate_hash", false, "five_checkUpdate_hash");
    };

    /**
     * Kept as the concrete session type so attachEntity can hand it to each entity.
     */
    private GreenDaoSession daoSession;


    public GameIconCheckUpdateEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, a null key still gets a new rowid from SQLite, but an id freed by
        // deleting the highest row may be reused.
        db.execSQL("CREATE TABLE " + constraint + "\"GameIconCheckUpdate\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: rowId
                "\"five_checkUpdate_hash\" TEXT);"); // 1: fiveCheckUpdateHash
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconCheckUpdateEntity entity) {
        // Clearing first keeps a null hash from inheriting the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        // A null key leaves slot 1 NULL so SQLite assigns the rowid on insert.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String fiveCheckUpdateHash = entity.getFive_checkUpdate_hash();
        if (fiveCheckUpdateHash != null) {
            stmt.bindString(2, fiveCheckUpdateHash);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconCheckUpdateEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String fiveCheckUpdateHash = entity.getFive_checkUpdate_hash();
        if (fiveCheckUpdateHash != null) {
            stmt.bindString(2, fiveCheckUpdateHash);
        }
    }

    /**
     * The base attach runs first, then the session is set on the entity so it can reach the
     * session afterwards.
     */
    @Override
    protected final void attachEntity(GameIconCheckUpdateEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameIconCheckUpdateEntity readEntity(Cursor cursor, int offset) {
        GameIconCheckUpdateEntity entity = new GameIconCheckUpdateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // fiveCheckUpdateHash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameIconCheckUpdateEntity entity, int offset) {
        // Refreshes an existing object in place with the same column offsets as the constructor
        // form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFive_checkUpdate_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameIconCheckUpdateEntity entity, long rowId) {
        // Example: an insert SQLite stores as row 3 sets get_id() to 3 on the same object.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameIconCheckUpdateEntity entity) {
        // Null-safe for a null entity, unlike hasKey below.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GameIconCheckUpdateEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true lets the base class run update operations on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
