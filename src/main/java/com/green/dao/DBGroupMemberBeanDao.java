/*
 * Persists DBGroupMemberBean objects in the group_member table, which has thirteen columns: an
 * integer row key, text fields, two required integers and a list of game ids stored as text.
 * Writes go through the two bindValues overloads, which fill statement parameters 1 to 13 in
 * column order. Reads go through readKey and the two readEntity methods, which take the same
 * columns at cursor positions offset+0 to offset+12. The game_ids list passes through one shared
 * StringListConverter in both directions. Column order, Properties ordinals, parameter indexes and
 * constructor argument order must all change together; otherwise values land in the wrong fields.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.converter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "group_member".
*/
public class DBGroupMemberBeanDao extends AbstractDao<DBGroupMemberBean, Long> {

    /**
     * The table name differs from the entity class name, so SQL written by hand must use this
     * constant rather than the class name.
     */
    public static final String TABLENAME = "group_member";

    /**
     * Properties of entity DBGroupMemberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is named id but the column is _id; queries built from this Property
         * use the column name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property curUserId = new Property(2, String.class, "cur_user_id", false, "cur_user_id");
        public final static Property groupId = new Property(3, String.class, "group_id", false, "group_id");
        public final static Property gouhao = new Property(4, String.class, "gouhao", false, "gouhao");
        public final static Property username = new Property(5, String.class, "username", false, "username");
        /**
         * Declared with String, the type stored in the column, although the entity holds a
         * List<String> that the converter turns into text.
         */
        public final static Property gameIds = new Property(6, String.class, "game_ids", false, "game_ids");
        public final static Property updateTime = new Property(7, String.class, "update_time", false, "update_time");
        /**
         * gender and role are primitive ints, which is why createTable marks their columns NOT
         * NULL and bindValues binds them without a null check.
         */
        public final static Property gender = new Property(8, int.class, "gender", false, "gender");
        public final static Property role = new Property(9, int.class, "role", false, "role");
        public final static Property alias = new Property(10, String.class, "alias", false, "alias");
        public final static Property joinDate = new Property(11, String.class, "join_date", false, "join_date");
        public final static Property nameCn = new Property(12, String.class, "name_cn", false, "name_cn");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity methods. Every
     * call site tests for null first, so the converter never receives a null in either direction.
     */
    private final StringListConverter game_idsConverter = new StringListConverter();

    public DBGroupMemberBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, and parameter index equals ordinal plus one:
        // name_cn is ordinal 12 and is bound at index 13.
        db.execSQL("CREATE TABLE " + constraint + "\"group_member\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"user_id\" TEXT," + // 1: user_id
                "\"cur_user_id\" TEXT," + // 2: cur_user_id
                "\"group_id\" TEXT," + // 3: group_id
                "\"gouhao\" TEXT," + // 4: gouhao
                "\"username\" TEXT," + // 5: username
                "\"game_ids\" TEXT," + // 6: game_ids
                "\"update_time\" TEXT," + // 7: update_time
                "\"gender\" INTEGER NOT NULL," + // 8: gender
                "\"role\" INTEGER NOT NULL," + // 9: role
                "\"alias\" TEXT," + // 10: alias
                "\"join_date\" TEXT," + // 11: join_date
                "\"name_cn\" TEXT);"); // 12: name_cn
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupMemberBean entity) {
        // Clearing matters because most fields below are bound only when non-null; without it, a
        // null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns the next rowid to the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(3, cur_user_id);
        }
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(4, group_id);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(5, gouhao);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
 
        // A null list leaves game_ids NULL. A non-null list, even an empty one, is stored as
        // whatever text the converter produces.
        List<String> game_ids = entity.getGame_ids();
        if (game_ids != null) {
            stmt.bindString(7, game_idsConverter.convertToDatabaseValue(game_ids));
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
 
        // Bound unconditionally: a primitive has no null state, and the column rejects NULL.
        stmt.bindLong(9, entity.getGender());
 
        stmt.bindLong(10, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
 
        String join_date = entity.getJoin_date();
        if (join_date != null) {
            stmt.bindString(12, join_date);
        }
 
        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(13, name_cn);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupMemberBean entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement path, with the
        // same indexes and the same null rules.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(3, cur_user_id);
        }
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(4, group_id);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(5, gouhao);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
 
        List<String> game_ids = entity.getGame_ids();
        if (game_ids != null) {
            stmt.bindString(7, game_idsConverter.convertToDatabaseValue(game_ids));
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
 
        stmt.bindLong(9, entity.getGender());
 
        stmt.bindLong(10, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
 
        String join_date = entity.getJoin_date();
        if (join_date != null) {
            stmt.bindString(12, join_date);
        }
 
        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(13, name_cn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this entity's columns, so only offset+0 is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBGroupMemberBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the DBGroupMemberBean constructor's parameter order, which here matches
        // column order. With offset 0, column 6 is read as a String and converted to a List, while
        // columns 8 and 9 are read as ints for gender and role.
        DBGroupMemberBean entity = new DBGroupMemberBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cur_user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // group_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gouhao
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // username
            cursor.isNull(offset + 6) ? null : game_idsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // game_ids
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // update_time
            cursor.getInt(offset + 8), // gender
            cursor.getInt(offset + 9), // role
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // alias
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // join_date
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // name_cn
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBGroupMemberBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, including the key, rather
        // than allocating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGouhao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A NULL column gives a null list, not an empty one, because the converter is skipped.
        entity.setGame_ids(cursor.isNull(offset + 6) ? null : game_idsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // There is no isNull test here because the gender and role columns are declared NOT NULL.
        entity.setGender(cursor.getInt(offset + 8));
        entity.setRole(cursor.getInt(offset + 9));
        entity.setAlias(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJoin_date(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setName_cn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBGroupMemberBean entity, long rowId) {
        // Stores the rowid SQLite assigned, so the in-memory entity and its row share the same key
        // after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBGroupMemberBean entity) {
        // Returns null for a null entity, as well as for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBGroupMemberBean entity) {
        // An entity with a null id counts as new; this call throws NullPointerException if entity
        // itself is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh existing rows of this table.
        return true;
    }

}
