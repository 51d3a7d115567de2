/*
 * Maps StrangerEntity objects to the StrangerEntity table through greenDAO, keyed by the
 * caller-supplied text column compositeKeys. createTable defines ten columns, and the two
 * bindValues overloads write an entity into a compiled statement. The readEntity overloads and
 * readKey read a cursor row back, and getKey, hasKey and updateKeyAfterInsert expose the string
 * key. The Properties ordinals, DDL order, bind indexes (ordinal plus one) and cursor offsets
 * (offset plus ordinal) describe one column order and must change together.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.StrangerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "StrangerEntity".
*/
public class StrangerEntityDao extends AbstractDao<StrangerEntity, String> {

    public static final String TABLENAME = "StrangerEntity";

    /**
     * Properties of entity StrangerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * compositeKeys is the primary key, and its value comes entirely from the entity; nothing
         * in this class builds it.
         */
        public final static Property compositeKeys = new Property(0, String.class, "compositeKeys", true, "compositeKeys");
        public final static Property userId = new Property(1, String.class, "userId", false, "userId");
        public final static Property nickName = new Property(2, String.class, "nickName", false, "nickName");
        public final static Property avatar = new Property(3, String.class, "avatar", false, "avatar");
        public final static Property tag = new Property(4, String.class, "tag", false, "tag");
        /**
         * gameId (int) and lastUpdateTime (long) are the only NOT NULL value columns besides the
         * key; every other column is a nullable string.
         */
        public final static Property gameId = new Property(5, int.class, "gameId", false, "gameId");
        public final static Property gouhao = new Property(6, String.class, "gouhao", false, "gouhao");
        /**
         * The constant is named updateTime, but the property and column name are update_time,
         * matching getUpdate_time; QueryBuilder code uses Properties.updateTime, while raw SQL
         * must say update_time.
         */
        public final static Property updateTime = new Property(7, String.class, "update_time", false, "update_time");
        public final static Property parentId = new Property(8, String.class, "parentId", false, "parentId");
        public final static Property lastUpdateTime = new Property(9, long.class, "lastUpdateTime", false, "lastUpdateTime");
    }

    public StrangerEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // compositeKeys is TEXT PRIMARY KEY NOT NULL, so SQLite generates no key, and IF NOT
        // EXISTS is added only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"StrangerEntity\" (" + //
                "\"compositeKeys\" TEXT PRIMARY KEY NOT NULL," + // 0: compositeKeys
                "\"userId\" TEXT," + // 1: userId
                "\"nickName\" TEXT," + // 2: nickName
                "\"avatar\" TEXT," + // 3: avatar
                "\"tag\" TEXT," + // 4: tag
                "\"gameId\" INTEGER NOT NULL," + // 5: gameId
                "\"gouhao\" TEXT," + // 6: gouhao
                "\"update_time\" TEXT," + // 7: update_time
                "\"parentId\" TEXT," + // 8: parentId
                "\"lastUpdateTime\" INTEGER NOT NULL);"); // 9: lastUpdateTime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StrangerEntity entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's strings into
        // fields that are null this time; unbound parameters are NULL.
        stmt.clearBindings();
 
        // A null compositeKeys stays unbound and therefore NULL, which the NOT NULL primary key
        // rejects on insert.
        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
 
        // gameId is primitive, so it is always bound at index 6 (ordinal 5), while the nullable
        // strings around it skip binding when null.
        stmt.bindLong(6, entity.getGameId());
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(7, gouhao);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(9, parentId);
        }
 
        // lastUpdateTime has ordinal 9, so it is bound at index 10, the last parameter of the
        // statement.
        stmt.bindLong(10, entity.getLastUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StrangerEntity entity) {
        // Same column order and null handling as the DatabaseStatement overload, for the Android
        // SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
 
        stmt.bindLong(6, entity.getGameId());
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(7, gouhao);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(9, parentId);
        }
 
        stmt.bindLong(10, entity.getLastUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null rather than as an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public StrangerEntity readEntity(Cursor cursor, int offset) {
        // The argument order must match the StrangerEntity constructor. Strings go through isNull,
        // gameId through getInt and lastUpdateTime through getLong, and offset shifts every index
        // when the entity's columns follow others in a joined cursor.
        StrangerEntity entity = new StrangerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // compositeKeys
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
            cursor.getInt(offset + 5), // gameId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gouhao
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // update_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parentId
            cursor.getLong(offset + 9) // lastUpdateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StrangerEntity entity, int offset) {
        // Overwrites all ten fields of an existing instance in column order, using the same null
        // handling as the constructing variant.
        entity.setCompositeKeys(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGameId(cursor.getInt(offset + 5));
        entity.setGouhao(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastUpdateTime(cursor.getLong(offset + 9));
     }

    @Override
    protected final String updateKeyAfterInsert(StrangerEntity entity, long rowId) {
        // rowId has no bearing on a text key, so the entity's existing compositeKeys is returned
        // unchanged.
        return entity.getCompositeKeys();
    }

    @Override
    public String getKey(StrangerEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getCompositeKeys();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StrangerEntity entity) {
        // Unlike getKey, this expects a non-null entity and reports whether its text key is set.
        return entity.getCompositeKeys() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the three-argument readEntity that refreshes an existing
        // instance.
        return true;
    }

}
