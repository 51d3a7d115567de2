/*
 * greenDAO mapping between DBGameNameBean objects and a nine-column table holding a type, two ids,
 * an icon and several name columns per row. The bindValues methods write the fields to statement
 * positions 1 to 9, and readKey and readEntity read them back from a cursor at a column offset.
 * The key methods use the Long _id, which SQLite assigns on insert when it is absent.
 * queryGameNameIcons lists the rows of one game_type through a query built once and reused per
 * thread.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DBGameNameBean".
*/
public class DBGameNameBeanDao extends AbstractDao<DBGameNameBean, Long> {

    public static final String TABLENAME = "DBGameNameBean";

    /**
     * Properties of entity DBGameNameBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * The property is named nameType, but it maps to the column game_type and the entity's
         * getGame_type. QueryBuilder code must use this property, and raw SQL the column name.
         */
        public final static Property nameType = new Property(1, Long.class, "game_type", false, "game_type");
        public final static Property areaGameType = new Property(2, String.class, "area_game_type", false, "area_game_type");
        public final static Property gameId = new Property(3, String.class, "game_id", false, "game_id");
        public final static Property gameIcon = new Property(4, String.class, "game_icon", false, "game_icon");
        public final static Property gameName = new Property(5, String.class, "game_name", false, "game_name");
        public final static Property gameNameEn = new Property(6, String.class, "game_name_en", false, "game_name_en");
        public final static Property gameNameHant = new Property(7, String.class, "game_name_hant", false, "game_name_hant");
        public final static Property gameNameGe = new Property(8, String.class, "game_name_ge", false, "game_name_ge");
    }

    /**
     * Built lazily on the first call to queryGameNameIcons under synchronized(this), then reused.
     */
    private Query<DBGameNameBean> queryGameNameIconsQuery;

    public DBGameNameBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the integer primary key is nullable, so every field, game_type
        // included, gets a null check in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DBGameNameBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: _id
                "\"game_type\" INTEGER," + // 1: game_type
                "\"area_game_type\" TEXT," + // 2: area_game_type
                "\"game_id\" TEXT," + // 3: game_id
                "\"game_icon\" TEXT," + // 4: game_icon
                "\"game_name\" TEXT," + // 5: game_name
                "\"game_name_en\" TEXT," + // 6: game_name_en
                "\"game_name_hant\" TEXT," + // 7: game_name_hant
                "\"game_name_ge\" TEXT);"); // 8: game_name_ge
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGameNameBean entity) {
        // Clears the previous bindings because statements are reused; without this, a null field
        // would inherit the prior entity's value instead of NULL.
        stmt.clearBindings();
 
        // A null _id stays unbound, so on insert SQLite assigns a new rowid, which
        // updateKeyAfterInsert copies back.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // game_type is a Long, so it may be absent and is then stored as NULL.
        Long game_type = entity.getGame_type();
        if (game_type != null) {
            stmt.bindLong(2, game_type);
        }
 
        String area_game_type = entity.getArea_game_type();
        if (area_game_type != null) {
            stmt.bindString(3, area_game_type);
        }
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(4, game_id);
        }
 
        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(5, game_icon);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(6, game_name);
        }
 
        String game_name_en = entity.getGame_name_en();
        if (game_name_en != null) {
            stmt.bindString(7, game_name_en);
        }
 
        String game_name_hant = entity.getGame_name_hant();
        if (game_name_hant != null) {
            stmt.bindString(8, game_name_hant);
        }
 
        String game_name_ge = entity.getGame_name_ge();
        if (game_name_ge != null) {
            stmt.bindString(9, game_name_ge);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGameNameBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        Long game_type = entity.getGame_type();
        if (game_type != null) {
            stmt.bindLong(2, game_type);
        }
 
        String area_game_type = entity.getArea_game_type();
        if (area_game_type != null) {
            stmt.bindString(3, area_game_type);
        }
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(4, game_id);
        }
 
        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(5, game_icon);
        }
 
        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(6, game_name);
        }
 
        String game_name_en = entity.getGame_name_en();
        if (game_name_en != null) {
            stmt.bindString(7, game_name_en);
        }
 
        String game_name_hant = entity.getGame_name_hant();
        if (game_name_hant != null) {
            stmt.bindString(8, game_name_hant);
        }
 
        String game_name_ge = entity.getGame_name_ge();
        if (game_name_ge != null) {
            stmt.bindString(9, game_name_ge);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The column offset lets the entity sit anywhere in a wider cursor; offset 0 reads the key
        // from the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBGameNameBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order. With offset 2, for example, _id comes from cursor
        // column 2 and game_name_ge from column 10.
        DBGameNameBean entity = new DBGameNameBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // game_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area_game_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // game_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // game_icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // game_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // game_name_en
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // game_name_hant
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // game_name_ge
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBGameNameBean entity, int offset) {
        // Refills an existing instance instead of allocating one, with the same column mapping as
        // the constructor form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_type(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setArea_game_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGame_icon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGame_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGame_name_en(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGame_name_hant(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGame_name_ge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBGameNameBean entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes of
        // that object find its row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBGameNameBean entity) {
        // A null entity yields a null key instead of an exception; hasKey below has no such guard.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBGameNameBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as updatable by their Long key.
        return true;
    }

    /** Internal query to resolve the "game_name_icon" to-many relationship. */
    public List<DBGameNameBean> queryGameNameIcons(Long game_type) {
        // Builds the query once under the DAO's lock, so two threads making the first call at the
        // same time do not both build it.
        synchronized (this) {
            if (queryGameNameIconsQuery == null) {
                QueryBuilder<DBGameNameBean> queryBuilder = queryBuilder();
                // The null in eq is overwritten on every call by setParameter at index 0, the
                // position of this only where condition.
                queryBuilder.where(Properties.nameType.eq(null));
                queryGameNameIconsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // does not affect other threads using the shared query.
        Query<DBGameNameBean> query = queryGameNameIconsQuery.forCurrentThread();
        query.setParameter(0, game_type);
        // Returns all rows whose game_type equals the argument, or an empty list when there are
        // none.
        return query.list();
    }

}
