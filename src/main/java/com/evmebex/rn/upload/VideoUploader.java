/*
 * Runs a video upload in three steps: get an upload token, send the file with QiniuUploader, then
 * confirm the stored key with the server through VideoUploadModel. A token and the service time at
 * which it was fetched are cached in PreferenceStore and reused while fresh. After any upload
 * failure, and after a failed confirmation when a callback is present, the cached token is cleared
 * so that the next call fetches a new one. The two branches repeat the same upload-and-confirm
 * sequence, differing only in the token source and in how they handle exceptions.
 */
package com.evmebex.rn.upload;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.upload.FileUploadResponse;
import com.evmebex.android.upload.VideoUploadKey;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.im.listener.ValueCallback2;
import com.evmebex.animation.PreferenceStore;

import java.util.LinkedList;

public class VideoUploader {

    private static String TAG = "f";
    private static VideoUploader instance;
    /**
     * Records the file paths of uploads started by this instance; it is cleared on success, on
     * most failures and by reset.
     */
    private LinkedList<String> pendingKeys = new LinkedList<>();

    private VideoUploader() {
    }

    public static VideoUploader getInstance() {
        if (instance == null) {
            synchronized (VideoUploader.class) {
                if (instance == null) {
                    instance = new VideoUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Reports success as onSuccess(confirmation string, file hash) and every failure as
     * onFailure(-1, message); a cancelled Qiniu transfer produces no callback.
     */
    public void uploadVideo(final String key, final String filePath, final ValueCallback2 valueCallback) {
        // When no token has been stored, or one was cleared after a failure, the check below fails
        // and the else branch fetches a new one.
        long cacheTokenTime = PreferenceStore.getLong(AppMaster.getInstance().getAppContext(), "cacheTokenTime", 0);

        String cacheToken = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
        // reuse the cached upload token while it is still fresh
        if (DateUtils.cdLongTime(cacheTokenTime, TimeManager.getInstance().getServiceTime()) < 3000 && !StringUtils.isEmptyOrNullStr(cacheToken)) {
            RxUtils.io(null, new RxUtils.RxSimpleTask() {
                @Override
                public Object doSth(Object... params) {
                    pendingKeys.add(filePath);
                    final String finalToken = cacheToken;
                    // The uploader must be unpaused first, because a preceding reset leaves paused
                    // true and the cancellation signal would stop this upload straight away.
                    QiniuUploader.getInstance().setPaused(false);
                    QiniuUploader.getInstance().upload(filePath,
                            key,
                            finalToken,
                            (k, responseInfo, response) -> {
                                // A successful response is parsed as JSON into FileUploadResponse,
                                // and its key is confirmed with the server on channel 1 before the
                                // caller hears of success.
                                if (responseInfo.isOK() && response != null) {
                                    try {
                                        FileUploadResponse fileUploadResponse = GSON.create().data(response.toString())
                                                .getSync(FileUploadResponse.class);

                                        if (fileUploadResponse != null) {
                                            VideoUploadModel.getInstance().confirmUpload(null, 1, fileUploadResponse.getKey(), new ApiCallback<String>(null, (String t) -> {
                                                if (valueCallback != null) {
                                                    valueCallback.onSuccess(t, fileUploadResponse.getHash());
                                                }
                                                pendingKeys.clear();
                                            }, (e) -> {
                                                if (valueCallback != null) {
                                                    valueCallback.onFailure(-1, "上传失败");
                                                    PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                                    pendingKeys.clear();
                                                }
                                            }));

                                        }
                                        LogUtils.e(TAG, response.toString());
                                    } catch (Exception exception) {
                                        // A parsing or confirmation error in this cached-token
                                        // branch clears the pending list but leaves the cached
                                        // token in place and calls no callback.
                                        pendingKeys.clear();
                                        exception.printStackTrace();
                                    }
                                } else {
                                    // Status -2 is the Qiniu SDK's cancelled result, which reset
                                    // triggers through the paused flag, so a cancellation ends
                                    // without a failure callback.
                                    if (responseInfo.statusCode != -2 && valueCallback != null) {
                                        valueCallback.onFailure(-1, "上传失败");
                                        pendingKeys.clear();
                                    }
                                    LogUtils.e(TAG, responseInfo.toString());
                                }
                            }, valueCallback);
                    return super.doSth(params);
                }


                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                }
            });
        } else {
            VideoUploadModel.getInstance().fetchToken(null, 1, new ApiCallback<VideoUploadKey>(null, (VideoUploadKey t) -> {
                // Stores the fetch time together with the new token; the freshness check at the
                // top of uploadVideo compares against this time.
                PreferenceStore.putLong(AppMaster.getInstance().getAppContext(), "cacheTokenTime", TimeManager.getInstance().getServiceTime());
                PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", t.getAccess_token());
                if (t != null) {
                    RxUtils.io(null, new RxUtils.RxSimpleTask() {
                        @Override
                        public Object doSth(Object... params) {
                            pendingKeys.add(filePath);
                            final VideoUploadKey finalKey = t;
                            QiniuUploader.getInstance().setPaused(false);
                            QiniuUploader.getInstance().upload(filePath,
                                    key,
                                    finalKey.getAccess_token(),
                                    (k, responseInfo, response) -> {
                                        if (responseInfo.isOK() && response != null) {
                                            try {
                                                FileUploadResponse fileUploadResponse = GSON.create().data(response.toString())
                                                        .getSync(FileUploadResponse.class);

                                                if (fileUploadResponse != null) {
                                                    VideoUploadModel.getInstance().confirmUpload(null, 1, fileUploadResponse.getKey(), new ApiCallback<String>(null, (String keys) -> {
                                                        if (valueCallback != null) {
                                                            valueCallback.onSuccess(keys, fileUploadResponse.getHash());
                                                        }
                                                        pendingKeys.clear();
                                                    }, (e) -> {
                                                        if (valueCallback != null) {
                                                            valueCallback.onFailure(-1, "上传失败");
                                                            PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                                            pendingKeys.clear();
                                                        }
                                                    }));

                                                }
                                                LogUtils.e(TAG, response.toString());
                                            } catch (Exception exception) {
                                                pendingKeys.clear();
                                                // Unlike the cached-token branch, an exception here
                                                // also clears the cached token.
                                                PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                                exception.printStackTrace();
                                            }
                                        } else {
                                            if (responseInfo.statusCode != -2 && valueCallback != null) {
                                                valueCallback.onFailure(-1, "上传失败");
                                                PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                                                pendingKeys.clear();
                                            }
                                            LogUtils.e(TAG, responseInfo.toString());
                                        }
                                    }, valueCallback);
                            return super.doSth(params);
                        }

                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                        }
                    });
                }
            }, (e) -> {
                // A failed token request shows a toast on every failure, but notifies the callback
                // and clears the cache only when a callback is present.
                ToastUtil.s("获取签名失败,请稍后重试");
                if (valueCallback != null) {
                    valueCallback.onFailure(-1, "获取签名失败");
                    pendingKeys.clear();
                    PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "cacheToken", "");
                }
            }));
        }
    }


    /**
     * Used by OssUploader.cancel; the Qiniu cancellation signal picks up the paused flag, and the
     * resulting cancelled status produces no failure callback.
     */
    public void reset() {
        pendingKeys.clear();
        QiniuUploader.getInstance().setPaused(true);
    }
}
