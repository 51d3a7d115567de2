/*
 * Maps UserInfoBean objects to and from rows of the SQLite table userinfo_table through greenDAO's
 * AbstractDao, keyed by the String compositeId. The Properties class fixes each field's ordinal,
 * Java type and column name. createTable builds the matching schema. Each bindValues overload
 * writes an entity's fields into a prepared statement at index ordinal plus one, and the
 * readEntity methods read them back from cursor column offset plus ordinal. All of these list the
 * same 37 columns in the same order, so adding, removing or moving a column means editing each of
 * them together.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "userinfo_table".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    /**
     * Table name exposed to callers of this DAO. createTable spells the quoted name out
     * separately, so renaming the table means changing both places.
     */
    public static final String TABLENAME = "userinfo_table";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name, in that order. Ordinal n is bind index n+1 in bindValues and cursor column
         * offset+n in readEntity. Only compositeId sets the primary-key flag, matching its TEXT
         * PRIMARY KEY NOT NULL column.
         */
        public final static Property compositeId = new Property(0, String.class, "compositeId", true, "compositeId");
        /**
         * Most properties use the same text for property name and column name, so the ordinal is
         * the only link to statement and cursor positions. Reordering these lines without
         * renumbering leaves the mapping unchanged, but editing an ordinal silently shifts it.
         */
        public final static Property User_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        /**
         * The column name GENDER differs in case from the property name gender. Queries built from
         * this Property use the column name. Like the other int properties, it maps to an INTEGER
         * NOT NULL column.
         */
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "avatar");
        public final static Property Birthday2 = new Property(5, String.class, "birthday2", false, "birthday2");
        public final static Property Birthday_show = new Property(6, String.class, "birthday_show", false, "birthday_show");
        public final static Property Phone = new Property(7, String.class, "phone", false, "phone");
        public final static Property Gouhao = new Property(8, String.class, "gouhao", false, "gouhao");
        public final static Property User_age = new Property(9, String.class, "user_age", false, "user_age");
        public final static Property Signature = new Property(10, String.class, "signature", false, "signature");
        public final static Property Backgroud_image = new Property(11, String.class, "backgroud_image", false, "backgroud_image");
        public final static Property Position = new Property(12, String.class, "position", false, "position");
        public final static Property Distance = new Property(13, String.class, "distance", false, "distance");
        /**
         * The Java type here is String, so any numeric-looking value in this and the count fields
         * is stored and compared as TEXT. With TEXT comparison, "10" sorts before "9".
         */
        public final static Property Privacy = new Property(14, String.class, "privacy", false, "privacy");
        public final static Property Update_time = new Property(15, String.class, "update_time", false, "update_time");
        public final static Property Shareurl = new Property(16, String.class, "shareurl", false, "shareurl");
        public final static Property Star_birth = new Property(17, String.class, "star_birth", false, "star_birth");
        public final static Property Follow_count = new Property(18, String.class, "follow_count", false, "follow_count");
        public final static Property Follow_type = new Property(19, String.class, "follow_type", false, "follow_type");
        public final static Property Follow_type_s = new Property(20, String.class, "follow_type_s", false, "follow_type_s");
        public final static Property Vermicelli_count = new Property(21, String.class, "vermicelli_count", false, "vermicelli_count");
        public final static Property Agree_count = new Property(22, String.class, "agree_count", false, "agree_count");
        public final static Property Unique_phone = new Property(23, String.class, "unique_phone", false, "unique_phone");
        /**
         * From here on, several column names differ from their property names. For example,
         * vipLevel is stored in vip_level, vipSpeakAnim in vip_mic and chatBubble in bubble. Raw
         * SQL against this table must use the column names, not the Java ones.
         */
        public final static Property VipLevel = new Property(24, int.class, "vipLevel", false, "vip_level");
        public final static Property VipStatus = new Property(25, int.class, "vipStatus", false, "vip_status");
        public final static Property VipIcon = new Property(26, String.class, "vipIcon", false, "vip_icon");
        public final static Property VipFrame = new Property(27, String.class, "vipFrame", false, "vip_frame");
        public final static Property VipPlate = new Property(28, String.class, "vipPlate", false, "vip_plate");
        public final static Property VipSpeakAnim = new Property(29, String.class, "vipSpeakAnim", false, "vip_mic");
        public final static Property ChatBubble = new Property(30, String.class, "chatBubble", false, "bubble");
        /**
         * chatRoomDialogBackground maps to column vip_bg and chatRoomSeatFrame to vip_seatframe.
         * Only the Property's last argument decides which column a query touches.
         */
        public final static Property ChatRoomDialogBackground = new Property(31, String.class, "chatRoomDialogBackground", false, "vip_bg");
        public final static Property ChatRoomSeatFrame = new Property(32, String.class, "chatRoomSeatFrame", false, "vip_seatframe");
        public final static Property JinChangTeXiao = new Property(33, String.class, "jinChangTeXiao", false, "jctx");
        public final static Property NobilityInfoJson = new Property(34, String.class, "nobilityInfoJson", false, "nobility");
        public final static Property DecorateInfoJson = new Property(35, String.class, "decorateInfoJson", false, "decorates");
        /**
         * alias has ordinal 36, the highest, so a row has 37 columns. bindValues therefore ends at
         * index 37 and readEntity at offset+36.
         */
        public final static Property Alias = new Property(36, String.class, "alias", false, "alias");
    };


    /**
     * Passes the config and session straight to AbstractDao. This class declares no instance
     * fields of its own, so all per-DAO state lives in the superclass.
     */
    public UserInfoBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS, and calling it on
        // a database that already has the table does nothing. With false, SQLite raises an error
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Property ordinal order. compositeId and the three int fields (GENDER,
        // vip_level, vip_status) are NOT NULL. Every other column is nullable TEXT, which is why
        // only those columns can come back as NULL in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"userinfo_table\" (" +
                "\"compositeId\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeId
                "\"user_id\" TEXT," + // 1: user_id
                "\"username\" TEXT," + // 2: username
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"avatar\" TEXT," + // 4: avatar
                "\"birthday2\" TEXT," + // 5: birthday2
                "\"birthday_show\" TEXT," + // 6: birthday_show
                "\"phone\" TEXT," + // 7: phone
                "\"gouhao\" TEXT," + // 8: gouhao
                "\"user_age\" TEXT," + // 9: user_age
                "\"signature\" TEXT," + // 10: signature
                "\"backgroud_image\" TEXT," + // 11: backgroud_image
                "\"position\" TEXT," + // 12: position
                "\"distance\" TEXT," + // 13: distance
                "\"privacy\" TEXT," + // 14: privacy
                "\"update_time\" TEXT," + // 15: update_time
                "\"shareurl\" TEXT," + // 16: shareurl
                "\"star_birth\" TEXT," + // 17: star_birth
                "\"follow_count\" TEXT," + // 18: follow_count
                "\"follow_type\" TEXT," + // 19: follow_type
                "\"follow_type_s\" TEXT," + // 20: follow_type_s
                "\"vermicelli_count\" TEXT," + // 21: vermicelli_count
                "\"agree_count\" TEXT," + // 22: agree_count
                "\"unique_phone\" TEXT," + // 23: unique_phone
                "\"vip_level\" INTEGER NOT NULL ," + // 24: vipLevel
                "\"vip_status\" INTEGER NOT NULL ," + // 25: vipStatus
                "\"vip_icon\" TEXT," + // 26: vipIcon
                "\"vip_frame\" TEXT," + // 27: vipFrame
                "\"vip_plate\" TEXT," + // 28: vipPlate
                "\"vip_mic\" TEXT," + // 29: vipSpeakAnim
                "\"bubble\" TEXT," + // 30: chatBubble
                "\"vip_bg\" TEXT," + // 31: chatRoomDialogBackground
                "\"vip_seatframe\" TEXT," + // 32: chatRoomSeatFrame
                "\"jctx\" TEXT," + // 33: jinChangTeXiao
                "\"nobility\" TEXT," + // 34: nobilityInfoJson
                "\"decorates\" TEXT," + // 35: decorateInfoJson
                "\"alias\" TEXT);"); // 36: alias
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // A null String field skips its bind call entirely. If this statement was bound earlier,
        // that index would otherwise keep the earlier entity's value. Clearing first makes every
        // skipped index bind as SQL NULL.
        stmt.clearBindings();
 
        // Bind indices are 1-based, so compositeId (ordinal 0) goes to index 1. If it is null,
        // index 1 stays NULL, and SQLite rejects that row on insert because of the NOT NULL
        // primary key.
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }
 
        String user_id = entity.getUser_id();
        // Each String field follows the same pattern: read through the getter, bind only if
        // non-null, at ordinal+1. For example, user_id has ordinal 1 and goes to index 2.
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        // A primitive int getter cannot return null, so gender is bound unconditionally, widened
        // to long, at index 4 (ordinal 3). This is what keeps the GENDER NOT NULL column satisfied
        // on every insert.
        stmt.bindLong(4, entity.getGender());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String birthday2 = entity.getBirthday2();
        if (birthday2 != null) {
            stmt.bindString(6, birthday2);
        }
 
        String birthday_show = entity.getBirthday_show();
        if (birthday_show != null) {
            stmt.bindString(7, birthday_show);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(9, gouhao);
        }
 
        String user_age = entity.getUser_age();
        if (user_age != null) {
            stmt.bindString(10, user_age);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(11, signature);
        }
 
        String backgroud_image = entity.getBackgroud_image();
        if (backgroud_image != null) {
            stmt.bindString(12, backgroud_image);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(13, position);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(14, distance);
        }
 
        String privacy = entity.getPrivacy();
        if (privacy != null) {
            stmt.bindString(15, privacy);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(16, update_time);
        }
 
        String shareurl = entity.getShareurl();
        if (shareurl != null) {
            stmt.bindString(17, shareurl);
        }
 
        String star_birth = entity.getStar_birth();
        if (star_birth != null) {
            stmt.bindString(18, star_birth);
        }
 
        // follow_count has ordinal 18 and goes to index 19. Counts are bound as strings, so
        // whatever text the entity holds is stored verbatim.
        String follow_count = entity.getFollow_count();
        if (follow_count != null) {
            stmt.bindString(19, follow_count);
        }
 
        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(20, follow_type);
        }
 
        String follow_type_s = entity.getFollow_type_s();
        if (follow_type_s != null) {
            stmt.bindString(21, follow_type_s);
        }
 
        String vermicelli_count = entity.getVermicelli_count();
        if (vermicelli_count != null) {
            stmt.bindString(22, vermicelli_count);
        }
 
        String agree_count = entity.getAgree_count();
        if (agree_count != null) {
            stmt.bindString(23, agree_count);
        }
 
        // unique_phone has ordinal 23 and goes to index 24. It is the last nullable String before
        // the two unconditional int binds.
        String unique_phone = entity.getUnique_phone();
        if (unique_phone != null) {
            stmt.bindString(24, unique_phone);
        }
        // vipLevel (ordinal 24) and vipStatus (ordinal 25) go to indices 25 and 26. They are bound
        // unconditionally, like gender, which matches their NOT NULL columns.
        stmt.bindLong(25, entity.getVipLevel());
        stmt.bindLong(26, entity.getVipStatus());
 
        String vipIcon = entity.getVipIcon();
        if (vipIcon != null) {
            stmt.bindString(27, vipIcon);
        }
 
        String vipFrame = entity.getVipFrame();
        if (vipFrame != null) {
            stmt.bindString(28, vipFrame);
        }
 
        String vipPlate = entity.getVipPlate();
        if (vipPlate != null) {
            stmt.bindString(29, vipPlate);
        }
 
        String vipSpeakAnim = entity.getVipSpeakAnim();
        if (vipSpeakAnim != null) {
            stmt.bindString(30, vipSpeakAnim);
        }
 
        String chatBubble = entity.getChatBubble();
        if (chatBubble != null) {
            stmt.bindString(31, chatBubble);
        }
 
        String chatRoomDialogBackground = entity.getChatRoomDialogBackground();
        if (chatRoomDialogBackground != null) {
            stmt.bindString(32, chatRoomDialogBackground);
        }
 
        String chatRoomSeatFrame = entity.getChatRoomSeatFrame();
        if (chatRoomSeatFrame != null) {
            stmt.bindString(33, chatRoomSeatFrame);
        }
 
        String jinChangTeXiao = entity.getJinChangTeXiao();
        if (jinChangTeXiao != null) {
            stmt.bindString(34, jinChangTeXiao);
        }
 
        // nobilityInfoJson and decorateInfoJson are bound as plain strings. No parsing or
        // validation happens here; the column stores whatever text the entity holds.
        String nobilityInfoJson = entity.getNobilityInfoJson();
        if (nobilityInfoJson != null) {
            stmt.bindString(35, nobilityInfoJson);
        }
 
        String decorateInfoJson = entity.getDecorateInfoJson();
        if (decorateInfoJson != null) {
            stmt.bindString(36, decorateInfoJson);
        }
 
        // This is the last bind: alias goes to index 37 (ordinal 36). A column added to the schema
        // needs its bind here and in the SQLiteStatement overload below, at the same index.
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(37, alias);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // This overload does the same binding as the DatabaseStatement one, but against Android's
        // SQLiteStatement directly. Both bodies must use the same indices in the same order, or
        // rows would differ depending on which statement type is in use.
        stmt.clearBindings();
 
        // The key goes to index 1. As in the other overload, a null key is left unbound, and the
        // NOT NULL primary key column turns that into a failed insert.
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        // Gender is bound unconditionally as a long at index 4, as in the DatabaseStatement
        // overload.
        stmt.bindLong(4, entity.getGender());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String birthday2 = entity.getBirthday2();
        if (birthday2 != null) {
            stmt.bindString(6, birthday2);
        }
 
        String birthday_show = entity.getBirthday_show();
        if (birthday_show != null) {
            stmt.bindString(7, birthday_show);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(9, gouhao);
        }
 
        String user_age = entity.getUser_age();
        if (user_age != null) {
            stmt.bindString(10, user_age);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(11, signature);
        }
 
        String backgroud_image = entity.getBackgroud_image();
        if (backgroud_image != null) {
            stmt.bindString(12, backgroud_image);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(13, position);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(14, distance);
        }
 
        String privacy = entity.getPrivacy();
        if (privacy != null) {
            stmt.bindString(15, privacy);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(16, update_time);
        }
 
        String shareurl = entity.getShareurl();
        if (shareurl != null) {
            stmt.bindString(17, shareurl);
        }
 
        String star_birth = entity.getStar_birth();
        if (star_birth != null) {
            stmt.bindString(18, star_birth);
        }
 
        String follow_count = entity.getFollow_count();
        if (follow_count != null) {
            stmt.bindString(19, follow_count);
        }
 
        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(20, follow_type);
        }
 
        String follow_type_s = entity.getFollow_type_s();
        if (follow_type_s != null) {
            stmt.bindString(21, follow_type_s);
        }
 
        String vermicelli_count = entity.getVermicelli_count();
        if (vermicelli_count != null) {
            stmt.bindString(22, vermicelli_count);
        }
 
        String agree_count = entity.getAgree_count();
        if (agree_count != null) {
            stmt.bindString(23, agree_count);
        }
 
        // unique_phone goes to index 24, identical to the other overload. The two unconditional
        // int binds follow.
        String unique_phone = entity.getUnique_phone();
        if (unique_phone != null) {
            stmt.bindString(24, unique_phone);
        }
        // vipLevel and vipStatus go to indices 25 and 26 with no null check, mirroring the
        // DatabaseStatement version.
        stmt.bindLong(25, entity.getVipLevel());
        stmt.bindLong(26, entity.getVipStatus());
 
        String vipIcon = entity.getVipIcon();
        if (vipIcon != null) {
            stmt.bindString(27, vipIcon);
        }
 
        String vipFrame = entity.getVipFrame();
        if (vipFrame != null) {
            stmt.bindString(28, vipFrame);
        }
 
        String vipPlate = entity.getVipPlate();
        if (vipPlate != null) {
            stmt.bindString(29, vipPlate);
        }
 
        String vipSpeakAnim = entity.getVipSpeakAnim();
        if (vipSpeakAnim != null) {
            stmt.bindString(30, vipSpeakAnim);
        }
 
        String chatBubble = entity.getChatBubble();
        if (chatBubble != null) {
            stmt.bindString(31, chatBubble);
        }
 
        String chatRoomDialogBackground = entity.getChatRoomDialogBackground();
        if (chatRoomDialogBackground != null) {
            stmt.bindString(32, chatRoomDialogBackground);
        }
 
        String chatRoomSeatFrame = entity.getChatRoomSeatFrame();
        if (chatRoomSeatFrame != null) {
            stmt.bindString(33, chatRoomSeatFrame);
        }
 
        String jinChangTeXiao = entity.getJinChangTeXiao();
        if (jinChangTeXiao != null) {
            stmt.bindString(34, jinChangTeXiao);
        }
 
        String nobilityInfoJson = entity.getNobilityInfoJson();
        if (nobilityInfoJson != null) {
            stmt.bindString(35, nobilityInfoJson);
        }
 
        String decorateInfoJson = entity.getDecorateInfoJson();
        if (decorateInfoJson != null) {
            stmt.bindString(36, decorateInfoJson);
        }
 
        // alias goes to index 37. Any change here must be matched in the DatabaseStatement
        // overload and in both readEntity methods.
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(37, alias);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns only the compositeId from column offset+0 of the current cursor row, without
        // reading the other 36 columns. A SQL NULL becomes Java null rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its constructor, reading columns offset+0 through offset+36.
        // The constructor's parameter order must therefore match the ordinals exactly. With offset
        // 5, for example, gender comes from column 8 and alias from column 41. Each String column
        // is checked with isNull so that SQL NULL becomes Java null. The three int columns are
        // read directly with getInt, relying on their NOT NULL constraint.
        UserInfoBean entity = new UserInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // compositeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday_show
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gouhao
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // user_age
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // signature
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // backgroud_image
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // position
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // distance
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // privacy
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // update_time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shareurl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // star_birth
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // follow_count
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // follow_type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // follow_type_s
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // vermicelli_count
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // agree_count
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // unique_phone
            cursor.getInt(offset + 24), // vipLevel
            cursor.getInt(offset + 25), // vipStatus
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // vipIcon
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // vipFrame
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // vipPlate
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // vipSpeakAnim
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // chatBubble
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // chatRoomDialogBackground
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // chatRoomSeatFrame
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // jinChangTeXiao
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // nobilityInfoJson
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // decorateInfoJson
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // alias
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // path. Every mapped field is overwritten, including the key, so the instance ends up
        // mirroring the cursor row rather than merging with its old values.
        entity.setCompositeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Each String setter gets null when its column is SQL NULL. A value previously set on the
        // entity is therefore cleared, not kept.
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // gender is read with getInt and no isNull check, consistent with the constructor path and
        // the NOT NULL schema.
        entity.setGender(cursor.getInt(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday_show(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGouhao(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUser_age(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSignature(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackgroud_image(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPosition(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDistance(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPrivacy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdate_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShareurl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStar_birth(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFollow_count(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFollow_type(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFollow_type_s(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVermicelli_count(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAgree_count(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUnique_phone(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // vipLevel and vipStatus come from offset+24 and offset+25, again without an isNull check.
        entity.setVipLevel(cursor.getInt(offset + 24));
        entity.setVipStatus(cursor.getInt(offset + 25));
        entity.setVipIcon(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setVipFrame(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVipPlate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setVipSpeakAnim(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setChatBubble(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setChatRoomDialogBackground(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setChatRoomSeatFrame(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setJinChangTeXiao(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setNobilityInfoJson(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDecorateInfoJson(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // alias at offset+36 is the last column read. Keep this list in step with the constructor
        // path above and with Properties.
        entity.setAlias(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The key is the entity's own text compositeId, not the SQLite rowId, so rowId goes
        // unused. The result is whatever compositeId the entity already carried before the insert.
        return entity.getCompositeId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfoBean entity) {
        // Tolerates a null entity: it returns null instead of dereferencing the entity. A non-null
        // entity yields its compositeId, which may itself be null.
        if(entity != null) {
            return entity.getCompositeId();
        } else {
            // A null entity maps to a null key, the same result as an entity whose compositeId is
            // unset.
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. An entity counts as keyed once its compositeId is non-null, whatever its text.
        return entity.getCompositeId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates on these entities. Rows are matched by the compositeId
        // primary key, since no separate row id is exposed.
        return true;
    }
    
}
