// Stand-in for PictureSelector 2.x's LocalMediaLoader: reads the device's images or videos from MediaStore on a worker thread and
// hands them back, grouped by folder (the first folder holds them all), on the main thread (not served
// by any reachable registry).
package com.luck.picture.lib.model;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMediaLoader {
    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }

    private final FragmentActivity activity;
    private final PictureSelectionConfig config;

    public LocalMediaLoader(FragmentActivity activity, PictureSelectionConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void loadAllMedia(final LocalMediaLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMediaFolder> folders = query();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadComplete(folders);
                    }
                });
            }
        }, "LocalMediaLoader").start();
    }

    private List<LocalMediaFolder> query() {
        // Only ofVideo selects the video table, so any other mimeType loads images only in this
        // stub, including ofAll and ofAudio; PictureSelector's loader also lists videos for ofAll
        // and audio for ofAudio.
        boolean video = config.mimeType == PictureMimeType.ofVideo();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        LocalMediaFolder all = new LocalMediaFolder(video ? "All videos" : "Camera Roll", "");
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String data = cursor.getString(1);
                String mime = cursor.getString(2);
                long duration = video ? cursor.getLong(3) : 0;
                if (video && config.videoMaxSecond > 0 && duration > config.videoMaxSecond * 1000L) continue;
                if (video && config.videoMinSecond > 0 && duration < config.videoMinSecond * 1000L) continue;
                if (!video && !config.isGif && PictureMimeType.isGif(mime)) continue;
                String path = SdkVersionUtils.checkedAndroid_Q() || data == null
                        ? ContentUris.withAppendedId(uri, id).toString() : data;
                LocalMedia media = new LocalMedia(path, duration, mime);
                all.getImages().add(media);
                String dir = data != null && new File(data).getParentFile() != null ? new File(data).getParent() : "";
                LocalMediaFolder folder = byDir.get(dir);
                if (folder == null) {
                    folder = new LocalMediaFolder(new File(dir).getName(), dir);
                    folder.setFirstImagePath(path);
                    byDir.put(dir, folder);
                }
                folder.getImages().add(media);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        if (!all.getImages().isEmpty()) {
            all.setFirstImagePath(all.getImages().get(0).getPath());
            folders.add(all);
            // Folders keep the order of their newest item in this stub, while PictureSelector's
            // loader sorts them by item count, largest first.
            folders.addAll(byDir.values());
        }
        return folders;
    }
}
