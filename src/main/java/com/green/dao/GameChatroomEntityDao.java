/*
 * Maps GameChatroomEntity objects to the game_area_chatroom SQLite table through greenDAO and adds
 * one filtered lookup. Writing goes through bindValues, loading through readKey and readEntity,
 * and after an insert the base class calls updateKeyAfterInsert to store the new key on the
 * object. Six columns are NOT NULL, and the bind and read code drops the null check for exactly
 * those six, so any entity saved here must carry game id, tag id and child tag id strings.
 * _queryMixedFlowEntity_Rec_lts builds a four-condition query once, caches it in filterQuery, and
 * reruns it with fresh parameters on a per-thread copy.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.GameChatroomEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "game_area_chatroom".
*/
public class GameChatroomEntityDao extends AbstractDao<GameChatroomEntity, Long> {

    public static final String TABLENAME = "game_area_chatroom";

    /**
     * Properties of entity GameChatroomEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position and one less than its bind index; for
         * example updateTime at 12 binds at 13.
         */
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property curTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property childTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        /**
         * Declared int here, so MIXED_ITEM_TYPE is an INTEGER NOT NULL column and the filter
         * query's fourth parameter takes an int.
         */
        public final static Property mixedItemType = new Property(5, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        /**
         * Boxed Long, so unlike ltsId below this column may hold NULL.
         */
        public final static Property mixedId = new Property(6, Long.class, "mixed_id", false, "MIXED_ID");
        public final static Property ltsTag = new Property(7, String.class, "lts_tag", false, "LTS_TAG");
        public final static Property ltsName = new Property(8, String.class, "lts_name", false, "LTS_NAME");
        public final static Property ltsIcon = new Property(9, String.class, "lts_icon", false, "LTS_ICON");
        public final static Property template = new Property(10, int.class, "template", false, "TEMPLATE");
        public final static Property ltsId = new Property(11, long.class, "lts_id", false, "LTS_ID");
        public final static Property updateTime = new Property(12, String.class, "update_time", false, "UPDATE_TIME");
    };


    public GameChatroomEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns here match the fields bound without a null check in bindValues;
        // passing ifNotExists true makes a repeat call do nothing instead of raising a SQLite
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_chatroom\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"CUR_USER_ID\" TEXT," + // 1: curUserId
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: curGameId
                "\"CUR_TAG_ID\" TEXT NOT NULL ," + // 3: curTagId
                "\"CHILD_TAG_ID\" TEXT NOT NULL ," + // 4: childTagId
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixedItemType
                "\"MIXED_ID\" INTEGER," + // 6: mixedId
                "\"LTS_TAG\" TEXT," + // 7: ltsTag
                "\"LTS_NAME\" TEXT," + // 8: ltsName
                "\"LTS_ICON\" TEXT," + // 9: ltsIcon
                "\"TEMPLATE\" INTEGER NOT NULL ," + // 10: template
                "\"LTS_ID\" INTEGER NOT NULL ," + // 11: ltsId
                "\"UPDATE_TIME\" TEXT);"); // 12: updateTime
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GameChatroomEntity entity) {
        // Clearing is needed because null fields are skipped, not bound; otherwise a skipped slot
        // would keep the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        // A null key leaves slot 1 NULL so AUTOINCREMENT chooses the id on insert.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
        // Bound with no null check because these three columns are NOT NULL; an entity with a null
        // game, tag or child tag id cannot be written through this DAO.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        // Primitive int widened to long for bindLong; a type of 3 is stored as 3.
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixedId = entity.getMixed_id();
        if (mixedId != null) {
            stmt.bindLong(7, mixedId);
        }
 
        String ltsTag = entity.getLts_tag();
        if (ltsTag != null) {
            stmt.bindString(8, ltsTag);
        }
 
        String ltsName = entity.getLts_name();
        if (ltsName != null) {
            stmt.bindString(9, ltsName);
        }
 
        String ltsIcon = entity.getLts_icon();
        if (ltsIcon != null) {
            stmt.bindString(10, ltsIcon);
        }
        // template and ltsId are primitives and NOT NULL, so they are always bound, with 0 if
        // never set.
        stmt.bindLong(11, entity.getTemplate());
        stmt.bindLong(12, entity.getLts_id());
 
        // UPDATE_TIME is TEXT, so the time is kept exactly as the string the entity holds; a null
        // leaves the slot NULL thanks to clearBindings.
        String updateTime = entity.getUpdate_time();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameChatroomEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixedId = entity.getMixed_id();
        if (mixedId != null) {
            stmt.bindLong(7, mixedId);
        }
 
        String ltsTag = entity.getLts_tag();
        if (ltsTag != null) {
            stmt.bindString(8, ltsTag);
        }
 
        String ltsName = entity.getLts_name();
        if (ltsName != null) {
            stmt.bindString(9, ltsName);
        }
 
        String ltsIcon = entity.getLts_icon();
        if (ltsIcon != null) {
            stmt.bindString(10, ltsIcon);
        }
        stmt.bindLong(11, entity.getTemplate());
        stmt.bindLong(12, entity.getLts_id());
 
        String updateTime = entity.getUpdate_time();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
    }

    /**
     * Returning true lets the base class run update operations on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameChatroomEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; the NOT NULL columns at 2 to 5, 10 and 11 are read
        // without isNull, and the nullable ones are checked first so NULL becomes Java null.
        GameChatroomEntity entity = new GameChatroomEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // curUserId
            cursor.getString(offset + 2), // curGameId
            cursor.getString(offset + 3), // curTagId
            cursor.getString(offset + 4), // childTagId
            cursor.getInt(offset + 5), // mixedItemType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mixedId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ltsTag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ltsName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ltsIcon
            cursor.getInt(offset + 10), // template
            cursor.getLong(offset + 11), // ltsId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameChatroomEntity entity, int offset) {
        // Refreshes an existing object in place using the same offsets and null rules as the
        // constructor form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLts_tag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLts_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLts_icon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemplate(cursor.getInt(offset + 10));
        entity.setLts_id(cursor.getLong(offset + 11));
        entity.setUpdate_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameChatroomEntity entity, long rowId) {
        // Example: after SQLite stores a new row as id 12, the entity's get_id() becomes 12 so
        // later updates and deletes target that row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameChatroomEntity entity) {
        // Null-safe: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GameChatroomEntity entity) {
        // Requires a non-null entity; true once the row has been loaded or inserted and its id
        // set.
        return entity.get_id() != null;
    }

    /**
     * Lists the entities matching the given game, tag, child tag and mixed item type.
     * The query is built once and reused per thread.
     */
    public List<GameChatroomEntity> _queryMixedFlowEntity_Rec_lts(String _curGameId, String _curTagId, String _childTagId, int _mixedType) {
        // The lock makes sure only one thread builds and assigns the cached query the first time.
        synchronized (this) {
            if (filterQuery == null) {
                QueryBuilder<GameChatroomEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder; parameter indexes follow the order of
                // these where calls, so 0 is the game id, 1 the tag, 2 the child tag and 3 the
                // item type.
                queryBuilder.where(Properties.curGameId.eq(null));
                queryBuilder.where(Properties.curTagId.eq(null));
                queryBuilder.where(Properties.childTagId.eq(null));
                queryBuilder.where(Properties.mixedItemType.eq(null));
                filterQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query tied to the calling thread, so setting parameters here
        // does not disturb another thread running the same cached query.
        Query<GameChatroomEntity> query = filterQuery.forCurrentThread();
        query.setParameter(0, _curGameId);
        query.setParameter(1, _curTagId);
        query.setParameter(2, _childTagId);
        // The int is set as parameter 3; for example _mixedType 2 matches rows whose
        // MIXED_ITEM_TYPE is 2.
        query.setParameter(3, _mixedType);
        // Returns every row matching all four conditions; no order is set, so rows come back in
        // whatever order SQLite yields.
        return query.list();
    }

    /**
     * Null until the first lookup builds it, then reused by every later call on this DAO.
     */
    private Query<GameChatroomEntity> filterQuery;

}
