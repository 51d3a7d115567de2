/*
 * Wraps a single Qiniu UploadManager whose configuration is built once and held statically across
 * instances. A FileRecorder under the app storage path keeps upload progress on disk. The shared
 * paused flag works as the cancellation signal of every running upload.
 */
package com.evmebex.rn.upload;

import com.evmebex.env.AppPaths;
import com.evmebex.im.listener.ValueCallback2;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

public class QiniuUploader {

    private static UploadManager uploadManager;
    private static QiniuUploader instance = new QiniuUploader();
    String uploadUrl = "";
    Recorder recorder = null;
    private boolean paused = false;

    public QiniuUploader() {
        if (uploadManager == null) {
            try {
                uploadUrl = AppPaths.getStoragePath() + ".uploadFile/";
                recorder = new FileRecorder(uploadUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Files larger than 512 KiB are sent in 256 KiB chunks, so a 2 MiB file goes up in 8
            // chunks; the connect timeout is 10 seconds and the response timeout 60 seconds.
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)
                    .putThreshhold(512 * 1024)
                    .connectTimeout(10)
                    .responseTimeout(60)
                    .recorder(recorder)
                    .build();
            uploadManager = new UploadManager(config);
        }
    }

    public static QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    public void upload(String filePath, String key, String token, UpCompletionHandler callback, final ValueCallback2 progressCallback) {
        // The progress handler calls progressCallback directly, so callers must pass a non-null
        // one. The cancellation lambda reads paused on each check, so setPaused(true) stops
        // uploads already in flight.
        uploadManager.put(filePath, key, token, callback, new UploadOptions(null, null, false, (key1, percent) -> {
            notifyProgress(progressCallback, key1, percent);
        }, () -> isPaused()));
    }

    private static void notifyProgress(ValueCallback2 callback, String key, double percent) {
        callback.onProgress(key, percent);
    }

    private boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
