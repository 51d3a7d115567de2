/*
 * Maps MixedFlowEntity objects to rows of the SQLite table game_area_flow_table through greenDAO's
 * AbstractDao, using the Long _id column as the key. createTable issues the table's DDL. On write,
 * the base class calls one of the two bindValues overloads to fill an insert or update statement,
 * then updateKeyAfterInsert copies the new row id into the entity. On read, readKey and the two
 * readEntity methods turn cursor rows back into keys and objects, and attachEntity gives each
 * attached entity the session passed to the constructor. Every one of these, and the Properties
 * ordinals, relies on a single fixed order of 43 columns, so adding, removing or reordering a
 * column means editing createTable, Properties, both bindValues, both readEntity and the entity
 * constructor together.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "game_area_flow_table".
*/
public class MixedFlowEntityDao extends AbstractDao<MixedFlowEntity, Long> {

    /**
     * Name of the backing table; createTable repeats it as a literal inside its SQL, so renaming
     * the table means changing both places.
     */
    public static final String TABLENAME = "game_area_flow_table";

    /**
     * Properties of entity MixedFlowEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives greenDAO five things in order: the ordinal, the Java type, the
         * property name, whether it is the primary key, and the SQL column name used when building
         * queries. The ordinal is the column's position in a row, so ordinal 0 is read at cursor
         * index offset+0 and bound as statement parameter 1. Only id is marked as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property curTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property childTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        public final static Property userId = new Property(5, String.class, "user_id", false, "USER_ID");
        public final static Property userPic = new Property(6, String.class, "user_pic", false, "USER_PIC");
        public final static Property nickName = new Property(7, String.class, "nick_name", false, "NICK_NAME");
        public final static Property contentText = new Property(8, String.class, "content_text", false, "CONTENT_TEXT");
        public final static Property contentPic = new Property(9, String.class, "content_pic", false, "CONTENT_PIC");
        public final static Property likeView = new Property(10, String.class, "like_view", false, "LIKE_VIEW");
        public final static Property commentView = new Property(11, String.class, "comment_view", false, "COMMENT_VIEW");
        public final static Property recommendText = new Property(12, String.class, "recommend_text", false, "RECOMMEND_TEXT");
        public final static Property userSex = new Property(13, String.class, "user_sex", false, "USER_SEX");
        public final static Property feedId = new Property(14, String.class, "feed_id", false, "FEED_ID");
        /**
         * Declared as primitive int to match the INTEGER NOT NULL column, so this value can never
         * be null: bindValues always binds it, and readEntity reads it without an isNull check.
         */
        public final static Property mixedItemType = new Property(15, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        public final static Property contentTitle = new Property(16, String.class, "content_title", false, "CONTENT_TITLE");
        public final static Property readView = new Property(17, String.class, "read_view", false, "READ_VIEW");
        public final static Property tagName = new Property(18, String.class, "tag_name", false, "TAG_NAME");
        public final static Property gameName = new Property(19, String.class, "game_name", false, "GAME_NAME");
        public final static Property markText = new Property(20, String.class, "mark_text", false, "MARK_TEXT");
        public final static Property markColor = new Property(21, String.class, "mark_color", false, "MARK_COLOR");
        public final static Property viewCount = new Property(22, String.class, "view_count", false, "VIEW_COUNT");
        public final static Property contentVideo = new Property(23, String.class, "content_video", false, "CONTENT_VIDEO");
        public final static Property imageType = new Property(24, String.class, "image_type", false, "IMAGE_TYPE");
        public final static Property agreeType = new Property(25, String.class, "agree_type", false, "AGREE_TYPE");
        public final static Property childContentType = new Property(26, String.class, "child_content_type", false, "CHILD_CONTENT_TYPE");
        public final static Property childContentSubTitle = new Property(27, String.class, "child_content_sub_title", false, "CHILD_CONTENT_SUB_TITLE");
        public final static Property childContentSubTitleMore = new Property(28, String.class, "child_content_sub_title_more", false, "CHILD_CONTENT_SUB_TITLE_MORE");
        /**
         * area_id and advert_id keep lower-case SQL names, as _id does, while the other columns
         * are upper-case. They are Long rather than long, so a missing value stays null instead of
         * turning into 0.
         */
        public final static Property areaId = new Property(29, Long.class, "area_id", false, "area_id");
        public final static Property advertId = new Property(30, Long.class, "advert_id", false, "advert_id");
        public final static Property contentBg = new Property(31, String.class, "content_bg", false, "CONTENT_BG");
        public final static Property contentTitleSub = new Property(32, String.class, "content_title_sub", false, "CONTENT_TITLE_SUB");
        public final static Property contentFinishType = new Property(33, String.class, "content_finish_type", false, "CONTENT_FINISH_TYPE");
        public final static Property contentFollowType = new Property(34, String.class, "content_follow_type", false, "CONTENT_FOLLOW_TYPE");
        public final static Property contentZlId = new Property(35, String.class, "content_zl_id", false, "CONTENT_ZL_ID");
        public final static Property contentUpdateTitle = new Property(36, String.class, "content_update_title", false, "CONTENT_UPDATE_TITLE");
        public final static Property contentUpdateTitleSub = new Property(37, String.class, "content_update_title_sub", false, "CONTENT_UPDATE_TITLE_SUB");
        public final static Property webUrl = new Property(38, String.class, "web_url", false, "WEB_URL");
        public final static Property shareUrl = new Property(39, String.class, "share_url", false, "SHARE_URL");
        public final static Property userVIcon = new Property(40, String.class, "user_v_icon", false, "USER_V_ICON");
        public final static Property userUpdateTime = new Property(41, String.class, "user_update_time", false, "USER_UPDATE_TIME");
        /**
         * Last property, ordinal 42, so a row has 43 columns and the highest bind index used in
         * bindValues is 43.
         */
        public final static Property cateDesc = new Property(42, String.class, "cate_desc", false, "CATE_DESC");
    };

    /**
     * Kept with its concrete type so attachEntity can hand it to each entity; the same object is
     * also passed to the base class through super.
     */
    private GreenDaoSession daoSession;


    /**
     * config supplies the base class with this table's column metadata, statements and identity
     * scope; the session goes both to the base class and into daoSession.
     */
    public MixedFlowEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "game_area_flow_table",
        // so it does nothing when the table already exists. With false, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines the layout every other method assumes: the n-th column,
        // counting from 0, is Property ordinal n, cursor index offset+n and bind index n+1. _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's rowid and ids of deleted rows
        // are not handed out again. CUR_GAME_ID, CUR_TAG_ID, CHILD_TAG_ID and MIXED_ITEM_TYPE are
        // NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_flow_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUR_USER_ID\" TEXT," + // 1: cur_user_id
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: cur_game_id
                "\"CUR_TAG_ID\" TEXT NOT NULL ," + // 3: cur_tag_id
                "\"CHILD_TAG_ID\" TEXT NOT NULL ," + // 4: child_tag_id
                "\"USER_ID\" TEXT," + // 5: user_id
                "\"USER_PIC\" TEXT," + // 6: user_pic
                "\"NICK_NAME\" TEXT," + // 7: nick_name
                "\"CONTENT_TEXT\" TEXT," + // 8: content_text
                "\"CONTENT_PIC\" TEXT," + // 9: content_pic
                "\"LIKE_VIEW\" TEXT," + // 10: like_view
                "\"COMMENT_VIEW\" TEXT," + // 11: comment_view
                "\"RECOMMEND_TEXT\" TEXT," + // 12: recommend_text
                "\"USER_SEX\" TEXT," + // 13: user_sex
                "\"FEED_ID\" TEXT," + // 14: feed_id
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 15: mixed_item_type
                "\"CONTENT_TITLE\" TEXT," + // 16: content_title
                "\"READ_VIEW\" TEXT," + // 17: read_view
                "\"TAG_NAME\" TEXT," + // 18: tag_name
                "\"GAME_NAME\" TEXT," + // 19: game_name
                "\"MARK_TEXT\" TEXT," + // 20: mark_text
                "\"MARK_COLOR\" TEXT," + // 21: mark_color
                "\"VIEW_COUNT\" TEXT," + // 22: view_count
                "\"CONTENT_VIDEO\" TEXT," + // 23: content_video
                "\"IMAGE_TYPE\" TEXT," + // 24: image_type
                "\"AGREE_TYPE\" TEXT," + // 25: agree_type
                "\"CHILD_CONTENT_TYPE\" TEXT," + // 26: child_content_type
                "\"CHILD_CONTENT_SUB_TITLE\" TEXT," + // 27: child_content_sub_title
                "\"CHILD_CONTENT_SUB_TITLE_MORE\" TEXT," + // 28: child_content_sub_title_more
                "\"area_id\" INTEGER," + // 29: area_id
                "\"advert_id\" INTEGER," + // 30: advert_id
                "\"CONTENT_BG\" TEXT," + // 31: content_bg
                "\"CONTENT_TITLE_SUB\" TEXT," + // 32: content_title_sub
                "\"CONTENT_FINISH_TYPE\" TEXT," + // 33: content_finish_type
                "\"CONTENT_FOLLOW_TYPE\" TEXT," + // 34: content_follow_type
                "\"CONTENT_ZL_ID\" TEXT," + // 35: content_zl_id
                "\"CONTENT_UPDATE_TITLE\" TEXT," + // 36: content_update_title
                "\"CONTENT_UPDATE_TITLE_SUB\" TEXT," + // 37: content_update_title_sub
                "\"WEB_URL\" TEXT," + // 38: web_url
                "\"SHARE_URL\" TEXT," + // 39: share_url
                "\"USER_V_ICON\" TEXT," + // 40: user_v_icon
                "\"USER_UPDATE_TIME\" TEXT," + // 41: user_update_time
                "\"CATE_DESC\" TEXT);"); // 42: cate_desc
    }

    /**
     * Fills an insert or update statement from the entity, one parameter per column in table
     * order. A null object field is skipped, and because the bindings were just cleared, that
     * parameter is written as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MixedFlowEntity entity) {
        // Statements are reused from one entity to the next. Without clearing, a field that is
        // null now would silently keep the previous entity's bound value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. On insert, SQLite then assigns the next
        // AUTOINCREMENT value, which updateKeyAfterInsert copies back into the entity.
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }
        // These three columns are NOT NULL and are bound without a null check, so the entity must
        // hold non-null values for them. Android's bindString rejects a null argument with
        // IllegalArgumentException before any SQL runs.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(6, user_id);
        }
 
        String user_pic = entity.getUser_pic();
        if (user_pic != null) {
            stmt.bindString(7, user_pic);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(8, nick_name);
        }
 
        String content_text = entity.getContent_text();
        if (content_text != null) {
            stmt.bindString(9, content_text);
        }
 
        String content_pic = entity.getContent_pic();
        if (content_pic != null) {
            stmt.bindString(10, content_pic);
        }
 
        String like_view = entity.getLike_view();
        if (like_view != null) {
            stmt.bindString(11, like_view);
        }
 
        String comment_view = entity.getComment_view();
        if (comment_view != null) {
            stmt.bindString(12, comment_view);
        }
 
        String recommend_text = entity.getRecommend_text();
        if (recommend_text != null) {
            stmt.bindString(13, recommend_text);
        }
 
        String user_sex = entity.getUser_sex();
        if (user_sex != null) {
            stmt.bindString(14, user_sex);
        }
 
        String feed_id = entity.getFeed_id();
        if (feed_id != null) {
            stmt.bindString(15, feed_id);
        }
        // The int is widened to long for bindLong, and SQLite stores it as INTEGER; readEntity
        // narrows it back with getInt.
        stmt.bindLong(16, entity.getMixed_item_type());
 
        String content_title = entity.getContent_title();
        if (content_title != null) {
            stmt.bindString(17, content_title);
        }
 
        String read_view = entity.getRead_view();
        if (read_view != null) {
            stmt.bindString(18, read_view);
        }
 
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(19, tag_name);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(20, game_name);
        }
 
        String mark_text = entity.getMark_text();
        if (mark_text != null) {
            stmt.bindString(21, mark_text);
        }
 
        String mark_color = entity.getMark_color();
        if (mark_color != null) {
            stmt.bindString(22, mark_color);
        }
 
        String view_count = entity.getView_count();
        if (view_count != null) {
            stmt.bindString(23, view_count);
        }
 
        String content_video = entity.getContent_video();
        if (content_video != null) {
            stmt.bindString(24, content_video);
        }
 
        String image_type = entity.getImage_type();
        if (image_type != null) {
            stmt.bindString(25, image_type);
        }
 
        String agree_type = entity.getAgree_type();
        if (agree_type != null) {
            stmt.bindString(26, agree_type);
        }
 
        String child_content_type = entity.getChild_content_type();
        if (child_content_type != null) {
            stmt.bindString(27, child_content_type);
        }
 
        String child_content_sub_title = entity.getChild_content_sub_title();
        if (child_content_sub_title != null) {
            stmt.bindString(28, child_content_sub_title);
        }
 
        String child_content_sub_title_more = entity.getChild_content_sub_title_more();
        if (child_content_sub_title_more != null) {
            stmt.bindString(29, child_content_sub_title_more);
        }
 
        // The Long ids are bound as integers, not strings, so parameters 30 and 31 match the
        // INTEGER type of area_id and advert_id.
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(30, area_id);
        }
 
        Long advert_id = entity.getAdvert_id();
        if (advert_id != null) {
            stmt.bindLong(31, advert_id);
        }
 
        String content_bg = entity.getContent_bg();
        if (content_bg != null) {
            stmt.bindString(32, content_bg);
        }
 
        String content_title_sub = entity.getContent_title_sub();
        if (content_title_sub != null) {
            stmt.bindString(33, content_title_sub);
        }
 
        String content_finish_type = entity.getContent_finish_type();
        if (content_finish_type != null) {
            stmt.bindString(34, content_finish_type);
        }
 
        String content_follow_type = entity.getContent_follow_type();
        if (content_follow_type != null) {
            stmt.bindString(35, content_follow_type);
        }
 
        String content_zl_id = entity.getContent_zl_id();
        if (content_zl_id != null) {
            stmt.bindString(36, content_zl_id);
        }
 
        String content_update_title = entity.getContent_update_title();
        if (content_update_title != null) {
            stmt.bindString(37, content_update_title);
        }
 
        String content_update_title_sub = entity.getContent_update_title_sub();
        if (content_update_title_sub != null) {
            stmt.bindString(38, content_update_title_sub);
        }
 
        String web_url = entity.getWeb_url();
        if (web_url != null) {
            stmt.bindString(39, web_url);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(40, share_url);
        }
 
        String user_v_icon = entity.getUser_v_icon();
        if (user_v_icon != null) {
            stmt.bindString(41, user_v_icon);
        }
 
        String user_update_time = entity.getUser_update_time();
        if (user_update_time != null) {
            stmt.bindString(42, user_update_time);
        }
 
        String cate_desc = entity.getCate_desc();
        if (cate_desc != null) {
            // Index 43 is ordinal 42 plus one: bind indexes start at 1, while ordinals and cursor
            // indexes start at 0.
            stmt.bindString(43, cate_desc);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement version, but for Android's SQLiteStatement
     * directly. Both overloads must be edited together, or rows would be written differently
     * depending on which statement type the base class passes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MixedFlowEntity entity) {
        // Cleared for the same reason as in the other overload: an unbound parameter must mean
        // NULL for this entity, not a value left over from the previous one.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }
        // Same precondition as in the other overload: these three getters must not return null,
        // since their columns are NOT NULL and bindString takes no null.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(6, user_id);
        }
 
        String user_pic = entity.getUser_pic();
        if (user_pic != null) {
            stmt.bindString(7, user_pic);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(8, nick_name);
        }
 
        String content_text = entity.getContent_text();
        if (content_text != null) {
            stmt.bindString(9, content_text);
        }
 
        String content_pic = entity.getContent_pic();
        if (content_pic != null) {
            stmt.bindString(10, content_pic);
        }
 
        String like_view = entity.getLike_view();
        if (like_view != null) {
            stmt.bindString(11, like_view);
        }
 
        String comment_view = entity.getComment_view();
        if (comment_view != null) {
            stmt.bindString(12, comment_view);
        }
 
        String recommend_text = entity.getRecommend_text();
        if (recommend_text != null) {
            stmt.bindString(13, recommend_text);
        }
 
        String user_sex = entity.getUser_sex();
        if (user_sex != null) {
            stmt.bindString(14, user_sex);
        }
 
        String feed_id = entity.getFeed_id();
        if (feed_id != null) {
            stmt.bindString(15, feed_id);
        }
        // Always bound, because the entity keeps this as a primitive int and the column is INTEGER
        // NOT NULL.
        stmt.bindLong(16, entity.getMixed_item_type());
 
        String content_title = entity.getContent_title();
        if (content_title != null) {
            stmt.bindString(17, content_title);
        }
 
        String read_view = entity.getRead_view();
        if (read_view != null) {
            stmt.bindString(18, read_view);
        }
 
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(19, tag_name);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(20, game_name);
        }
 
        String mark_text = entity.getMark_text();
        if (mark_text != null) {
            stmt.bindString(21, mark_text);
        }
 
        String mark_color = entity.getMark_color();
        if (mark_color != null) {
            stmt.bindString(22, mark_color);
        }
 
        String view_count = entity.getView_count();
        if (view_count != null) {
            stmt.bindString(23, view_count);
        }
 
        String content_video = entity.getContent_video();
        if (content_video != null) {
            stmt.bindString(24, content_video);
        }
 
        String image_type = entity.getImage_type();
        if (image_type != null) {
            stmt.bindString(25, image_type);
        }
 
        String agree_type = entity.getAgree_type();
        if (agree_type != null) {
            stmt.bindString(26, agree_type);
        }
 
        String child_content_type = entity.getChild_content_type();
        if (child_content_type != null) {
            stmt.bindString(27, child_content_type);
        }
 
        String child_content_sub_title = entity.getChild_content_sub_title();
        if (child_content_sub_title != null) {
            stmt.bindString(28, child_content_sub_title);
        }
 
        String child_content_sub_title_more = entity.getChild_content_sub_title_more();
        if (child_content_sub_title_more != null) {
            stmt.bindString(29, child_content_sub_title_more);
        }
 
        // Parameter 30 holds area_id and parameter 31 holds advert_id, matching columns 29 and 30
        // of the table in zero-based order.
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(30, area_id);
        }
 
        Long advert_id = entity.getAdvert_id();
        if (advert_id != null) {
            stmt.bindLong(31, advert_id);
        }
 
        String content_bg = entity.getContent_bg();
        if (content_bg != null) {
            stmt.bindString(32, content_bg);
        }
 
        String content_title_sub = entity.getContent_title_sub();
        if (content_title_sub != null) {
            stmt.bindString(33, content_title_sub);
        }
 
        String content_finish_type = entity.getContent_finish_type();
        if (content_finish_type != null) {
            stmt.bindString(34, content_finish_type);
        }
 
        String content_follow_type = entity.getContent_follow_type();
        if (content_follow_type != null) {
            stmt.bindString(35, content_follow_type);
        }
 
        String content_zl_id = entity.getContent_zl_id();
        if (content_zl_id != null) {
            stmt.bindString(36, content_zl_id);
        }
 
        String content_update_title = entity.getContent_update_title();
        if (content_update_title != null) {
            stmt.bindString(37, content_update_title);
        }
 
        String content_update_title_sub = entity.getContent_update_title_sub();
        if (content_update_title_sub != null) {
            stmt.bindString(38, content_update_title_sub);
        }
 
        String web_url = entity.getWeb_url();
        if (web_url != null) {
            stmt.bindString(39, web_url);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(40, share_url);
        }
 
        String user_v_icon = entity.getUser_v_icon();
        if (user_v_icon != null) {
            stmt.bindString(41, user_v_icon);
        }
 
        String user_update_time = entity.getUser_update_time();
        if (user_update_time != null) {
            stmt.bindString(42, user_update_time);
        }
 
        // Final parameter; a column appended to the table needs a new block after this one, with
        // index 44, in both overloads.
        String cate_desc = entity.getCate_desc();
        if (cate_desc != null) {
            stmt.bindString(43, cate_desc);
        }
    }

    /**
     * Called by the base class when it attaches an entity. After the base class's own attach step,
     * the entity receives the daoSession stored by the constructor, so the session can be reached
     * from the object itself.
     */
    @Override
    protected final void attachEntity(MixedFlowEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column of the row at offset, letting the base class find an entity by key
     * without building the whole object.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null rather than a number, because getLong cannot return null for a
        // NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MixedFlowEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 43 columns starting at offset, passing them to the entity's
        // constructor in table order, so that constructor's parameter order must match
        // createTable. The offset lets the columns sit anywhere in a wider row: with offset 5, _id
        // is read from cursor column 5 and cate_desc from column 47. Each nullable column is
        // checked with isNull first, so NULL becomes a Java null rather than whatever the getter
        // returns for NULL. The three NOT NULL text columns and the int mixed_item_type are read
        // directly.
        MixedFlowEntity entity = new MixedFlowEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cur_user_id
            cursor.getString(offset + 2), // cur_game_id
            cursor.getString(offset + 3), // cur_tag_id
            cursor.getString(offset + 4), // child_tag_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_pic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nick_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content_text
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content_pic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // like_view
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // comment_view
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recommend_text
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // user_sex
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // feed_id
            cursor.getInt(offset + 15), // mixed_item_type
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content_title
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // read_view
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tag_name
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // game_name
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // mark_text
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // mark_color
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // view_count
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // content_video
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // image_type
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // agree_type
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // child_content_type
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // child_content_sub_title
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // child_content_sub_title_more
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // area_id
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // advert_id
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // content_bg
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // content_title_sub
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // content_finish_type
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // content_follow_type
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // content_zl_id
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // content_update_title
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // content_update_title_sub
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // web_url
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // share_url
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // user_v_icon
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // user_update_time
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42) // cate_desc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MixedFlowEntity entity, int offset) {
        // Overwrites every field of an existing entity in place from the row at offset, using the
        // same column-to-index mapping as the constructor version. With offset 0, for example, _id
        // comes from cursor column 0 and cate_desc from column 42. No field is left untouched, so
        // a NULL column clears the entity's old value.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check is needed here: these columns are NOT NULL in the table, so every stored
        // row has a value.
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.getString(offset + 4));
        entity.setUser_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_pic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNick_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent_text(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent_pic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLike_view(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setComment_view(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecommend_text(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_sex(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFeed_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getInt narrows the stored INTEGER back to the int the entity keeps. Values written by
        // bindValues always started as an int, so they fit.
        entity.setMixed_item_type(cursor.getInt(offset + 15));
        entity.setContent_title(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRead_view(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTag_name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGame_name(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMark_text(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMark_color(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setView_count(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setContent_video(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setImage_type(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAgree_type(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChild_content_type(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setChild_content_sub_title(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChild_content_sub_title_more(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Read with getLong behind an isNull check, so a missing area_id or advert_id stays null
        // instead of becoming 0.
        entity.setArea_id(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setAdvert_id(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setContent_bg(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setContent_title_sub(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setContent_finish_type(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setContent_follow_type(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setContent_zl_id(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setContent_update_title(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setContent_update_title_sub(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setWeb_url(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setShare_url(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setUser_v_icon(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUser_update_time(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // Last column, at index offset+42. A new column needs a matching setter call here as well
        // as in the constructor version and both bindValues.
        entity.setCate_desc(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MixedFlowEntity entity, long rowId) {
        // rowId is the value SQLite returned for the new row. Because _id is an INTEGER PRIMARY
        // KEY, rowId equals _id, so copying it gives the entity its real key. Example: inserting
        // an entity with a null id into a table whose highest id ever used is 7 gives rowId 8, and
        // the entity's _id becomes 8.
        entity.set_id(rowId);
        // The same value is returned as the entity's key, so the entity and its key agree after
        // the insert.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MixedFlowEntity entity) {
        // A null entity yields a null key instead of an exception, and an entity whose _id is
        // still unset also yields null.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MixedFlowEntity entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null one. A false
        // result means the entity has no _id yet, for instance one built without an id and not yet
        // inserted.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Always true: the entity has setters, which updateKeyAfterInsert and the three-argument
        // readEntity use to change an existing object rather than build a new one.
        return true;
    }
    
}
