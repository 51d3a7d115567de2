/*
 * Maps DBGroupInfoBean entities to rows of the SQLite table group_info for greenDAO's AbstractDao,
 * keyed by the text column group_id. createTable, Properties, both bindValues overloads and both
 * readEntity methods share one order of nineteen columns: property ordinal n is bind parameter n+1
 * and cursor column offset+n. Two list fields, admins and few_members, are each stored as a single
 * text value through their own StringListConverter instance, joined on write and parsed on read.
 * Apart from the key, every text column may be NULL, while member_num, role, mute and verify are
 * NOT NULL integers.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.converter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "group_info".
*/
public class DBGroupInfoBeanDao extends AbstractDao<DBGroupInfoBean, String> {

    public static final String TABLENAME = "group_info";
    /**
     * Two separate converter instances are the DAO's only fields: adminsConverter handles ADMINS
     * and fewMembersConverter handles FEW_MEMBERS. Each one is used by both bind overloads and
     * both read methods for its own column only.
     */
    private final StringListConverter adminsConverter = new StringListConverter();private final StringListConverter fewMembersConverter = new StringListConverter();
    /**
     * Properties of entity DBGroupInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only group_id carries the primary-key flag, the fourth argument set to true. Its
         * Property field is named groupId, while the entity accessors are getGroup_id and
         * setGroup_id.
         */
        public final static Property groupId = new Property(0, String.class, "group_id", true, "group_id");
        public final static Property UserId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Gouhao = new Property(2, String.class, "gouhao", false, "gouhao");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property UpdateTime = new Property(4, String.class, "update_time", false, "update_time");
        /**
         * member_num, role, mute and verify are the four int properties; their NOT NULL INTEGER
         * columns mean they are read with getInt and never checked for NULL.
         */
        public final static Property MemberNum = new Property(5, int.class, "member_num", false, "member_num");
        public final static Property GameId = new Property(6, String.class, "game_id", false, "game_id");
        public final static Property GameName = new Property(7, String.class, "game_name", false, "game_name");
        public final static Property Role = new Property(8, int.class, "role", false, "role");
        public final static Property Alias = new Property(9, String.class, "alias", false, "alias");
        public final static Property Mute = new Property(10, int.class, "mute", false, "mute");
        /**
         * Admins and FewMembers are declared as String because each list is stored as one text
         * value. Their upper-case column names match the spelling in createTable.
         */
        public final static Property Admins = new Property(11, String.class, "admins", false, "ADMINS");
        public final static Property FewMembers = new Property(12, String.class, "few_members", false, "FEW_MEMBERS");
        public final static Property AvgAge = new Property(13, String.class, "avg_age", false, "avg_age");
        public final static Property Girls = new Property(14, String.class, "girls", false, "girls");
        public final static Property Desc = new Property(15, String.class, "desc", false, "desc");
        public final static Property Notice = new Property(16, String.class, "notice", false, "notice");
        public final static Property ShareUrl = new Property(17, String.class, "share_url", false, "share_url");
        /**
         * Verify is the last ordinal, 18, so it maps to bind index 19 and cursor column offset+18.
         */
        public final static Property Verify = new Property(18, int.class, "verify", false, "verify");
    }


    /**
     * Passes the table configuration and session straight to AbstractDao; the two converters are
     * the only per-instance state.
     */
    public DBGroupInfoBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing group_info table is left untouched. With false and
        // the table already present, execSQL fails instead of skipping.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only group_id and the four INTEGER columns are NOT NULL. Text columns such as gouhao and
        // title accept NULL, which is why bindValues checks every string before binding it.
        db.execSQL("CREATE TABLE " + constraint + "\"group_info\" (" +
                "\"group_id\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: groupId
                "\"user_id\" TEXT," + // 1: userId
                "\"gouhao\" TEXT," + // 2: gouhao
                "\"title\" TEXT," + // 3: title
                "\"update_time\" TEXT," + // 4: updateTime
                "\"member_num\" INTEGER NOT NULL ," + // 5: memberNum
                "\"game_id\" TEXT," + // 6: gameId
                "\"game_name\" TEXT," + // 7: gameName
                "\"role\" INTEGER NOT NULL ," + // 8: role
                "\"alias\" TEXT," + // 9: alias
                "\"mute\" INTEGER NOT NULL ," + // 10: mute
                "\"ADMINS\" TEXT," + // 11: admins
                "\"FEW_MEMBERS\" TEXT," + // 12: fewMembers
                "\"avg_age\" TEXT," + // 13: avgAge
                "\"girls\" TEXT," + // 14: girls
                "\"desc\" TEXT," + // 15: desc
                "\"notice\" TEXT," + // 16: notice
                "\"share_url\" TEXT," + // 17: shareUrl
                "\"verify\" INTEGER NOT NULL );"); // 18: verify
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupInfoBean entity) {
        // Resets every parameter to NULL before binding, because greenDAO reuses statements. Each
        // nullable field skipped below then stores NULL rather than a value left over from the
        // previous entity.
        stmt.clearBindings();
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            // A null group_id leaves parameter 1 as NULL, and the NOT NULL primary key rejects
            // that on insert.
            stmt.bindString(1, group_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(3, gouhao);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(5, update_time);
        }
        // member_num is an int, widened to long and always bound; index 6 pairs with ordinal 5.
        stmt.bindLong(6, entity.getMember_num());
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(7, game_id);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(8, game_name);
        }
        // role goes to index 9 and mute below to index 11, following ordinals 8 and 10; both are
        // bound on every call.
        stmt.bindLong(9, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(10, alias);
        }
        stmt.bindLong(11, entity.getMute());
 
        List<String> admins = entity.getAdmins();
        if (admins != null) {
            // The admins list becomes one string at index 12, which pairs with ordinal 11. A null
            // list leaves ADMINS NULL; an empty list is still handed to joinList.
            stmt.bindString(12, adminsConverter.joinList(admins));
        }
 
        List<String> fewMembers = entity.getFew_members();
        if (fewMembers != null) {
            // few_members uses its own converter and goes to index 13, which pairs with ordinal
            // 12. A null list leaves FEW_MEMBERS NULL.
            stmt.bindString(13, fewMembersConverter.joinList(fewMembers));
        }
 
        String avg_age = entity.getAvg_age();
        if (avg_age != null) {
            // avg_age and girls are plain nullable strings here, bound as text without any
            // conversion.
            stmt.bindString(14, avg_age);
        }
 
        String girls = entity.getGirls();
        if (girls != null) {
            stmt.bindString(15, girls);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(16, desc);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(17, notice);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(18, share_url);
        }
        // verify is an int and is always bound, so the NOT NULL column never receives NULL from
        // this path; index 19 is the last parameter.
        stmt.bindLong(19, entity.getVerify());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupInfoBean entity) {
        // Repeats the DatabaseStatement overload on the platform SQLiteStatement. The base DAO may
        // use either overload, so any change to indexes or null checks must be made in both.
        stmt.clearBindings();
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(1, group_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(3, gouhao);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(5, update_time);
        }
        // Same index-6 binding of member_num as in the other overload, widened from int to long.
        stmt.bindLong(6, entity.getMember_num());
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(7, game_id);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(8, game_name);
        }
        stmt.bindLong(9, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(10, alias);
        }
        stmt.bindLong(11, entity.getMute());
 
        List<String> admins = entity.getAdmins();
        if (admins != null) {
            // Uses the same adminsConverter as the other overload, so both write paths store the
            // list in one format.
            stmt.bindString(12, adminsConverter.joinList(admins));
        }
 
        List<String> fewMembers = entity.getFew_members();
        if (fewMembers != null) {
            stmt.bindString(13, fewMembersConverter.joinList(fewMembers));
        }
 
        String avg_age = entity.getAvg_age();
        if (avg_age != null) {
            stmt.bindString(14, avg_age);
        }
 
        String girls = entity.getGirls();
        if (girls != null) {
            stmt.bindString(15, girls);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(16, desc);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(17, notice);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(18, share_url);
        }
        // Closes the binding at index 19; the parameter count must stay equal to the nineteen
        // columns in createTable.
        stmt.bindLong(19, entity.getVerify());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the primary key at column offset+0. With offset 5, for example, group_id
        // comes from cursor column 5 and verify from column 23.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBGroupInfoBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the nineteen-column order. Every text and list column
        // is guarded by isNull, while the four int columns are read with getInt directly because
        // the table marks them NOT NULL. Lists are rebuilt only when their column holds text, so a
        // NULL column becomes a null list.
        DBGroupInfoBean entity = new DBGroupInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gouhao
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // updateTime
            cursor.getInt(offset + 5), // memberNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gameId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gameName
            cursor.getInt(offset + 8), // role
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // alias
            cursor.getInt(offset + 10), // mute
            cursor.isNull(offset + 11) ? null : adminsConverter.parseList(cursor.getString(offset + 11)), // admins
            cursor.isNull(offset + 12) ? null : fewMembersConverter.parseList(cursor.getString(offset + 12)), // fewMembers
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // avgAge
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // girls
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // desc
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // notice
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shareUrl
            cursor.getInt(offset + 18) // verify
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBGroupInfoBean entity, int offset) {
        // Refills an existing instance in the same column order instead of allocating a new one,
        // producing the same field values as the constructor path.
        entity.setGroup_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGouhao(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMember_num(cursor.getInt(offset + 5));
        entity.setGame_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGame_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRole(cursor.getInt(offset + 8));
        entity.setAlias(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMute(cursor.getInt(offset + 10));
        // Each list column is parsed by the converter that wrote it: ADMINS at offset+11 by
        // adminsConverter, and FEW_MEMBERS at offset+12 by fewMembersConverter.
        entity.setAdmins(cursor.isNull(offset + 11) ? null : adminsConverter.parseList(cursor.getString(offset + 11)));
        entity.setFew_members(cursor.isNull(offset + 12) ? null : fewMembersConverter.parseList(cursor.getString(offset + 12)));
        entity.setAvg_age(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGirls(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDesc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNotice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setShare_url(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // verify is read from offset+18 with getInt and no NULL check, relying on the NOT NULL
        // column.
        entity.setVerify(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBGroupInfoBean entity, long rowId) {
        // The key is the caller-supplied text group_id rather than SQLite's rowId, so rowId is
        // ignored and the entity's own key is returned.
        return entity.getGroup_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBGroupInfoBean entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getGroup_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBGroupInfoBean entity) {
        // Dereferences entity without a check, so it expects a non-null entity. A null group_id
        // counts as having no key.
        return entity.getGroup_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // A constant true, letting the base DAO call updateKeyAfterInsert, which here just returns
        // group_id.
        return true;
    }
    
}
