/*
 * Maps ReBillingDetaiEntity objects to rows of rebillingdetaientity_table for greenDAO, keyed by a
 * Long row id. createTable defines twelve columns in a fixed order, and the Properties ordinals
 * record each field's place in that order. The bindValues overloads use ordinal plus one as the
 * statement index, and the readEntity methods use offset plus ordinal as the cursor column. On
 * insert, greenDAO binds the entity and then calls updateKeyAfterInsert so the entity carries its
 * new row id. The class keeps no fields of its own.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long is the key type, so a null id marks an entity that has no row yet; SQLite assigns the id
 * when the row is inserted.
 */
public class ReBillingDetaiEntityDao extends AbstractDao<ReBillingDetaiEntity, Long> {

    /**
     * Must equal the table name written into the CREATE TABLE statement in createTable; the two
     * are separate literals, so renaming one means renaming the other.
     */
    public static final String TABLENAME = "rebillingdetaientity_table";

    /**
     * Each Property holds an ordinal, a Java-side name, a primary-key flag and a column name. The
     * ordinal must match the column's position in createTable: tradeFee has ordinal 6, so it is
     * bound at index 7 and read from cursor offset + 6.
     */
    public static class Properties {
        /**
         * Only id is flagged as primary key; it maps to _id, which createTable declares INTEGER
         * PRIMARY KEY AUTOINCREMENT.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property tradeNo = new Property(2, String.class, "trade_no", false, "TRADE_NO");
        public final static Property bizType = new Property(3, String.class, "biz_type", false, "BIZ_TYPE");
        public final static Property bizId = new Property(4, String.class, "biz_id", false, "BIZ_ID");
        public final static Property bizDesc = new Property(5, String.class, "biz_desc", false, "BIZ_DESC");
        public final static Property tradeFee = new Property(6, String.class, "trade_fee", false, "TRADE_FEE");
        public final static Property tradeFeeStr = new Property(7, String.class, "trade_fee_str", false, "TRADE_FEE_STR");
        public final static Property tradeTime = new Property(8, String.class, "trade_time", false, "TRADE_TIME");
        public final static Property inAccount = new Property(9, String.class, "in_account", false, "IN_ACCOUNT");
        public final static Property outAccount = new Property(10, String.class, "out_account", false, "OUT_ACCOUNT");
        public final static Property type = new Property(11, String.class, "type", false, "TYPE");
    }


    public ReBillingDetaiEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing; with false SQLite reports an
        // error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable TEXT, including TRADE_FEE and TRADE_TIME, so amounts
        // and times are kept as strings and the database applies no numeric or date check to them.
        db.execSQL("CREATE TABLE " + constraint + "\"rebillingdetaientity_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"TRADE_NO\" TEXT," + // 2: trade_no
                "\"BIZ_TYPE\" TEXT," + // 3: biz_type
                "\"BIZ_ID\" TEXT," + // 4: biz_id
                "\"BIZ_DESC\" TEXT," + // 5: biz_desc
                "\"TRADE_FEE\" TEXT," + // 6: trade_fee
                "\"TRADE_FEE_STR\" TEXT," + // 7: trade_fee_str
                "\"TRADE_TIME\" TEXT," + // 8: trade_time
                "\"IN_ACCOUNT\" TEXT," + // 9: in_account
                "\"OUT_ACCOUNT\" TEXT," + // 10: out_account
                "\"TYPE\" TEXT);"); // 11: type
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReBillingDetaiEntity entity) {
        // The statement object is reused from one entity to the next, and null fields below are
        // skipped rather than bound. Clearing first makes those skipped slots NULL; without it
        // they would keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is unset, slot 1 stays NULL, and on insert SQLite then picks the next
            // AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }
 
        // Each remaining field follows the same rule: it is bound at its Properties ordinal plus
        // one, and only when it is non-null.
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String trade_no = entity.getTrade_no();
        if (trade_no != null) {
            stmt.bindString(3, trade_no);
        }
 
        String biz_type = entity.getBiz_type();
        if (biz_type != null) {
            stmt.bindString(4, biz_type);
        }
 
        String biz_id = entity.getBiz_id();
        if (biz_id != null) {
            stmt.bindString(5, biz_id);
        }
 
        String biz_desc = entity.getBiz_desc();
        if (biz_desc != null) {
            stmt.bindString(6, biz_desc);
        }
 
        String trade_fee = entity.getTrade_fee();
        if (trade_fee != null) {
            stmt.bindString(7, trade_fee);
        }
 
        String trade_fee_str = entity.getTrade_fee_str();
        if (trade_fee_str != null) {
            stmt.bindString(8, trade_fee_str);
        }
 
        String trade_time = entity.getTrade_time();
        if (trade_time != null) {
            stmt.bindString(9, trade_time);
        }
 
        String in_account = entity.getIn_account();
        if (in_account != null) {
            stmt.bindString(10, in_account);
        }
 
        String out_account = entity.getOut_account();
        if (out_account != null) {
            stmt.bindString(11, out_account);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
    }

    /**
     * Binds the same values in the same slots as the DatabaseStatement overload, but onto the
     * platform SQLiteStatement. Any column change must be made in both, because which one runs
     * depends on the statement type greenDAO is handed.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReBillingDetaiEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String trade_no = entity.getTrade_no();
        if (trade_no != null) {
            stmt.bindString(3, trade_no);
        }
 
        String biz_type = entity.getBiz_type();
        if (biz_type != null) {
            stmt.bindString(4, biz_type);
        }
 
        String biz_id = entity.getBiz_id();
        if (biz_id != null) {
            stmt.bindString(5, biz_id);
        }
 
        String biz_desc = entity.getBiz_desc();
        if (biz_desc != null) {
            stmt.bindString(6, biz_desc);
        }
 
        String trade_fee = entity.getTrade_fee();
        if (trade_fee != null) {
            stmt.bindString(7, trade_fee);
        }
 
        String trade_fee_str = entity.getTrade_fee_str();
        if (trade_fee_str != null) {
            stmt.bindString(8, trade_fee_str);
        }
 
        String trade_time = entity.getTrade_time();
        if (trade_time != null) {
            stmt.bindString(9, trade_time);
        }
 
        String in_account = entity.getIn_account();
        if (in_account != null) {
            stmt.bindString(10, in_account);
        }
 
        String out_account = entity.getOut_account();
        if (out_account != null) {
            stmt.bindString(11, out_account);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0; the isNull check turns a NULL id into null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReBillingDetaiEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its twelve-argument constructor, whose parameter order must
        // follow the column order. For example, trade_time is read from column 8 at offset 0, or
        // from column 20 when this entity's columns start at offset 12.
        ReBillingDetaiEntity entity = new ReBillingDetaiEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trade_no
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // biz_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // biz_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // biz_desc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trade_fee
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // trade_fee_str
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // trade_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // in_account
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // out_account
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReBillingDetaiEntity entity, int offset) {
        // Refills an existing instance in place instead of creating one, reading the same offsets
        // as the constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrade_no(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBiz_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBiz_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBiz_desc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrade_fee(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTrade_fee_str(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTrade_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIn_account(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOut_account(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReBillingDetaiEntity entity, long rowId) {
        // Writes SQLite's new row id into the entity so that getKey and hasKey treat it as stored
        // from now on; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReBillingDetaiEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReBillingDetaiEntity entity) {
        // Unlike getKey, this calls entity.getId() without a null check, so the argument must not
        // be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
