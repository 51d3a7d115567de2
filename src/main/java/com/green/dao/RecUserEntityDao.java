/*
 * Maps RecUserEntity objects to rows of game_area_rec_table for greenDAO and adds one filtered
 * lookup. createTable defines thirteen columns, four of them NOT NULL. The bindValues overloads
 * write fields into statement slots at ordinal plus one, the readEntity methods read them back
 * from offset plus ordinal, and updateKeyAfterInsert stores the new row id in the entity.
 * _queryMixedFlowEntity_Rec_user builds a four-condition query once and caches it in tagsQuery.
 * Each call then fills the four parameters on the copy for the current thread and lists the
 * matches.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.RecUserEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keyed by a nullable Long kept in the entity's _id field; get_id and set_id are the accessors
 * every method here uses for it.
 */
public class RecUserEntityDao extends AbstractDao<RecUserEntity, Long> {

    /**
     * Must equal the table name in the CREATE TABLE statement in createTable; changing one without
     * the other breaks every read and write.
     */
    public static final String TABLENAME = "game_area_rec_table";

    /**
     * Properties of entity RecUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Here the primary key's Java-side name is "_id", which matches the entity accessors
         * get_id and set_id.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        /**
         * curGameId, curTagId, childTagId and mixedItemType back the four NOT NULL columns, and
         * they are also the four filters used by _queryMixedFlowEntity_Rec_user.
         */
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property curTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property childTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        /**
         * Declared as primitive int, so every entity has an item type; it is stored in an INTEGER
         * column.
         */
        public final static Property mixedItemType = new Property(5, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        /**
         * mixedId is a nullable Long stored as INTEGER, so an absent value becomes NULL, unlike
         * mixedItemType.
         */
        public final static Property mixedId = new Property(6, Long.class, "mixed_id", false, "MIXED_ID");
        public final static Property userTag = new Property(7, String.class, "user_tag", false, "USER_TAG");
        public final static Property userId = new Property(8, String.class, "user_id", false, "USER_ID");
        public final static Property updateTime = new Property(9, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property userName = new Property(10, String.class, "user_name", false, "USER_NAME");
        public final static Property userIcon = new Property(11, String.class, "user_icon", false, "USER_ICON");
        public final static Property followType = new Property(12, String.class, "follow_type", false, "FOLLOW_TYPE");
    }

    /**
     * Null until the first lookup builds it, then kept for the life of the DAO. Calls reach it
     * through forCurrentThread so that threads do not share parameter values.
     */
    private Query<RecUserEntity> tagsQuery;

    public RecUserEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An insert that leaves CUR_GAME_ID, CUR_TAG_ID, CHILD_TAG_ID or MIXED_ITEM_TYPE empty is
        // rejected by SQLite; all other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_rec_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUR_USER_ID\" TEXT," + // 1: cur_user_id
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: cur_game_id
                "\"CUR_TAG_ID\" TEXT NOT NULL ," + // 3: cur_tag_id
                "\"CHILD_TAG_ID\" TEXT NOT NULL ," + // 4: child_tag_id
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixed_item_type
                "\"MIXED_ID\" INTEGER," + // 6: mixed_id
                "\"USER_TAG\" TEXT," + // 7: user_tag
                "\"USER_ID\" TEXT," + // 8: user_id
                "\"UPDATE_TIME\" TEXT," + // 9: update_time
                "\"USER_NAME\" TEXT," + // 10: user_name
                "\"USER_ICON\" TEXT," + // 11: user_icon
                "\"FOLLOW_TYPE\" TEXT);"); // 12: follow_type
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecUserEntity entity) {
        // The statement is reused across entities, and null optional fields are skipped below
        // rather than bound. Clearing first makes those skipped slots NULL instead of leaving the
        // previous entity's values in them.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }
        // These three text fields are bound without a null check, so callers must set cur_game_id,
        // cur_tag_id and child_tag_id before an insert or update, to match their NOT NULL columns.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        // The int item type is widened to long for binding, because SQLite statements bind
        // integers only as 64-bit values.
        stmt.bindLong(6, entity.getMixed_item_type());
 
        // The optional fields from here on are bound only when non-null, each at its Properties
        // ordinal plus one.
        Long mixed_id = entity.getMixed_id();
        if (mixed_id != null) {
            stmt.bindLong(7, mixed_id);
        }
 
        String user_tag = entity.getUser_tag();
        if (user_tag != null) {
            stmt.bindString(8, user_tag);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(11, user_name);
        }
 
        String user_icon = entity.getUser_icon();
        if (user_icon != null) {
            stmt.bindString(12, user_icon);
        }
 
        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(13, follow_type);
        }
    }

    /**
     * Binds the same values in the same slots as the DatabaseStatement overload, but onto the
     * platform SQLiteStatement. Both must change together, since which one runs depends on the
     * statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecUserEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixed_id = entity.getMixed_id();
        if (mixed_id != null) {
            stmt.bindLong(7, mixed_id);
        }
 
        String user_tag = entity.getUser_tag();
        if (user_tag != null) {
            stmt.bindString(8, user_tag);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(11, user_name);
        }
 
        String user_icon = entity.getUser_icon();
        if (user_icon != null) {
            stmt.bindString(12, user_icon);
        }
 
        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(13, follow_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 within this entity's columns; a NULL there comes back as null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecUserEntity readEntity(Cursor cursor, int offset) {
        // Columns 2 to 5 are read without isNull checks because the schema forbids NULL in them.
        // At offset 0, for example, the item type comes from getInt on column 5, and mixed_id from
        // column 6 with a null check.
        RecUserEntity entity = new RecUserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cur_user_id
            cursor.getString(offset + 2), // cur_game_id
            cursor.getString(offset + 3), // cur_tag_id
            cursor.getString(offset + 4), // child_tag_id
            cursor.getInt(offset + 5), // mixed_item_type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mixed_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_tag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // user_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // update_time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // user_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // user_icon
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // follow_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecUserEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null rules as the
        // constructor-based overload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUser_tag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUser_icon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFollow_type(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecUserEntity entity, long rowId) {
        // Puts SQLite's new row id into the entity so that later getKey and hasKey calls see it as
        // stored, and returns that id as the key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecUserEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecUserEntity entity) {
        // Calls get_id() on the argument without a null check, so the entity passed in must not be
        // null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the entities matching the given game, tag, child tag and item type. */
    public List<RecUserEntity> _queryMixedFlowEntity_Rec_user(String cur_game_id, String cur_tag_id, String child_tag_id, int mixed_item_type) {
        // Locking the DAO means that when several threads arrive at once, only one of them builds
        // and stores tagsQuery; later calls still take the lock but skip the building.
        synchronized (this) {
            if (tagsQuery == null) {
                QueryBuilder<RecUserEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder. The order of the where calls fixes the
                // parameter indexes, all ANDed together: curGameId is 0, curTagId 1, childTagId 2
                // and mixedItemType 3. The setParameter calls below depend on that order.
                queryBuilder.where(Properties.curGameId.eq(null));
                queryBuilder.where(Properties.curTagId.eq(null));
                queryBuilder.where(Properties.childTagId.eq(null));
                queryBuilder.where(Properties.mixedItemType.eq(null));
                tagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query this thread can fill with its own values without
        // disturbing other threads that use tagsQuery.
        Query<RecUserEntity> query = tagsQuery.forCurrentThread();
        query.setParameter(0, cur_game_id);
        query.setParameter(1, cur_tag_id);
        query.setParameter(2, child_tag_id);
        // The int argument is boxed when passed as a parameter and compared against the INTEGER
        // column MIXED_ITEM_TYPE.
        query.setParameter(3, mixed_item_type);
        // Returns every row that matches all four values, each read back through readEntity; when
        // nothing matches, the list is empty.
        return query.list();
    }

}
