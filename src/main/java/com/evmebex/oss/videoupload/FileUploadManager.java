/*
 * Wraps a single Qiniu UploadManager that is built once with a file recorder under the app's base
 * directory, so interrupted chunked uploads can resume. Uploads forward progress to a
 * VideoCallback and stop when a cancel flag on this instance is set.
 */
package com.evmebex.oss.videoupload;

import com.evmebex.env.AppPaths;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

public class FileUploadManager {
    private static FileUploadManager instance = new FileUploadManager();
    private static UploadManager mUploadManager;
    String dirPath = "";
    Recorder recorder = null;
    private boolean mCancelled = false;

    public FileUploadManager() {
        // The UploadManager is static, so only the first constructed instance configures it and
        // later instances reuse it.
        if (mUploadManager == null) {
            try {
                //七牛任务记录保存的目录
                dirPath = AppPaths.getBaseDir() + ".uploadFile/";
                // If the recorder cannot be created it stays null, and the configuration is then
                // built without one.
                recorder = new com.qiniu.android.storage.persistent.FileRecorder(dirPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //七牛分块上传的大小设置
            com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder().chunkSize(256 * 1024).putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60).recorder(recorder).build();
            mUploadManager = new UploadManager(config);
        }
    }

    public static FileUploadManager getInstance() {
        if (instance == null) {
            instance = new FileUploadManager();
        }
        return instance;
    }

    public void uploadFile(String key,String token,String filePath, UpCompletionHandler options,VideoCallback callback){
        // The cancellation signal reads mCancelled each time it is checked, so setCancelled(true)
        // stops every upload run through this instance, and the flag stays set until it is
        // cleared.
        mUploadManager.put(key, token, filePath,options, new UploadOptions(null, null, false,
                (key1, percent) -> callback.onPublishProgress(key1,percent), () -> mCancelled));
    }

    public void setCancelled(boolean isCance){
        mCancelled = isCance;
    }
}
