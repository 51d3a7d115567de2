/*
 * Maps QuickMsgEntity objects to a three-column SQLite table whose Long primary key can be left
 * for SQLite to generate, through the greenDAO AbstractDao base class. createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets all follow the order _id, key,
 * value. After an insert, updateKeyAfterInsert copies the generated row id into the entity, so
 * later updates and deletes find the same row.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.QuickMsgEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "quick_msg_table".
*/
public class QuickMsgEntityDao extends AbstractDao<QuickMsgEntity, Long> {

    public static final String TABLENAME = "quick_msg_table";

    /**
     * Properties of entity QuickMsgEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A nullable Long, so an entity with no id can be inserted and receive one.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property key = new Property(1, String.class, "key", false, "key");
        public final static Property value = new Property(2, String.class, "value", false, "value");
    }


    public QuickMsgEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY with AUTOINCREMENT makes _id the SQLite row id; key and value may
        // be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"quick_msg_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"key\" TEXT," + // 1: key
                "\"value\" TEXT);"); // 2: value
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickMsgEntity entity) {
        // Clears the previous entity's values so that null fields left unbound become NULL.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            // When id is null nothing is bound here, so SQLite chooses the row id itself.
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must keep the
     * same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickMsgEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuickMsgEntity readEntity(Cursor cursor, int offset) {
        QuickMsgEntity entity = new QuickMsgEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuickMsgEntity entity, int offset) {
        // Refills an existing entity from the row at offset instead of creating a new one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuickMsgEntity entity, long rowId) {
        // If SQLite assigns rowId 5 to an entity inserted with a null id, the entity's id becomes
        // 5 and 5 is returned as its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuickMsgEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QuickMsgEntity entity) {
        // False for an entity that has not been given an id, by the caller or by an insert.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
