/*
 * Maps GiftEntity objects to and from rows of the SQLite table GiftEntities through greenDAO's
 * AbstractDao, keyed by a primitive long gid stored in the "_id" column. createTable builds the
 * table. The two bindValues overloads write an entity's forty fields into statement parameters 1
 * to 40. readKey and both readEntity methods read them back from cursor columns offset+0 to
 * offset+39. Every access is by position, so the order in Properties, in the CREATE TABLE text, in
 * bindValues and in readEntity must stay identical, with parameter index = property ordinal + 1.
 * After an insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gift.GiftEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GiftEntities".
*/
public class GiftEntityDao extends AbstractDao<GiftEntity, Long> {

    /**
     * The CREATE TABLE statement in createTable spells this name out literally, so renaming the
     * table means changing both places.
     */
    public static final String TABLENAME = "GiftEntities";

    /**
     * Properties of entity GiftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, a primary-key flag and the
         * SQL column name. The ordinal is the cursor offset used by readEntity, and ordinal + 1 is
         * the bind index used by bindValues. gid is the only property flagged as primary key, and
         * it lives in column "_id", not "GID".
         */
        public final static Property gid = new Property(0, long.class, "gid", true, "_id");
        /**
         * String-typed properties such as this one map to nullable TEXT columns. A null Java value
         * is stored as SQL NULL and read back as null.
         */
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property src = new Property(2, String.class, "src", false, "SRC");
        /**
         * Primitive int and long properties map to INTEGER NOT NULL columns, so they can never
         * hold NULL. readEntity reads them without an isNull check.
         */
        public final static Property weights = new Property(3, int.class, "weights", false, "WEIGHTS");
        public final static Property priority = new Property(4, int.class, "priority", false, "PRIORITY");
        public final static Property apng = new Property(5, String.class, "apng", false, "APNG");
        public final static Property apngHttps = new Property(6, String.class, "apng_https", false, "APNG_HTTPS");
        public final static Property tbl = new Property(7, String.class, "tbl", false, "TBL");
        public final static Property tblHttps = new Property(8, String.class, "tbl_https", false, "TBL_HTTPS");
        public final static Property pre = new Property(9, String.class, "pre", false, "PRE");
        public final static Property preHttps = new Property(10, String.class, "pre_https", false, "PRE_HTTPS");
        public final static Property wear = new Property(11, String.class, "wear", false, "WEAR");
        public final static Property wearHttps = new Property(12, String.class, "wear_https", false, "WEAR_HTTPS");
        public final static Property sl = new Property(13, String.class, "sl", false, "SL");
        public final static Property slHttps = new Property(14, String.class, "sl_https", false, "SL_HTTPS");
        public final static Property audio = new Property(15, String.class, "audio", false, "AUDIO");
        public final static Property audioHttps = new Property(16, String.class, "audio_https", false, "AUDIO_HTTPS");
        public final static Property oss = new Property(17, String.class, "oss", false, "OSS");
        /**
         * The property name uses an underscore ("gou_liang"), while the column is "GOU_LIANG".
         * Query code should reference the Property object rather than either string.
         */
        public final static Property gouLiang = new Property(18, long.class, "gou_liang", false, "GOU_LIANG");
        public final static Property glText = new Property(19, String.class, "gl_text", false, "GL_TEXT");
        /**
         * A float property stored in a REAL column. It is written through bindDouble and read back
         * through getFloat, so its value is widened on the way in and narrowed back to float on
         * the way out.
         */
        public final static Property playTime = new Property(20, float.class, "play_time", false, "PLAY_TIME");
        public final static Property type = new Property(21, int.class, "type", false, "TYPE");
        /**
         * The property name "giftType" differs from the column name "GIFT_TYPE", and it is
         * separate from the plain "type" property at ordinal 21.
         */
        public final static Property giftType = new Property(22, int.class, "giftType", false, "GIFT_TYPE");
        public final static Property format = new Property(23, int.class, "format", false, "FORMAT");
        public final static Property updateTime = new Property(24, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property version = new Property(25, String.class, "version", false, "VERSION");
        public final static Property oldVersion = new Property(26, String.class, "old_version", false, "OLD_VERSION");
        /**
         * fileSize is a primitive long, so it is stored as INTEGER NOT NULL and bound with
         * bindLong at index 28.
         */
        public final static Property fileSize = new Property(27, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property giftStatus = new Property(28, int.class, "gift_status", false, "GIFT_STATUS");
        public final static Property status = new Property(29, int.class, "status", false, "STATUS");
        /**
         * Unlike most columns, this column name is lower-case ("db_scope") and differs from the
         * property name "dbScope". Raw SQL must use "db_scope".
         */
        public final static Property dbScope = new Property(30, String.class, "dbScope", false, "db_scope");
        public final static Property dbActions = new Property(31, String.class, "dbActions", false, "db_actions");
        public final static Property pgUseType = new Property(32, String.class, "pg_use_type", false, "PG_USE_TYPE");
        public final static Property pgUseTime = new Property(33, String.class, "pg_use_time", false, "PG_USE_TIME");
        public final static Property pgUseLarge = new Property(34, String.class, "pg_use_large", false, "PG_USE_LARGE");
        public final static Property pgUseView = new Property(35, String.class, "pg_use_view", false, "PG_USE_VIEW");
        public final static Property pgUseNum = new Property(36, int.class, "pg_use_num", false, "PG_USE_NUM");
        public final static Property pgUseNumTxt = new Property(37, String.class, "pg_use_num_txt", false, "PG_USE_NUM_TXT");
        public final static Property pgUserLinkId = new Property(38, String.class, "pg_user_link_id", false, "PG_USER_LINK_ID");
        /**
         * The last property, ordinal 39, is stored in column "db_ext" and bound at index 40.
         * Adding a property after it means adding a column, a bind call at index 41, and a cursor
         * read at offset+40 in both readEntity methods.
         */
        public final static Property dbExtList = new Property(39, String.class, "dbExtList", false, "db_ext");
    }


    /**
     * Passes the DAO configuration and the owning GreenDaoSession straight to AbstractDao, which
     * keeps them for the statements and caching it manages.
     */
    public GiftEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is prefixed with "IF NOT EXISTS " so it does
        // nothing when the table already exists. With false, running it against an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, and the trailing comments give each ordinal.
        // Primitive-typed fields get NOT NULL and String fields do not, which is what the isNull
        // checks in readEntity rely on. "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"GiftEntities\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: gid
                "\"NAME\" TEXT," + // 1: name
                "\"SRC\" TEXT," + // 2: src
                "\"WEIGHTS\" INTEGER NOT NULL ," + // 3: weights
                "\"PRIORITY\" INTEGER NOT NULL ," + // 4: priority
                "\"APNG\" TEXT," + // 5: apng
                "\"APNG_HTTPS\" TEXT," + // 6: apng_https
                "\"TBL\" TEXT," + // 7: tbl
                "\"TBL_HTTPS\" TEXT," + // 8: tbl_https
                "\"PRE\" TEXT," + // 9: pre
                "\"PRE_HTTPS\" TEXT," + // 10: pre_https
                "\"WEAR\" TEXT," + // 11: wear
                "\"WEAR_HTTPS\" TEXT," + // 12: wear_https
                "\"SL\" TEXT," + // 13: sl
                "\"SL_HTTPS\" TEXT," + // 14: sl_https
                "\"AUDIO\" TEXT," + // 15: audio
                "\"AUDIO_HTTPS\" TEXT," + // 16: audio_https
                "\"OSS\" TEXT," + // 17: oss
                "\"GOU_LIANG\" INTEGER NOT NULL ," + // 18: gou_liang
                "\"GL_TEXT\" TEXT," + // 19: gl_text
                "\"PLAY_TIME\" REAL NOT NULL ," + // 20: play_time
                "\"TYPE\" INTEGER NOT NULL ," + // 21: type
                "\"GIFT_TYPE\" INTEGER NOT NULL ," + // 22: giftType
                "\"FORMAT\" INTEGER NOT NULL ," + // 23: format
                "\"UPDATE_TIME\" TEXT," + // 24: update_time
                "\"VERSION\" TEXT," + // 25: version
                "\"OLD_VERSION\" TEXT," + // 26: old_version
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 27: fileSize
                "\"GIFT_STATUS\" INTEGER NOT NULL ," + // 28: gift_status
                "\"STATUS\" INTEGER NOT NULL ," + // 29: status
                "\"db_scope\" TEXT," + // 30: dbScope
                "\"db_actions\" TEXT," + // 31: dbActions
                "\"PG_USE_TYPE\" TEXT," + // 32: pg_use_type
                "\"PG_USE_TIME\" TEXT," + // 33: pg_use_time
                "\"PG_USE_LARGE\" TEXT," + // 34: pg_use_large
                "\"PG_USE_VIEW\" TEXT," + // 35: pg_use_view
                "\"PG_USE_NUM\" INTEGER NOT NULL ," + // 36: pg_use_num
                "\"PG_USE_NUM_TXT\" TEXT," + // 37: pg_use_num_txt
                "\"PG_USER_LINK_ID\" TEXT," + // 38: pg_user_link_id
                "\"db_ext\" TEXT);"); // 39: dbExtList
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftEntity entity) {
        // Clearing first resets every parameter to NULL. Null strings below are skipped rather
        // than bound, so without the clear a reused statement would keep the previous entity's
        // string in that slot.
        stmt.clearBindings();
        // gid is always bound because it is a primitive long. An entity whose gid is 0 is written
        // with _id 0 rather than left for SQLite to assign.
        stmt.bindLong(1, entity.getGid());
 
        String name = entity.getName();
        // A null name leaves parameter 2 as the NULL set by clearBindings. The same pattern
        // repeats for every String field below.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String src = entity.getSrc();
        if (src != null) {
            stmt.bindString(3, src);
        }
        // int values are widened to long for bindLong. Ordinal 3 (weights) goes to index 4, and
        // ordinal 4 (priority) goes to index 5.
        stmt.bindLong(4, entity.getWeights());
        stmt.bindLong(5, entity.getPriority());
 
        String apng = entity.getApng();
        if (apng != null) {
            stmt.bindString(6, apng);
        }
 
        String apng_https = entity.getApng_https();
        if (apng_https != null) {
            stmt.bindString(7, apng_https);
        }
 
        String tbl = entity.getTbl();
        if (tbl != null) {
            stmt.bindString(8, tbl);
        }
 
        String tbl_https = entity.getTbl_https();
        if (tbl_https != null) {
            stmt.bindString(9, tbl_https);
        }
 
        String pre = entity.getPre();
        if (pre != null) {
            stmt.bindString(10, pre);
        }
 
        String pre_https = entity.getPre_https();
        if (pre_https != null) {
            stmt.bindString(11, pre_https);
        }
 
        String wear = entity.getWear();
        if (wear != null) {
            stmt.bindString(12, wear);
        }
 
        String wear_https = entity.getWear_https();
        if (wear_https != null) {
            stmt.bindString(13, wear_https);
        }
 
        String sl = entity.getSl();
        if (sl != null) {
            stmt.bindString(14, sl);
        }
 
        String sl_https = entity.getSl_https();
        if (sl_https != null) {
            stmt.bindString(15, sl_https);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(16, audio);
        }
 
        String audio_https = entity.getAudio_https();
        if (audio_https != null) {
            stmt.bindString(17, audio_https);
        }
 
        String oss = entity.getOss();
        if (oss != null) {
            stmt.bindString(18, oss);
        }
        // gou_liang is ordinal 18, so it is bound at index 19. The long is bound unchanged.
        stmt.bindLong(19, entity.getGou_liang());
 
        String gl_text = entity.getGl_text();
        if (gl_text != null) {
            stmt.bindString(20, gl_text);
        }
        // The float play_time is widened to double because the statement offers only bindDouble
        // for real values.
        stmt.bindDouble(21, entity.getPlay_time());
        stmt.bindLong(22, entity.getType());
        stmt.bindLong(23, entity.getGiftType());
        // format is ordinal 23, so it is bound at index 24. It is the last of the four consecutive
        // primitive bindings.
        stmt.bindLong(24, entity.getFormat());
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(25, update_time);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(26, version);
        }
 
        String old_version = entity.getOld_version();
        if (old_version != null) {
            stmt.bindString(27, old_version);
        }
        // fileSize, gift_status and status are ordinals 27 to 29, so they take indexes 28 to 30
        // unconditionally.
        stmt.bindLong(28, entity.getFileSize());
        stmt.bindLong(29, entity.getGift_status());
        stmt.bindLong(30, entity.getStatus());
 
        String dbScope = entity.getDbScope();
        if (dbScope != null) {
            stmt.bindString(31, dbScope);
        }
 
        String dbActions = entity.getDbActions();
        if (dbActions != null) {
            stmt.bindString(32, dbActions);
        }
 
        String pg_use_type = entity.getPg_use_type();
        if (pg_use_type != null) {
            stmt.bindString(33, pg_use_type);
        }
 
        String pg_use_time = entity.getPg_use_time();
        if (pg_use_time != null) {
            stmt.bindString(34, pg_use_time);
        }
 
        String pg_use_large = entity.getPg_use_large();
        if (pg_use_large != null) {
            stmt.bindString(35, pg_use_large);
        }
 
        String pg_use_view = entity.getPg_use_view();
        if (pg_use_view != null) {
            stmt.bindString(36, pg_use_view);
        }
        // pg_use_num is the only primitive among the pg_* fields, so it is the only one bound
        // without a null check.
        stmt.bindLong(37, entity.getPg_use_num());
 
        String pg_use_num_txt = entity.getPg_use_num_txt();
        if (pg_use_num_txt != null) {
            stmt.bindString(38, pg_use_num_txt);
        }
 
        String pg_user_link_id = entity.getPg_user_link_id();
        if (pg_user_link_id != null) {
            stmt.bindString(39, pg_user_link_id);
        }
 
        String dbExtList = entity.getDbExtList();
        if (dbExtList != null) {
            // Index 40 is the last parameter, matching the forty columns declared in createTable.
            stmt.bindString(40, dbExtList);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftEntity entity) {
        // This overload does the same binding for Android's SQLiteStatement rather than greenDAO's
        // DatabaseStatement wrapper. Any change to column order or to a field must be repeated in
        // both overloads, or the two write paths will store different columns.
        stmt.clearBindings();
        // Index 1 is the "_id" column, as in the DatabaseStatement overload.
        stmt.bindLong(1, entity.getGid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String src = entity.getSrc();
        if (src != null) {
            stmt.bindString(3, src);
        }
        stmt.bindLong(4, entity.getWeights());
        stmt.bindLong(5, entity.getPriority());
 
        String apng = entity.getApng();
        if (apng != null) {
            stmt.bindString(6, apng);
        }
 
        String apng_https = entity.getApng_https();
        if (apng_https != null) {
            stmt.bindString(7, apng_https);
        }
 
        String tbl = entity.getTbl();
        if (tbl != null) {
            stmt.bindString(8, tbl);
        }
 
        String tbl_https = entity.getTbl_https();
        if (tbl_https != null) {
            stmt.bindString(9, tbl_https);
        }
 
        String pre = entity.getPre();
        if (pre != null) {
            stmt.bindString(10, pre);
        }
 
        String pre_https = entity.getPre_https();
        if (pre_https != null) {
            stmt.bindString(11, pre_https);
        }
 
        String wear = entity.getWear();
        if (wear != null) {
            stmt.bindString(12, wear);
        }
 
        String wear_https = entity.getWear_https();
        if (wear_https != null) {
            stmt.bindString(13, wear_https);
        }
 
        String sl = entity.getSl();
        if (sl != null) {
            stmt.bindString(14, sl);
        }
 
        String sl_https = entity.getSl_https();
        if (sl_https != null) {
            stmt.bindString(15, sl_https);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(16, audio);
        }
 
        String audio_https = entity.getAudio_https();
        if (audio_https != null) {
            stmt.bindString(17, audio_https);
        }
 
        String oss = entity.getOss();
        if (oss != null) {
            stmt.bindString(18, oss);
        }
        stmt.bindLong(19, entity.getGou_liang());
 
        String gl_text = entity.getGl_text();
        if (gl_text != null) {
            stmt.bindString(20, gl_text);
        }
        // As in the other overload, play_time is widened from float to double for binding.
        stmt.bindDouble(21, entity.getPlay_time());
        stmt.bindLong(22, entity.getType());
        stmt.bindLong(23, entity.getGiftType());
        stmt.bindLong(24, entity.getFormat());
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(25, update_time);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(26, version);
        }
 
        String old_version = entity.getOld_version();
        if (old_version != null) {
            stmt.bindString(27, old_version);
        }
        stmt.bindLong(28, entity.getFileSize());
        stmt.bindLong(29, entity.getGift_status());
        stmt.bindLong(30, entity.getStatus());
 
        String dbScope = entity.getDbScope();
        if (dbScope != null) {
            stmt.bindString(31, dbScope);
        }
 
        String dbActions = entity.getDbActions();
        if (dbActions != null) {
            stmt.bindString(32, dbActions);
        }
 
        String pg_use_type = entity.getPg_use_type();
        if (pg_use_type != null) {
            stmt.bindString(33, pg_use_type);
        }
 
        String pg_use_time = entity.getPg_use_time();
        if (pg_use_time != null) {
            stmt.bindString(34, pg_use_time);
        }
 
        String pg_use_large = entity.getPg_use_large();
        if (pg_use_large != null) {
            stmt.bindString(35, pg_use_large);
        }
 
        String pg_use_view = entity.getPg_use_view();
        if (pg_use_view != null) {
            stmt.bindString(36, pg_use_view);
        }
        stmt.bindLong(37, entity.getPg_use_num());
 
        String pg_use_num_txt = entity.getPg_use_num_txt();
        if (pg_use_num_txt != null) {
            stmt.bindString(38, pg_use_num_txt);
        }
 
        String pg_user_link_id = entity.getPg_user_link_id();
        if (pg_user_link_id != null) {
            stmt.bindString(39, pg_user_link_id);
        }
 
        String dbExtList = entity.getDbExtList();
        if (dbExtList != null) {
            // The final binding at index 40 again matches column db_ext.
            stmt.bindString(40, dbExtList);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin. The key is the first of them,
     * so it is read at offset+0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the boxed _id value. Because the column is NOT NULL, no null check is made.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GiftEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all forty values to the constructor in ordinal order.
        // Nullable TEXT columns are tested with isNull and turned into null. NOT NULL numeric
        // columns are read directly. For example, with offset 0 the name comes from column 1 and
        // play_time from column 20.
        GiftEntity entity = new GiftEntity( //
            cursor.getLong(offset + 0), // gid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // src
            cursor.getInt(offset + 3), // weights
            cursor.getInt(offset + 4), // priority
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // apng
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // apng_https
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tbl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tbl_https
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pre
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pre_https
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // wear
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wear_https
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sl_https
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // audio
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // audio_https
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // oss
            cursor.getLong(offset + 18), // gou_liang
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // gl_text
            cursor.getFloat(offset + 20), // play_time
            cursor.getInt(offset + 21), // type
            cursor.getInt(offset + 22), // giftType
            cursor.getInt(offset + 23), // format
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // update_time
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // version
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // old_version
            cursor.getLong(offset + 27), // fileSize
            cursor.getInt(offset + 28), // gift_status
            cursor.getInt(offset + 29), // status
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // dbScope
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // dbActions
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // pg_use_type
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // pg_use_time
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // pg_use_large
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // pg_use_view
            cursor.getInt(offset + 36), // pg_use_num
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // pg_use_num_txt
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // pg_user_link_id
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // dbExtList
        );
        // The returned entity is freshly allocated. The overload below refills an existing
        // instance instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GiftEntity entity, int offset) {
        // Overwrites every field of an existing entity from the cursor row in the same column
        // order as the constructor-based overload. This lets a cached instance be refreshed
        // without creating a new object.
        entity.setGid(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSrc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeights(cursor.getInt(offset + 3));
        entity.setPriority(cursor.getInt(offset + 4));
        entity.setApng(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApng_https(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTbl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTbl_https(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPre(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPre_https(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWear(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWear_https(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSl_https(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAudio(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAudio_https(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOss(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGou_liang(cursor.getLong(offset + 18));
        entity.setGl_text(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // play_time is read back with getFloat, matching the float type of the property.
        entity.setPlay_time(cursor.getFloat(offset + 20));
        entity.setType(cursor.getInt(offset + 21));
        entity.setGiftType(cursor.getInt(offset + 22));
        entity.setFormat(cursor.getInt(offset + 23));
        entity.setUpdate_time(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVersion(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setOld_version(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // fileSize is read as a long at offset+27, mirroring bindLong at index 28.
        entity.setFileSize(cursor.getLong(offset + 27));
        entity.setGift_status(cursor.getInt(offset + 28));
        entity.setStatus(cursor.getInt(offset + 29));
        entity.setDbScope(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setDbActions(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPg_use_type(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPg_use_time(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setPg_use_large(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPg_use_view(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPg_use_num(cursor.getInt(offset + 36));
        entity.setPg_use_num_txt(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setPg_user_link_id(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // The last column, offset+39, is db_ext. It is null-checked like the other TEXT columns.
        entity.setDbExtList(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GiftEntity entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY it is SQLite's rowid, so the rowId returned by the
        // insert equals the stored _id. An entity inserted with gid 57 gets rowId 57, and gid is
        // set back to 57.
        entity.setGid(rowId);
        // The same rowId is returned boxed as the entity's key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GiftEntity entity) {
        // A null entity yields a null key. Otherwise the primitive gid is boxed, so a non-null
        // entity never yields a null key.
        if(entity != null) {
            return entity.getGid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GiftEntity entity) {
        // Every call throws UnsupportedOperationException, so no caller can use this method to ask
        // whether a GiftEntity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for GiftEntity rows, which it does
        // through bindValues keyed on gid.
        return true;
    }
    
}
