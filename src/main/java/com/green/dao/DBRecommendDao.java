/*
 * Persists DBRecommend objects in a nine-column table with an integer row key, several text ids
 * and names, two ints and a long time value. The bindValues overloads write fields to statement
 * parameters 1 to 9 in column order; the readEntity methods read cursor positions offset+0 to
 * offset+8 back in the same order. A null id on insert lets SQLite choose the rowid, which
 * updateKeyAfterInsert then stores in the entity. Fields with primitive types are bound
 * unconditionally and read without null checks, matching their NOT NULL columns.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.news.bean.DBRecommend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBRecommend".
*/
public class DBRecommendDao extends AbstractDao<DBRecommend, Long> {

    /**
     * The table shares the entity's class name.
     */
    public static final String TABLENAME = "DBRecommend";

    /**
     * Properties of entity DBRecommend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property constants here are capitalised, unlike the other tables' DAOs; Id maps to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "account_id");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "user_id");
        public final static Property Group_id = new Property(3, String.class, "group_id", false, "group_id");
        /**
         * type and status are primitive ints, bound at parameters 5 and 6 and read with getInt.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "type");
        public final static Property Status = new Property(5, int.class, "status", false, "status");
        public final static Property Game_id = new Property(6, String.class, "game_id", false, "game_id");
        public final static Property Game_name = new Property(7, String.class, "game_name", false, "game_name");
        /**
         * time is a primitive long stored in an INTEGER column, bound with bindLong and read with
         * getLong, so the full 64-bit value is kept.
         */
        public final static Property Time = new Property(8, long.class, "time", false, "time");
    }

    public DBRecommendDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay aligned with the Properties ordinals and with the parameter
        // indexes, which are the ordinal plus one.
        db.execSQL("CREATE TABLE " + constraint + "\"DBRecommend\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"account_id\" TEXT," + // 1: account_id
                "\"user_id\" TEXT," + // 2: user_id
                "\"group_id\" TEXT," + // 3: group_id
                "\"type\" INTEGER NOT NULL," + // 4: type
                "\"status\" INTEGER NOT NULL," + // 5: status
                "\"game_id\" TEXT," + // 6: game_id
                "\"game_name\" TEXT," + // 7: game_name
                "\"time\" INTEGER NOT NULL);"); // 8: time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBRecommend entity) {
        // Clearing stops the text fields skipped below from keeping values bound for an earlier
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(4, group_id);
        }
 
        // Primitives have no null state, so type and status are always bound.
        stmt.bindLong(5, entity.getType());
 
        stmt.bindLong(6, entity.getStatus());
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(7, game_id);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(8, game_name);
        }
 
        // time goes to the last parameter, 9, as a 64-bit integer.
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBRecommend entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement path, with the
        // same indexes and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(4, group_id);
        }
 
        stmt.bindLong(5, entity.getType());
 
        stmt.bindLong(6, entity.getStatus());
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(7, game_id);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(8, game_name);
        }
 
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this entity's columns, at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBRecommend readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, matching the DBRecommend constructor. With offset 0,
        // columns 4 and 5 are read with getInt and column 8 with getLong.
        DBRecommend entity = new DBRecommend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // group_id
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // game_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // game_name
            cursor.getLong(offset + 8) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBRecommend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setGame_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGame_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // time is read without an isNull test because its column is NOT NULL.
        entity.setTime(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBRecommend entity, long rowId) {
        // Writes the assigned rowid back so later updates and deletes can find this row by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBRecommend entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBRecommend entity) {
        // A null entity throws NullPointerException here; getKey returns null instead.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
