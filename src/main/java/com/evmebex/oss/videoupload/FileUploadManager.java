package com.evmebex.oss.videoupload;

import com.evmebex.env.AppPaths;
import com.qiniu.android.c.e;
import com.qiniu.android.c.h;
import com.qiniu.android.c.k;
import com.qiniu.android.c.l;

/**
 * Wraps a shared chunked-upload manager. Resumable-upload records are kept under the base dir in
 * ".uploadFile/".
 */
public class FileUploadManager {
    private static FileUploadManager instance = new FileUploadManager();
    private static k mUploadManager;
    String dirPath = "";
    e recorder = null;
    private boolean mCancelled = false;

    /**
     * The manager is static and built only once. Later instances reuse it with the first recorder.
     */
    public FileUploadManager() {
        if (mUploadManager == null) {
            try {
                //七牛任务记录保存的目录
                dirPath = AppPaths.getBaseDir() + ".uploadFile/";
                recorder = new com.qiniu.android.c.a.a_2(dirPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //七牛分块上传的大小设置
            com.qiniu.android.c.a_2 config = new com.qiniu.android.c.a_2.a_3().a(256 * 1024).b(512 * 1024).c(10).d(60).a(recorder).a();
            mUploadManager = new k(config);
        }
    }

    public static FileUploadManager getInstance() {
        if (instance == null) {
            instance = new FileUploadManager();
        }
        return instance;
    }

    /**
     * Progress is forwarded to the callback, and the cancel flag is polled during the upload.
     */
    public void uploadFile(String key,String token,String filePath, h options,VideoCallback callback){
        mUploadManager.a(key, token, filePath,options, new l(null, null, false,
                (key1, percent) -> callback.onPublishProgress(key1,percent), () -> mCancelled));
    }

    /**
     * Instance-wide flag. Setting it cancels every upload started through this instance, and it
     * must be reset before the next upload.
     */
    public void setCancelled(boolean isCance){
        mCancelled = isCance;
    }
}
