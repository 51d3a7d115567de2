/*
 * Maps UserInfoModel objects to and from the two-column USER_INFO_MODEL table for the greenDAO
 * framework. createTable defines the schema, and the bindValues overloads copy an entity's fields
 * into insert or update statements. buildEntity and fillEntity turn a cursor row back into an
 * object. The key is the userid string supplied by the caller, so nothing is generated on insert
 * and the row id SQLite returns is ignored. Column positions are fixed by the Properties ordinals,
 * and the bind indexes and cursor offsets below keep that same order.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.UserInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_MODEL".
*/
public class UserInfoModelDao extends AbstractDao<UserInfoModel, String> {

    public static final String TABLENAME = "USER_INFO_MODEL";

    /**
     * Properties of entity UserInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key. The ordinal decides both the cursor column (offset + 0)
         * and the statement bind index (1).
         */
        public final static Property userid = new Property(0, String.class, "userid", true, "userid");
        /**
         * The Java property userInfo is stored in a column named suerinfo. Raw SQL has to use that
         * column text, while query builders can use this Property.
         */
        public final static Property UserInfo = new Property(1, String.class, "userInfo", false, "suerinfo");
    }


    public UserInfoModelDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_MODEL\" (" +
                "\"userid\" TEXT PRIMARY KEY NOT NULL ," + // 0: userid
                "\"suerinfo\" TEXT);"); // 1: userInfo
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoModel entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite treats as
        // NULL, instead of keeping the value from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(1, userid);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoModel entity) {
        stmt.clearBindings();
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(1, userid);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
    }

    /**
     * Returning true lets the framework refresh loaded objects in place, and fillEntity does that
     * refill.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row slice, so readUserid reads offset + 0.
        return readUserid(cursor, offset);
    }    
    
    /** @inheritdoc */
    @Override    
    public UserInfoModel readEntity(Cursor cursor, int offset) {
        return buildEntity(cursor, offset);
    }     
 
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoModel entity, int offset) {
        fillEntity(cursor, entity, offset);
    }
 
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserInfoModel entity, long rowId) {
        return getKeyAfterInsert(entity, rowId);
    }
 
    /**
     * Returns the entity's own userid whatever rowId is, because the key is a text column and not
     * an alias of SQLite's integer row id.
     */
    protected final String getKeyAfterInsert(UserInfoModel entity, long rowId) {
        return entity.getUserid();
    }
 
    @Override
    public String getKey(UserInfoModel entity) {
        return extractKey(entity);
    }
 
    @Override
    public boolean hasKey(UserInfoModel entity) {
        return hasNonNullKey(entity);
    }
 
    public String extractKey(UserInfoModel entity) {
        if (entity != null) {
            return entity.getUserid();
        }
        return null;
    }
 
    public boolean hasNonNullKey(UserInfoModel entity) {
        // Dereferences entity, so callers must pass a non-null entity. extractKey is the variant
        // that accepts null.
        return entity.getUserid() != null;
    }

    public String readUserid(Cursor cursor, int offset) {
        String queryString;
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            queryString = null;
        } else {
            queryString = cursor.getString(ordinal);
        }
        return queryString;
    }

    public UserInfoModel buildEntity(Cursor cursor, int offset) {
        String queryString;
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            queryString = null;
        } else {
            queryString = cursor.getString(ordinal);
        }
        // The constructor takes userid, then userInfo. A NULL cell yields a null field rather than
        // an empty string.
        UserInfoModel user = new UserInfoModel(
            queryString,
            !cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null
        );
        return user;
    }

    public void fillEntity(Cursor cursor, UserInfoModel entity, int offset) {
        int ordinal = offset + 0;
        if (cursor.isNull(ordinal)) {
            entity.setUserid(null);
        } else {
            entity.setUserid(cursor.getString(ordinal));
        }
        entity.setUserInfo(!cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null);
    }

}
