/*
 * Maps TagWithState objects to the five-column "TagWithState" table through greenDAO's
 * AbstractDao, keyed by the string userIdAndTagId. Property indices, CREATE TABLE order, bind
 * positions and cursor offsets follow one column order. The session passed to the constructor is
 * kept and handed to every entity that AbstractDao attaches. Because the key comes from the
 * entity, the row id from an insert is ignored.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.parse.entity.base.TagWithState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TagWithState".
*/
public class TagWithStateDao extends AbstractDao<TagWithState, String> {

    public static final String TABLENAME = "TagWithState";

    /**
     * Properties of entity TagWithState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position 0 is the TEXT primary key. sign and dateTime are primitives, and their columns
         * are NOT NULL.
         */
        public final static Property userIdAndTagIdProperty = new Property(0, String.class, "userIdAndTagId", true, "userIdAndTagId");
        public final static Property signProperty = new Property(1, int.class, "sign", false, "sign");
        public final static Property userIdTGIdProperty = new Property(2, String.class, "userIdTGId", false, "userIdTGId");
        public final static Property parentIdProperty = new Property(3, String.class, "parentId", false, "parentId");
        public final static Property dateTimeProperty = new Property(4, long.class, "dateTime", false, "dateTime");
    }

    /**
     * Kept so that attachEntity can pass it on, because AbstractDao's own copy is not reached from
     * here.
     */
    private GreenDaoSession daoSession;


    public TagWithStateDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TagWithState\" (" +
                "\"userIdAndTagId\" TEXT PRIMARY KEY NOT NULL ," + // 0: userIdAndTagId
                "\"sign\" INTEGER NOT NULL ," + // 1: sign
                "\"userIdTGId\" TEXT," + // 2: userIdTGId
                "\"parentId\" TEXT," + // 3: parentId
                "\"dateTime\" INTEGER NOT NULL );"); // 4: dateTime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagWithState entity) {
        stmt.clearBindings();
 
        String userIdAndTagId = entity.getUserIdAndTagId();
        if (userIdAndTagId != null) {
            stmt.bindString(1, userIdAndTagId);
        }
        // sign and dateTime are primitives and are always bound. Only the String fields can be
        // left NULL.
        stmt.bindLong(2, entity.getSign());
 
        String userIdTGId = entity.getUserIdTGId();
        if (userIdTGId != null) {
            stmt.bindString(3, userIdTGId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
        stmt.bindLong(5, entity.getDateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagWithState entity) {
        // Same positions and null handling as the DatabaseStatement overload, so both must be
        // edited together.
        stmt.clearBindings();
 
        String userIdAndTagId = entity.getUserIdAndTagId();
        if (userIdAndTagId != null) {
            stmt.bindString(1, userIdAndTagId);
        }
        stmt.bindLong(2, entity.getSign());
 
        String userIdTGId = entity.getUserIdTGId();
        if (userIdTGId != null) {
            stmt.bindString(3, userIdTGId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
        stmt.bindLong(5, entity.getDateTime());
    }

    @Override
    protected final void attachEntity(TagWithState entity) {
        super.attachEntity(entity);
        // Runs after the superclass call, so every entity attached to this DAO holds the same
        // session this DAO was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TagWithState readEntity(Cursor cursor, int offset) {
        // With offset 0, column 4 supplies dateTime. A non-zero offset moves every read by the
        // same amount.
        TagWithState entity = new TagWithState(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userIdAndTagId
            cursor.getInt(offset + 1), // sign
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userIdTGId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentId
            cursor.getLong(offset + 4) // dateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TagWithState entity, int offset) {
        // Refills an existing instance in place. This is needed because isEntityUpdateable returns
        // true.
        entity.setUserIdAndTagId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSign(cursor.getInt(offset + 1));
        entity.setUserIdTGId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTime(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TagWithState entity, long rowId) {
        // The key was already set on the entity before the insert, so the SQLite row id is not
        // used.
        return entity.getUserIdAndTagId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TagWithState entity) {
        if(entity != null) {
            return entity.getUserIdAndTagId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TagWithState entity) {
        // Expects a non-null entity. A set userIdAndTagId counts as having a key even before the
        // row exists.
        return entity.getUserIdAndTagId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
