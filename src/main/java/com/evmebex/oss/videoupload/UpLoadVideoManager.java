/*
 * Uploads a local video file to a storage bucket through FileUploadManager, reusing an upload
 * token cached in PreferenceStore under "cacheToken", with its save time under "cacheTokenTime".
 * When the cached token is empty or no longer fresh, it first fetches a new one with
 * TCVideoModel.getVideoSign and stores it. Each upload runs as an RxUtils IO task, and a
 * successful response is parsed into FileUploadResponse. uploadVideo then registers the returned
 * key through TCVideoModel.uploadQiNiuKey before reporting, while uploadVideoAndNotUploadKey
 * reports the key directly. taskList is shared state that marks an upload in flight; isTaskVideo
 * reads it, and the upload callbacks and cleanData clear it.
 */
package com.evmebex.oss.videoupload;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.upload.FileUploadResponse;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.oss.videoupload.model.TCVideoModel;

import java.util.LinkedList;

public class UpLoadVideoManager {
    static String TAG = UpLoadVideoManager.class.getSimpleName();
    /**
     * Set once by getInstance and returned on every later call.
     */
    private static UpLoadVideoManager instance;
    /**
     * Freshness bound: a cached token is reused only while the value DateUtils.cdLongTime derives
     * from its save time and the service time stays below 3000.
     */
    private static final int MAX_CACHE_TOKEN_TIME = 3000; // 最长缓存时间
    /**
     * Paths of uploads started here; doSth adds to it on the IO thread, and callbacks and
     * cleanData clear the whole list, so it acts as an in-progress marker rather than a per-file
     * queue.
     */
    LinkedList<String> taskList=new LinkedList<>();
    /**
     * Private so that getInstance is the only way to obtain a manager.
     */
    private UpLoadVideoManager(){

    }
 public LinkedList<String> getTaskList(){
        return taskList;
 }
 /**
  * True from the moment an upload task records its path until a callback or cleanData clears the
  * list.
  */
 public boolean isTaskVideo(){
        return getTaskList().size()>0;
 }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from building two
     * managers.
     */
    public static UpLoadVideoManager getInstance() {
        if (instance == null) {
            synchronized (UpLoadVideoManager.class) {
                if (instance == null) {
                    instance = new UpLoadVideoManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns at once; results arrive asynchronously through callback, as onPublishComplete with
     * the server's result and the file hash, or as onPublishError with code -1.
     */
    public void uploadVideo(String bucket, String path, VideoCallback callback) {
        // The stored save time defaults to 0 when no token has been cached yet.
        final long cacheTokenTime = DateUtils.cdLongTime(PreferenceStore.getLong(AppMaster.getInstance().getAppContext(), "cacheTokenTime", 0), TimeManager.getInstance().getServiceTime());
        // An empty string here forces the refresh branch whatever the time check gives.
        final String cacheToken = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
        // reuse the cached upload token while it is still fresh, otherwise request a new one
        if (cacheTokenTime < MAX_CACHE_TOKEN_TIME && !StringUtils.isEmptyOrNullStr(cacheToken)) {
            // Moves the upload off the calling thread; the outcome is delivered through the upload
            // lambda, not through this task's result.
            RxUtils.io(null, new RxUtils.RxSimpleTask() {
                @Override
                public Object doSth(Object... objects) {
                    // Recorded before the upload starts, so isTaskVideo already reports true while
                    // it runs.
                    taskList.add(path);
                    // Clears the cancel flag that cleanData sets, before this upload starts.
                    FileUploadManager.getInstance().setCancelled(false);
                    FileUploadManager.getInstance().uploadFile(path, bucket, cacheToken, (key, info, res) -> {

                        // Success needs both an OK status and a non-null body; every other outcome
                        // goes to the else branch.
                        if (info.isOK() && null != res) {
                            try {
                                FileUploadResponse fileUploadResponse;
                                // Turns the response body text into FileUploadResponse; a parse
                                // exception lands in the catch below.
                                fileUploadResponse = GSON.create().data(res.toString()).getSync(FileUploadResponse.class);
                                if(null!=fileUploadResponse){
                                    // Second step: the stored object's key is sent to the server,
                                    // and the caller sees completion only after that call
                                    // succeeds, receiving the server's result rather than the
                                    // storage key.
                                    TCVideoModel.getInstance().uploadQiNiuKey(null, 1, fileUploadResponse.getKey(), new ApiCallback<>(null, result -> {
                                        if (callback != null) {
                                            callback.onPublishComplete(result, fileUploadResponse.getHash());
                                        }
                                        // Ends the task whether or not a callback was supplied.
                                        taskList.clear();
                                    }, error -> {
                                       if (callback != null) {
                                            callback.onPublishError(-1, "上传失败");
                                            // Blanking the token makes the next upload request a
                                            // fresh one instead of reusing this cached token.
                                            PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                            taskList.clear();
                                        }
                                    }));
                                }

                                LogUtils.e(TAG, res.toString());
                            } catch (Exception e) {
                                // A parse failure ends the task quietly: the list is cleared, but
                                // the callback hears nothing.
                                taskList.clear();
                                e.printStackTrace();
                            }

                        } else {
                            // A status code of -2 is left out of error reporting, so in that case
                            // neither callback nor taskList is touched and only the log line below
                            // runs.
                            if (info.statusCode != -2) {
                                if (callback != null) {
                                    callback.onPublishError(-1, "上传失败");
                                    taskList.clear();
                                }
                            }
                            LogUtils.e(TAG, info.toString());
                        }
                    }, callback);

                    return super.doSth(objects);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);

                }
            });
        } else {
            // Refresh path: requests a new token and saves it with the current service time, so
            // later calls inside the freshness bound reuse it, then runs the same upload with it.
            TCVideoModel.getInstance().getVideoSign(null, 1, new ApiCallback<>(null, key -> {
                LogUtils.i("upload token refreshed");
                // Uses the service clock, the same clock read when the token's age is checked at
                // the top.
                PreferenceStore.putLong(AppMaster.getInstance().getAppContext(), "cacheTokenTime", TimeManager.getInstance().getServiceTime());
                PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", key.getAccess_token());
                if (key != null) {
                        RxUtils.io(null, new RxUtils.RxSimpleTask() {
                            @Override
                            public Object doSth(Object... objects) {
                                taskList.add(path);
                                FileUploadManager.getInstance().setCancelled(false);
                                // Same flow as the cached-token branch, except that its failure
                                // paths also blank the cached token.
                                FileUploadManager.getInstance().uploadFile(path, bucket, key.getAccess_token(), (key, info, res) -> {

                                    if (info.isOK() && null != res) {
                                        try {
                                           FileUploadResponse fileUploadResponse;
                                            fileUploadResponse = GSON.create().data(res.toString()).getSync(FileUploadResponse.class);
                                            if(null!=fileUploadResponse){
                                                TCVideoModel.getInstance().uploadQiNiuKey(null, 1, fileUploadResponse.getKey(), new ApiCallback<>(null, result -> {
                                                    if (callback != null) {
                                                        callback.onPublishComplete(result, fileUploadResponse.getHash());
                                                    }
                                                    taskList.clear();
                                                }, error -> {
                                                   if (callback != null) {
                                                        callback.onPublishError(-1, "上传失败");
                                                        PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                                        taskList.clear();
                                                    }
                                                }));

                                            }
                                            LogUtils.e(TAG, res.toString());
                                        } catch (Exception e) {
                                            taskList.clear();
                                            // Unlike the cached-token branch, a parse failure here
                                            // also discards the freshly saved token.
                                            PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                            e.printStackTrace();
                                        }
                                    } else {
                                        if (info.statusCode != -2) {
                                            if (callback != null) {
                                                callback.onPublishError(-1, "上传失败");
                                                PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                                taskList.clear();
                                            }

                                        }
                                        LogUtils.e(TAG, info.toString());
                                    }
                                }, callback);
                                return super.doSth(objects);
                            }
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                            }
                        });

                }

            }, error -> {
                // The toast appears even without a callback; the callback, the list and the cached
                // token are updated only when callback is given.
                ToastUtil.s("获取签名失败,请稍后重试");
                    if (callback != null) {
                        callback.onPublishError(-1, "获取签名失败");
                        taskList.clear();
                        PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                    }
            }));

        }


    }
    /**
     * Same token handling and upload as uploadVideo, but it skips registering the key with the
     * server: onPublishComplete gets the storage key and hash straight from the parsed upload
     * response.
     */
    public void uploadVideoAndNotUploadKey(String bucket, String path, VideoCallback callback) {
        final long cacheTokenTime = DateUtils.cdLongTime(PreferenceStore.getLong(AppMaster.getInstance().getAppContext(), "cacheTokenTime", 0), TimeManager.getInstance().getServiceTime());
        final String cacheToken = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
        // reuse the cached upload token while it is still fresh, otherwise request a new one
        if (cacheTokenTime < MAX_CACHE_TOKEN_TIME && !StringUtils.isEmptyOrNullStr(cacheToken)) {
            RxUtils.io(null, new RxUtils.RxSimpleTask() {
                @Override
                public Object doSth(Object... objects) {
                    taskList.add(path);
                    FileUploadManager.getInstance().setCancelled(false);
                   FileUploadManager.getInstance().uploadFile(path, bucket, cacheToken, (key, info, res) -> {

                        if (info.isOK() && null != res) {
                            try {
                                FileUploadResponse fileUploadResponse = null;
                                fileUploadResponse = GSON.create().data(res.toString()).getSync(FileUploadResponse.class);
                                // When parsing yields null, no callback runs and the path stays
                                // recorded in taskList.
                                if(null!=fileUploadResponse){
                                    if (callback != null) {
                                        callback.onPublishComplete(fileUploadResponse.getKey(), fileUploadResponse.getHash());
                                    }
                                    taskList.clear();
                                }

                                LogUtils.e(TAG, res.toString());
                            } catch (Exception e) {
                                taskList.clear();
                                e.printStackTrace();
                            }

                        } else {
                            // As in uploadVideo, status code -2 produces no error callback.
                            if (info.statusCode != -2) {
                                if (callback != null) {
                                    callback.onPublishError(-1, "上传失败");
                                    taskList.clear();
                                }
                            }
                            LogUtils.e(TAG, info.toString());
                        }
                    }, callback);

                    return super.doSth(objects);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);

                }
            });
        } else {
            // Token refresh identical to uploadVideo's: the new token and the service time are
            // saved before the upload starts.
            TCVideoModel.getInstance().getVideoSign(null, 1, new ApiCallback<>(null, key -> {
                LogUtils.i("upload token refreshed");
                PreferenceStore.putLong(AppMaster.getInstance().getAppContext(), "cacheTokenTime", TimeManager.getInstance().getServiceTime());
                PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", key.getAccess_token());
                if (key != null) {
                    RxUtils.io(null, new RxUtils.RxSimpleTask() {
                        @Override
                        public Object doSth(Object... objects) {
                            taskList.add(path);
                            FileUploadManager.getInstance().setCancelled(false);
                            FileUploadManager.getInstance().uploadFile(path, bucket, key.getAccess_token(), (key, info, res) -> {

                                if (info.isOK() && null != res) {
                                    try {
                                        FileUploadResponse fileUploadResponse=null;
                                        fileUploadResponse = GSON.create().data(res.toString()).getSync(FileUploadResponse.class);
                                        if(null!=fileUploadResponse){
                                            if (callback != null) {
                                                callback.onPublishComplete(fileUploadResponse.getKey(), fileUploadResponse.getHash());
                                            }
                                            taskList.clear();
                                        }
                                        LogUtils.e(TAG, res.toString());
                                    } catch (Exception e) {
                                        taskList.clear();
                                        // A parse failure on a freshly fetched token also blanks
                                        // the cache, so the next call fetches again.
                                        PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (info.statusCode != -2) {
                                        if (callback != null) {
                                            callback.onPublishError(-1, "上传失败");
                                            PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                            taskList.clear();
                                        }

                                    }
                                    LogUtils.e(TAG, info.toString());
                                }
                            }, callback);
                            return super.doSth(objects);
                        }
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                        }
                    });

                }

            }, error -> {
                // Signature request failed, so no upload was started; this reports the failure and
                // resets the cached token.
                ToastUtil.s("获取签名失败,请稍后重试");
                if (callback != null) {
                    callback.onPublishError(-1, "获取签名失败");
                    taskList.clear();
                    PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                }
            }));

        }


    }

    /**
     * Forgets all recorded paths, so isTaskVideo turns false, and sets FileUploadManager's shared
     * cancel flag; the next upload call resets that flag before it starts.
     */
    public void cleanData() {
        taskList.clear();
        FileUploadManager.getInstance().setCancelled(true);

    }
}
