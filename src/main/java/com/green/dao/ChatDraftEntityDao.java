/*
 * Stores one draft text per compositeId in the "ChatDraftEntity" table through greenDAO, with the
 * text key supplied by the caller. The column order set by createTable fixes the bind indices in
 * both bindValues overloads and the cursor offsets in the read methods. This DAO keeps no session
 * and attaches none to its entities.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.greendao.model.ChatDraftEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ChatDraftEntity".
*/
public class ChatDraftEntityDao extends AbstractDao<ChatDraftEntity, String> {

    public static final String TABLENAME = "ChatDraftEntity";

    /**
     * Properties of entity ChatDraftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Java name and the column name are both "compositeId", so queries and raw SQL use the
         * same spelling.
         */
        public final static Property compositeId = new Property(0, String.class, "compositeId", true, "compositeId");
        public final static Property draft = new Property(1, String.class, "draft", false, "draft");
    }

    public ChatDraftEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ChatDraftEntity\" (" + //
                "\"compositeId\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeId
                "\"draft\" TEXT);"); // 1: draft
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatDraftEntity entity) {
        // Cleared first so that a null draft does not inherit the previous entity's value from the
        // reused statement.
        stmt.clearBindings();
 
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(2, draft);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatDraftEntity entity) {
        // Must match the DatabaseStatement overload: the key at slot 1 and the draft at slot 2.
        stmt.clearBindings();
 
        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(2, draft);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return readStringKey(cursor, offset);
    }

    public String readStringKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key; a NULL cell is returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChatDraftEntity readEntity(Cursor cursor, int offset) {
        ChatDraftEntity entity = loadEntity(cursor, offset);
        return entity;
    }

    public ChatDraftEntity loadEntity(Cursor cursor, int offset) {
        // Either column may come back null; a row saved without draft text yields a null draft.
        ChatDraftEntity entity = new ChatDraftEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // compositeId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // draft
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatDraftEntity entity, int offset) {
        entity.setCompositeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDraft(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(ChatDraftEntity entity, long rowId) {
        // The key is the caller-set compositeId; the SQLite row id is not stored anywhere.
        return entity.getCompositeId();
    }

    @Override
    public String getKey(ChatDraftEntity entity) {
        if (entity != null) {
            return entity.getCompositeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatDraftEntity entity) {
        // The entity must be non-null here, unlike in getKey, which returns null for a null
        // entity.
        return entity.getCompositeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
