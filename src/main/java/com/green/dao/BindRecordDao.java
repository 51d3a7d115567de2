/*
 * greenDAO mapping for the one-column BindRecord table, whose only field, the user_id string, is
 * also its primary key. The DAO writes and reads that single column and reports it as the entity's
 * key, so each row holds just one distinct user id.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.parse.entity.base.BindRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BindRecord".
*/
public class BindRecordDao extends AbstractDao<BindRecord, String> {

    public static final String TABLENAME = "BindRecord";

    /**
     * Properties of entity BindRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java field userId maps to the column user_id. Ordinal 0 is both the bind index minus
         * one and the cursor offset used below.
         */
        public final static Property userId = new Property(0, String.class, "user_id", true, "user_id");
    }

    public BindRecordDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because user_id is TEXT PRIMARY KEY NOT NULL, a plain insert of an id that is already
        // stored, or of a record whose id is null and so left unbound, violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"BindRecord\" (" + //
                "\"user_id\" TEXT PRIMARY KEY NOT NULL);"); // 0: user_id
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindRecord entity) {
        stmt.clearBindings();
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(1, user_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindRecord entity) {
        stmt.clearBindings();
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(1, user_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BindRecord readEntity(Cursor cursor, int offset) {
        BindRecord entity = new BindRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BindRecord entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    @Override
    protected final String updateKeyAfterInsert(BindRecord entity, long rowId) {
        // The key is the user id itself, so the rowid SQLite reports is ignored and nothing is
        // written back to the entity.
        return entity.getUser_id();
    }

    @Override
    public String getKey(BindRecord entity) {
        // A null entity yields a null key, whereas hasKey below reads the id without such a guard.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BindRecord entity) {
        return entity.getUser_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
