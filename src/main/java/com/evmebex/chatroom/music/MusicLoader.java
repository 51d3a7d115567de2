/*
 * Reads audio files from the shared MediaStore on an io thread and hands the results to a
 * MusicListCallback on the UI thread. It keeps only mp3 and wma entries longer than one second,
 * sorted by title. On Android Q and later each entry's path is a content URI built from its id; on
 * older versions it is the file path from the DATA column. A null cursor and an empty result both
 * reach the callback as null. The static loadFromDatabase reads the user's saved list instead and
 * never passes null.
 */
package com.evmebex.chatroom.music;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.evmebex.android.chatroom.MusicEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.dao.MusicDao;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取本地存储音乐文件加载类
 */
public class MusicLoader {

    /**
     * Base URI for both the query and the content URIs that buildContentPath produces.
     */
    private static final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Every column read in buildEntity must appear here, because getColumnIndexOrThrow throws for
     * a missing column.
     */
    private static String[] projection = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.IS_MUSIC
    };
    /**mp3、wma且时长大于1秒*/
    private String selection =  "mime_type in ('audio/mpeg','audio/x-ms-wma') and " + "duration" + " > 1000";
    /**
     * Passed to RxUtils.io so the query task is bound to the caller's lifecycle.
     */
    private com.trello.rxlifecycle2.LifecycleProvider lifecycleProvider;
    /**
     * Read once in the constructor; decides how buildEntity fills in the path.
     */
    private boolean isAndroidQ;

    /**
     * RxLifecycle提供生命周期声明
     * @param provider
     */
    public MusicLoader(com.trello.rxlifecycle2.LifecycleProvider provider) {
        lifecycleProvider = provider;
        isAndroidQ = SdkVersionUtils.checkedAndroid_Q();
    }

    /**
     * 加载本地音乐
     */
    public void load(MusicListCallback callback) {
        RxUtils.io(lifecycleProvider, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] objects) {
                // Runs on the io thread; the selection string filters rows and the order is by
                // title, ascending.
                Cursor cursor = AppMaster.getInstance().getAppContext().getContentResolver().query(contentUri, projection, selection, null, MediaStore.Audio.Media.TITLE + " ASC");
                if (cursor == null) {
                    LogUtils.d("Music Loader cursor == null.");
                    // The callback is posted to the UI thread; the return value of doSth is not
                    // used to carry results.
                    UIHandler.get().post(() -> notifyNull(callback));
                    return "";
                }
                // Callers get null for no matching rows as well as for a failed query, so they
                // cannot tell the two apart.
                if (!cursor.moveToFirst()) {
                    LogUtils.d("Music Loader cursor.moveToFirst() returns false.");
                    cursor.close();
                    UIHandler.get().post(() -> notifyEmpty(callback));
                    return "";
                }
                List<MusicEntity> musicList = new ArrayList<>();
                do {
                    // moveToFirst above already placed the cursor on a row, so the do-while reads
                    // the first row before advancing.
                    MusicEntity music = buildEntity(cursor);
                    musicList.add(music);
                } while (cursor.moveToNext());
                // Closed before the result is posted; the built entities do not depend on the
                // cursor.
                cursor.close();
                UIHandler.get().post(() -> notifyResult(callback, musicList));
                return "";
            }

            private void notifyNull(MusicListCallback callback) {
                if (callback != null) {
                    callback.onQueryMusicList(null);
                }
            }

            private void notifyEmpty(MusicListCallback callback) {
                if (callback != null) {
                    callback.onQueryMusicList(null);
                }
            }

            private void notifyResult(MusicListCallback callback, List<MusicEntity> musicList) {
                if (callback != null) {
                    callback.onQueryMusicList(musicList);
                }
            }
        });
    }

    /**
     * 获取音乐媒体库数据
     * @param cursor
     * @return
     */
    private MusicEntity buildEntity(Cursor cursor) {
        MusicEntity music = new MusicEntity();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        //文件名称
        music.setMusicName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
        //文件路径
        music.setMusicPath(isAndroidQ ? buildContentPath(id) : cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
        //作者
        music.setMusicAuthor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
        //时长
        music.setMusicDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
        //是否为音乐
        music.setIsMusic(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)));
        return music;
    }

    private String buildContentPath(long id) {
        return contentUri.buildUpon().appendPath(String.valueOf(id)).build().toString();
    }

    /**
     * 从数据库加载
     * @param callback
     */
    public static void loadFromDatabase(MusicListCallback callback) {
        // Runs on a new thread with no lifecycle provider, so the task is not bound to a screen.
        RxUtils.newThread(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] objects) {
                return queryMusicList(objects);
            }

            @Override
            public Object getDefault() {
                return emptyList();
            }

            @Override
            public void onNext(Object o) {
                onMusicLoaded((List<MusicEntity>) o);
            }

            public List<MusicEntity> emptyList() {
                return new ArrayList<>();
            }

            @NonNull
            public List<MusicEntity> queryMusicList(Object... objects) {
                List<MusicEntity> musicList = MusicDao.getInstance().loadByUserId(UserStore.getHxUserId());
                // A null from the DAO becomes an empty list, so the callback gets a list here,
                // unlike the null from load.
                return musicList == null ? emptyList() : musicList;
            }

            public void onMusicLoaded(List<MusicEntity> musicList) {
                super.onNext(musicList);
                if (callback != null) {
                    callback.onQueryMusicList(musicList);
                }
            }
        });
    }
}
