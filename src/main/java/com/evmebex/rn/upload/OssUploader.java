/*
 * Uploads local files and reports results to the caller through UploadCallback, or through
 * ValueCallback2 for uploadFile. Each image, avatar, ID-card and audio method builds its own
 * OssAsyncService from the app context and the shared OssUploadManager, then calls setParams with
 * a host constant, two fixed strings and either one key and path or a list of paths. It then
 * attaches a completion callback that forwards results and starts the service with newStart.
 * uploadFile instead hands the file to VideoUploader, and cancel stops that path. Methods that
 * return early on empty input never invoke the callback.
 */
package com.evmebex.rn.upload;

import android.text.TextUtils;
import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.Digest;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.listener.ValueCallback2;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.oss.oss.OssUploadManager;
import com.evmebex.upload.OssUrlHelper.OssPathKeys;

import java.io.File;
import java.util.ArrayList;

public class OssUploader {

    private static OssUploader instance;

    /**
     * Lazily creates the single shared instance with a double-checked lock, so concurrent first
     * calls still produce only one object.
     */
    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Derives the upload key from the file's MD5 digest, lowercased and trimmed, so the same file
     * always maps to the same key. VideoUploader does the token handling and the Qiniu transfer,
     * and each of its callbacks is forwarded only when the caller supplied one.
     */
    public void uploadFile(final String fileUrl, final ValueCallback2 callback) {
        if (StringUtils.isEmptyOrNullStr(fileUrl)) {
            return;
        }

        String key = Digest.computeMD5(new File(fileUrl)).toLowerCase().trim();

        VideoUploader.getInstance().uploadVideo(key, fileUrl, new ValueCallback2() {
            @Override
            public void onProgress(String tag, double percent) {
                if (callback != null) {
                    // Progress arrives as a fraction and is scaled to a whole percentage before it
                    // is forwarded, for example 0.456 * 100 = 45.6, which truncates to 45.
                    callback.onProgress(tag, (int) (percent * 100));
                }
            }

            @Override
            public void onSuccess(String tag, String result) {
                if (callback != null) {
                    callback.onSuccess(tag, result);
                }
            }

            @Override
            public void onFailure(int index, String msg) {
                if (callback != null) {
                    callback.onFailure(index, msg);
                }
            }
        });
    }

    /**
     * Clears VideoUploader's pending state and pauses the shared Qiniu uploader; its cancellation
     * check then stops any running transfer.
     */
    public void cancel() {
        VideoUploader.getInstance().reset();
    }

    /**
     * Uploads one image under a key taken from its MD5 digest; the overloads of the completion
     * callback route a single URL to onSuccess and a list to onSuccessList.
     */
    public void uploadImage(final String currentUrl, final UploadCallback callback) {
        if (StringUtils.isEmptyOrNullStr(currentUrl)) {
            return;
        }
        OssAsyncService ossAsyncService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossAsyncService.setUploadManger(OssUploadManager.getOssUploadManager());
        String key = Digest.computeMD5(new File(currentUrl)).toLowerCase().trim();
        // This overload names one object key and one local path, whereas the list overloads used
        // below leave key naming to OssAsyncService.
        ossAsyncService.setParams(OssPathKeys.cdnHost1, "lyg-play", "imgs", key, currentUrl);
        ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String currentUrl) {
                if (callback != null) {
                    callback.onSuccess(currentUrl);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> currentUrl) {
                if (callback != null) {
                    callback.onSuccessList(currentUrl);
                }
            }

            @Override
            public void onFailure(String errorKey, String code, String message) {
                if (callback != null) {
                    callback.onFailure(errorKey, code, message);
                }
            }
        });
        // Must come after setUploadManger, setParams and setCompletedCallback, because newStart
        // begins the upload with whatever has been configured.
        ossAsyncService.newStart();
    }

    /**
     * Unlike uploadImage, the object key comes from the caller rather than from the file's digest,
     * so uploading under an existing key targets the same object name.
     */
    public void uploadAvatar(final String currentUrl, String key, final UploadCallback callback) {
        if (StringUtils.isEmptyOrNullStr(currentUrl)) {
            return;
        }
        OssAsyncService ossAsyncService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossAsyncService.setUploadManger(OssUploadManager.getOssUploadManager());
        ossAsyncService.setParams(OssPathKeys.cdnHost4, "lyg-avatars", "u_head", key, currentUrl);
        ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String currentUrl) {
                if (callback != null) {
                    callback.onSuccess(currentUrl);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> currentUrl) {
                if (callback != null) {
                    callback.onSuccessList(currentUrl);
                }
            }

            @Override
            public void onFailure(String errorKey, String code, String message) {
                if (callback != null) {
                    callback.onFailure(errorKey, code, message);
                }
            }
        });
        ossAsyncService.newStart();
    }



    /**
     * Copies the caller's list before handing it to the service, so later changes to avatarPaths
     * do not affect this upload; a null list makes the copy constructor throw
     * NullPointerException.
     */
    public void uploadAvatars(final ArrayList<String> avatarPaths, final UploadCallback callback) {
        ArrayList<String> currentList = new ArrayList<>(avatarPaths);
        OssAsyncService ossAsyncService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossAsyncService.setUploadManger(OssUploadManager.getOssUploadManager());
        ossAsyncService.setParams(OssPathKeys.imageHost, "evmebex-img", "app_avatar", currentList);
        ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String currentUrl) {
                if (callback != null) {
                    callback.onSuccess(currentUrl);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> currentUrl) {
                if (callback != null) {
                    callback.onSuccessList(currentUrl);
                }
            }

            @Override
            public void onFailure(String errorKey, String code, String message) {
                if (callback != null) {
                    callback.onFailure(errorKey, code, message);
                }
            }
        });
        ossAsyncService.newStart();
    }

    /**
     * Takes no empty-path check, so the path goes straight to the digest; the key comes from the
     * file's MD5 as in uploadImage.
     */
    public void uploadIdCard(final String path, final UploadCallback callback) {
        OssAsyncService ossAsyncService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossAsyncService.setUploadManger(OssUploadManager.getOssUploadManager());
        String key = Digest.computeMD5(new File(path)).toLowerCase().trim();
        ossAsyncService.setParams(OssPathKeys.cdnHost8, "lyg-private-resource", "id_cards", key, path);
        ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String currentUrl) {
                // A single-URL result reaches the caller only when it is non-empty.
                if (!TextUtils.isEmpty(currentUrl)) {
                    if (callback != null) {
                        callback.onSuccess(currentUrl);
                    }
                }
            }

            @Override
            public void onSuccess(ArrayList<String> currentUrl) {
                // List results are only logged with their size and never reach the caller.
                Log.e("", "etag  " + currentUrl.size());
            }

            @Override
            public void onFailure(String errorKey, String code, String message) {
                if (callback != null) {
                    callback.onFailure(errorKey, code, message);
                }
            }
        });
        ossAsyncService.newStart();
    }

    /**
     * A null list returns without any callback, while an empty list is still copied and passed to
     * the service.
     */
    public void uploadImages(final ArrayList<String> arrayList, final UploadCallback callback) {
        if (arrayList == null) {
            return;
        }

        ArrayList<String> needUploadImgArray = new ArrayList<>(arrayList);

        OssAsyncService ossAsyncService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossAsyncService.setUploadManger(OssUploadManager.getOssUploadManager());
        ossAsyncService.setParams(OssPathKeys.cdnHost1, "lyg-play", "imgs", needUploadImgArray);
        ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String currentUrl) {
                if (callback != null) {
                    callback.onSuccess(currentUrl);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> currentUrl) {
                if (callback != null) {
                    callback.onSuccessList(currentUrl);
                }
            }

            @Override
            public void onFailure(String errorKey, String code, String message) {
                if (callback != null) {
                    callback.onFailure(errorKey, code, message);
                }
            }
        });
        ossAsyncService.newStart();
    }

    /**
     * Wraps the single path in a one-element list so that it goes through the list form of
     * setParams.
     */
    public void uploadAudio(final String path, final UploadCallback callback) {
        if (StringUtils.isEmptyOrNullStr(path)) {
            return;
        }

        ArrayList<String> filePathArray = new ArrayList<>();
        filePathArray.add(path);
        OssAsyncService audioService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        audioService.setUploadManger(OssUploadManager.getOssUploadManager());
        audioService.setParams(OssPathKeys.cdnHost1, "lyg-play", "audio", filePathArray);
        audioService.setCompletedCallback(new IOSSCompletedCallback() {

            @Override
            public void onSuccess(String currentUrl) {
                if (callback != null) {
                    callback.onSuccess(currentUrl);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> currentUrl) {
                // Passes only the first URL of a list result to onSuccess, so the caller sees a
                // single URL, as for one file; a null or empty list produces no callback.
                if (callback != null && null != currentUrl && currentUrl.size() > 0) {
                    callback.onSuccess(currentUrl.get(0));
                }
            }

            @Override
            public void onFailure(String errorKey, String code, String message) {
                if (callback != null) {
                    callback.onFailure(errorKey, code, message);
                }
            }
        });
        audioService.newStart();

    }

    /**
     * A null or empty list returns without any callback; the caller's list is passed to the
     * service as is, without a copy.
     */
    public void uploadAudios(ArrayList<String> filePathArray, final UploadCallback callback) {
        if (filePathArray == null || filePathArray.size() == 0) {
            return;
        }
        OssAsyncService audioService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        audioService.setUploadManger(OssUploadManager.getOssUploadManager());
        audioService.setParams(OssPathKeys.cdnHost1, "lyg-play", "audio", filePathArray);
        audioService.setCompletedCallback(new IOSSCompletedCallback() {

            @Override
            public void onSuccess(String currentUrl) {
                if (callback != null) {
                    callback.onSuccess(currentUrl);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> currentUrl) {
                if (callback != null) {
                    callback.onSuccessList(currentUrl);
                }
            }

            @Override
            public void onFailure(String errorKey, String code, String message) {
                if (callback != null) {
                    callback.onFailure(errorKey, code, message);
                }
            }
        });
        audioService.newStart();
    }
}
