/*
 * Maps RankGamesEntity objects to a nineteen-column SQLite table with a Long key that SQLite can
 * generate, through the greenDAO AbstractDao base class. The column order in createTable fixes
 * everything else. Properties ordinal n is bind position n + 1 in both bindValues overloads and
 * cursor column offset + n in readKey and both readEntity overloads; game_class, for example, is
 * ordinal 16, bind position 17 and offset + 16. Several Java property names differ from their
 * column names, so queries must go through the Property objects to reach the right column. After
 * an insert, the generated row id is written back into the entity.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.RankGamesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "rank_games_entity".
*/
public class RankGamesEntityDao extends AbstractDao<RankGamesEntity, Long> {

    /**
     * Same table name that createTable quotes in its SQL.
     */
    public static final String TABLENAME = "rank_games_entity";

    /**
     * Properties of entity RankGamesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary key, a nullable Long so that SQLite can supply it on insert.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * A primitive long stored in a NOT NULL column, so it is always bound and read back
         * without a null check.
         */
        public final static Property gameId = new Property(1, long.class, "game_id", false, "game_id");
        public final static Property gameName = new Property(2, String.class, "game_name", false, "game_name");
        public final static Property gameIcon = new Property(3, String.class, "game_icon", false, "game_icon");
        /**
         * The constant is called version, but both the property name and the column are "v", and
         * the entity accessors are getV and setV.
         */
        public final static Property version = new Property(4, String.class, "v", false, "v");
        public final static Property screenshotDemo = new Property(5, String.class, "screenshot_demo", false, "screenshot_demo");
        /**
         * The int property playType is stored in column play_type, which is NOT NULL.
         */
        public final static Property playType = new Property(6, int.class, "playType", false, "play_type");
        public final static Property levelSelectStart = new Property(7, String.class, "level_select_start", false, "level_select_start");
        public final static Property levelSelectEnd = new Property(8, String.class, "level_select_end", false, "level_select_end");
        public final static Property payConfirmText = new Property(9, String.class, "pay_confirm_text", false, "pay_confirm_text");
        public final static Property regionSelectText = new Property(10, String.class, "region_select_text", false, "region_select_text");
        /**
         * The property named hightest is stored in column play_hightest and is reached through
         * getHightest and setHightest.
         */
        public final static Property playHighest = new Property(11, String.class, "hightest", false, "play_hightest");
        /**
         * The property platform is stored in play_platform, and region below is stored in
         * play_region.
         */
        public final static Property playPlatform = new Property(12, String.class, "platform", false, "play_platform");
        public final static Property playRegion = new Property(13, String.class, "region", false, "play_region");
        public final static Property selectable = new Property(14, String.class, "selectable", false, "selectable");
        /**
         * The property unit is stored in play_unit.
         */
        public final static Property playUnit = new Property(15, String.class, "unit", false, "play_unit");
        /**
         * An int kept in a NOT NULL INTEGER column, bound at position 17 and read at offset + 16.
         */
        public final static Property gameClass = new Property(16, int.class, "game_class", false, "game_class");
        public final static Property dateplayType = new Property(17, String.class, "dateplayType", false, "dateplay_type");
        /**
         * Last column, ordinal 18: the property jsy is stored in dateplay_jsy and bound from
         * getJsy at position 19.
         */
        public final static Property dateplayJsy = new Property(18, int.class, "jsy", false, "dateplay_jsy");
    }


    public RankGamesEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for, so creation can be repeated on an existing
        // database without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Four columns are INTEGER NOT NULL (game_id, play_type, game_class and dateplay_jsy),
        // matching the entity's primitive fields; the TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"rank_games_entity\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"game_id\" INTEGER NOT NULL ," + // 1: game_id
                "\"game_name\" TEXT," + // 2: game_name
                "\"game_icon\" TEXT," + // 3: game_icon
                "\"v\" TEXT," + // 4: v
                "\"screenshot_demo\" TEXT," + // 5: screenshot_demo
                "\"play_type\" INTEGER NOT NULL ," + // 6: playType
                "\"level_select_start\" TEXT," + // 7: level_select_start
                "\"level_select_end\" TEXT," + // 8: level_select_end
                "\"pay_confirm_text\" TEXT," + // 9: pay_confirm_text
                "\"region_select_text\" TEXT," + // 10: region_select_text
                "\"play_hightest\" TEXT," + // 11: playHighest
                "\"play_platform\" TEXT," + // 12: playPlatform
                "\"play_region\" TEXT," + // 13: playRegion
                "\"selectable\" TEXT," + // 14: selectable
                "\"play_unit\" TEXT," + // 15: playUnit
                "\"game_class\" INTEGER NOT NULL ," + // 16: game_class
                "\"dateplay_type\" TEXT," + // 17: dateplayType
                "\"dateplay_jsy\" INTEGER NOT NULL );"); // 18: dateplayJsy
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RankGamesEntity entity) {
        // The statement is reused across entities. Clearing it makes every String field that is
        // skipped below bind as NULL, rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            // With a null id nothing is bound, so SQLite generates the row id during the insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGame_id());
 
        // Each String field from here on follows the same rule: it is bound only when non-null and
        // otherwise stays NULL.
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(3, game_name);
        }
 
        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(4, game_icon);
        }
 
        String v = entity.getV();
        if (v != null) {
            stmt.bindString(5, v);
        }
 
        String screenshot_demo = entity.getScreenshot_demo();
        if (screenshot_demo != null) {
            stmt.bindString(6, screenshot_demo);
        }
        // The int playType is widened to long for bindLong; its position is 7 because its ordinal
        // is 6.
        stmt.bindLong(7, entity.getPlayType());
 
        String level_select_start = entity.getLevel_select_start();
        if (level_select_start != null) {
            stmt.bindString(8, level_select_start);
        }
 
        String level_select_end = entity.getLevel_select_end();
        if (level_select_end != null) {
            stmt.bindString(9, level_select_end);
        }
 
        String pay_confirm_text = entity.getPay_confirm_text();
        if (pay_confirm_text != null) {
            stmt.bindString(10, pay_confirm_text);
        }
 
        String region_select_text = entity.getRegion_select_text();
        if (region_select_text != null) {
            stmt.bindString(11, region_select_text);
        }
 
        // The hightest value goes to position 12, which is column play_hightest in createTable's
        // order.
        String hightest = entity.getHightest();
        if (hightest != null) {
            stmt.bindString(12, hightest);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(13, platform);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(14, region);
        }
 
        String selectable = entity.getSelectable();
        if (selectable != null) {
            stmt.bindString(15, selectable);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(16, unit);
        }
        // game_class is ordinal 16, so it binds at position 17.
        stmt.bindLong(17, entity.getGame_class());
 
        String dateplayType = entity.getDateplayType();
        if (dateplayType != null) {
            stmt.bindString(18, dateplayType);
        }
        // Position 19 is the last placeholder and receives the int from getJsy for column
        // dateplay_jsy.
        stmt.bindLong(19, entity.getJsy());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; any change
     * to positions must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RankGamesEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGame_id());
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(3, game_name);
        }
 
        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(4, game_icon);
        }
 
        String v = entity.getV();
        if (v != null) {
            stmt.bindString(5, v);
        }
 
        String screenshot_demo = entity.getScreenshot_demo();
        if (screenshot_demo != null) {
            stmt.bindString(6, screenshot_demo);
        }
        stmt.bindLong(7, entity.getPlayType());
 
        String level_select_start = entity.getLevel_select_start();
        if (level_select_start != null) {
            stmt.bindString(8, level_select_start);
        }
 
        String level_select_end = entity.getLevel_select_end();
        if (level_select_end != null) {
            stmt.bindString(9, level_select_end);
        }
 
        String pay_confirm_text = entity.getPay_confirm_text();
        if (pay_confirm_text != null) {
            stmt.bindString(10, pay_confirm_text);
        }
 
        String region_select_text = entity.getRegion_select_text();
        if (region_select_text != null) {
            stmt.bindString(11, region_select_text);
        }
 
        String hightest = entity.getHightest();
        if (hightest != null) {
            stmt.bindString(12, hightest);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(13, platform);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(14, region);
        }
 
        String selectable = entity.getSelectable();
        if (selectable != null) {
            stmt.bindString(15, selectable);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(16, unit);
        }
        stmt.bindLong(17, entity.getGame_class());
 
        String dateplayType = entity.getDateplayType();
        if (dateplayType != null) {
            stmt.bindString(18, dateplayType);
        }
        stmt.bindLong(19, entity.getJsy());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RankGamesEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow column order and must match the entity constructor's parameter
        // order. The four NOT NULL integer columns are read directly, and every TEXT column goes
        // through isNull so that NULL becomes null.
        RankGamesEntity entity = new RankGamesEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // game_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // game_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // game_icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // v
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // screenshot_demo
            cursor.getInt(offset + 6), // playType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // level_select_start
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // level_select_end
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pay_confirm_text
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // region_select_text
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // playHighest
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // playPlatform
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // playRegion
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // selectable
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // playUnit
            cursor.getInt(offset + 16), // game_class
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // dateplayType
            cursor.getInt(offset + 18) // dateplayJsy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RankGamesEntity entity, int offset) {
        // Refills an existing entity from the row at offset instead of allocating a new one, using
        // the same offsets as the constructor path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // game_id is NOT NULL, so it is read without an isNull check.
        entity.setGame_id(cursor.getLong(offset + 1));
        entity.setGame_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_icon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setV(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScreenshot_demo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // play_type at offset + 6 goes back into the int playType.
        entity.setPlayType(cursor.getInt(offset + 6));
        entity.setLevel_select_start(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevel_select_end(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPay_confirm_text(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRegion_select_text(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Column play_hightest at offset + 11 is written through setHightest.
        entity.setHightest(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPlatform(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRegion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSelectable(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUnit(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // game_class at offset + 16 is read as an int with no null check, matching its NOT NULL
        // column.
        entity.setGame_class(cursor.getInt(offset + 16));
        entity.setDateplayType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // dateplay_jsy at offset + 18 is the last column and goes to setJsy.
        entity.setJsy(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RankGamesEntity entity, long rowId) {
        // If SQLite assigns rowId 12 to an entity inserted with a null id, set_id stores 12 and 12
        // is returned as the key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RankGamesEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RankGamesEntity entity) {
        // False when the entity has no id, such as a new entity not yet inserted.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
