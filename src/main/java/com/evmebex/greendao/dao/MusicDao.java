/*
 * Keeps a per-user library of music files, using one lazily created shared instance. Each entry
 * belongs to the signed-in user and is matched by the MD5 of the file at its music path.
 * saveForRoom uses findByUserAndMd5 to carry musicCount forward. The read methods call detachAll
 * before querying, so results come from the database rather than greenDAO's cached entities.
 * loadAsync feeds loadByUserId through RxUtils and writes flag changes back through updateMusic.
 * Errors are printed and turned into null or an empty list.
 */
package com.evmebex.greendao.dao;

import android.support.annotation.NonNull;

import com.green.dao.MusicEntityDao;
import com.evmebex.android.chatroom.MusicEntity;
import com.evmebex.android.lib.utils.Digest;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.sync.SyncStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MusicDao extends BaseDao<MusicEntity> {
    private static MusicDao instance;

    /**
     * The instance is created on the first call. The null check outside the lock skips
     * synchronisation once the instance exists.
     */
    public static MusicDao getInstance() {
        if (instance == null) {
            synchronized (MusicDao.class) {
                if (instance == null) {
                    instance = new MusicDao();
                }
            }
        }
        return instance;
    }

    /**
     * A roomId of 0, a null list or an empty list writes nothing, and null entries are skipped.
     * For each entry, the stored row for the current user and this file's MD5 is looked up before
     * the entity's fields are set. The new count is therefore based on what was saved earlier.
     */
    public void saveForRoom(List<MusicEntity> list, long roomId) {

        if (roomId == 0) {
            return;
        }

        try {
            if (list == null || list.size() <= 0) return;

            MusicEntityDao musicDao = DatabaseManager.getInstance().getDaoSession().getMusicEntityDao();
            for (MusicEntity entity : list) {

                if (entity == null) continue;

                // The hash is read from the file at getMusicPath, lower-cased and trimmed. Any
                // exception here or later in the loop leaves the try block, so the remaining
                // entries are not saved.
                String md5 = Digest.computeMD5(new File(entity.getMusicPath())).toLowerCase().trim();
                MusicEntity existEntity = findByUserAndMd5(UserStore.getHxUserId(), md5);

                entity.setMusicFileMd5(md5);
                entity.setUserId(UserStore.getHxUserId());
                entity.setRoomId(roomId);
                entity.setUpdateTime(System.currentTimeMillis());
                // musicCount is 0 for a file with no stored row and one more than the stored value
                // otherwise; a stored count of 2 becomes 3.
                entity.setMusicCount(existEntity == null ? 0 : (existEntity.getMusicCount() + 1));

                musicDao.insertOrReplace(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the user's music with the newest updateTime first. detachAll beforehand drops cached
     * entities, so the list reflects stored values. A failure gives an empty list, not null.
     */
    public List<MusicEntity> loadByUserId(String userId) {

        try {
            MusicEntityDao musicDao = DatabaseManager.getInstance().getDaoSession().getMusicEntityDao();
            musicDao.detachAll();
            QueryBuilder<MusicEntity> builder = musicDao.queryBuilder().orderDesc(MusicEntityDao.Properties.updateTime);
            return builder.where(MusicEntityDao.Properties.userId.eq(userId)).list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    /**
     * User ids rejected by isEmptyOrNullStr return null without a query. limit(1) with updateTime
     * descending makes unique return the most recently updated match instead of failing when there
     * are duplicates. Exceptions give null.
     */
    public MusicEntity findByUserAndMd5(String userId, String musicFileMd5) {

        if (StringUtils.isEmptyOrNullStr(userId)) return null;

        try {
            MusicEntityDao musicDao = DatabaseManager.getInstance().getDaoSession().getMusicEntityDao();
            musicDao.detachAll();
            // This builder only supplies the and() condition; the query itself runs on a second
            // builder taken from musicDao.
            QueryBuilder<MusicEntity> builder = musicDao.queryBuilder();
            return musicDao.queryBuilder()
                    .where(builder.and(
                            MusicEntityDao.Properties.userId.eq(userId),
                            MusicEntityDao.Properties.musicFileMd5.eq(musicFileMd5)))
                    .limit(1)
                    .orderDesc(MusicEntityDao.Properties.updateTime)
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes through the session; exceptions are printed and swallowed.
     */
    public void deleteMusic(MusicEntity entity) {
        try {
            DatabaseManager.getInstance().getDaoSession().delete(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the entity's current fields to its existing row through the session; failures are
     * printed and ignored.
     */
    public void updateMusic(MusicEntity entity) {
        try {
            DatabaseManager.getInstance().getDaoSession().update(entity);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Loads the current user's music on a worker thread, then clears any leftover "playing" flag
     * (onSyncStart for each) and ends with onSyncEnd.
     */
    public void loadAsync(final SyncStateListener listener) {
        // The anonymous task loads in doSth, supplies an empty list from getDefault, and routes
        // onNext to handleResult.
        RxUtils.newThread(null,
                new RxUtils.RxSimpleTask() {

                    @NonNull
                    @Override
                    public Object doSth(Object[] args) {
                        List<MusicEntity> result = loadRoomMusic(args);
                        return result;
                    }

                    @Override
                    public Object getDefault() {
                        return emptyResult();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResult((List<MusicEntity>) object);
                    }

                    public List<MusicEntity> emptyResult() {
                        return new ArrayList<>();
                    }

                    @NonNull
                    public List<MusicEntity> loadRoomMusic(Object... args) {
                        // loadByUserId already returns an empty list on failure, and this null
                        // check still guards its result.
                        List<MusicEntity> list = MusicDao.this.loadByUserId(UserStore.getHxUserId());
                        return list == null ? emptyResult() : list;
                    }

                    public void handleResult(List<MusicEntity> list) {
                        // The superclass onNext is called before any flag is changed.
                        super.onNext(list);
                        // 将正在播放的音乐更改状态为 不是正在播放状态
                        for (int i = 0, size = list.size(); i < size; i++) {
                            MusicEntity info = list.get(i);
                            if (info.isPlay()) {
                                info.setLastPlay(true);
                                info.setPlay(false);
                                // Goes through the shared instance rather than MusicDao.this; both
                                // write through the same DatabaseManager session.
                                MusicDao.getInstance().updateMusic(info);
                                if (null != listener) {
                                    listener.onSyncStart();
                                }
                            }
                        }
                        if (null != listener) {
                            listener.onSyncEnd();
                        }
                    }
                });
    }
}
