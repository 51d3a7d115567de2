/*
 * greenDAO mapping between BannerEntity objects and the eleven-column BannerEntity SQLite table.
 * createTable defines the schema, and the bindValues methods copy an entity's fields into an
 * insert or update statement by position. readKey and the two readEntity methods read a row back
 * from a cursor at a column offset, and the key methods let the framework track rows by the Long
 * _id. _queryMixedFlowEntity_Carousel lists the rows whose four given columns match, using a query
 * that is built once and then reused.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.BannerEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "BannerEntity".
*/
public class BannerEntityDao extends AbstractDao<BannerEntity, Long> {

    public static final String TABLENAME = "BannerEntity";

    /**
     * Properties of entity BannerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; the fourth argument, true, is the key flag. Each
         * ordinal is the column position that bindValues uses as ordinal + 1 and readEntity uses
         * as offset + ordinal. Reordering a property means moving its column in createTable,
         * bindValues and readEntity as well.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property cur_user_id = new Property(1, String.class, "cur_user_id", false, "cur_user_id");
        public final static Property cur_game_id = new Property(2, String.class, "cur_game_id", false, "cur_game_id");
        public final static Property cur_tag_id = new Property(3, String.class, "cur_tag_id", false, "cur_tag_id");
        public final static Property child_tag_id = new Property(4, String.class, "child_tag_id", false, "child_tag_id");
        /**
         * A primitive int, matching the NOT NULL column. It is the only field that is bound and
         * read without a null check.
         */
        public final static Property mixed_item_type = new Property(5, int.class, "mixed_item_type", false, "mixed_item_type");
        public final static Property mixed_id = new Property(6, Long.class, "mixed_id", false, "mixed_id");
        public final static Property pic_url = new Property(7, String.class, "pic_url", false, "pic_url");
        public final static Property web_url = new Property(8, String.class, "web_url", false, "web_url");
        public final static Property pic_title = new Property(9, String.class, "pic_title", false, "pic_title");
        public final static Property pic_id = new Property(10, String.class, "pic_id", false, "pic_id");
    }

    /**
     * Built lazily on the first call under synchronized(this) and then kept for the life of the
     * DAO; each thread gets its own copy through forCurrentThread.
     */
    private Query<BannerEntity> _queryMixedFlowEntity_CarouselQuery;

    public BannerEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so an insert that leaves _id unbound gets a
        // new id, which updateKeyAfterInsert then copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"BannerEntity\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: _id
                "\"cur_user_id\" TEXT," + // 1: cur_user_id
                "\"cur_game_id\" TEXT," + // 2: cur_game_id
                "\"cur_tag_id\" TEXT," + // 3: cur_tag_id
                "\"child_tag_id\" TEXT," + // 4: child_tag_id
                "\"mixed_item_type\" INTEGER NOT NULL," + // 5: mixed_item_type
                "\"mixed_id\" INTEGER," + // 6: mixed_id
                "\"pic_url\" TEXT," + // 7: pic_url
                "\"web_url\" TEXT," + // 8: web_url
                "\"pic_title\" TEXT," + // 9: pic_title
                "\"pic_id\" TEXT);"); // 10: pic_id
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerEntity entity) {
        // Clears the previous bindings first because statements are reused. A null field then
        // stays unbound and is stored as NULL, rather than keeping the value from the previous
        // entity.
        stmt.clearBindings();
 
        // A null _id is left unbound, so an insert gets a fresh rowid from SQLite instead of a
        // chosen key.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }
 
        String cur_game_id = entity.getCur_game_id();
        if (cur_game_id != null) {
            stmt.bindString(3, cur_game_id);
        }
 
        String cur_tag_id = entity.getCur_tag_id();
        if (cur_tag_id != null) {
            stmt.bindString(4, cur_tag_id);
        }
 
        String child_tag_id = entity.getChild_tag_id();
        if (child_tag_id != null) {
            stmt.bindString(5, child_tag_id);
        }
 
        // Bound with no null check because the getter returns an int, which also satisfies the
        // column's NOT NULL constraint.
        stmt.bindLong(6, entity.getMixed_item_type());
 
        // mixed_id is a Long, unlike mixed_item_type, so it may be absent and is then stored as
        // NULL.
        Long mixed_id = entity.getMixed_id();
        if (mixed_id != null) {
            stmt.bindLong(7, mixed_id);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(8, pic_url);
        }
 
        String web_url = entity.getWeb_url();
        if (web_url != null) {
            stmt.bindString(9, web_url);
        }
 
        String pic_title = entity.getPic_title();
        if (pic_title != null) {
            stmt.bindString(10, pic_title);
        }
 
        String pic_id = entity.getPic_id();
        if (pic_id != null) {
            stmt.bindString(11, pic_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }
 
        String cur_game_id = entity.getCur_game_id();
        if (cur_game_id != null) {
            stmt.bindString(3, cur_game_id);
        }
 
        String cur_tag_id = entity.getCur_tag_id();
        if (cur_tag_id != null) {
            stmt.bindString(4, cur_tag_id);
        }
 
        String child_tag_id = entity.getChild_tag_id();
        if (child_tag_id != null) {
            stmt.bindString(5, child_tag_id);
        }
 
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixed_id = entity.getMixed_id();
        if (mixed_id != null) {
            stmt.bindLong(7, mixed_id);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(8, pic_url);
        }
 
        String web_url = entity.getWeb_url();
        if (web_url != null) {
            stmt.bindString(9, web_url);
        }
 
        String pic_title = entity.getPic_title();
        if (pic_title != null) {
            stmt.bindString(10, pic_title);
        }
 
        String pic_id = entity.getPic_id();
        if (pic_id != null) {
            stmt.bindString(11, pic_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor; with offset 0 the
        // key is read from the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BannerEntity readEntity(Cursor cursor, int offset) {
        // The argument order must match both the entity constructor and the column order. With
        // offset 3, for example, _id is read from cursor column 3 and pic_id from column 13.
        BannerEntity entity = new BannerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cur_user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cur_game_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cur_tag_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // child_tag_id
            cursor.getInt(offset + 5), // mixed_item_type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mixed_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // web_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pic_title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // pic_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerEntity entity, int offset) {
        // Refills an existing instance instead of creating one, with the same column mapping as
        // the constructor form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPic_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeb_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPic_title(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPic_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(BannerEntity entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so later updates and deletes
        // of that object address the right row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BannerEntity entity) {
        // A null entity yields a null key here, whereas hasKey below calls the entity's getter
        // without a null guard.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as updatable, which matches having a Long key the
        // framework can address.
        return true;
    }

    /** Internal query to resolve the "carousel" to-many relationship. */
    public List<BannerEntity> _queryMixedFlowEntity_Carousel(String cur_game_id, String cur_tag_id, String child_tag_id, int mixed_item_type) {
        // Builds the query once under the DAO's lock, so two threads making the first call at the
        // same time do not both build it. The null in each eq is overwritten on every call by
        // setParameter at the same where-position.
        synchronized (this) {
            if (_queryMixedFlowEntity_CarouselQuery == null) {
                QueryBuilder<BannerEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.cur_game_id.eq(null));
                queryBuilder.where(Properties.cur_tag_id.eq(null));
                queryBuilder.where(Properties.child_tag_id.eq(null));
                queryBuilder.where(Properties.mixed_item_type.eq(null));
                _queryMixedFlowEntity_CarouselQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back a copy of the query bound to the calling thread, so setting
        // parameters here does not disturb another thread running the same query.
        Query<BannerEntity> query = _queryMixedFlowEntity_CarouselQuery.forCurrentThread();
        // Parameter indexes 0 to 3 follow the order of the where calls above. Reordering a where
        // without also changing its setParameter would compare the wrong column.
        query.setParameter(0, cur_game_id);
        query.setParameter(1, cur_tag_id);
        query.setParameter(2, child_tag_id);
        query.setParameter(3, mixed_item_type);
        // Returns every row matching all four values, or an empty list when none match.
        return query.list();
    }

}
