package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "V2SplashConfigEntity".
*/
public class V2SplashConfigEntityDao extends AbstractDao<V2SplashConfigEntity, String> {

    public static final String TABLENAME = "V2SplashConfigEntity";

    /**
     * Properties of entity V2SplashConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, String.class, "id", true, "id");
        public final static Property pic = new Property(1, String.class, "pic", false, "pic");
        public final static Property url = new Property(2, String.class, "url", false, "url");
        public final static Property title = new Property(3, String.class, "title", false, "title");
        public final static Property start_time = new Property(4, long.class, "start_time", false, "start_time");
        public final static Property show_time = new Property(5, int.class, "show_time", false, "show_time");
        public final static Property end_time = new Property(6, long.class, "end_time", false, "end_time");
    }

    public V2SplashConfigEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"V2SplashConfigEntity\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"pic\" TEXT," + // 1: pic
                "\"url\" TEXT," + // 2: url
                "\"title\" TEXT," + // 3: title
                "\"start_time\" INTEGER NOT NULL," + // 4: start_time
                "\"show_time\" INTEGER NOT NULL," + // 5: show_time
                "\"end_time\" INTEGER NOT NULL);"); // 6: end_time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, V2SplashConfigEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getStart_time());
        stmt.bindLong(6, entity.getShow_time());
        stmt.bindLong(7, entity.getEnd_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, V2SplashConfigEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getStart_time());
        stmt.bindLong(6, entity.getShow_time());
        stmt.bindLong(7, entity.getEnd_time());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public V2SplashConfigEntity readEntity(Cursor cursor, int offset) {
        V2SplashConfigEntity entity = new V2SplashConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.getLong(offset + 4), // start_time
            cursor.getInt(offset + 5), // show_time
            cursor.getLong(offset + 6) // end_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, V2SplashConfigEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart_time(cursor.getLong(offset + 4));
        entity.setShow_time(cursor.getInt(offset + 5));
        entity.setEnd_time(cursor.getLong(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(V2SplashConfigEntity entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(V2SplashConfigEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(V2SplashConfigEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
