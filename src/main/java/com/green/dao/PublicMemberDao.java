/*
 * Maps PublicMember objects to the PublicMember table with greenDAO, keyed by the text column
 * userid_pubid rather than by a numeric rowid. createTable defines six text columns, and
 * bindValues writes an entity into a compiled statement. readEntity and readKey read a cursor row
 * back, while getKey, hasKey and updateKeyAfterInsert report the string key. The Properties
 * ordinals, DDL column order, bind indexes (ordinal plus one) and cursor offsets (offset plus
 * ordinal) must stay aligned.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.news.entity.PublicMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PublicMember".
*/
public class PublicMemberDao extends AbstractDao<PublicMember, String> {

    public static final String TABLENAME = "PublicMember";

    /**
     * Properties of entity PublicMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The constant names here start with a capital (Userid_pubid), while the property and
         * column names are lower case; QueryBuilder code refers to the constants.
         */
        public final static Property Userid_pubid = new Property(0, String.class, "userid_pubid", true, "userid_pubid");
        public final static Property Pubid = new Property(1, String.class, "pubid", false, "pubid");
        public final static Property Userid = new Property(2, String.class, "userid", false, "userid");
        public final static Property Username = new Property(3, String.class, "username", false, "username");
        public final static Property Update_time = new Property(4, String.class, "update_time", false, "update_time");
        public final static Property Name_cn = new Property(5, String.class, "name_cn", false, "name_cn");
    }

    public PublicMemberDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is TEXT PRIMARY KEY NOT NULL, so SQLite never generates it and the caller
        // must set userid_pubid before inserting.
        db.execSQL("CREATE TABLE " + constraint + "\"PublicMember\" (" + //
                "\"userid_pubid\" TEXT PRIMARY KEY NOT NULL," + // 0: userid_pubid
                "\"pubid\" TEXT," + // 1: pubid
                "\"userid\" TEXT," + // 2: userid
                "\"username\" TEXT," + // 3: username
                "\"update_time\" TEXT," + // 4: update_time
                "\"name_cn\" TEXT);"); // 5: name_cn
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublicMember entity) {
        // Every column is bound only when non-null, so without this clear a reused statement would
        // keep the last entity's value for any field that is null now.
        stmt.clearBindings();
 
        // A null key is left unbound, which SQLite treats as NULL and rejects under the NOT NULL
        // constraint, so the insert fails.
        String userid_pubid = entity.getUserid_pubid();
        if (userid_pubid != null) {
            stmt.bindString(1, userid_pubid);
        }
 
        String pubid = entity.getPubid();
        if (pubid != null) {
            stmt.bindString(2, pubid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(5, update_time);
        }
 
        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(6, name_cn);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PublicMember entity) {
        // Identical mapping for the Android SQLiteStatement; both overloads have to change
        // together.
        stmt.clearBindings();
 
        String userid_pubid = entity.getUserid_pubid();
        if (userid_pubid != null) {
            stmt.bindString(1, userid_pubid);
        }
 
        String pubid = entity.getPubid();
        if (pubid != null) {
            stmt.bindString(2, pubid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(5, update_time);
        }
 
        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(6, name_cn);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key with the same isNull check as the other columns, so a NULL value comes
        // back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PublicMember readEntity(Cursor cursor, int offset) {
        // All six columns are TEXT, so each one goes through isNull; the argument order must match
        // the PublicMember constructor.
        PublicMember entity = new PublicMember( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userid_pubid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pubid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // update_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // name_cn
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublicMember entity, int offset) {
        // Refreshes an existing instance field by field, in the same column order as the
        // constructing variant.
        entity.setUserid_pubid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPubid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName_cn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(PublicMember entity, long rowId) {
        // rowId is ignored because the key is the text column and not the rowid; the entity's own
        // userid_pubid, set before the insert, is returned unchanged.
        return entity.getUserid_pubid();
    }

    @Override
    public String getKey(PublicMember entity) {
        // Null-safe, unlike hasKey below, which dereferences the entity directly.
        if(entity != null) {
            return entity.getUserid_pubid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublicMember entity) {
        // False when userid_pubid is null, and such an entity cannot be inserted because the key
        // column is NOT NULL.
        return entity.getUserid_pubid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the three-argument readEntity that overwrites an existing
        // instance.
        return true;
    }

}
