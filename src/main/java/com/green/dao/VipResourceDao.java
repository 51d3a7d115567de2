package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.vip.VipResource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VipResource".
*/
public class VipResourceDao extends AbstractDao<VipResource, Long> {

    public static final String TABLENAME = "VipResource";

    /**
     * Properties of entity VipResource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property pId = new Property(1, String.class, "pId", false, "pId");
        public final static Property lvId = new Property(2, String.class, "lvId", false, "lvId");
        public final static Property title = new Property(3, String.class, "title", false, "title");
        public final static Property gotChannel = new Property(4, String.class, "gotChannel", false, "gotChannel");
        public final static Property desc = new Property(5, String.class, "desc", false, "desc");
        public final static Property content = new Property(6, String.class, "content", false, "content");
        public final static Property sample = new Property(7, String.class, "sample", false, "sample");
        public final static Property status = new Property(8, int.class, "status", false, "status");
        public final static Property downloadListJson = new Property(9, String.class, "downloadListJson", false, "downloadListJson");
        public final static Property download = new Property(10, int.class, "download", false, "download");
        public final static Property version = new Property(11, String.class, "version", false, "version");
        public final static Property scope = new Property(12, int.class, "scope", false, "scope");
        public final static Property alias = new Property(13, String.class, "alias", false, "alias");
    }

    public VipResourceDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VipResource\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"pId\" TEXT," + // 1: pId
                "\"lvId\" TEXT," + // 2: lvId
                "\"title\" TEXT," + // 3: title
                "\"gotChannel\" TEXT," + // 4: gotChannel
                "\"desc\" TEXT," + // 5: desc
                "\"content\" TEXT," + // 6: content
                "\"sample\" TEXT," + // 7: sample
                "\"status\" INTEGER NOT NULL," + // 8: status
                "\"downloadListJson\" TEXT," + // 9: downloadListJson
                "\"download\" INTEGER NOT NULL," + // 10: download
                "\"version\" TEXT," + // 11: version
                "\"scope\" INTEGER NOT NULL," + // 12: scope
                "\"alias\" TEXT);"); // 13: alias
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VipResource entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String pId = entity.getPId();
        if (pId != null) {
            stmt.bindString(2, pId);
        }
 
        String lvId = entity.getLvId();
        if (lvId != null) {
            stmt.bindString(3, lvId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String gotChannel = entity.getGotChannel();
        if (gotChannel != null) {
            stmt.bindString(5, gotChannel);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String sample = entity.getSample();
        if (sample != null) {
            stmt.bindString(8, sample);
        }
 
        stmt.bindLong(9, entity.getStatus());
 
        String downloadListJson = entity.getDownloadListJson();
        if (downloadListJson != null) {
            stmt.bindString(10, downloadListJson);
        }
 
        stmt.bindLong(11, entity.getDownload());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(12, version);
        }
 
        stmt.bindLong(13, entity.getScope());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(14, alias);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VipResource entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String pId = entity.getPId();
        if (pId != null) {
            stmt.bindString(2, pId);
        }
 
        String lvId = entity.getLvId();
        if (lvId != null) {
            stmt.bindString(3, lvId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String gotChannel = entity.getGotChannel();
        if (gotChannel != null) {
            stmt.bindString(5, gotChannel);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String sample = entity.getSample();
        if (sample != null) {
            stmt.bindString(8, sample);
        }
 
        stmt.bindLong(9, entity.getStatus());
 
        String downloadListJson = entity.getDownloadListJson();
        if (downloadListJson != null) {
            stmt.bindString(10, downloadListJson);
        }
 
        stmt.bindLong(11, entity.getDownload());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(12, version);
        }
 
        stmt.bindLong(13, entity.getScope());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(14, alias);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public VipResource readEntity(Cursor cursor, int offset) {
        VipResource entity = new VipResource( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lvId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gotChannel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sample
            cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downloadListJson
            cursor.getInt(offset + 10), // download
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // version
            cursor.getInt(offset + 12), // scope
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // alias
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VipResource entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setPId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLvId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGotChannel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSample(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setDownloadListJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownload(cursor.getInt(offset + 10));
        entity.setVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScope(cursor.getInt(offset + 12));
        entity.setAlias(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(VipResource entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VipResource entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VipResource entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
