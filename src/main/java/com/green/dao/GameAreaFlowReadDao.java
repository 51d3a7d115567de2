/*
 * Maps GameAreaFlowRead objects to rows of a SQLite table through greenDAO. Each row holds user,
 * game, flow and item-type text columns plus a read flag and a read time. The Properties ordinals,
 * the CREATE TABLE column order, the bind indexes in bindValues and the cursor offsets in
 * readEntity all describe the same seven columns in the same order, so a column change must be
 * made in all four places. The base AbstractDao calls bindValues when writing, readKey and
 * readEntity when loading, and updateKeyAfterInsert once SQLite has picked a new key.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.GameAreaFlowRead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "game_area_flow_read_table".
*/
public class GameAreaFlowReadDao extends AbstractDao<GameAreaFlowRead, Long> {

    public static final String TABLENAME = "game_area_flow_read_table";

    /**
     * Properties of entity GameAreaFlowRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal is one less than the column's bind index, so rowId at 0 binds at 1 and
         * readTime at 6 binds at 7.
         */
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property flowId = new Property(3, String.class, "flow_id", false, "FLOW_ID");
        public final static Property mixedItemType = new Property(4, String.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        /**
         * The Java type is primitive boolean, so IS_READ is NOT NULL and every row holds 0 or 1;
         * the property is named "isRead" although the constant is readFlag.
         */
        public final static Property readFlag = new Property(5, boolean.class, "isRead", false, "IS_READ");
        public final static Property readTime = new Property(6, long.class, "readTime", false, "READ_TIME");
    };


    public GameAreaFlowReadDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_flow_read_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"CUR_USER_ID\" TEXT," + // 1: curUserId
                "\"CUR_GAME_ID\" TEXT," + // 2: curGameId
                "\"FLOW_ID\" TEXT," + // 3: flowId
                "\"MIXED_ITEM_TYPE\" TEXT," + // 4: mixedItemType
                "\"IS_READ\" INTEGER NOT NULL ," + // 5: readFlag
                "\"READ_TIME\" INTEGER NOT NULL );"); // 6: readTime
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GameAreaFlowRead entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so clearing first is what leaves a skipped slot NULL; without it a null flowId written
        // after an entity whose flowId was "a" would store "a" again.
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        // A null key leaves slot 1 NULL, so on insert SQLite's AUTOINCREMENT assigns the next id.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
 
        String curGameId = entity.getCur_game_id();
        if (curGameId != null) {
            stmt.bindString(3, curGameId);
        }
 
        String flowId = entity.getFlow_id();
        if (flowId != null) {
            stmt.bindString(4, flowId);
        }
 
        String mixedItemType = entity.getMixed_item_type();
        if (mixedItemType != null) {
            stmt.bindString(5, mixedItemType);
        }
        // Booleans are written as 1 or 0 and read back with getShort(...) != 0, so any nonzero
        // stored value reads as true.
        stmt.bindLong(6, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(7, entity.getReadTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameAreaFlowRead entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
 
        String curGameId = entity.getCur_game_id();
        if (curGameId != null) {
            stmt.bindString(3, curGameId);
        }
 
        String flowId = entity.getFlow_id();
        if (flowId != null) {
            stmt.bindString(4, flowId);
        }
 
        String mixedItemType = entity.getMixed_item_type();
        if (mixedItemType != null) {
            stmt.bindString(5, mixedItemType);
        }
        stmt.bindLong(6, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(7, entity.getReadTime());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameAreaFlowRead readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow column order; nullable columns are checked with isNull
        // so NULL becomes Java null, while the two NOT NULL primitive columns at 5 and 6 are read
        // directly.
        GameAreaFlowRead entity = new GameAreaFlowRead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // curUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // curGameId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // flowId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mixedItemType
            cursor.getShort(offset + 5) != 0, // readFlag
            cursor.getLong(offset + 6) // readTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameAreaFlowRead entity, int offset) {
        // Refreshes an existing instance in place, in the same column order, so references to that
        // object held elsewhere stay valid.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFlow_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMixed_item_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.getShort(offset + 5) != 0);
        entity.setReadTime(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameAreaFlowRead entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 5 sets get_id() to
        // 5, so later update or delete calls on that object find its row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameAreaFlowRead entity) {
        // Returns null for a null entity, whereas hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GameAreaFlowRead entity) {
        return entity.get_id() != null;
    }

}
