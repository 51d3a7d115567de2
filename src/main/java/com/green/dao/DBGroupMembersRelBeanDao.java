/*
 * Stores DBGroupMembersRelBean objects in a two-column table keyed by a text group_id, with one
 * text column v. The entity supplies its own key: the rowid SQLite reports after an insert is
 * ignored, and getKey and hasKey read group_id. The bind and read methods share the column order
 * group_id then v, although the constructor takes those two values in the opposite order.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBGroupMembersRelBean".
*/
public class DBGroupMembersRelBeanDao extends AbstractDao<DBGroupMembersRelBean, String> {

    public static final String TABLENAME = "DBGroupMembersRelBean";

    /**
     * Properties of entity DBGroupMembersRelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: the key is a String column, not the integer _id
         * used by the other tables.
         */
        public final static Property groupId = new Property(0, String.class, "group_id", true, "group_id");
        public final static Property v = new Property(1, String.class, "v", false, "v");
    }

    public DBGroupMembersRelBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // group_id is PRIMARY KEY NOT NULL, so inserting an entity whose group_id is null leaves
        // parameter 1 as NULL and the insert fails on that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DBGroupMembersRelBean\" (" + //
                "\"group_id\" TEXT PRIMARY KEY NOT NULL," + // 0: group_id
                "\"v\" TEXT);"); // 1: v
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupMembersRelBean entity) {
        // Clearing stops a null v from keeping the previous row's value.
        stmt.clearBindings();
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(1, group_id);
        }
 
        String v = entity.getV();
        if (v != null) {
            stmt.bindString(2, v);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the Android SQLiteStatement path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupMembersRelBean entity) {
        stmt.clearBindings();
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(1, group_id);
        }
 
        String v = entity.getV();
        if (v != null) {
            stmt.bindString(2, v);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a String, matching the TEXT key column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBGroupMembersRelBean readEntity(Cursor cursor, int offset) {
        // The constructor takes v first and group_id second, the reverse of column order. Swapping
        // these lines would put the key into v.
        DBGroupMembersRelBean entity = new DBGroupMembersRelBean( //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // v
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // group_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBGroupMembersRelBean entity, int offset) {
        entity.setGroup_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setV(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(DBGroupMembersRelBean entity, long rowId) {
        // The rowId argument is not used; the key stays the group_id the entity already holds.
        return entity.getGroup_id();
    }

    @Override
    public String getKey(DBGroupMembersRelBean entity) {
        if(entity != null) {
            return entity.getGroup_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBGroupMembersRelBean entity) {
        // Any non-null group_id counts as a key. A null entity throws NullPointerException here,
        // whereas getKey returns null.
        return entity.getGroup_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
