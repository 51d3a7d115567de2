/*
 * Maps rows of the GameIcons SQLite table to GameIconEntity objects for greenDAO, which calls
 * these overrides whenever it inserts, loads or refreshes an entity. Each entity has four fields:
 * a row id, a game type, a game id and an icon string. The fields are bound in the same order as
 * the columns, and the cursor reads use the same order, so the bind position is always the column
 * index plus one. Four public methods each build and cache a query on first use that selects rows
 * by game type. Each call then fills in the game type on a copy of that query for the calling
 * thread.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.GameIconEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "GameIcons".
*/
public class GameIconEntityDao extends AbstractDao<GameIconEntity, Long> {

    /**
     * This must stay equal to the quoted table name in createTable, because the base class uses it
     * when it builds SQL.
     */
    public static final String TABLENAME = "GameIcons";

    /**
     * Properties of entity GameIconEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first constructor argument is the column's index in the table, and the last is the
         * SQL column name that query conditions use.
         */
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        /**
         * The column name here is upper case, GAME_TYPE, unlike the other columns, and the game
         * type queries below compare against it.
         */
        public final static Property gameType = new Property(1, Long.class, "game_type", false, "GAME_TYPE");
        public final static Property gameId = new Property(2, String.class, "game_id", false, "game_id");
        public final static Property gameIcon = new Property(3, String.class, "game_icon", false, "game_icon");
    }

    /**
     * Four query caches, each filled once by its own method below. All four hold the same
     * condition, game type equals a bound value.
     */
    private Query<GameIconEntity> gameTypeQueryA;
    private Query<GameIconEntity> gameTypeQueryB;
    private Query<GameIconEntity> gameTypeQueryC;
    private Query<GameIconEntity> gameTypeQueryD;

    public GameIconEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse a row id, even after the row that held the
        // largest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GameIcons\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"GAME_TYPE\" INTEGER," + // 1: gameType
                "\"game_id\" TEXT," + // 2: gameId
                "\"game_icon\" TEXT);"); // 3: gameIcon
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconEntity entity) {
        // The statement is reused for many entities. Clearing first makes any field left unbound
        // below go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            // If the id is null, position 1 stays NULL, so on insert SQLite assigns the next row
            // id, and updateKeyAfterInsert copies it back.
            stmt.bindLong(1, rowId);
        }
 
        Long gameType = entity.getGame_type();
        if (gameType != null) {
            stmt.bindLong(2, gameType);
        }
 
        String gameId = entity.getGame_id();
        if (gameId != null) {
            stmt.bindString(3, gameId);
        }
 
        String gameIcon = entity.getGame_icon();
        if (gameIcon != null) {
            stmt.bindString(4, gameIcon);
        }
    }

    /**
     * This is the same binding as the DatabaseStatement overload, written for the platform
     * statement type. Any change to columns must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        Long gameType = entity.getGame_type();
        if (gameType != null) {
            stmt.bindLong(2, gameType);
        }
 
        String gameId = entity.getGame_id();
        if (gameId != null) {
            stmt.bindString(3, gameId);
        }
 
        String gameIcon = entity.getGame_icon();
        if (gameIcon != null) {
            stmt.bindString(4, gameIcon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. A NULL there gives a
        // null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameIconEntity readEntity(Cursor cursor, int offset) {
        // Column positions are relative to offset, so with offset 2 the row id is read from column
        // 2 and the icon from column 5.
        GameIconEntity entity = new GameIconEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gameType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // gameIcon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameIconEntity entity, int offset) {
        // This overwrites every field of an existing object, setting a field to null where the
        // column is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_type(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGame_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_icon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameIconEntity entity, long rowId) {
        // The SQLite row id from the insert becomes the entity's key, so later updates and deletes
        // find the same row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameIconEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameIconEntity entity) {
        // Unlike getKey, this calls get_id directly, so the entity must not be null.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that it may write the key after an insert and column
        // values back into existing entity objects.
        return true;
    }
    
    /** Lists the entities whose game type equals the given value. */
    public List<GameIconEntity> _queryGameIconCheckUpdateEntity_Five_checkUpdate_icon(Long gameType) {
        // The lock only guards building the shared query once. The eq(null) value is a placeholder
        // that setParameter replaces on every call.
        synchronized (this) {
            if (gameTypeQueryA == null) {
                QueryBuilder<GameIconEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.gameType.eq(null));
                gameTypeQueryA = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query copy, so setting the parameter here
        // does not change the query another thread is running.
        Query<GameIconEntity> query = gameTypeQueryA.forCurrentThread();
        // Index 0 is the only parameter in the condition, the game type.
        query.setParameter(0, gameType);
        return query.list();
    }
     
    
    /** Lists the entities whose game type equals the given value. */
    public List<GameIconEntity> _queryGameIconFriendListEntity_Friend_list_icon(Long gameType) {
        // This builds the same condition as the first method but keeps it in its own cache field,
        // so for the same game type both methods return the same rows.
        synchronized (this) {
            if (gameTypeQueryB == null) {
                QueryBuilder<GameIconEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.gameType.eq(null));
                gameTypeQueryB = queryBuilder.build();
            }
        }
        Query<GameIconEntity> query = gameTypeQueryB.forCurrentThread();
        query.setParameter(0, gameType);
        return query.list();
    }
    
    /** Lists the entities whose game type equals the given value. */
    public List<GameIconEntity> queryProfileBindListIcons(Long gameType) {
        // This is the same lazily built game type query again, cached in the third field.
        synchronized (this) {
            if (gameTypeQueryC == null) {
                QueryBuilder<GameIconEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.gameType.eq(null));
                gameTypeQueryC = queryBuilder.build();
            }
        }
        Query<GameIconEntity> query = gameTypeQueryC.forCurrentThread();
        query.setParameter(0, gameType);
        return query.list();
    }
    
    /** Lists the entities whose game type equals the given value. */
    public List<GameIconEntity> queryProfileQueryIcons(Long gameType) {
        // This is the same lazily built game type query again, cached in the fourth field, and its
        // result matches the other three methods for the same argument.
        synchronized (this) {
            if (gameTypeQueryD == null) {
                QueryBuilder<GameIconEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.gameType.eq(null));
                gameTypeQueryD = queryBuilder.build();
            }
        }
        Query<GameIconEntity> query = gameTypeQueryD.forCurrentThread();
        query.setParameter(0, gameType);
        return query.list();
    }

}
