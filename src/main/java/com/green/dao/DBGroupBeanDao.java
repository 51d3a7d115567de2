/*
 * Maps DBGroupBean entities to rows of the SQLite table group_table for greenDAO's AbstractDao,
 * keyed by the text column groupIdAndUserId. createTable defines fifteen columns, and Properties
 * gives each one an ordinal and a column name. bindValues writes an entity's fields into a
 * statement, and the two readEntity methods build or refill an entity from a cursor row. All of
 * them must agree on one column order: property ordinal n is bind parameter n+1 and cursor column
 * offset+n. The admins list is the only non-scalar field, and it passes through one
 * StringListConverter in both directions.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.converter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "group_table".
*/
public class DBGroupBeanDao extends AbstractDao<DBGroupBean, String> {

    public static final String TABLENAME = "group_table";
    /**
     * The only instance field of this DAO. Both bindValues overloads and both readEntity methods
     * use it for the admins field, so the stored text form of the list is decided in one place.
     */
    private final StringListConverter adminsConverter = new StringListConverter();
    /**
     * Properties of entity DBGroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal that fixes the bind index and cursor column.
         * The fourth argument marks the primary key, and it is true only here. The last argument
         * is the SQL column name, which must match the name used in createTable.
         */
        public final static Property groupIdAndUserId = new Property(0, String.class, "groupIdAndUserId", true, "groupIdAndUserId");
        public final static Property GroupId = new Property(1, String.class, "group_id", false, "group_id");
        public final static Property userId = new Property(2, String.class, "user_id", false, "user_id");
        public final static Property Gouhao = new Property(3, String.class, "gouhao", false, "gouhao");
        public final static Property Title = new Property(4, String.class, "title", false, "title");
        /**
         * member_num, role and mute are int properties backed by NOT NULL INTEGER columns, so they
         * always hold a value and are read without a null check.
         */
        public final static Property MemberNum = new Property(5, int.class, "member_num", false, "member_num");
        /**
         * Admins is declared as String because the list is stored as one joined text value. Its
         * column name is upper case, unlike the others, and createTable uses the same spelling.
         */
        public final static Property Admins = new Property(6, String.class, "admins", false, "ADMINS");
        public final static Property GameId = new Property(7, String.class, "game_id", false, "game_id");
        public final static Property GameName = new Property(8, String.class, "game_name", false, "game_name");
        public final static Property role = new Property(9, int.class, "role", false, "role");
        public final static Property Alias = new Property(10, String.class, "alias", false, "alias");
        public final static Property Mute = new Property(11, int.class, "mute", false, "mute");
        public final static Property Desc = new Property(12, String.class, "desc", false, "desc");
        public final static Property UpdateTime = new Property(13, String.class, "update_time", false, "update_time");
        public final static Property Url = new Property(14, String.class, "url", false, "url");
    }


    /**
     * Hands the table configuration and session straight to AbstractDao; apart from
     * adminsConverter, the DAO keeps no state of its own.
     */
    public DBGroupBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists. With false, creating an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // group_id, gouhao and title are NOT NULL here, matching the unconditional binds in
        // bindValues and the reads without isNull in readEntity; member_num, role and mute are the
        // NOT NULL integers.
        db.execSQL("CREATE TABLE " + constraint + "\"group_table\" (" +
                "\"groupIdAndUserId\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: groupIdAndUserId
                "\"group_id\" TEXT NOT NULL ," + // 1: groupId
                "\"user_id\" TEXT," + // 2: userId
                "\"gouhao\" TEXT NOT NULL ," + // 3: gouhao
                "\"title\" TEXT NOT NULL ," + // 4: title
                "\"member_num\" INTEGER NOT NULL ," + // 5: memberNum
                "\"ADMINS\" TEXT," + // 6: admins
                "\"game_id\" TEXT," + // 7: gameId
                "\"game_name\" TEXT," + // 8: gameName
                "\"role\" INTEGER NOT NULL ," + // 9: role
                "\"alias\" TEXT," + // 10: alias
                "\"mute\" INTEGER NOT NULL ," + // 11: mute
                "\"desc\" TEXT," + // 12: desc
                "\"update_time\" TEXT," + // 13: updateTime
                "\"url\" TEXT);"); // 14: url
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupBean entity) {
        // greenDAO reuses statements across entities, so every parameter is first reset to NULL.
        // Without this, a nullable field that is skipped below would keep the previous entity's
        // value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        String groupIdAndUserId = entity.getGroupIdAndUserId();
        if (groupIdAndUserId != null) {
            // A null key leaves parameter 1 as NULL, and the NOT NULL primary key column rejects
            // that on insert.
            stmt.bindString(1, groupIdAndUserId);
        }
        // group_id, gouhao and title are bound without a null check, so the entity must carry
        // non-null values for all three.
        stmt.bindString(2, entity.getGroup_id());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
        stmt.bindString(4, entity.getGouhao());
        stmt.bindString(5, entity.getTitle());
        // The int is widened to long for bindLong. Index 6 pairs with ordinal 5, member_num.
        stmt.bindLong(6, entity.getMember_num());
 
        List<String> admins = entity.getAdmins();
        if (admins != null) {
            // The list is joined into one string for the ADMINS column at index 7, which pairs
            // with ordinal 6. A null list leaves the column NULL; an empty list is still passed to
            // joinList.
            stmt.bindString(7, adminsConverter.joinList(admins));
        }
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(8, game_id);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(9, game_name);
        }
        // role is always bound, at index 10 for ordinal 9, so the NOT NULL column never receives
        // NULL from this path.
        stmt.bindLong(10, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
        stmt.bindLong(12, entity.getMute());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(14, update_time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            // The last parameter, 15, pairs with the last ordinal, 14 (url); adding a column means
            // extending this sequence, createTable, Properties and both readers together.
            stmt.bindString(15, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupBean entity) {
        // Does the same binding as the DatabaseStatement overload, but on the platform
        // SQLiteStatement. The base DAO may use either overload, so both must keep identical
        // indexes and null handling.
        stmt.clearBindings();
 
        String groupIdAndUserId = entity.getGroupIdAndUserId();
        if (groupIdAndUserId != null) {
            stmt.bindString(1, groupIdAndUserId);
        }
        stmt.bindString(2, entity.getGroup_id());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
        stmt.bindString(4, entity.getGouhao());
        stmt.bindString(5, entity.getTitle());
        stmt.bindLong(6, entity.getMember_num());
 
        List<String> admins = entity.getAdmins();
        if (admins != null) {
            stmt.bindString(7, adminsConverter.joinList(admins));
        }
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(8, game_id);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(9, game_name);
        }
        stmt.bindLong(10, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
        stmt.bindLong(12, entity.getMute());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(14, update_time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the primary key from column offset+0. The offset shifts every position: with
        // offset 3, the key comes from cursor column 3 and url from column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBGroupBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order exactly. Nullable columns are checked
        // with isNull so that SQL NULL becomes a Java null, while the NOT NULL text and int
        // columns are read directly. The ADMINS text at offset+6 is parsed back into a list only
        // when it is not NULL.
        DBGroupBean entity = new DBGroupBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupIdAndUserId
            cursor.getString(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.getString(offset + 3), // gouhao
            cursor.getString(offset + 4), // title
            cursor.getInt(offset + 5), // member_num
            cursor.isNull(offset + 6) ? null : adminsConverter.parseList(cursor.getString(offset + 6)), // admins
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // game_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // game_name
            cursor.getInt(offset + 9), // role
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // alias
            cursor.getInt(offset + 11), // mute
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // desc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // update_time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBGroupBean entity, int offset) {
        // Refills an existing instance instead of allocating one; each setter receives the same
        // value the constructor path would pass for that column.
        entity.setGroupIdAndUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroup_id(cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGouhao(cursor.getString(offset + 3));
        entity.setTitle(cursor.getString(offset + 4));
        entity.setMember_num(cursor.getInt(offset + 5));
        // A NULL ADMINS column sets admins to null, and any stored text goes through the same
        // converter that joinList used when writing.
        entity.setAdmins(cursor.isNull(offset + 6) ? null : adminsConverter.parseList(cursor.getString(offset + 6)));
        entity.setGame_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGame_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRole(cursor.getInt(offset + 9));
        entity.setAlias(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMute(cursor.getInt(offset + 11));
        entity.setDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdate_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBGroupBean entity, long rowId) {
        // The key is the text groupIdAndUserId supplied by the caller, not SQLite's rowId, so
        // rowId is ignored and the entity's own key is returned unchanged.
        return entity.getGroupIdAndUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBGroupBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getGroupIdAndUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBGroupBean entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null entity. An
        // entity whose groupIdAndUserId is null counts as having no key.
        return entity.getGroupIdAndUserId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // A constant true, so the base DAO may call updateKeyAfterInsert on inserted entities;
        // here that call only returns the existing key.
        return true;
    }
    
}
