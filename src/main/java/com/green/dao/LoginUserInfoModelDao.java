/*
 * Keeps LoginUserInfoModel objects in a two-column table keyed by the text column userid, with
 * userInfo as a nullable text column. bindValues writes userid to slot 1 and userInfo to slot 2,
 * and readEntity reads them back from offset and offset+1. Every key method returns the entity's
 * own userid, because SQLite's rowid is not the key here.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.me.bean.LoginUserInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LoginUserInfoModel".
*/
public class LoginUserInfoModelDao extends AbstractDao<LoginUserInfoModel, String> {

    public static final String TABLENAME = "LoginUserInfoModel";

    /**
     * Properties of entity LoginUserInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The static field is called userId, but both the property and the column are userid, so
         * SQL built from it names the column userid.
         */
        public final static Property userId = new Property(0, String.class, "userid", true, "userid");
        public final static Property userInfo = new Property(1, String.class, "userInfo", false, "userInfo");
    }

    public LoginUserInfoModelDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LoginUserInfoModel\" (" + //
                "\"userid\" TEXT PRIMARY KEY NOT NULL," + // 0: userid
                "\"userInfo\" TEXT);"); // 1: userInfo
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginUserInfoModel entity) {
        // Cleared so that a null userInfo is written as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null userid leaves slot 1 NULL, which the TEXT PRIMARY KEY NOT NULL column rejects. An
        // entity must therefore carry its userid before it is inserted.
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
    protected final void bindValues(SQLiteStatement stmt, LoginUserInfoModel entity) {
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
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LoginUserInfoModel readEntity(Cursor cursor, int offset) {
        // The arguments follow column order userid, userInfo and must match LoginUserInfoModel's
        // two-argument constructor.
        LoginUserInfoModel entity = new LoginUserInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // userInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginUserInfoModel entity, int offset) {
        entity.setUserid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(LoginUserInfoModel entity, long rowId) {
        // rowId is discarded; the key is the userid the caller set. For example, an entity with
        // userid "42" stays keyed "42" whatever rowid SQLite gave the row.
        return entity.getUserid();
    }

    @Override
    public String getKey(LoginUserInfoModel entity) {
        if(entity != null) {
            return entity.getUserid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginUserInfoModel entity) {
        // Any non-null userid counts as a key, whether or not that row already exists.
        return entity.getUserid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
