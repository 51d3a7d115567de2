/*
 * Persists DBGroupNoticeBean objects in a seven-column table keyed by the text column
 * groupIdParentId, which the entity supplies itself. createTable defines the columns. The two
 * bindValues overloads copy fields into statement parameters 1 to 7, and the readEntity methods
 * copy cursor positions offset+0 to offset+6 back, all in the same order. status is the only
 * primitive field, so it alone is always bound and always read without a null check. Because the
 * key is a String, the rowid SQLite reports after an insert never reaches the entity.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBGroupNoticeBean".
*/
public class DBGroupNoticeBeanDao extends AbstractDao<DBGroupNoticeBean, String> {

    public static final String TABLENAME = "DBGroupNoticeBean";

    /**
     * Properties of entity DBGroupNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key property keeps the name groupIdParentId both in Java and as its column
         * name.
         */
        public final static Property groupIdParentId = new Property(0, String.class, "groupIdParentId", true, "groupIdParentId");
        public final static Property content = new Property(1, String.class, "content", false, "content");
        public final static Property date = new Property(2, String.class, "date", false, "date");
        public final static Property userId = new Property(3, String.class, "user_id", false, "user_id");
        public final static Property username = new Property(4, String.class, "username", false, "username");
        public final static Property groupCard = new Property(5, String.class, "group_card", false, "group_card");
        /**
         * A primitive int property, which matches the NOT NULL status column in createTable.
         */
        public final static Property status = new Property(6, int.class, "status", false, "status");
    }

    public DBGroupNoticeBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key comes first and is TEXT PRIMARY KEY NOT NULL, so every row needs a non-null
        // groupIdParentId before it can be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"DBGroupNoticeBean\" (" + //
                "\"groupIdParentId\" TEXT PRIMARY KEY NOT NULL," + // 0: groupIdParentId
                "\"content\" TEXT," + // 1: content
                "\"date\" TEXT," + // 2: date
                "\"user_id\" TEXT," + // 3: user_id
                "\"username\" TEXT," + // 4: username
                "\"group_card\" TEXT," + // 5: group_card
                "\"status\" INTEGER NOT NULL);"); // 6: status
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupNoticeBean entity) {
        // Clearing makes the text fields skipped below bind as NULL rather than as values left
        // over from the previous entity.
        stmt.clearBindings();
 
        String groupIdParentId = entity.getGroupIdParentId();
        // If the key is null it stays unbound, and the NOT NULL key column makes the insert fail.
        if (groupIdParentId != null) {
            stmt.bindString(1, groupIdParentId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String group_card = entity.getGroup_card();
        if (group_card != null) {
            stmt.bindString(6, group_card);
        }
 
        // Bound with no null check because status is a primitive int; for example, a status of 2
        // is written as the integer 2.
        stmt.bindLong(7, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupNoticeBean entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement path; keep the
        // indexes 1 to 7 identical in both.
        stmt.clearBindings();
 
        String groupIdParentId = entity.getGroupIdParentId();
        if (groupIdParentId != null) {
            stmt.bindString(1, groupIdParentId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String group_card = entity.getGroup_card();
        if (group_card != null) {
            stmt.bindString(6, group_card);
        }
 
        stmt.bindLong(7, entity.getStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns and is read as text.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBGroupNoticeBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, matching the DBGroupNoticeBean constructor. With
        // offset 2, the key comes from column 2 and status from column 8.
        DBGroupNoticeBean entity = new DBGroupNoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupIdParentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // group_card
            cursor.getInt(offset + 6) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBGroupNoticeBean entity, int offset) {
        entity.setGroupIdParentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroup_card(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Read without isNull because the column is NOT NULL.
        entity.setStatus(cursor.getInt(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(DBGroupNoticeBean entity, long rowId) {
        // Ignores rowId and returns the entity's own text key, which is already final at insert
        // time.
        return entity.getGroupIdParentId();
    }

    @Override
    public String getKey(DBGroupNoticeBean entity) {
        if(entity != null) {
            return entity.getGroupIdParentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBGroupNoticeBean entity) {
        // A null entity throws NullPointerException here, unlike getKey, which returns null.
        return entity.getGroupIdParentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
