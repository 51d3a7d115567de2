/*
 * Maps MenuEntity objects to rows of the game_area_menu_table SQLite table through greenDAO's
 * AbstractDao, keyed by a Long in the autoincrement _id column. The Properties ordinals, the
 * column order in createTable, the 1-based indexes in both bindValues overloads and the cursor
 * offsets in readEntity all follow one column order, so a column added or moved must change in all
 * of them. On insert, bindValues fills the statement and updateKeyAfterInsert copies the new row
 * id back into the entity. On load, readKey and readEntity rebuild it from a cursor, and one
 * cached, parameterised query lists the rows matching a game, tag, child tag and item type.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.MenuEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "game_area_menu_table".
*/
public class MenuEntityDao extends AbstractDao<MenuEntity, Long> {

    public static final String TABLENAME = "game_area_menu_table";

    /**
     * Properties of entity MenuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's index in createTable and its cursor offset, and its bind
         * index is one higher because SQLite parameters start at 1; for example, childTagId at
         * ordinal 4 binds at 5.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property curTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property childTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        public final static Property mixedItemType = new Property(5, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        public final static Property mixedId = new Property(6, Long.class, "mixed_id", false, "MIXED_ID");
        public final static Property menuId = new Property(7, String.class, "menu_id", false, "MENU_ID");
        public final static Property menuName = new Property(8, String.class, "menu_name", false, "MENU_NAME");
        public final static Property menuPic = new Property(9, String.class, "menu_pic", false, "MENU_PIC");
        public final static Property webUrl = new Property(10, String.class, "web_url", false, "WEB_URL");
    }

    /**
     * Built on the first call to _queryMixedFlowEntity_Menu and reused after that; it is created
     * under this DAO's monitor.
     */
    private Query<MenuEntity> menuQuery;

    public MenuEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; with false, creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_menu_table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUR_USER_ID\" TEXT," + // 1: curUserId
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: curGameId
                "\"CUR_TAG_ID\" TEXT NOT NULL ," + // 3: curTagId
                "\"CHILD_TAG_ID\" TEXT NOT NULL ," + // 4: childTagId
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixedItemType
                "\"MIXED_ID\" INTEGER," + // 6: mixedId
                "\"MENU_ID\" TEXT," + // 7: menuId
                "\"MENU_NAME\" TEXT," + // 8: menuName
                "\"MENU_PIC\" TEXT," + // 9: menuPic
                "\"WEB_URL\" TEXT);"); // 10: webUrl
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuEntity entity) {
        // The statement is reused across entities, so old bindings are cleared first; otherwise a
        // null field skipped below would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        // A null id leaves parameter 1 unbound, so it is NULL and SQLite assigns the next
        // autoincrement value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
        // These three NOT NULL string columns are bound without a check, so the entity must hold
        // non-null values for them; Android's SQLiteStatement.bindString throws
        // IllegalArgumentException for null.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixedId = entity.getMixed_id();
        if (mixedId != null) {
            stmt.bindLong(7, mixedId);
        }
 
        String menuId = entity.getMenu_id();
        if (menuId != null) {
            stmt.bindString(8, menuId);
        }
 
        String menuName = entity.getMenu_name();
        if (menuName != null) {
            stmt.bindString(9, menuName);
        }
 
        String menuPic = entity.getMenu_pic();
        if (menuPic != null) {
            stmt.bindString(10, menuPic);
        }
 
        String webUrl = entity.getWeb_url();
        if (webUrl != null) {
            stmt.bindString(11, webUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuEntity entity) {
        // Same bindings as the DatabaseStatement overload, applied to a raw Android
        // SQLiteStatement; a change to one must be mirrored in the other.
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
 
        String menuId = entity.getMenu_id();
        if (menuId != null) {
            stmt.bindString(8, menuId);
        }
 
        String menuName = entity.getMenu_name();
        if (menuName != null) {
            stmt.bindString(9, menuName);
        }
 
        String menuPic = entity.getMenu_pic();
        if (menuPic != null) {
            stmt.bindString(10, menuPic);
        }
 
        String webUrl = entity.getWeb_url();
        if (webUrl != null) {
            stmt.bindString(11, webUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenuEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+10 in Properties order; nullable ones are checked with
        // isNull so NULL becomes a Java null rather than 0, and with offset 3, for example,
        // curGameId is read from cursor column 5.
        MenuEntity entity = new MenuEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // curUserId
            cursor.getString(offset + 2), // curGameId
            cursor.getString(offset + 3), // curTagId
            cursor.getString(offset + 4), // childTagId
            cursor.getInt(offset + 5), // mixedItemType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mixedId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // menuId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // menuName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // menuPic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // webUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuEntity entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor call
        // above, so the two must stay in step.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMenu_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMenu_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMenu_pic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWeb_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MenuEntity entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id returned by the insert is the _id
        // value; inserting with a null id that gets row id 42 leaves the entity with id 42 and 42
        // as its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MenuEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MenuEntity entity) {
        // Unlike getKey, a null entity throws here; an entity whose id is still null, as before
        // its first insert, reports no key.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Finds the menus of a game, tag, child tag and item type. */
    public List<MenuEntity> _queryMixedFlowEntity_Menu(String cur_game_id, String cur_tag_id, String child_tag_id, int type) {
        // Synchronising on the DAO lets only one thread build and assign menuQuery; later calls
        // find it non-null and skip the build.
        synchronized (this) {
            if (menuQuery == null) {
                QueryBuilder<MenuEntity> queryBuilder = queryBuilder();
                // eq(null) adds placeholder conditions, and their order fixes the parameter
                // indexes 0 to 3 set below, so reordering these where calls would attach values to
                // the wrong columns.
                queryBuilder.where(Properties.curGameId.eq(null));
                queryBuilder.where(Properties.curTagId.eq(null));
                queryBuilder.where(Properties.childTagId.eq(null));
                queryBuilder.where(Properties.mixedItemType.eq(null));
                menuQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so the parameters set here do
        // not disturb the same query running on another thread.
        Query<MenuEntity> query = menuQuery.forCurrentThread();
        query.setParameter(0, cur_game_id);
        query.setParameter(1, cur_tag_id);
        query.setParameter(2, child_tag_id);
        query.setParameter(3, type);
        // The four conditions are joined with AND, so only rows matching every value are listed;
        // no match gives an empty list.
        return query.list();
    }

}
