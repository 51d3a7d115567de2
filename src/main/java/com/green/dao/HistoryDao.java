/*
 * Maps History objects to a three-column table with an auto-assigned _id plus text value and key
 * columns. bindValues writes the entity into slots 1 to 3 in column order. readKey and readEntity
 * read the same order back from a cursor, starting at offset. After an insert the new rowid is
 * copied into the entity's _id, which getKey and hasKey then report.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.search.entity.History;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "History".
*/
public class HistoryDao extends AbstractDao<History, Long> {

    public static final String TABLENAME = "History";

    /**
     * Properties of entity History.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Both the property name and the column are _id, even though the static field is called
         * id.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property value = new Property(1, String.class, "value", false, "value");
        /**
         * key is an ordinary nullable text column, not the table's primary key, and nothing here
         * makes it unique.
         */
        public final static Property key = new Property(2, String.class, "key", false, "key");
    }

    public HistoryDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"History\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: _id
                "\"value\" TEXT," + // 1: value
                "\"key\" TEXT);"); // 2: key
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, History entity) {
        // Without clearing, the reused statement would keep the previous History's value or key
        // whenever the current one has null there.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, History entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 relative to offset, returning null for a NULL column instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public History readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order _id, value, key and must match
        // History's constructor.
        History entity = new History( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // key
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, History entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(History entity, long rowId) {
        // For example, a History inserted with _id null receives the rowid SQLite assigned, say
        // 12. Afterwards getKey returns 12 and hasKey is true.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(History entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(History entity) {
        // True only while _id is non-null, that is, after an insert or once the caller has set the
        // id.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
