/*
 * Loads local media through the picture-selector library and hands back the first folder's items
 * with files over the size limit removed. loadAllVideos sets up the library's shared
 * PictureSelectionConfig, starts the load on the activity's UI thread, filters the result and
 * reports it through MediaLoadCallback. loadVideos only adapts that to MediaSelectCallback. The
 * result list is kept in selectedMedia and reused across calls. toVideoBeans turns a list into
 * VideoBean entries with durations in whole seconds.
 */
package com.evmebex.reactnative.media;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.reactnative.bean.VideoBean;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalVideoLoader {

    /**
     * Replaced by the first folder's list on each load; if a load returns no folders or a null
     * list, the previous result is filtered and returned again.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private LocalMediaLoader mediaLoader;
    /**
     * Points at the library's shared instance, so setting mimeType to 2 changes it for every other
     * user of that config.
     */
    protected PictureSelectionConfig selectionConfig;

    private static LocalVideoLoader instance;

    public static LocalVideoLoader getInstance() {
        if (instance == null) {
            synchronized (LocalVideoLoader.class) {
                if (instance == null) {
                    instance = new LocalVideoLoader();
                }
            }
        }
        return instance;
    }

    public void loadVideos(Activity activity, final MediaSelectCallback selectCallback) {
        loadAllVideos(activity, new MediaLoadCallback() {
            @Override
            public void onMediaLoaded(List<LocalMedia> medias) {
                if (selectCallback != null) {
                    selectCallback.onMediaSelected(medias);
                }
            }
        });
    }

    public void loadAllVideos(final Activity activity, final MediaLoadCallback mediaLoadCallback) {
        selectionConfig = PictureSelectionConfig.getInstance();
        selectionConfig.mimeType = 2;
        // The activity must be a FragmentActivity, or the cast throws ClassCastException.
        mediaLoader = new LocalMediaLoader((FragmentActivity) activity, selectionConfig);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
                    @Override
                    public void loadComplete(List<LocalMediaFolder> folders) {
                        // Only the first folder is used, and it is marked checked.
                        if (folders.size() > 0) {
                            LocalMediaFolder folder = folders.get(0);
                            folder.setChecked(true);
                            List<LocalMedia> localImg = folder.getImages();
                            if (localImg != null) {
                                selectedMedia = localImg;
                            }
                        }
                        // Iterator.remove changes the list in place, and right after assignment
                        // that list is the folder's own.
                        for (Iterator<LocalMedia> iterator = selectedMedia.iterator(); iterator.hasNext();) {
                            LocalMedia media = iterator.next();
                            File file = new File(media.getPath());
                            long len = FileUtils.fileTotalSizeOfFileOrDir(file);
                            // 200MB
                            if (len > 209715200L) {
                                iterator.remove();
                            }
                        }
                        if (mediaLoadCallback != null) {
                            mediaLoadCallback.onMediaLoaded(selectedMedia);
                        }
                    }
                });
            }
        });
    }

    public List<VideoBean> toVideoBeans(List<LocalMedia> medias) {
        synchronized (this) {
            List<VideoBean> beanList = new ArrayList<>();
            for (LocalMedia localMedia : medias) {
                VideoBean videoBean = new VideoBean();
                videoBean.setVideoPath(localMedia.getPath());
                // The image path is always empty; only the path and duration come from the media.
                videoBean.setImagePath("");
                videoBean.setDuration(formatSeconds(localMedia.getDuration()));
                beanList.add(videoBean);
            }
            return beanList;
        }
    }

    public static String formatSeconds(long timeMillis) {
        // Rounds half up, so 1499 ms gives "1" and 1500 ms gives "2".
        long seconds = Math.round(timeMillis / 1000.0);
        return "" + seconds;
    }
}
