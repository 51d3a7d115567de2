/*
 * Maps StringStrangerGameIcon objects to rows of a three-column SQLite table through greenDAO,
 * whose AbstractDao drives every method here. The Properties indices, the CREATE TABLE column
 * order, the 1-based bind positions and the cursor offsets all describe the same order (id, valid,
 * val), so a change to one must be repeated in the others. Writes go through bindValues. Reads go
 * through readKey and readEntity. After an insert, updateKeyAfterInsert copies the generated row
 * id back. queryStrangerGameIcons builds one cached query lazily and reuses it on later calls.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.val.StringStrangerGameIcon;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "STRING_STRANGER_GAME_ICON".
*/
public class StringStrangerGameIconDao extends AbstractDao<StringStrangerGameIcon, Long> {

    public static final String TABLENAME = "STRING_STRANGER_GAME_ICON";

    /**
     * Properties of entity StringStrangerGameIcon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column's position: 0 here is bind position 1 and
         * cursor offset 0. The true flag marks id as the primary key, stored in the "_id" column.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property validProperty = new Property(1, String.class, "valid", false, "valid");
        public final static Property valProperty = new Property(2, String.class, "val", false, "val");
    }


    public StringStrangerGameIconDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again on an existing database does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STRING_STRANGER_GAME_ICON\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"valid\" TEXT," + // 1: valid
                "\"val\" TEXT);"); // 2: val
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StringStrangerGameIcon entity) {
        // A reused statement keeps its earlier bindings, so without this a null field would
        // silently take the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 as NULL, and SQLite then assigns the next AUTOINCREMENT
            // value, which updateKeyAfterInsert writes back.
            stmt.bindLong(1, id);
        }
 
        String valid = entity.getValid();
        if (valid != null) {
            stmt.bindString(2, valid);
        }
 
        String val = entity.getVal();
        if (val != null) {
            stmt.bindString(3, val);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StringStrangerGameIcon entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String valid = entity.getValid();
        if (valid != null) {
            stmt.bindString(2, valid);
        }
 
        String val = entity.getVal();
        if (val != null) {
            stmt.bindString(3, val);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset+0 is read. A NULL there yields a null key instead of the 0 that
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StringStrangerGameIcon readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 3, val is read
        // from column 5.
        StringStrangerGameIcon entity = new StringStrangerGameIcon(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // valid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // val
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StringStrangerGameIcon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StringStrangerGameIcon entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, so SQLite's rowid is the id itself and can be stored on
        // the entity directly.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StringStrangerGameIcon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StringStrangerGameIcon entity) {
        // Expects a non-null entity. Unlike getKey, it does not check for null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the icons whose "valid" column equals the given value; the query is built once and reused. */
    public List<StringStrangerGameIcon> queryStrangerGameIcons(String valid) {
        synchronized (this) {
            // The query is built at most once, under the DAO's lock. The eq(null) value is only a
            // placeholder that setParameter replaces on each call.
            if (validQuery == null) {
                QueryBuilder<StringStrangerGameIcon> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.validProperty.eq(null));
                validQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the cached query, so setting
        // parameter 0 here does not disturb another thread running the same query.
        Query<StringStrangerGameIcon> query = validQuery.forCurrentThread();
        query.setParameter(0, valid);
        return query.list();
    }
    private Query<StringStrangerGameIcon> validQuery;

}
