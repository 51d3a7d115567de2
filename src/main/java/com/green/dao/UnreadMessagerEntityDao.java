package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.UnreadMessagerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UnreadMessagerEntity".
*/
public class UnreadMessagerEntityDao extends AbstractDao<UnreadMessagerEntity, String> {

    public static final String TABLENAME = "UnreadMessagerEntity";

    /**
     * Properties of entity UnreadMessagerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property compositeId = new Property(0, String.class, "compositeId", true, "compositeId");
        public final static Property id = new Property(1, String.class, "id", false, "id");
        public final static Property parentId = new Property(2, String.class, "parentId", false, "parentId");
        public final static Property count = new Property(3, int.class, "count", false, "count");
    }

    public UnreadMessagerEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UnreadMessagerEntity\" (" + //
                "\"compositeId\" TEXT PRIMARY KEY NOT NULL," + // 0: compositeId
                "\"id\" TEXT," + // 1: id
                "\"parentId\" TEXT," + // 2: parentId
                "\"count\" INTEGER NOT NULL);"); // 3: count
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnreadMessagerEntity entity) {
        stmt.clearBindings();
 
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
 
        stmt.bindLong(4, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnreadMessagerEntity entity) {
        stmt.clearBindings();
 
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
 
        stmt.bindLong(4, entity.getCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UnreadMessagerEntity readEntity(Cursor cursor, int offset) {
        UnreadMessagerEntity entity = new UnreadMessagerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // compositeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentId
            cursor.getInt(offset + 3) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UnreadMessagerEntity entity, int offset) {
        entity.setCompositeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(UnreadMessagerEntity entity, long rowId) {
        return entity.getCompositeId();
    }

    @Override
    public String getKey(UnreadMessagerEntity entity) {
        if(entity != null) {
            return entity.getCompositeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnreadMessagerEntity entity) {
        return entity.getCompositeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
