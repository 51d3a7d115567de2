/*
 * Maps MusicEntity objects to the MusicEntities SQLite table through greenDAO, with a Long key in
 * the autoincrement _id column and fourteen columns in all. Booleans are stored as INTEGER 0 or 1.
 * Primitive-typed fields map to NOT NULL columns that are bound and read without null checks,
 * while object-typed fields may be NULL. Properties ordinals, createTable column order, bind
 * indexes and cursor offsets share one order and must change together, and updateKeyAfterInsert
 * writes the generated id back after an insert.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.chatroom.MusicEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MusicEntities".
*/
public class MusicEntityDao extends AbstractDao<MusicEntity, Long> {

    public static final String TABLENAME = "MusicEntities";

    /**
     * Properties of entity MusicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n and bind index n+1; for example, musicPath at ordinal 7
         * binds at 8 and is read from offset+7.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java name and the column name differ from here on, so queries should go through
         * these Property objects rather than spell out column names.
         */
        public final static Property userId = new Property(1, String.class, "userId", false, "mu_id");
        public final static Property roomId = new Property(2, long.class, "roomId", false, "room_id");
        public final static Property musicName = new Property(3, String.class, "musicName", false, "music_name");
        public final static Property musicRealName = new Property(4, String.class, "musicRealName", false, "music_real_name");
        public final static Property musicAuthor = new Property(5, String.class, "musicAuthor", false, "music_author");
        public final static Property musicDuration = new Property(6, long.class, "musicDuration", false, "music_duration");
        public final static Property musicPath = new Property(7, String.class, "musicPath", false, "music_path");
        /**
         * Both boolean properties use INTEGER columns that hold 1 for true and 0 for false.
         */
        public final static Property isPlay = new Property(8, boolean.class, "isPlay", false, "music_play");
        public final static Property isLastPlay = new Property(9, boolean.class, "isLastPlay", false, "music_last_play");
        public final static Property updateTime = new Property(10, long.class, "updateTime", false, "music_update_time");
        public final static Property playMusicMode = new Property(11, int.class, "playMusicMode", false, "music_play_mode");
        public final static Property musicFileMd5 = new Property(12, String.class, "musicFileMd5", false, "music_file_md5");
        public final static Property musicCount = new Property(13, long.class, "musicCount", false, "music_count");
    }


    public MusicEntityDao(DaoConfig config, GreenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists fails.
        db.execSQL("CREATE TABLE " + constraint + "\"MusicEntities\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mu_id\" TEXT," + // 1: userId
                "\"room_id\" INTEGER NOT NULL ," + // 2: roomId
                "\"music_name\" TEXT," + // 3: musicName
                "\"music_real_name\" TEXT," + // 4: musicRealName
                "\"music_author\" TEXT," + // 5: musicAuthor
                "\"music_duration\" INTEGER NOT NULL ," + // 6: musicDuration
                "\"music_path\" TEXT," + // 7: musicPath
                "\"music_play\" INTEGER NOT NULL ," + // 8: isPlay
                "\"music_last_play\" INTEGER NOT NULL ," + // 9: isLastPlay
                "\"music_update_time\" INTEGER NOT NULL ," + // 10: updateTime
                "\"music_play_mode\" INTEGER NOT NULL ," + // 11: playMusicMode
                "\"music_file_md5\" TEXT," + // 12: musicFileMd5
                "\"music_count\" INTEGER NOT NULL );"); // 13: musicCount
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicEntity entity) {
        // The reused statement is cleared first, so any nullable field skipped below becomes NULL
        // instead of keeping the previous entity's binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, letting SQLite pick the next autoincrement value, which
        // updateKeyAfterInsert later stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // roomId, duration, update time, play mode and count are primitives, so they are always
        // bound and can never be NULL.
        stmt.bindLong(3, entity.getRoomId());
 
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(4, musicName);
        }
 
        String musicRealName = entity.getMusicRealName();
        if (musicRealName != null) {
            stmt.bindString(5, musicRealName);
        }
 
        String musicAuthor = entity.getMusicAuthor();
        if (musicAuthor != null) {
            stmt.bindString(6, musicAuthor);
        }
        stmt.bindLong(7, entity.getMusicDuration());
 
        String musicPath = entity.getMusicPath();
        if (musicPath != null) {
            stmt.bindString(8, musicPath);
        }
        // True binds 1 and false binds 0, matching the getShort != 0 test on read.
        stmt.bindLong(9, entity.getIsPlay() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsLastPlay() ? 1L: 0L);
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getPlayMusicMode());
 
        String musicFileMd5 = entity.getMusicFileMd5();
        if (musicFileMd5 != null) {
            stmt.bindString(13, musicFileMd5);
        }
        // musicCount is the last bound value at index 14, matching ordinal 13 and the final column
        // of createTable.
        stmt.bindLong(14, entity.getMusicCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicEntity entity) {
        // Same column mapping as the DatabaseStatement overload, applied to a raw Android
        // SQLiteStatement; keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getRoomId());
 
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(4, musicName);
        }
 
        String musicRealName = entity.getMusicRealName();
        if (musicRealName != null) {
            stmt.bindString(5, musicRealName);
        }
 
        String musicAuthor = entity.getMusicAuthor();
        if (musicAuthor != null) {
            stmt.bindString(6, musicAuthor);
        }
        stmt.bindLong(7, entity.getMusicDuration());
 
        String musicPath = entity.getMusicPath();
        if (musicPath != null) {
            stmt.bindString(8, musicPath);
        }
        stmt.bindLong(9, entity.getIsPlay() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsLastPlay() ? 1L: 0L);
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getPlayMusicMode());
 
        String musicFileMd5 = entity.getMusicFileMd5();
        if (musicFileMd5 != null) {
            stmt.bindString(13, musicFileMd5);
        }
        stmt.bindLong(14, entity.getMusicCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; offset shifts the whole block, so
        // offset 2 reads _id from cursor column 2 and musicCount from column 15.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MusicEntity readEntity(Cursor cursor, int offset) {
        // Column order must match Properties; nullable text columns are checked with isNull so
        // NULL becomes null, while NOT NULL columns are read directly.
        MusicEntity entity = new MusicEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // roomId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // musicName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // musicRealName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // musicAuthor
            cursor.getLong(offset + 6), // musicDuration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // musicPath
            cursor.getShort(offset + 8) != 0, // isPlay
            cursor.getShort(offset + 9) != 0, // isLastPlay
            cursor.getLong(offset + 10), // updateTime
            cursor.getInt(offset + 11), // playMusicMode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // musicFileMd5
            cursor.getLong(offset + 13) // musicCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MusicEntity entity, int offset) {
        // Refills an existing entity with the same mapping as the constructor call; for example, a
        // stored music_play of 1 sets isPlay to true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomId(cursor.getLong(offset + 2));
        entity.setMusicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMusicRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMusicAuthor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMusicDuration(cursor.getLong(offset + 6));
        entity.setMusicPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true, so only 0 gives false.
        entity.setIsPlay(cursor.getShort(offset + 8) != 0);
        entity.setIsLastPlay(cursor.getShort(offset + 9) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 10));
        entity.setPlayMusicMode(cursor.getInt(offset + 11));
        entity.setMusicFileMd5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMusicCount(cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MusicEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id returned by the insert equals _id, so row
        // id 7 becomes both the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MusicEntity entity) {
        // Returns null both for a null entity and for an entity whose id is still null because it
        // has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MusicEntity entity) {
        // A null id means no key yet; unlike getKey, a null entity throws here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows from entity values.
        return true;
    }
    
}
