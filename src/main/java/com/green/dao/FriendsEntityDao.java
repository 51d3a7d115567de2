/*
 * Maps FriendsEntity objects to rows of a twelve-column SQLite table whose key is a text column.
 * greenDAO's AbstractDao drives the methods here. createTable fixes the column order, and the
 * Properties ordinals, the bind slots and the cursor reads all follow that same order: column n is
 * ordinal n, bind slot n+1 and cursor position offset+n. bindValues writes an entity into a reused
 * insert or update statement. readKey and the readEntity pair rebuild it from a query. Every key
 * method relies on compositeKeys, which the caller must set before inserting.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.entitys.FriendsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FriendsEntity".
*/
public class FriendsEntityDao extends AbstractDao<FriendsEntity, String> {

    /**
     * createTable writes the table name as its own literal instead of using this constant, so
     * renaming the table means changing both.
     */
    public static final String TABLENAME = "FriendsEntity";

    /**
     * Properties of entity FriendsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which must match createTable, bindValues and
         * readEntity. The true flag marks compositeKeys as the primary key, and the last argument
         * is the column name used in generated SQL.
         */
        public final static Property compositeKeys = new Property(0, String.class, "compositeKeys", true, "compositeKeys");
        public final static Property userId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property username = new Property(2, String.class, "username", false, "username");
        public final static Property alias = new Property(3, String.class, "alias", false, "alias");
        /**
         * gender is a primitive int, so unlike the other columns it can never be null. The table
         * declares it NOT NULL and bindValues always binds it.
         */
        public final static Property gender = new Property(4, int.class, "gender", false, "gender");
        public final static Property avatar = new Property(5, String.class, "avatar", false, "avatar");
        public final static Property gouhao = new Property(6, String.class, "gouhao", false, "gouhao");
        public final static Property nameCn = new Property(7, String.class, "name_cn", false, "name_cn");
        public final static Property markPic = new Property(8, String.class, "mark_pic", false, "mark_pic");
        public final static Property updateTime = new Property(9, String.class, "update_time", false, "update_time");
        public final static Property userVIcon = new Property(10, String.class, "user_v_icon", false, "user_v_icon");
        public final static Property parentId = new Property(11, String.class, "parentId", false, "parentId");
    }

    /**
     * Only hands the config and session to AbstractDao; this class keeps no state of its own.
     */
    public FriendsEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "FriendsEntity",
        // so calling it on an existing table does nothing. With false, SQLite raises an error if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FriendsEntity\" (" + //
                "\"compositeKeys\" TEXT PRIMARY KEY NOT NULL," + // 0: compositeKeys
                "\"user_id\" TEXT," + // 1: user_id
                "\"username\" TEXT," + // 2: username
                "\"alias\" TEXT," + // 3: alias
                "\"gender\" INTEGER NOT NULL," + // 4: gender
                "\"avatar\" TEXT," + // 5: avatar
                "\"gouhao\" TEXT," + // 6: gouhao
                "\"name_cn\" TEXT," + // 7: name_cn
                "\"mark_pic\" TEXT," + // 8: mark_pic
                "\"update_time\" TEXT," + // 9: update_time
                "\"user_v_icon\" TEXT," + // 10: user_v_icon
                "\"parentId\" TEXT);"); // 11: parentId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendsEntity entity) {
        // The statement is reused across entities, so its bindings are cleared first. A null field
        // then skips its bind and goes in as NULL, instead of keeping the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // If compositeKeys is null, slot 1 stays NULL, and the TEXT PRIMARY KEY NOT NULL column
        // rejects it, so the insert fails.
        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        // Slot 5 widens the int to a long. For example, gender 2 is stored as INTEGER 2.
        stmt.bindLong(5, entity.getGender());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(7, gouhao);
        }
 
        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(8, name_cn);
        }
 
        String mark_pic = entity.getMark_pic();
        if (mark_pic != null) {
            stmt.bindString(9, mark_pic);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
 
        String user_v_icon = entity.getUser_v_icon();
        if (user_v_icon != null) {
            stmt.bindString(11, user_v_icon);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(12, parentId);
        }
    }

    /**
     * Uses the same column-to-slot mapping as the DatabaseStatement overload above; any change to
     * one must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendsEntity entity) {
        stmt.clearBindings();
 
        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        stmt.bindLong(5, entity.getGender());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(7, gouhao);
        }
 
        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(8, name_cn);
        }
 
        String mark_pic = entity.getMark_pic();
        if (mark_pic != null) {
            stmt.bindString(9, mark_pic);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
 
        String user_v_icon = entity.getUser_v_icon();
        if (user_v_icon != null) {
            stmt.bindString(11, user_v_icon);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(12, parentId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets this table's columns start later in the cursor. For example, offset 3 reads
        // the key from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FriendsEntity readEntity(Cursor cursor, int offset) {
        // The values are passed by position to FriendsEntity's twelve-argument constructor, so
        // their order must match that constructor as well as the column order. Each text column is
        // checked with isNull so that SQL NULL becomes Java null.
        FriendsEntity entity = new FriendsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // compositeKeys
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
            cursor.getInt(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gouhao
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name_cn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mark_pic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // update_time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // user_v_icon
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // parentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendsEntity entity, int offset) {
        // Overwrites every field of an existing instance from the same row layout, so an object
        // already held in memory matches the row without a new object being created.
        entity.setCompositeKeys(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGouhao(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName_cn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMark_pic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_v_icon(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setParentId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final String updateKeyAfterInsert(FriendsEntity entity, long rowId) {
        // The key is the text column, not the SQLite rowid, so rowId is ignored and the entity's
        // own compositeKeys is returned unchanged.
        return entity.getCompositeKeys();
    }

    @Override
    public String getKey(FriendsEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getCompositeKeys();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendsEntity entity) {
        // Any non-null compositeKeys counts as a key, whether or not a row with that key exists.
        return entity.getCompositeKeys() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows of this table to be updated in place.
        return true;
    }

}
