/*
 * Maps GamDateType objects to a three-column table. Its INTEGER PRIMARY KEY _id is SQLite's rowid,
 * and the other two columns are required integers. bindValues fills slots 1 to 3 and readEntity
 * reads offsets 0 to 2, in the same order. updateKeyAfterInsert copies the rowid that SQLite
 * assigns back into the entity, so an object inserted with a null _id comes back carrying its key.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.GamDateType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GamDateType".
*/
public class GamDateTypeDao extends AbstractDao<GamDateType, Long> {

    public static final String TABLENAME = "GamDateType";

    /**
     * Properties of entity GamDateType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is a boxed Long so it can stay null until insert. game_id and data_type are
         * primitive ints, which is why their columns are NOT NULL and are always bound.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property game_id = new Property(1, int.class, "game_id", false, "game_id");
        public final static Property data_type = new Property(2, int.class, "data_type", false, "data_type");
    }

    public GamDateTypeDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GamDateType\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: _id
                "\"game_id\" INTEGER NOT NULL," + // 1: game_id
                "\"data_type\" INTEGER NOT NULL);"); // 2: data_type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GamDateType entity) {
        // Clearing first means a null _id leaves slot 1 as NULL. For an INTEGER PRIMARY KEY, that
        // makes SQLite choose a new rowid instead of reusing a value left from the previous bind.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        stmt.bindLong(2, entity.getGame_id());
 
        stmt.bindLong(3, entity.getData_type());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GamDateType entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        stmt.bindLong(2, entity.getGame_id());
 
        stmt.bindLong(3, entity.getData_type());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0, so "no key" stays distinct from an id of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GamDateType readEntity(Cursor cursor, int offset) {
        // The constructor arguments go in column order _id, game_id, data_type and must match
        // GamDateType's constructor.
        GamDateType entity = new GamDateType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // game_id
            cursor.getInt(offset + 2) // data_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GamDateType entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_id(cursor.getInt(offset + 1));
        entity.setData_type(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GamDateType entity, long rowId) {
        // Because _id is an alias of the rowid, rowId is the key. For example, if SQLite assigns
        // rowid 10, the entity's _id becomes 10 and 10 is returned.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GamDateType entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GamDateType entity) {
        // Only a null _id counts as missing; an _id of 0 is treated as a real key.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
