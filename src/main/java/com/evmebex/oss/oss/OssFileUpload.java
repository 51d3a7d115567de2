/*
 * Static entry points that start an asynchronous OSS upload, either of a list of files or of one
 * file tagged with a bizid. Each call builds a fresh OssAsyncService on the application context,
 * then sets the callback, the shared OssUploadManager singleton and the parameters, and only after
 * that starts the task.
 */
package com.evmebex.oss.oss;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.util.List;

public class OssFileUpload {

    public static void ossUpload(String bucket, String objectKeyDir, String objectKeyName, List<String> files, IOSSCompletedCallback callback) {
        OssAsyncService task = new OssAsyncService(AppMaster.getInstance().getAppContext());
        task.setCompletedCallback(callback);
        task.setUploadManger(OssUploadManager.getOssUploadManager());
        task.setParams(bucket, objectKeyDir, objectKeyName, files);
        task.newStart();
    }

    public static void ossUpload(String bucket, String objectKeyDir, String objectKeyName, String file, String bizid, IOSSCompletedCallback callback) {
        OssAsyncService task = new OssAsyncService(AppMaster.getInstance().getAppContext());
        task.setCompletedCallback(callback);
        task.setUploadManger(OssUploadManager.getOssUploadManager());
        task.setParams(bucket, objectKeyDir, objectKeyName, file, bizid);
        task.newStart();
    }

}
