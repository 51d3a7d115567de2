/*
 * Stores JsonStr objects in a table with an auto-assigned _id, a userId, a text column named
 * JsonStr and a required integer type. Every method uses the same fixed column order: Properties
 * ordinal n, bind slot n+1 and cursor position offset+n. bindValues fills an insert or update, and
 * the readEntity pair rebuilds objects from a query. After an insert, the rowid becomes the
 * entity's id, which getKey and hasKey then report.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.commondb.JsonStr;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JsonStr".
*/
public class JsonStrDao extends AbstractDao<JsonStr, Long> {

    public static final String TABLENAME = "JsonStr";

    /**
     * Properties of entity JsonStr.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "userId", false, "userId");
        /**
         * This column shares its name with the table and the entity class; the DDL quotes it like
         * every other identifier.
         */
        public final static Property jsonStr = new Property(2, String.class, "JsonStr", false, "JsonStr");
        /**
         * type is a primitive int, so its column is NOT NULL and it is bound and read without any
         * null check.
         */
        public final static Property type = new Property(3, int.class, "type", false, "type");
    }

    public JsonStrDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JsonStr\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"userId\" TEXT," + // 1: userId
                "\"JsonStr\" TEXT," + // 2: JsonStr
                "\"type\" INTEGER NOT NULL);"); // 3: type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JsonStr entity) {
        // Clearing first means a null userId or JsonStr goes in as NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        // This local variable shadows the class name JsonStr inside the method. It holds the text
        // column value and is bound to slot 3 only when non-null.
        String JsonStr = entity.getJsonStr();
        if (JsonStr != null) {
            stmt.bindString(3, JsonStr);
        }
 
        // Always bound. For example, type 0 is stored as 0 rather than NULL.
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JsonStr entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String JsonStr = entity.getJsonStr();
        if (JsonStr != null) {
            stmt.bindString(3, JsonStr);
        }
 
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JsonStr readEntity(Cursor cursor, int offset) {
        // The arguments follow column order id, userId, JsonStr, type and must match JsonStr's
        // constructor.
        JsonStr entity = new JsonStr( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // JsonStr
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JsonStr entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJsonStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(JsonStr entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's rowId is the key. For example, rowId 7 is
        // stored into the entity as id 7 and returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JsonStr entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JsonStr entity) {
        // Only a null id counts as missing; the entity gets one from updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
