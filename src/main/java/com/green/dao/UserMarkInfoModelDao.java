/*
 * Maps UserMarkInfoModel objects to the six-column UserMarkInfoModel table for greenDAO, with a
 * Long key stored in _id. Writes go through the bindValues overloads, which bind fields by
 * position. Reads go through readKey, buildEntity and fillEntity, which read the same positions
 * from a cursor, starting at an offset the caller gives. When an entity without an id is inserted,
 * SQLite assigns the row id and getKeyAfterInsert copies it back into the entity, so from then on
 * the object and the row share one key. No column is declared NOT NULL.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.UserMarkInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UserMarkInfoModel".
*/
public class UserMarkInfoModelDao extends AbstractDao<UserMarkInfoModel, Long> {

    public static final String TABLENAME = "UserMarkInfoModel";

    /**
     * Properties of entity UserMarkInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Maps to column _id. Ordinal 0 means bind index 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property user_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Text = new Property(2, String.class, "text", false, "text");
        public final static Property Color = new Property(3, String.class, "color", false, "color");
        public final static Property MarkIconbg = new Property(4, String.class, "markIconbg", false, "markIconbg");
        public final static Property Type = new Property(5, String.class, "type", false, "type");
    }


    public UserMarkInfoModelDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it an alias
        // of the row id: inserting NULL there lets SQLite pick the id.
        db.execSQL("CREATE TABLE " + constraint + "\"UserMarkInfoModel\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"user_id\" TEXT," + // 1: user_id
                "\"text\" TEXT," + // 2: text
                "\"color\" TEXT," + // 3: color
                "\"markIconbg\" TEXT," + // 4: markIconbg
                "\"type\" TEXT);"); // 5: type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserMarkInfoModel entity) {
        // Reset so that any null field below stays NULL instead of keeping a value from an earlier
        // use of this statement.
        stmt.clearBindings();
 
        // A null id is left unbound so that SQLite assigns the key on insert. An id that is set is
        // bound and stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }
 
        String markIconbg = entity.getMarkIconbg();
        if (markIconbg != null) {
            stmt.bindString(5, markIconbg);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserMarkInfoModel entity) {
        // Same binding order as the DatabaseStatement overload above. The two must change
        // together, or inserts through one path would put fields in different columns than the
        // other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }
 
        String markIconbg = entity.getMarkIconbg();
        if (markIconbg != null) {
            stmt.bindString(5, markIconbg);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the framework refresh loaded objects in place, which fillEntity
        // implements.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }    
    
    /** @inheritdoc */
    @Override    
    public UserMarkInfoModel readEntity(Cursor cursor, int offset) {
        return buildEntity(cursor, offset);
    }     
 
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserMarkInfoModel entity, int offset) {
        fillEntity(cursor, entity, offset);
    }
 
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserMarkInfoModel entity, long rowId) {
        return getKeyAfterInsert(entity, rowId);
    }
 
    /**
     * Called after an insert with the row id SQLite returned. For example, inserting an entity
     * with a null id into a table whose highest _id is 7 normally yields rowId 8, which is stored
     * in the entity and returned as the key.
     */
    protected final Long getKeyAfterInsert(UserMarkInfoModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
 
    @Override
    public Long getKey(UserMarkInfoModel entity) {
        return extractKey(entity);
    }
 
    @Override
    public boolean hasKey(UserMarkInfoModel entity) {
        return hasNonNullKey(entity);
    }
 
    public Long extractKey(UserMarkInfoModel entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }
 
    public boolean hasNonNullKey(UserMarkInfoModel entity) {
        // Dereferences entity, so the argument must be non-null. Only extractKey accepts null.
        return entity.getId() != null;
    }

    /**
     * isNull is checked first so that a NULL key cell becomes null, instead of whatever number
     * getLong would report for it.
     */
    public Long readId(Cursor cursor, int offset) {
        Long l;
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            l = null;
        } else {
            l = Long.valueOf(cursor.getLong(ordinal));
        }
        return l;
    }

    public UserMarkInfoModel buildEntity(Cursor cursor, int offset) {
        Long l;
        String string;
        String string2;
        String string3;
        String string4;
        String string5;
        // Each column is read at offset plus its Property ordinal. With offset 0, id comes from
        // column 0 and type from column 5. A caller whose cursor has other columns before this
        // table's passes a larger offset.
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            l = null;
        } else {
            l = Long.valueOf(cursor.getLong(ordinal));
        }
        int ordinal2 = offset + 1;
        if (cursor.isNull(ordinal2)) {
            string = null;
        } else {
            string = cursor.getString(ordinal2);
        }
        int ordinal3 = offset + 2;
        if (cursor.isNull(ordinal3)) {
            string2 = null;
        } else {
            string2 = cursor.getString(ordinal3);
        }
        int ordinal4 = offset + 3;
        if (cursor.isNull(ordinal4)) {
            string3 = null;
        } else {
            string3 = cursor.getString(ordinal4);
        }
        int ordinal5 = offset + 4;
        if (cursor.isNull(ordinal5)) {
            string4 = null;
        } else {
            string4 = cursor.getString(ordinal5);
        }
        int ordinal6 = offset + 5;
        if (cursor.isNull(ordinal6)) {
            string5 = null;
        } else {
            string5 = cursor.getString(ordinal6);
        }
        // Arguments follow the constructor's order: id, user_id, text, color, markIconbg, type.
        UserMarkInfoModel userMarkInfoModel = new UserMarkInfoModel(
            l,
            string,
            string2,
            string3,
            string4,
            string5
        );
        return userMarkInfoModel;
    }

    public void fillEntity(Cursor cursor, UserMarkInfoModel entity, int offset) {
        // Refills an existing object in place and sets every field, writing null for NULL cells,
        // so no old value survives the refresh.
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            entity.setId(null);
        } else {
            entity.setId(Long.valueOf(cursor.getLong(ordinal)));
        }
        int ordinal2 = offset + 1;
        if (cursor.isNull(ordinal2)) {
            entity.setUser_id(null);
        } else {
            entity.setUser_id(cursor.getString(ordinal2));
        }
        int ordinal3 = offset + 2;
        if (cursor.isNull(ordinal3)) {
            entity.setText(null);
        } else {
            entity.setText(cursor.getString(ordinal3));
        }
        int ordinal4 = offset + 3;
        if (cursor.isNull(ordinal4)) {
            entity.setColor(null);
        } else {
            entity.setColor(cursor.getString(ordinal4));
        }
        int ordinal5 = offset + 4;
        if (cursor.isNull(ordinal5)) {
            entity.setMarkIconbg(null);
        } else {
            entity.setMarkIconbg(cursor.getString(ordinal5));
        }
        int ordinal6 = offset + 5;
        if (cursor.isNull(ordinal6)) {
            entity.setType(null);
        } else {
            entity.setType(cursor.getString(ordinal6));
        }
    }

}
