/*
 * Maps BlankEntity objects to and from the "BlankEntity" SQLite table for greenDAO. Rows are keyed
 * by a caller-supplied text column, not a generated row id. createTable lays out eight columns,
 * and their order fixes the 1-based bind indices in both bindValues overloads and the 0-based
 * cursor offsets in the read methods, so all of these must change together. Each entity the base
 * class attaches is given the session this DAO holds. Because the key is text,
 * updateKeyAfterInsert ignores the SQLite row id and reports the entity's own key.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.BlankEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BlankEntity".
*/
public class BlankEntityDao extends AbstractDao<BlankEntity, String> {

    public static final String TABLENAME = "BlankEntity";

    /**
     * Session handed to each attached entity; it is kept here because attachEntity needs it after
     * construction.
     */
    private GreenDaoSession daoSession;

    /**
     * Properties of entity BlankEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals 0 to 7 are the column positions used by createTable and by the cursor
         * reads; only ordinal 0 is flagged as the primary key.
         */
        public final static Property compositeKeys = new Property(0, String.class, "compositeKeys", true, "COMPOSITE_KEYS");
        public final static Property userId = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property gouhao = new Property(5, String.class, "gouhao", false, "GOUHAO");
        public final static Property parentId = new Property(6, String.class, "parentId", false, "PARENT_ID");
        /**
         * Unlike the other columns, the Java name and the column name are both the lowercase
         * "update_time", matching the table definition below.
         */
        public final static Property updateTime = new Property(7, String.class, "update_time", false, "update_time");
    }

    public BlankEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BlankEntity\" (" + //
                "\"COMPOSITE_KEYS\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeKeys
                "\"USER_ID\" TEXT," + // 1: userId
                "\"USERNAME\" TEXT," + // 2: username
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"GOUHAO\" TEXT," + // 5: gouhao
                "\"PARENT_ID\" TEXT," + // 6: parentId
                "\"update_time\" TEXT);"); // 7: update_time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlankEntity entity) {
        // The statement is reused across inserts, so without clearing, a field that is null now
        // would keep the value bound for the previous entity; clearing leaves such slots as SQL
        // NULL.
        stmt.clearBindings();
 
        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            // Bind slots are 1-based, so the column with ordinal n binds at slot n+1.
            stmt.bindString(1, compositeKeys);
        }
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        // Gender is a primitive int, so it is always bound and never NULL, which matches the NOT
        // NULL column.
        stmt.bindLong(4, entity.getGender());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(6, gouhao);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlankEntity entity) {
        // Same binding as the overload above, but for the platform statement type; keep the
        // indices and null handling identical in both.
        stmt.clearBindings();
 
        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        stmt.bindLong(4, entity.getGender());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(6, gouhao);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
    }

    @Override
    protected final void attachEntity(BlankEntity entity) {
        super.attachEntity(entity);
        // The session is set after the base class registers the entity, so loaded and inserted
        // objects both carry it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return readStringKey(cursor, offset);
    }

    public String readStringKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; with offset 3, the
        // key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BlankEntity readEntity(Cursor cursor, int offset) {
        BlankEntity entity = loadEntity(cursor, offset);
        return entity;
    }

    /**
     * Each nullable column is checked with isNull first, so SQL NULL becomes Java null. Gender is
     * read with getInt directly because its column cannot be NULL.
     */
    public BlankEntity loadEntity(Cursor cursor, int offset) {
        BlankEntity entity = new BlankEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // compositeKeys
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
                cursor.getInt(offset + 3), // gender
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gouhao
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // update_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlankEntity entity, int offset) {
        // Refills an existing instance in place, using the same column order and null rules as
        // loadEntity.
        entity.setCompositeKeys(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGouhao(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final String updateKeyAfterInsert(BlankEntity entity, long rowId) {
        // The key is the caller-provided compositeKeys text, so the rowId that SQLite returns is
        // not used.
        return entity.getCompositeKeys();
    }

    @Override
    public String getKey(BlankEntity entity) {
        if (entity != null) {
            return entity.getCompositeKeys();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlankEntity entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; an entity whose
        // compositeKeys is null counts as having no key.
        return entity.getCompositeKeys() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
