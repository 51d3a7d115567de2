/*
 * Uploads one local file or a queue of files to an OSS bucket through the SDK client held by a
 * BaseUploadManger, then reports a URL or a list of URLs to an IOSSCompletedCallback. A caller
 * stores the target and source with a setParams overload or setHeadParams, sets the callbacks, and
 * then calls newStart or start. newStart builds result URLs from objectHost with
 * getNewOssFullPath, while start builds them from bucketName with getOssFullPath. Each object key
 * is objectKey plus "/" plus a file digest. Multi-file uploads run strictly one at a time: each
 * success handler records a URL, removes the head of uploadFileList and starts the next put. For
 * IMAGE uploads, each success first makes a blocking GET for image info, which the start path can
 * use to build a size-suffixed URL.
 */
package com.evmebex.oss.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.lib.utils.Digest;
import com.evmebex.upload.OssUrlHelper;
import com.evmebex.oss.OssFileUtil;
import com.evmebex.oss.oss.BaseUploadManger;
import com.evmebex.android.lib.utils.FileType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OssAsyncService {
    private String bucketName;
    private String objectKey;
    /**
     * Key suffix for the single-file newStart path. When it is empty, an MD5 of the file is
     * computed and written back here, so it persists for later newStart calls until a setParams
     * overload replaces it.
     */
    private String etagName;
    /**
     * Host passed to getNewOssFullPath. newStart refuses to run while it is null, and start never
     * reads it.
     */
    private String objectHost;
    private BaseUploadManger uploadManger;
    private IOssProgressCallback progressCallback;
    private IOSSCompletedCallback completedCallback;
    private Handler mainHandler;
    private Context context;
    private String uploadFilePath;
    /**
     * Held by reference, not copied: the multi-file success handlers remove entries from it, so
     * the caller's list is emptied as uploads succeed. After a failure, the unsent files,
     * including the failed one, remain in it.
     */
    private List<String> uploadFileList;
    /**
     * Only the most recent put. cancle and waitUntilFinished act on this one, and in a multi-file
     * run it is replaced for each file.
     */
    private OSSAsyncTask task;
    /**
     * Created on the first multi-file success and never reset, so a second multi-file run on the
     * same instance appends to the earlier URLs. It is null when a list path finishes without any
     * upload.
     */
    private ArrayList<String> resultList;

    public void setmFileType(FILE_TYPE mFileType) {
        this.mFileType = mFileType;
    }

    /**
     * Defaults to IMAGE, which triggers the image-info request after each upload; VOICE skips that
     * request and reports the plain URL.
     */
    private FILE_TYPE mFileType = FILE_TYPE.IMAGE;

    /**
     * Shared by every success handler and by cancle, so a cancle from another thread can
     * disconnect an in-flight probe; the handler then catches the exception and reports the plain
     * URL.
     */
    private HttpURLConnection conn = null;

    /**
     * setUploadManger must be called before uploading. The list paths report onSuccess without
     * uploading anything while it is null.
     */
    public OssAsyncService(Context context) {
        this.context = context;
        // Failures are posted through this handler, so onFailure runs on the main thread. Success
        // results are not posted and arrive on the thread that runs the SDK callback.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public OssAsyncService(Context context, BaseUploadManger uploadManger) {
        this.context = context;
        this.uploadManger = uploadManger;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setUploadManger(BaseUploadManger uploadManger) {
        this.uploadManger = uploadManger;
    }

    public void setProgressCallback(IOssProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setCompletedCallback(IOSSCompletedCallback completedCallback) {
        this.completedCallback = completedCallback;
    }

    /**
     * Neither this overload nor the list overload clears the other source, and start and newStart
     * prefer an existing uploadFilePath over the list. objectHost is left as it was, so newStart
     * also needs objectHost set elsewhere.
     */
    public void setParams(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void setParams(String bucketName, String objectKey, List<String> uploadFileList) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFileList = uploadFileList;
    }

    public void setHeadParams(String objectKey, String etagName, String uploadFilePath) {
        // Fills the five-argument overload with the head host from OssUrlHelper and the avatar
        // bucket constant, which gives objectHost so that newStart can run.
        setParams(OssUrlHelper.getHeadHost(this.context), OssUrlHelper.OssPathKeys.avatarBucket, objectKey, etagName, uploadFilePath);
    }

    public void setParams(String objectHost, String bucketName, String objectKey, List<String> uploadFileList) {
        this.objectHost = objectHost;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFileList = uploadFileList;
    }

    public void setParams(String objectHost, String bucketName, String objectKey, String etagName, String uploadFilePath) {
        this.objectHost = objectHost;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.etagName = etagName;
        this.uploadFilePath = uploadFilePath;
    }

    /**
     * Requires objectHost, bucketName and objectKey. An existing single file wins over the list.
     * With neither source, or with a missing field, onFailure receives three empty strings on the
     * calling thread. The upload itself is asynchronous, so returning does not mean it has
     * finished.
     */
    public synchronized void newStart() {
        if (this.objectHost != null && this.bucketName != null && this.objectKey != null) {
            if (uploadFilePath != null && new File(uploadFilePath).exists()) {
                uploadNewSingleFile();
            } else if (uploadFileList != null && uploadFileList.size() > 0) {
                uploadNewFileByPath();
            } else {
                if (completedCallback != null)
                    completedCallback.onFailure("", "", "");
            }
        } else if (completedCallback != null)
            completedCallback.onFailure("", "", "");
    }

    private void uploadNewSingleFile() {
        // For example, etagName "a1" with objectKey "head/u9" uploads to key "head/u9/a1"; with an
        // empty etagName, the key ends in the file's MD5 instead.
        if (TextUtils.isEmpty(etagName)) {
            etagName = Digest.computeMD5(new File(uploadFilePath));
        }
        final String etag = etagName;
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey + "/" + etag, uploadFilePath);
        // Progress is wired up only for single-file uploads; the list paths never report progress.
        if (progressCallback != null)
            putObjectRequest.setProgressCallback(new OSSProgressCallback() {
                @Override
                public void onProgress(Object request, long currentSize, long totalSize) {
                    progressCallback.onProgress(currentSize, totalSize);
                }
            });
        ObjectMetadata metadata = new ObjectMetadata();
        String mimeType=FileType.getMIMEType(uploadFilePath);
        if(null!=mimeType&&!"*/*".equalsIgnoreCase(mimeType)){
            metadata.setContentType(mimeType);
        }
        putObjectRequest.setMetadata(metadata);
        // The returned task is stored so that cancle or waitUntilFinished can reach it.
        task = uploadManger.getOss().asyncPutObject(putObjectRequest, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                onNewSingleFileRequestSuccess(OssFileUtil.getNewOssFullPath(objectHost, objectKey, etag));
            }

            @Override
            public void onFailure(OSSRequest ossRequest, final ClientException e, final ServiceException e1) {
                if (completedCallback != null && mainHandler != null)
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The message comes from the ClientException or a fixed fallback text,
                            // the error code from the ServiceException or "-1", and the raw
                            // service message from the ServiceException or the same fallback text.
                            completedCallback.onFailure(e != null ? e.getMessage() : "上传失败", e1 == null ? "-1" : e1.getErrorCode(), e1 == null ? "上传失败" : e1.getRawMessage());
                        }
                    });
            }
        });
    }

    private void onNewSingleFileRequestSuccess(String filePath) {
        // Clears the stored task and any earlier probe connection before a new one is opened into
        // conn.
        cancle();
        if (FILE_TYPE.IMAGE == mFileType) {
            InputStream inputStream = null;
            try {
                // Asks the uploaded object's URL for image info as JSON. The read and connect
                // timeouts are each 30 * 1000 = 30000 ms.
                conn = (HttpURLConnection) new URL(filePath + "?x-oss-process=image/info").openConnection();
                conn.setReadTimeout(30 * 1000);
                conn.setConnectTimeout(30 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                // Blocks the thread running the SDK success callback until the server answers or a
                // timeout fires.
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads the whole body in 128-byte chunks; out.toString decodes it with the
                    // platform default charset.
                    byte[] buf = new byte[128];
                    int len = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    String json = out.toString();
                    if (json != null) {
                        // The parsed Format value is not used here. Every branch, including
                        // non-200 replies and any exception, reports the same plain URL, so the
                        // probe never changes the newStart result.
                        JSONObject mJSONObject = new JSONObject(json);
                        JSONObject mForm = mJSONObject.optJSONObject("Format");
                        String format = mForm.optString("value");
                        completedCallback.onSuccess(filePath);
                    } else {
                        if (completedCallback != null)
                            completedCallback.onSuccess(filePath);
                    }
                } else {
                    if (completedCallback != null)
                        completedCallback.onSuccess(filePath);
                }
            } catch (Exception e) {
                if (completedCallback != null)
                    completedCallback.onSuccess(filePath);
            } finally {
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                    }
            }
        } else {
            if (completedCallback != null)
                completedCallback.onSuccess(filePath);
        }
    }

    /**
     * Uploads only the head of uploadFileList; the next file starts from
     * onNewMultiFileRequestSuccess, so files go strictly one after another. An empty list or a
     * null uploadManger reports onSuccess with resultList, which is null if nothing has been
     * uploaded yet.
     */
    private synchronized void uploadNewFileByPath() {
        if (uploadFileList == null || uploadFileList.size() == 0 || uploadManger == null) {
            if (completedCallback != null)
                completedCallback.onSuccess(resultList);
        } else {
            final String filePath = uploadFileList.get(0);
            // Each file is hashed afresh, so two identical files get the same key and the same
            // URL.
            final String etag = Digest.computeMD5(new File(filePath));
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey + "/" + etag, filePath);
            ObjectMetadata metadata = new ObjectMetadata();
            String mimeType=FileType.getMIMEType(filePath);
            if(null!=mimeType&&!"*/*".equalsIgnoreCase(mimeType)){
                metadata.setContentType(mimeType);
            }
            putObjectRequest.setMetadata(metadata);
            task = uploadManger.getOss().asyncPutObject(putObjectRequest, new OSSCompletedCallback() {
                @Override
                public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                    // The chain continues from here, so the lock of this synchronized method is
                    // not held while later files upload.
                    onNewMultiFileRequestSuccess(OssFileUtil.getNewOssFullPath(objectHost, objectKey, etag));
                }

                @Override
                public void onFailure(OSSRequest ossRequest, final ClientException e, final ServiceException e1) {
                    // A failure ends the chain: nothing removes the failed entry, and resultList
                    // keeps the URLs of the files uploaded before it.
                    if (completedCallback != null && mainHandler != null)
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (completedCallback != null)
                                    completedCallback.onFailure(e != null ? e.getMessage() : "上传失败", e1 == null ? "-1" : e1.getErrorCode(), e1 == null ? "上传失败" : e1.getRawMessage());
                            }
                        });
                }
            });
        }
    }

    /**
     * Appends exactly one URL per successful upload, whatever the probe returns.
     */
    private void onNewMultiFileRequestSuccess(String filePath) {
        cancle();
        if (resultList == null)
            resultList = new ArrayList<>();
        if (FILE_TYPE.IMAGE == mFileType) {
            InputStream inputStream = null;
            try {
                conn = (HttpURLConnection) new URL(filePath + "?x-oss-process=image/info").openConnection();
                conn.setReadTimeout(30 * 1000);
                conn.setConnectTimeout(30 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[128];
                    int len = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    String json = out.toString();
                    if (json != null) {
                        JSONObject mJSONObject = new JSONObject(json);
                        JSONObject mForm = mJSONObject.optJSONObject("Format");
                        String format = mForm.optString("value");
                        resultList.add(filePath);
                    } else
                        resultList.add(filePath);
                } else
                    resultList.add(filePath);
            } catch (Exception e) {
                resultList.add(filePath);
            } finally {
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                    }
            }
        } else
            resultList.add(filePath);
        // Removing index 0 pairs with uploadFileList.get(0) in uploadNewFileByPath. For example,
        // with three files the first two successes recurse, and the third empties the list and
        // sends onSuccess with three URLs.
        if (uploadFileList != null && uploadFileList.size() > 0) {
            uploadFileList.remove(0);
            if (uploadFileList.size() == 0) {
                if (completedCallback != null)
                    completedCallback.onSuccess(resultList);
            } else
                uploadNewFileByPath();
        } else {
            // Reached when the list was emptied or set to null elsewhere while the upload ran.
            if (completedCallback != null)
                completedCallback.onSuccess(resultList);
        }
    }

    /**
     * Same dispatch as newStart but without objectHost. Results are built from bucketName via
     * getOssFullPath, and the single path always keys by the file's MD5, ignoring etagName.
     */
    public synchronized void start() {
        if (this.bucketName != null && this.objectKey != null) {
            if (uploadFilePath != null && new File(uploadFilePath).exists()) {
                uploadSingleFile();
            } else if (uploadFileList != null && uploadFileList.size() > 0) {
                uploadFileByPath();
            } else {
                if (completedCallback != null)
                    completedCallback.onFailure("", "", "");
            }
        } else if (completedCallback != null)
            completedCallback.onFailure("", "", "");
    }

    /**
     * Mirrors uploadNewFileByPath, except that the success handler also receives bucketName, which
     * decides whether the size suffix is added.
     */
    private synchronized void uploadFileByPath() {
        if (uploadFileList == null || uploadFileList.size() == 0 || uploadManger == null) {
            if (completedCallback != null)
                completedCallback.onSuccess(resultList);
        } else {
            final String filePath = uploadFileList.get(0);
            final String etag = Digest.computeMD5(new File(filePath));
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey + "/" + etag, filePath);
            ObjectMetadata metadata = new ObjectMetadata();
            String mimeType=FileType.getMIMEType(filePath);
            if(null!=mimeType&&!"*/*".equalsIgnoreCase(mimeType)){
                metadata.setContentType(mimeType);
            }
            putObjectRequest.setMetadata(metadata);
            task = uploadManger.getOss().asyncPutObject(putObjectRequest, new OSSCompletedCallback() {
                @Override
                public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                    // bucketName and objectKey are read when the callback fires, so a setParams
                    // call made in the meantime changes both the URL and the bucket check.
                    onMultiFileRequestSuccess(bucketName, OssFileUtil.getOssFullPath(bucketName, objectKey, etag));
                }

                @Override
                public void onFailure(OSSRequest ossRequest, final ClientException e, final ServiceException e1) {
                    if (completedCallback != null && mainHandler != null)
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (completedCallback != null)
                                    completedCallback.onFailure(e != null ? e.getMessage() : "上传失败", e1 == null ? "-1" : e1.getErrorCode(), e1 == null ? "上传失败" : e1.getRawMessage());
                            }
                        });
                }
            });
        }
    }

    /**
     * The bucketName parameter shadows the field, and only the parameter is compared with the feed
     * bucket names below.
     */
    private void onMultiFileRequestSuccess(String bucketName, String filePath) {
        cancle();
        if (resultList == null)
            resultList = new ArrayList<>();
        if (FILE_TYPE.IMAGE == mFileType) {
            InputStream inputStream = null;
            try {
                conn = (HttpURLConnection) new URL(filePath + "?x-oss-process=image/info").openConnection();
                conn.setReadTimeout(30 * 1000);
                conn.setConnectTimeout(30 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[128];
                    int len = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    String json = out.toString();
                    if (json != null) {
                        JSONObject mJSONObject = new JSONObject(json);
                        JSONObject mForm = mJSONObject.optJSONObject("Format");
                        // If one of these fields is absent, optJSONObject yields null, the
                        // dereference below throws, and the catch records the plain URL.
                        JSONObject mHeight = mJSONObject.optJSONObject("ImageHeight");
                        JSONObject mWidth = mJSONObject.optJSONObject("ImageWidth");
                        String format = mForm.optString("value");
                        String height = mHeight.optString("value");
                        String width = mWidth.optString("value");
                        // Feed buckets keep the plain URL; others get the size-suffixed image URL
                        if ("feed-media".equalsIgnoreCase(bucketName) || "feed-static".equalsIgnoreCase(bucketName) || format == null || "".equalsIgnoreCase(format.trim()) || height == null || "".equalsIgnoreCase(height.trim()) || width == null || "".equalsIgnoreCase(width.trim())) {
                            // Blank values land here as well, since optString returns an empty
                            // string rather than null for a missing value.
                            resultList.add(filePath);
                        } else {
                            // For example, filePath U with height 480, width 640 and format png
                            // gives U + "@1e_2o_0l_480h_640w_90q.jpg". For gif the ending is
                            // "90q.gif" instead, so only GIFs keep their own extension.
                            if (!"gif".equalsIgnoreCase(format))
                                resultList.add(filePath + "@1e_2o_0l_" + height + "h_" + width + "w_90q.jpg");
                            else
                                resultList.add(filePath + "@1e_2o_0l_" + height + "h_" + width + "w_90q." + format);
                        }
                    } else
                        resultList.add(filePath);
                } else
                    resultList.add(filePath);
            } catch (Exception e) {
                resultList.add(filePath);
            } finally {
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                    }
            }
        } else
            resultList.add(filePath);
        // Same queue step as in the newStart chain; the recursive call re-enters the synchronized
        // uploadFileByPath for the new head of the list.
        if (uploadFileList != null && uploadFileList.size() > 0) {
            uploadFileList.remove(0);
            if (uploadFileList.size() == 0) {
                if (completedCallback != null)
                    completedCallback.onSuccess(resultList);
            } else
                uploadFileByPath();
        } else {
            if (completedCallback != null)
                completedCallback.onSuccess(resultList);
        }
    }

    private void uploadSingleFile() {
        // Unlike uploadNewSingleFile, etagName is ignored here, and the key always ends in the MD5
        // of the file.
        final String etag = Digest.computeMD5(new File(uploadFilePath));
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey + "/" + etag, uploadFilePath);
        if (progressCallback != null)
            putObjectRequest.setProgressCallback(new OSSProgressCallback() {
                @Override
                public void onProgress(Object request, long currentSize, long totalSize) {
                    progressCallback.onProgress(currentSize, totalSize);
                }
            });
        ObjectMetadata metadata = new ObjectMetadata();
        String mimeType=FileType.getMIMEType(uploadFilePath);
        if(null!=mimeType&&!"*/*".equalsIgnoreCase(mimeType)){
            metadata.setContentType(mimeType);
        }
        putObjectRequest.setMetadata(metadata);
        task = uploadManger.getOss().asyncPutObject(putObjectRequest, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                onSingleFileRequestSuccess(OssFileUtil.getOssFullPath(bucketName, objectKey, etag));
            }

            @Override
            public void onFailure(OSSRequest ossRequest, final ClientException e, final ServiceException e1) {
                if (completedCallback != null && mainHandler != null)
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (completedCallback != null)
                                completedCallback.onFailure(e != null ? e.getMessage() : "上传失败", e1 == null ? "-1" : e1.getErrorCode(), e1 == null ? "上传失败" : e1.getRawMessage());
                        }
                    });
            }
        });
    }

    /**
     * Single-file counterpart of onMultiFileRequestSuccess without the feed-bucket check: any
     * non-blank format, height and width give the suffixed URL.
     */
    private void onSingleFileRequestSuccess(String filePath) {
        cancle();
        if (FILE_TYPE.IMAGE == mFileType) {
            InputStream inputStream = null;
            try {
                conn = (HttpURLConnection) new URL(filePath + "?x-oss-process=image/info").openConnection();
                conn.setReadTimeout(30 * 1000);
                conn.setConnectTimeout(30 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[128];
                    int len = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    String json = out.toString();
                    if (json != null) {
                        JSONObject mJSONObject = new JSONObject(json);
                        JSONObject mForm = mJSONObject.optJSONObject("Format");
                        JSONObject mHeight = mJSONObject.optJSONObject("ImageHeight");
                        JSONObject mWidth = mJSONObject.optJSONObject("ImageWidth");
                        String format = mForm.optString("value");
                        String height = mHeight.optString("value");
                        String width = mWidth.optString("value");
                        if (format == null || "".equalsIgnoreCase(format.trim()) || height == null || "".equalsIgnoreCase(height.trim()) || width == null || "".equalsIgnoreCase(width.trim())) {
                            if (completedCallback != null)
                                completedCallback.onSuccess(filePath);
                        } else {
                            // For example, format "gif" with height 100 and width 200 yields
                            // filePath + "@1e_2o_0l_100h_200w_90q.gif", while "png" with the same
                            // size ends in "90q.jpg".
                            if (!"gif".equalsIgnoreCase(format)) {
                                if (completedCallback != null)
                                    completedCallback.onSuccess(filePath + "@1e_2o_0l_" + height + "h_" + width + "w_90q.jpg");
                            } else {
                                if (completedCallback != null)
                                    completedCallback.onSuccess(filePath + "@1e_2o_0l_" + height + "h_" + width + "w_90q." + format);
                            }
                        }
                    } else {
                        if (completedCallback != null)
                            completedCallback.onSuccess(filePath);
                    }
                } else {
                    if (completedCallback != null)
                        completedCallback.onSuccess(filePath);
                }
            } catch (Exception e) {
                if (completedCallback != null)
                    completedCallback.onSuccess(filePath);
            } finally {
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                    }
            }
        } else {
            if (completedCallback != null)
                completedCallback.onSuccess(filePath);
        }
    }

    /**
     * Cancels the stored task and disconnects the shared probe connection, setting both to null.
     * Any exception is swallowed, so it can be called at any time, including from the success
     * handlers. It does not clear uploadFileList or resultList.
     */
    public void cancle() {
        try {
            if (this.task != null) {
                this.task.cancel();
                this.task = null;
            }
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
        } catch (Exception e) {
        }
    }


    /**
     * Blocks the caller until the stored task ends, then drops it. In a multi-file run it covers
     * only the current put, and the result still arrives through completedCallback.
     */
    public void waitUntilFinished() {
        if (this.task != null) {
            this.task.waitUntilFinished();
            this.task = null;
        }
    }

    /**
     * Chooses whether the success handlers probe for image info; only IMAGE does.
     */
    public enum FILE_TYPE {
        IMAGE,
        VOICE
    }
}
