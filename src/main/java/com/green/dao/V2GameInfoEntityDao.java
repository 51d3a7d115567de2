/*
 * Stores V2GameInfoEntity objects in the twenty-column V2GameInfo_table for greenDAO, keyed by a
 * compositeId string that the caller supplies. The bindValues overloads write each field to the
 * parameter one above its Property ordinal. buildEntity and fillEntity read each field back from
 * the cursor at offset plus that ordinal. As a result, the Properties list, the CREATE TABLE text
 * and both directions share one column order. game_id, actived and isNative are int fields kept in
 * NOT NULL INTEGER columns and are never null-checked. The DAO also keeps the session it was built
 * with and gives it to each entity it attaches.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "V2GameInfo_table".
*/
public class V2GameInfoEntityDao extends AbstractDao<V2GameInfoEntity, String> {

    public static final String TABLENAME = "V2GameInfo_table";

    /**
     * Properties of entity V2GameInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0. Being a String key, it is not generated by the database, and
         * the NOT NULL column rejects a row without it.
         */
        public final static Property CompositeId = new Property(0, String.class, "compositeId", true, "compositeId");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Game_type = new Property(2, String.class, "game_type", false, "game_type");
        public final static Property Game_icon = new Property(3, String.class, "game_icon", false, "game_icon");
        public final static Property Hero_id = new Property(4, String.class, "hero_id", false, "hero_id");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "avatar");
        public final static Property Hero_name = new Property(6, String.class, "hero_name", false, "hero_name");
        public final static Property Server = new Property(7, String.class, "server", false, "server");
        public final static Property Right = new Property(8, String.class, "right", false, "right");
        public final static Property Right_top = new Property(9, String.class, "right_top", false, "right_top");
        public final static Property Faker = new Property(10, String.class, "faker", false, "faker");
        public final static Property Right_bottom = new Property(11, String.class, "right_bottom", false, "right_bottom");
        public final static Property Color = new Property(12, String.class, "color", false, "color");
        public final static Property Url = new Property(13, String.class, "url", false, "url");
        public final static Property Game_name = new Property(14, String.class, "game_name", false, "game_name");
        /**
         * Uses int.class rather than a boxed type. This matches the NOT NULL column and the lack
         * of null checks for this field in the bind and read code.
         */
        public final static Property Game_id = new Property(15, int.class, "game_id", false, "game_id");
        public final static Property Event = new Property(16, String.class, "event", false, "event");
        public final static Property Actived = new Property(17, int.class, "actived", false, "actived");
        public final static Property Guest_game_icon = new Property(18, String.class, "guest_game_icon", false, "guest_game_icon");
        public final static Property IsNative = new Property(19, int.class, "isNative", false, "isNative");
    }

    /**
     * Kept so attachEntity can hand it to each entity. The superclass also receives it through the
     * constructor.
     */
    private GreenDaoSession daoSession;


    public V2GameInfoEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
        // Set in the constructor, so the field is filled before attachEntity can read it.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column text lists the twenty columns in Property ordinal order, and game_id, actived
        // and isNative are NOT NULL INTEGER. With ifNotExists true, an existing table makes the
        // statement a no-op.
        db.execSQL("CREATE TABLE " + constraint + "\"V2GameInfo_table\" (" +
                "\"compositeId\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeId
                "\"user_id\" TEXT," + // 1: user_id
                "\"game_type\" TEXT," + // 2: game_type
                "\"game_icon\" TEXT," + // 3: game_icon
                "\"hero_id\" TEXT," + // 4: hero_id
                "\"avatar\" TEXT," + // 5: avatar
                "\"hero_name\" TEXT," + // 6: hero_name
                "\"server\" TEXT," + // 7: server
                "\"right\" TEXT," + // 8: right
                "\"right_top\" TEXT," + // 9: right_top
                "\"faker\" TEXT," + // 10: faker
                "\"right_bottom\" TEXT," + // 11: right_bottom
                "\"color\" TEXT," + // 12: color
                "\"url\" TEXT," + // 13: url
                "\"game_name\" TEXT," + // 14: game_name
                "\"game_id\" INTEGER NOT NULL ," + // 15: game_id
                "\"event\" TEXT," + // 16: event
                "\"actived\" INTEGER NOT NULL ," + // 17: actived
                "\"guest_game_icon\" TEXT," + // 18: guest_game_icon
                "\"isNative\" INTEGER NOT NULL );"); // 19: isNative
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, V2GameInfoEntity entity) {
        // Clearing first means a null text field stays NULL, because its parameter is simply left
        // unbound.
        stmt.clearBindings();
 
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            // Parameter indexes are 1-based, so the field with Property ordinal n binds at n + 1.
            // compositeId, ordinal 0, binds at 1.
            stmt.bindString(1, compositeId);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String game_type = entity.getGame_type();
        if (game_type != null) {
            stmt.bindString(3, game_type);
        }
 
        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(4, game_icon);
        }
 
        String hero_id = entity.getHero_id();
        if (hero_id != null) {
            stmt.bindString(5, hero_id);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String hero_name = entity.getHero_name();
        if (hero_name != null) {
            stmt.bindString(7, hero_name);
        }
 
        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(8, server);
        }
 
        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(9, right);
        }
 
        String right_top = entity.getRight_top();
        if (right_top != null) {
            stmt.bindString(10, right_top);
        }
 
        String faker = entity.getFaker();
        if (faker != null) {
            stmt.bindString(11, faker);
        }
 
        String right_bottom = entity.getRight_bottom();
        if (right_bottom != null) {
            stmt.bindString(12, right_bottom);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(13, color);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(15, game_name);
        }
        // game_id is a primitive int and is always bound, widened to long for bindLong. Property
        // ordinal 15 binds at index 16.
        stmt.bindLong(16, entity.getGame_id());
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(17, event);
        }
        // actived, ordinal 17, binds at 18 with no null check, because the field is a primitive.
        stmt.bindLong(18, entity.getActived());
 
        String guest_game_icon = entity.getGuest_game_icon();
        if (guest_game_icon != null) {
            stmt.bindString(19, guest_game_icon);
        }
        // isNative fills the last parameter, 20, matching the twenty columns of the table.
        stmt.bindLong(20, entity.getIsNative());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, V2GameInfoEntity entity) {
        // Mirrors the DatabaseStatement overload field for field. Both must change together when a
        // column is added, removed or reordered.
        stmt.clearBindings();
 
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String game_type = entity.getGame_type();
        if (game_type != null) {
            stmt.bindString(3, game_type);
        }
 
        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(4, game_icon);
        }
 
        String hero_id = entity.getHero_id();
        if (hero_id != null) {
            stmt.bindString(5, hero_id);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String hero_name = entity.getHero_name();
        if (hero_name != null) {
            stmt.bindString(7, hero_name);
        }
 
        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(8, server);
        }
 
        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(9, right);
        }
 
        String right_top = entity.getRight_top();
        if (right_top != null) {
            stmt.bindString(10, right_top);
        }
 
        String faker = entity.getFaker();
        if (faker != null) {
            stmt.bindString(11, faker);
        }
 
        String right_bottom = entity.getRight_bottom();
        if (right_bottom != null) {
            stmt.bindString(12, right_bottom);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(13, color);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(15, game_name);
        }
        stmt.bindLong(16, entity.getGame_id());
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(17, event);
        }
        stmt.bindLong(18, entity.getActived());
 
        String guest_game_icon = entity.getGuest_game_icon();
        if (guest_game_icon != null) {
            stmt.bindString(19, guest_game_icon);
        }
        stmt.bindLong(20, entity.getIsNative());
    }

    /**
     * Lets the superclass do its attach work first, then hands the entity the session this DAO was
     * built with.
     */
    @Override
    protected final void attachEntity(V2GameInfoEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Returning true lets the framework refresh loaded objects in place, which fillEntity
     * implements.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text in the first column, so it is read as a string at offset + 0.
        return readCompositeId(cursor, offset);
    }    
    
    /** @inheritdoc */
    @Override    
    public V2GameInfoEntity readEntity(Cursor cursor, int offset) {
        // Creates a fresh object from the row. The overload below refills an existing one instead.
        return buildEntity(cursor, offset);
    }     
 
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, V2GameInfoEntity entity, int offset) {
        fillEntity(cursor, entity, offset);
    }
 
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(V2GameInfoEntity entity, long rowId) {
        return getKeyAfterInsert(entity, rowId);
    }
 
    /**
     * Ignores rowId and returns the entity's own compositeId, since the primary key is a TEXT
     * column and SQLite's integer row id is not the key here.
     */
    protected final String getKeyAfterInsert(V2GameInfoEntity entity, long rowId) {
        return entity.getCompositeId();
    }
 
    @Override
    public String getKey(V2GameInfoEntity entity) {
        return extractKey(entity);
    }
 
    @Override
    public boolean hasKey(V2GameInfoEntity entity) {
        return hasNonNullKey(entity);
    }
 
    public String extractKey(V2GameInfoEntity entity) {
        if (entity != null) {
            return entity.getCompositeId();
        }
        return null;
    }
 
    public boolean hasNonNullKey(V2GameInfoEntity entity) {
        // Dereferences entity, so it must be non-null. A null compositeId reports false.
        return entity.getCompositeId() != null;
    }

    public String readCompositeId(Cursor cursor, int offset) {
        String queryString;
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            queryString = null;
        } else {
            queryString = cursor.getString(ordinal);
        }
        return queryString;
    }

    /**
     * Builds a new entity from one row, reading each field at offset plus its Property ordinal.
     * With offset 0, compositeId is column 0, game_id column 15 and isNative column 19.
     */
    public V2GameInfoEntity buildEntity(Cursor cursor, int offset) {
        String compositeId;
        String user_id;
        String game_type;
        String game_icon;
        String hero_id;
        String avatar;
        String hero_name;
        String server;
        String right;
        String right_top;
        String faker;
        String right_bottom;
        String color;
        String url;
        String game_name;
        String event;
        String guest_game_icon;
        // Each text column is checked with isNull so that a NULL cell becomes a null field rather
        // than whatever getString reports.
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            compositeId = null;
        } else {
            compositeId = cursor.getString(ordinal);
        }
        int ordinal2 = offset + 1;
        if (cursor.isNull(ordinal2)) {
            user_id = null;
        } else {
            user_id = cursor.getString(ordinal2);
        }
        int ordinal3 = offset + 2;
        if (cursor.isNull(ordinal3)) {
            game_type = null;
        } else {
            game_type = cursor.getString(ordinal3);
        }
        int ordinal4 = offset + 3;
        if (cursor.isNull(ordinal4)) {
            game_icon = null;
        } else {
            game_icon = cursor.getString(ordinal4);
        }
        int ordinal5 = offset + 4;
        if (cursor.isNull(ordinal5)) {
            hero_id = null;
        } else {
            hero_id = cursor.getString(ordinal5);
        }
        int ordinal6 = offset + 5;
        if (cursor.isNull(ordinal6)) {
            avatar = null;
        } else {
            avatar = cursor.getString(ordinal6);
        }
        int ordinal7 = offset + 6;
        if (cursor.isNull(ordinal7)) {
            hero_name = null;
        } else {
            hero_name = cursor.getString(ordinal7);
        }
        int ordinal8 = offset + 7;
        if (cursor.isNull(ordinal8)) {
            server = null;
        } else {
            server = cursor.getString(ordinal8);
        }
        int ordinal9 = offset + 8;
        if (cursor.isNull(ordinal9)) {
            right = null;
        } else {
            right = cursor.getString(ordinal9);
        }
        int ordinal10 = offset + 9;
        if (cursor.isNull(ordinal10)) {
            right_top = null;
        } else {
            right_top = cursor.getString(ordinal10);
        }
        int ordinal11 = offset + 10;
        if (cursor.isNull(ordinal11)) {
            faker = null;
        } else {
            faker = cursor.getString(ordinal11);
        }
        int ordinal12 = offset + 11;
        if (cursor.isNull(ordinal12)) {
            right_bottom = null;
        } else {
            right_bottom = cursor.getString(ordinal12);
        }
        int ordinal13 = offset + 12;
        if (cursor.isNull(ordinal13)) {
            color = null;
        } else {
            color = cursor.getString(ordinal13);
        }
        int ordinal14 = offset + 13;
        if (cursor.isNull(ordinal14)) {
            url = null;
        } else {
            url = cursor.getString(ordinal14);
        }
        int ordinal15 = offset + 14;
        if (cursor.isNull(ordinal15)) {
            game_name = null;
        } else {
            game_name = cursor.getString(ordinal15);
        }
        // No null check is needed here: the column is NOT NULL INTEGER, so getInt reads the stored
        // value directly.
        int game_id = cursor.getInt(offset + 15);
        int ordinal16 = offset + 16;
        if (cursor.isNull(ordinal16)) {
            event = null;
        } else {
            event = cursor.getString(ordinal16);
        }
        // actived is read the same way as game_id, from column offset + 17.
        int actived = cursor.getInt(offset + 17);
        // ordinal17 reads column offset + 18, the guest_game_icon column. The variable suffixes do
        // not track the column index, so go by the added number.
        int ordinal17 = offset + 18;
        if (cursor.isNull(ordinal17)) {
            guest_game_icon = null;
        } else {
            guest_game_icon = cursor.getString(ordinal17);
        }
        // isNative is the last column, offset + 19, so the cursor passed here must expose at least
        // offset + 20 columns.
        int isNative = cursor.getInt(offset + 19);
        // Arguments follow the constructor's order, which is also the column order. With twenty
        // positional arguments, most of them String, a swapped pair would still compile and would
        // put values in the wrong fields.
        V2GameInfoEntity v2GameInfoEntity = new V2GameInfoEntity(
                compositeId,
                user_id,
                game_type,
                game_icon,
                hero_id,
                avatar,
                hero_name,
                server,
                right,
                right_top,
                faker,
                right_bottom,
                color,
                url,
                game_name,
                game_id,
                event,
                actived,
                guest_game_icon,
                isNative
        );
        return v2GameInfoEntity;
    }

    /**
     * Overwrites every field of an existing entity from the row, nulls included, so afterwards the
     * object matches the row. It leaves the session set by attachEntity untouched.
     */
    public void fillEntity(Cursor cursor, V2GameInfoEntity entity, int offset) {
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            entity.setCompositeId(null);
        } else {
            entity.setCompositeId(cursor.getString(ordinal));
        }

        int ordinal2 = offset + 1;
        if (cursor.isNull(ordinal2)) {
            entity.setUser_id(null);
        } else {
            entity.setUser_id(cursor.getString(ordinal2));
        }

        int ordinal3 = offset + 2;
        if (cursor.isNull(ordinal3)) {
            entity.setGame_type(null);
        } else {
            entity.setGame_type(cursor.getString(ordinal3));
        }

        int ordinal4 = offset + 3;
        if (cursor.isNull(ordinal4)) {
            entity.setGame_icon(null);
        } else {
            entity.setGame_icon(cursor.getString(ordinal4));
        }

        int ordinal5 = offset + 4;
        if (cursor.isNull(ordinal5)) {
            entity.setHero_id(null);
        } else {
            entity.setHero_id(cursor.getString(ordinal5));
        }

        int ordinal6 = offset + 5;
        if (cursor.isNull(ordinal6)) {
            entity.setAvatar(null);
        } else {
            entity.setAvatar(cursor.getString(ordinal6));
        }

        int ordinal7 = offset + 6;
        if (cursor.isNull(ordinal7)) {
            entity.setHero_name(null);
        } else {
            entity.setHero_name(cursor.getString(ordinal7));
        }

        int ordinal8 = offset + 7;
        if (cursor.isNull(ordinal8)) {
            entity.setServer(null);
        } else {
            entity.setServer(cursor.getString(ordinal8));
        }

        int ordinal9 = offset + 8;
        if (cursor.isNull(ordinal9)) {
            entity.setRight(null);
        } else {
            entity.setRight(cursor.getString(ordinal9));
        }

        int ordinal10 = offset + 9;
        if (cursor.isNull(ordinal10)) {
            entity.setRight_top(null);
        } else {
            entity.setRight_top(cursor.getString(ordinal10));
        }

        int ordinal11 = offset + 10;
        if (cursor.isNull(ordinal11)) {
            entity.setFaker(null);
        } else {
            entity.setFaker(cursor.getString(ordinal11));
        }

        int ordinal12 = offset + 11;
        if (cursor.isNull(ordinal12)) {
            entity.setRight_bottom(null);
        } else {
            entity.setRight_bottom(cursor.getString(ordinal12));
        }

        int ordinal13 = offset + 12;
        if (cursor.isNull(ordinal13)) {
            entity.setColor(null);
        } else {
            entity.setColor(cursor.getString(ordinal13));
        }

        int ordinal14 = offset + 13;
        if (cursor.isNull(ordinal14)) {
            entity.setUrl(null);
        } else {
            entity.setUrl(cursor.getString(ordinal14));
        }

        int ordinal15 = offset + 14;
        if (cursor.isNull(ordinal15)) {
            entity.setGame_name(null);
        } else {
            entity.setGame_name(cursor.getString(ordinal15));
        }
        // game_id is set with getInt and no null check, matching its NOT NULL column, as are
        // actived and isNative below.
        entity.setGame_id(cursor.getInt(offset + 15));

        int ordinal16 = offset + 16;
        if (cursor.isNull(ordinal16)) {
            entity.setEvent(null);
        } else {
            entity.setEvent(cursor.getString(ordinal16));
        }
        entity.setActived(cursor.getInt(offset + 17));

        // guest_game_icon is at offset + 18, between the actived and isNative int columns.
        int ordinal17 = offset + 18;
        if (cursor.isNull(ordinal17)) {
            entity.setGuest_game_icon(null);
        } else {
            entity.setGuest_game_icon(cursor.getString(ordinal17));
        }
        // isNative is the last column. After this line every field of the entity has been assigned
        // from the row.
        entity.setIsNative(cursor.getInt(offset + 19));
    }

}
