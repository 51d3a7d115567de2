/*
 * Maps StringBlackUserGameIcon objects to STRING_BLACK_USER_GAME_ICON through greenDAO, using a
 * nullable Long key that the database can generate. It also keeps a cached query that lists the
 * rows whose valid column equals a given string. bindValues writes entities, readEntity and
 * readKey read cursor rows, and updateKeyAfterInsert copies a generated row id back into the
 * entity. One column order is shared by the Properties ordinals, the DDL, the bind indexes and the
 * cursor offsets.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.val.StringBlackUserGameIcon;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "STRING_BLACK_USER_GAME_ICON".
*/
public class StringBlackUserGameIconDao extends AbstractDao<StringBlackUserGameIcon, Long> {

    public static final String TABLENAME = "STRING_BLACK_USER_GAME_ICON";

    /**
     * Properties of entity StringBlackUserGameIcon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is a boxed Long, so null means the entity has not been stored yet.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property valid = new Property(1, String.class, "valid", false, "valid");
        public final static Property val = new Property(2, String.class, "val", false, "val");
    }

    /**
     * Built on first use in _queryBlankEntity_Game_ids and reused after that; creation is guarded
     * by synchronizing on this DAO.
     */
    private Query<StringBlackUserGameIcon> _queryBlankEntity_Game_idsQuery;

    public StringBlackUserGameIconDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so inserting NULL there makes SQLite assign
        // a new rowid, which the column aliases.
        db.execSQL("CREATE TABLE " + constraint + "\"STRING_BLACK_USER_GAME_ICON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"valid\" TEXT," + // 1: valid
                "\"val\" TEXT);"); // 2: val
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StringBlackUserGameIcon entity) {
        stmt.clearBindings();
 
        // Leaving a null id unbound is what lets SQLite generate the key, and the clear above
        // keeps a previous entity's id from being reused.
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
    protected final void bindValues(SQLiteStatement stmt, StringBlackUserGameIcon entity) {
        stmt.clearBindings();
 
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement; change
        // the two together.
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
        // A NULL _id is returned as null, matching the nullable Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StringBlackUserGameIcon readEntity(Cursor cursor, int offset) {
        StringBlackUserGameIcon entity = new StringBlackUserGameIcon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // valid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // val
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StringBlackUserGameIcon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(StringBlackUserGameIcon entity, long rowId) {
        // Writes the generated rowid back: inserting with a null id into a table whose largest
        // rowid is 12 typically yields 13, and the entity's id becomes 13.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StringBlackUserGameIcon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StringBlackUserGameIcon entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "game_ids" to-many relationship. */
    public List<StringBlackUserGameIcon> _queryBlankEntity_Game_ids(String valid) {
        // The lock covers only the lazy build, so two threads cannot both create and assign the
        // shared query.
        synchronized (this) {
            if (_queryBlankEntity_Game_idsQuery == null) {
                QueryBuilder<StringBlackUserGameIcon> queryBuilder = queryBuilder();
                // eq(null) reserves the condition's value as parameter 0, which is set on each
                // call below.
                queryBuilder.where(Properties.valid.eq(null));
                _queryBlankEntity_Game_idsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameter 0
        // does not disturb other threads that use the shared query.
        Query<StringBlackUserGameIcon> query = _queryBlankEntity_Game_idsQuery.forCurrentThread();
        query.setParameter(0, valid);
        // Lists every row whose valid column equals the argument; a null argument matches no rows,
        // since "= NULL" is never true in SQL.
        return query.list();
    }

}
