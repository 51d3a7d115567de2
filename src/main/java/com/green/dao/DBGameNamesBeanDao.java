/*
 * Maps DBGameNamesBean objects to rows of a two-column SQLite table, with an integer row key and a
 * text hash, through greenDAO's AbstractDao. createTable builds the schema. The two bindValues
 * overloads write an entity's fields into a prepared statement, and readKey and the readEntity
 * methods turn cursor rows back into objects. All of them share one column layout: position 0 is
 * _id and position 1 is game_name_hash, and statement parameters use the same order shifted up by
 * one.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGameNamesBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBGameNamesBean".
*/
public class DBGameNamesBeanDao extends AbstractDao<DBGameNamesBean, Long> {

    public static final String TABLENAME = "DBGameNamesBean";

    /**
     * Properties of entity DBGameNamesBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable and the cursor offset that
         * the read methods add.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property gameNameHash = new Property(1, String.class, "game_name_hash", false, "game_name_hash");
    }

    public DBGameNamesBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed. With true the statement begins CREATE
        // TABLE IF NOT EXISTS "DBGameNamesBean". With false the table name follows CREATE TABLE
        // directly, and SQLite reports an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBGameNamesBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: _id
                "\"game_name_hash\" TEXT);"); // 1: game_name_hash
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGameNamesBean entity) {
        // Statements are reused across rows, so clearing first makes every field skipped below
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id is left unbound, so on insert the INTEGER PRIMARY KEY column receives a fresh
        // rowid from SQLite.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String game_name_hash = entity.getGame_name_hash();
        if (game_name_hash != null) {
            stmt.bindString(2, game_name_hash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGameNamesBean entity) {
        // Binds exactly as the DatabaseStatement overload does, for the Android SQLiteStatement
        // path; any change to one must be repeated in the other.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String game_name_hash = entity.getGame_name_hash();
        if (game_name_hash != null) {
            stmt.bindString(2, game_name_hash);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider row: with offset 3,
        // the key comes from column 3 and the hash from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBGameNamesBean readEntity(Cursor cursor, int offset) {
        DBGameNamesBean entity = new DBGameNamesBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // game_name_hash
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBGameNamesBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_name_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBGameNamesBean entity, long rowId) {
        // Copies the SQLite-assigned rowid into the entity, so an entity inserted with a null _id
        // carries its key afterwards.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBGameNamesBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBGameNamesBean entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
