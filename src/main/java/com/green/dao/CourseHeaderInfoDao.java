/*
 * Persists CourseHeaderInfo rows in "game_area_course_table" through greenDAO, keyed by an
 * autoincrement Long _id, and offers one cached filtered query. createTable defines thirteen
 * columns whose order fixes the 1-based bind slots and 0-based cursor offsets. Three text columns
 * plus the item type are NOT NULL, so they are bound and read without null checks. An insert with
 * a null id leaves slot 1 NULL so SQLite assigns the id, which updateKeyAfterInsert writes back
 * into the entity. _queryMixedFlowEntity_Child_content builds its query once under a lock, then
 * runs a per-thread copy with the caller's four filter values.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.CourseHeaderInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "game_area_course_table".
*/
public class CourseHeaderInfoDao extends AbstractDao<CourseHeaderInfo, Long> {

    public static final String TABLENAME = "game_area_course_table";

    /**
     * Properties of entity CourseHeaderInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key property; "_id" is both the Java name and the column name, and its Long type lets it
         * be null before the first insert.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property curTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property childTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        /**
         * A primitive int, so it is never null and is stored in a NOT NULL INTEGER column.
         */
        public final static Property mixedItemType = new Property(5, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        /**
         * Unlike the item type this is a boxed Long, so the column may hold NULL.
         */
        public final static Property mixedId = new Property(6, Long.class, "mixed_id", false, "MIXED_ID");
        public final static Property childContentTitle = new Property(7, String.class, "child_content_title", false, "CHILD_CONTENT_TITLE");
        public final static Property childContentId = new Property(8, String.class, "child_content_id", false, "CHILD_CONTENT_ID");
        public final static Property childContentSwitchType = new Property(9, String.class, "child_content_switch_type", false, "CHILD_CONTENT_SWITCH_TYPE");
        public final static Property childContentGoType = new Property(10, String.class, "child_content_go_type", false, "CHILD_CONTENT_GO_TYPE");
        public final static Property updateTimeView = new Property(11, String.class, "update_time_view", false, "UPDATE_TIME_VIEW");
        public final static Property childContentIcon = new Property(12, String.class, "child_content_icon", false, "CHILD_CONTENT_ICON");
    }

    /**
     * Built lazily by _queryMixedFlowEntity_Child_content and shared by all threads; each call
     * works on a per-thread copy of it.
     */
    private Query<CourseHeaderInfo> query;

    public CourseHeaderInfoDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes the statement fail if the table already exists; "IF NOT EXISTS "
        // turns that case into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_course_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUR_USER_ID\" TEXT," + // 1: curUserId
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: curGameId
                "\"CUR_TAG_ID\" TEXT NOT NULL ," + // 3: curTagId
                "\"CHILD_TAG_ID\" TEXT NOT NULL ," + // 4: childTagId
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixedItemType
                "\"MIXED_ID\" INTEGER," + // 6: mixedId
                "\"CHILD_CONTENT_TITLE\" TEXT," + // 7: childContentTitle
                "\"CHILD_CONTENT_ID\" TEXT," + // 8: childContentId
                "\"CHILD_CONTENT_SWITCH_TYPE\" TEXT," + // 9: childContentSwitchType
                "\"CHILD_CONTENT_GO_TYPE\" TEXT," + // 10: childContentGoType
                "\"UPDATE_TIME_VIEW\" TEXT," + // 11: updateTimeView
                "\"CHILD_CONTENT_ICON\" TEXT);"); // 12: childContentIcon
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseHeaderInfo entity) {
        // Clears the slots left by the previously bound entity on the reused statement; otherwise
        // a null field here would carry over an old value.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        // With a null id, slot 1 stays NULL, and SQLite then assigns a new row id to the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
        // curGameId, curTagId and childTagId are bound with no null check, so they must be set
        // before an insert or update; their columns are NOT NULL.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixedId = entity.getMixed_id();
        if (mixedId != null) {
            stmt.bindLong(7, mixedId);
        }
 
        String childContentTitle = entity.getChild_content_title();
        if (childContentTitle != null) {
            stmt.bindString(8, childContentTitle);
        }
 
        String childContentId = entity.getChild_content_id();
        if (childContentId != null) {
            stmt.bindString(9, childContentId);
        }
 
        String childContentSwitchType = entity.getChild_content_switch_type();
        if (childContentSwitchType != null) {
            stmt.bindString(10, childContentSwitchType);
        }
 
        String childContentGoType = entity.getChild_content_go_type();
        if (childContentGoType != null) {
            stmt.bindString(11, childContentGoType);
        }
 
        String updateTimeView = entity.getUpdate_time_view();
        if (updateTimeView != null) {
            stmt.bindString(12, updateTimeView);
        }
 
        String childContentIcon = entity.getChild_content_icon();
        if (childContentIcon != null) {
            stmt.bindString(13, childContentIcon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseHeaderInfo entity) {
        // Same slot layout as the other overload: id at 1, user at 2, the three required ids at 3
        // to 5, item type at 6, and the optional fields at 7 to 13.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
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
 
        String childContentTitle = entity.getChild_content_title();
        if (childContentTitle != null) {
            stmt.bindString(8, childContentTitle);
        }
 
        String childContentId = entity.getChild_content_id();
        if (childContentId != null) {
            stmt.bindString(9, childContentId);
        }
 
        String childContentSwitchType = entity.getChild_content_switch_type();
        if (childContentSwitchType != null) {
            stmt.bindString(10, childContentSwitchType);
        }
 
        String childContentGoType = entity.getChild_content_go_type();
        if (childContentGoType != null) {
            stmt.bindString(11, childContentGoType);
        }
 
        String updateTimeView = entity.getUpdate_time_view();
        if (updateTimeView != null) {
            stmt.bindString(12, updateTimeView);
        }
 
        String childContentIcon = entity.getChild_content_icon();
        if (childContentIcon != null) {
            stmt.bindString(13, childContentIcon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readIdKey(cursor, offset);
    }

    public Long readIdKey(Cursor cursor, int offset) {
        // Reads the key as a Long and maps a NULL cell to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CourseHeaderInfo readEntity(Cursor cursor, int offset) {
        return loadEntity(cursor, offset);
    }

    /**
     * Columns 2 to 5 are read without isNull checks because the schema forbids NULL there; every
     * other column maps NULL to null. With offset 0, the title comes from column 7 and the icon
     * from column 12.
     */
    public CourseHeaderInfo loadEntity(Cursor cursor, int offset) {
        CourseHeaderInfo e = new CourseHeaderInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // curUserId
                cursor.getString(offset + 2), // curGameId
                cursor.getString(offset + 3), // curTagId
                cursor.getString(offset + 4), // childTagId
                cursor.getInt(offset + 5), // mixedItemType
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mixedId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // childContentTitle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // childContentId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // childContentSwitchType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // childContentGoType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // updateTimeView
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // childContentIcon
        );
        return e;
    }
     
    @Override
    public void readEntity(Cursor cursor, CourseHeaderInfo entity, int offset) {
        // Overwrites every field of an existing instance, in the same order and with the same null
        // rules as loadEntity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setChild_content_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChild_content_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChild_content_switch_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChild_content_go_type(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdate_time_view(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChild_content_icon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CourseHeaderInfo entity, long rowId) {
        // Copies the id SQLite just assigned into the entity. With AUTOINCREMENT the new id
        // exceeds any used before, for example 42 if 41 was the largest, and that value is stored
        // on the entity and returned as its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CourseHeaderInfo entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one that has not been inserted yet.
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseHeaderInfo entity) {
        // Requires a non-null entity; a null _id means the row is treated as not yet stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists entries by game, tag, child tag and item type; the query is built once and reused per thread. */
    public List<CourseHeaderInfo> _queryMixedFlowEntity_Child_content(String curGameId, String curTagId, String childTagId, int mixedItemType) {
        // The lock stops two threads from building the shared query at once; a later caller finds
        // it already built and skips the builder.
        synchronized (this) {
            if (query == null) {
                QueryBuilder<CourseHeaderInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot; the real values are set on each call at
                // indices 0 to 3, in this same where order.
                queryBuilder.where(Properties.curGameId.eq(null));
                queryBuilder.where(Properties.curTagId.eq(null));
                queryBuilder.where(Properties.childTagId.eq(null));
                queryBuilder.where(Properties.mixedItemType.eq(null));
                query = queryBuilder.build();
            }
        }
        // forCurrentThread returns the calling thread's copy, so setting parameters here does not
        // disturb the copies held by other threads.
        Query<CourseHeaderInfo> query = this.query.forCurrentThread();
        query.setParameter(0, curGameId);
        query.setParameter(1, curTagId);
        query.setParameter(2, childTagId);
        // The int is boxed into the fourth parameter, matching the mixedItemType condition.
        query.setParameter(3, mixedItemType);
        // Runs the query and returns every matching row, or an empty list when nothing matches.
        return query.list();
    }

}
