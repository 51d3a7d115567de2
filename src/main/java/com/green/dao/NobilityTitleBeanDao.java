/*
 * Maps NobilityTitleBean objects to the NobilityTitleBean SQLite table through greenDAO.
 * createTable defines eight columns, and the two bindValues overloads copy an entity's fields into
 * a compiled insert or update statement. The readEntity overloads and readKey read a cursor row
 * back into an entity. One column order is shared by the Properties ordinals, the DDL, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal), so adding or reordering
 * a field means changing all four together.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.vip.NobilityTitleBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NobilityTitleBean".
*/
public class NobilityTitleBeanDao extends AbstractDao<NobilityTitleBean, Long> {

    public static final String TABLENAME = "NobilityTitleBean";

    /**
     * Properties of entity NobilityTitleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long on column _id, and bindValues always binds getId(), so
         * SQLite never generates it; two entities that both hold 0 would collide on insert.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "name");
        public final static Property desc = new Property(2, String.class, "desc", false, "desc");
        public final static Property icon = new Property(3, String.class, "icon", false, "icon");
        /**
         * o_p, c_p, o_g and c_g are int columns declared NOT NULL, so they are bound and read
         * without any null check.
         */
        public final static Property o_p = new Property(4, int.class, "o_p", false, "o_p");
        public final static Property c_p = new Property(5, int.class, "c_p", false, "c_p");
        public final static Property o_g = new Property(6, int.class, "o_g", false, "o_g");
        public final static Property c_g = new Property(7, int.class, "c_g", false, "c_g");
    }

    public NobilityTitleBeanDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains "IF NOT EXISTS ", so running it on a database
        // that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NobilityTitleBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"desc\" TEXT," + // 2: desc
                "\"icon\" TEXT," + // 3: icon
                "\"o_p\" INTEGER NOT NULL," + // 4: o_p
                "\"c_p\" INTEGER NOT NULL," + // 5: c_p
                "\"o_g\" INTEGER NOT NULL," + // 6: o_g
                "\"c_g\" INTEGER NOT NULL);"); // 7: c_g
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NobilityTitleBean entity) {
        // Clearing first matters because the statement is reused: a null name, desc or icon is
        // skipped below and would otherwise keep the previous entity's string instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // The bind index is the property ordinal plus one: id (ordinal 0) goes to index 1 and c_g
        // (ordinal 7) to index 8.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        stmt.bindLong(5, entity.getO_p());
 
        stmt.bindLong(6, entity.getC_p());
 
        stmt.bindLong(7, entity.getO_g());
 
        stmt.bindLong(8, entity.getC_g());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NobilityTitleBean entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement type;
        // the two must change together.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        stmt.bindLong(5, entity.getO_p());
 
        stmt.bindLong(6, entity.getC_p());
 
        stmt.bindLong(7, entity.getO_g());
 
        stmt.bindLong(8, entity.getC_g());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; it is nonzero when they
        // follow other columns in a joined row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public NobilityTitleBean readEntity(Cursor cursor, int offset) {
        // The argument order must match the entity constructor. String columns turn SQL NULL into
        // null through isNull, while the NOT NULL int columns use getInt directly.
        NobilityTitleBean entity = new NobilityTitleBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getInt(offset + 4), // o_p
            cursor.getInt(offset + 5), // c_p
            cursor.getInt(offset + 6), // o_g
            cursor.getInt(offset + 7) // c_g
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NobilityTitleBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, in the same column order as
        // the constructing variant.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setO_p(cursor.getInt(offset + 4));
        entity.setC_p(cursor.getInt(offset + 5));
        entity.setO_g(cursor.getInt(offset + 6));
        entity.setC_g(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(NobilityTitleBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so the row id
        // is the key itself; inserting id 42 yields rowId 42, which is written back unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NobilityTitleBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NobilityTitleBean entity) {
        // Always throws, so any caller asking whether this entity has a key fails; the primitive
        // key has no absent state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, in line with the three-argument readEntity that refreshes an existing
        // instance.
        return true;
    }

}
