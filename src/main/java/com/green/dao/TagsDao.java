package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.parse.entity.base.Tags;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Tags".
*/
public class TagsDao extends AbstractDao<Tags, String> {

    public static final String TABLENAME = "Tags";

    /**
     * Properties of entity Tags.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property userId_Tagid = new Property(0, String.class, "userId_Tagid", true, "userId_Tagid");
        public final static Property id = new Property(1, String.class, "id", false, "id");
        public final static Property name = new Property(2, String.class, "name", false, "name");
        public final static Property name_hl = new Property(3, String.class, "name_hl", false, "name_hl");
        public final static Property pic = new Property(4, String.class, "pic", false, "pic");
        public final static Property description = new Property(5, String.class, "description", false, "description");
        public final static Property tag_type = new Property(6, String.class, "tag_type", false, "tag_type");
        public final static Property tip = new Property(7, String.class, "tip", false, "tip");
        public final static Property gouhao = new Property(8, String.class, "gouhao", false, "gouhao");
        public final static Property avatar = new Property(9, String.class, "avatar", false, "avatar");
        public final static Property time = new Property(10, long.class, "time", false, "time");
        public final static Property shareurl = new Property(11, String.class, "shareurl", false, "shareurl");
    }

    public TagsDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Tags\" (" + //
                "\"userId_Tagid\" TEXT PRIMARY KEY NOT NULL," + // 0: userId_Tagid
                "\"id\" TEXT," + // 1: id
                "\"name\" TEXT," + // 2: name
                "\"name_hl\" TEXT," + // 3: name_hl
                "\"pic\" TEXT," + // 4: pic
                "\"description\" TEXT," + // 5: description
                "\"tag_type\" TEXT," + // 6: tag_type
                "\"tip\" TEXT," + // 7: tip
                "\"gouhao\" TEXT," + // 8: gouhao
                "\"avatar\" TEXT," + // 9: avatar
                "\"time\" INTEGER NOT NULL," + // 10: time
                "\"shareurl\" TEXT);"); // 11: shareurl
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tags entity) {
        stmt.clearBindings();
 
        String userId_Tagid = entity.getUserId_Tagid();
        if (userId_Tagid != null) {
            stmt.bindString(1, userId_Tagid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String name_hl = entity.getName_hl();
        if (name_hl != null) {
            stmt.bindString(4, name_hl);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String tag_type = entity.getTag_type();
        if (tag_type != null) {
            stmt.bindString(7, tag_type);
        }
 
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(8, tip);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(9, gouhao);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(10, avatar);
        }
 
        stmt.bindLong(11, entity.getTime());
 
        String shareurl = entity.getShareurl();
        if (shareurl != null) {
            stmt.bindString(12, shareurl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tags entity) {
        stmt.clearBindings();
 
        String userId_Tagid = entity.getUserId_Tagid();
        if (userId_Tagid != null) {
            stmt.bindString(1, userId_Tagid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String name_hl = entity.getName_hl();
        if (name_hl != null) {
            stmt.bindString(4, name_hl);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String tag_type = entity.getTag_type();
        if (tag_type != null) {
            stmt.bindString(7, tag_type);
        }
 
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(8, tip);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(9, gouhao);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(10, avatar);
        }
 
        stmt.bindLong(11, entity.getTime());
 
        String shareurl = entity.getShareurl();
        if (shareurl != null) {
            stmt.bindString(12, shareurl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Tags readEntity(Cursor cursor, int offset) {
        Tags entity = new Tags( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId_Tagid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_hl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tag_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tip
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gouhao
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // avatar
            cursor.getLong(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // shareurl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Tags entity, int offset) {
        entity.setUserId_Tagid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_hl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTag_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTip(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGouhao(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.getLong(offset + 10));
        entity.setShareurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final String updateKeyAfterInsert(Tags entity, long rowId) {
        return entity.getUserId_Tagid();
    }

    @Override
    public String getKey(Tags entity) {
        if(entity != null) {
            return entity.getUserId_Tagid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tags entity) {
        return entity.getUserId_Tagid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
