/*
 * Maps NobilityPrivilegeBean objects to a table with a single column: a primitive long _id that is
 * both the key and the only data. Because the key is primitive, it is always bound and always
 * read, and it is never null. After an insert the rowid is copied into the entity. hasKey is
 * unavailable for this entity.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.vip.NobilityPrivilegeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NobilityPrivilegeBean".
*/
public class NobilityPrivilegeBeanDao extends AbstractDao<NobilityPrivilegeBean, Long> {

    public static final String TABLENAME = "NobilityPrivilegeBean";

    /**
     * Properties of entity NobilityPrivilegeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long.class means the key cannot be null. That is why the column
         * is NOT NULL and the reads below skip isNull checks.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
    }

    public NobilityPrivilegeBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NobilityPrivilegeBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL);"); // 0: id
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NobilityPrivilegeBean entity) {
        stmt.clearBindings();
 
        // The id is bound even when it is 0, so an unset id is stored as rowid 0 instead of being
        // left for SQLite to assign.
        stmt.bindLong(1, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NobilityPrivilegeBean entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key directly, since the column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public NobilityPrivilegeBean readEntity(Cursor cursor, int offset) {
        NobilityPrivilegeBean entity = new NobilityPrivilegeBean( //
            cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NobilityPrivilegeBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(NobilityPrivilegeBean entity, long rowId) {
        // The id was bound explicitly, so rowId equals the id that was inserted. For example, an
        // entity with id 5 keeps id 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NobilityPrivilegeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NobilityPrivilegeBean entity) {
        // Always throws, so no caller can ask this DAO whether an entity has a key; a primitive id
        // has no null value to test for.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
