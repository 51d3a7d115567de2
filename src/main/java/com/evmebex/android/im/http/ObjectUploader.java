/*
 * Uploads image and voice message content through the HttpFactory held by HttpExecutor, queuing
 * image and voice tasks on two separate single-thread executors so that tasks of each kind run one
 * at a time. An image is compressed first, with ImageCompressor for the "gif" type and Tiny for
 * others, and then uploaded. On success the remote URLs are written into the content, the content
 * is serialized into the message payload and the caller's UploadCallback is notified; on failure
 * the message is stored as SendFail and the adapter may refresh. A voice task blocks its executor
 * thread on voiceLock until a callback sets its done flag. cancelAll clears the singleton, stops
 * both executors and wakes waiters, and callbacks test the executors for null so that late results
 * leave the message untouched.
 */
package com.evmebex.android.im.http;

import android.content.Context;

import com.evmebex.android.im.adapter.im.ChatMessageAdapter;
import com.evmebex.android.im.c.ImageCompressor;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ImageMessageContent;
import com.evmebex.im.sdk.bean.VoiceMessageContent;
import com.evmebex.im.sdk.callback.DownloadCallback;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.bitmap.BitmapUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片、语音消息上传
 */
public class ObjectUploader {

    /**
     * Invoked only after a successful upload, with the payload already rewritten from the updated
     * content and with the message it belongs to.
     */
    public interface UploadCallback {
        void callback(ContentMessage.Payload payload, ChatContentMessage message);
    }

    /**
     * Process-wide singleton created by getInstance and cleared again by cancelAll.
     */
    private static ObjectUploader instance;
    /**
     * A fixed pool of size one runs queued image tasks in submission order; cancelAll shuts it
     * down and sets it to null.
     */
    private ExecutorService imageExecutor;
    private ExecutorService voiceExecutor;

    /**
     * Defaults to false, so refreshUI does nothing until setRefreshView(true) is called.
     */
    private boolean refreshView;
    private Context context;

    /**
     * Zero-length arrays used only as monitors: the voice task waits on voiceLock, while imageLock
     * is only notified, in cancelAll.
     */
    private byte[] imageLock, voiceLock;

    private ObjectUploader(Context context) {
        // Holds the application context rather than the caller's context for the lifetime of the
        // singleton.
        this.context = context.getApplicationContext();
        imageExecutor = Executors.newFixedThreadPool(1);
        voiceExecutor = Executors.newFixedThreadPool(1);
        imageLock = new byte[0];
        voiceLock = new byte[0];
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized ObjectUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ObjectUploader(context);
        }
        return instance;
    }

    /**
     * Returns at once; the upload itself runs later on the image executor thread.
     */
    public synchronized void uploadImage(UploadCallback uploadCallback, ImageMessageContent content, ChatContentMessage message, ChatMessageAdapter adapter) {

        final UploadObject<ImageMessageContent> uploadObject = new UploadObject<>(uploadCallback, content, message, adapter);

        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doImageUpload(uploadObject);
            }
        });
    }
    public synchronized void uploadVoice(UploadCallback uploadCallback, VoiceMessageContent messageContent, ChatContentMessage message, ChatMessageAdapter adapter) {
        final UploadObject<VoiceMessageContent> uploadObject = new UploadObject<>(uploadCallback, messageContent, message, adapter);

        voiceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doVoiceUpload(uploadObject);
            }
        });
    }

    /**
     * Carries one request's callback, content, message and adapter into the worker task and its
     * upload callbacks.
     */
    private static class UploadObject<T> {
        private UploadCallback uploadCallback;
        private T messageContent;
        private ChatContentMessage message;
        private ChatMessageAdapter adapter;

        private UploadObject(UploadCallback uploadCallback, T messageContent, ChatContentMessage message, ChatMessageAdapter adapter) {
            this.uploadCallback = uploadCallback;
            this.messageContent = messageContent;
            this.message = message;
            this.adapter = adapter;
        }
    }

    /**
     * Builds the upload callback first, then compresses and uploads; the callback reads
     * tempFilePath, which is filled in only after compression.
     */
    private synchronized void doImageUpload(final UploadObject<ImageMessageContent> uploadObject) {

        final ImageMessageContent imageContent = uploadObject.messageContent;
        final ChatContentMessage message = uploadObject.message;

        // Acts as a mutable holder, since the callbacks are created before the compressed path
        // exists; when it stays empty, deleteTempFile removes nothing.
        final StringBuilder tempFilePath = new StringBuilder();

        DownloadCallback<String> callback = new DownloadCallback<String>() {
            // Last percent pushed to the UI, starting at 0, so a 0% progress report triggers no
            // refresh.
            int lastPercent;
            @Override
            public void onSuccess(String result) {
                // A null executor means cancelAll has run, so the message is left as it is, but
                // the temporary file is still deleted.
                if (imageExecutor != null) {
                    final ContentMessage.Payload payload = message.getPayload();
                    imageContent.setRemoteUrl(result);

                    // The thumbnail URL is derived from the returned remote URL, at 400 by 400.
                    String thumbnailUrl = ImageLoader3.resizeImageUrl(result, 400, 400);
                    imageContent.setThumbnailUrl(thumbnailUrl);
                    imageContent.setUploadPercent(100);
                    // The payload holds the serialized content, so every change to imageContent
                    // must be written back before afterPayloadChanged.
                    payload.setContent(imageContent.toString());
                    message.afterPayloadChanged();
                    if (uploadObject != null)
                        if (uploadObject.uploadCallback != null) {
                            uploadObject.uploadCallback.callback(payload, message);
                        }
                }
                deleteTempFile(tempFilePath.toString());
            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
                if (imageExecutor != null) {
                    message.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
                    MessageStore.updateChatMessage(message.getId(), null, message.getStatus());
                    refreshUI(uploadObject);
                }
                deleteTempFile(tempFilePath.toString());
            }

            @Override
            public void onCancel(String result) {
                deleteTempFile(tempFilePath.toString());
            }

            @Override
            public void onProgressing(long total, long progress) {
                if (imageExecutor != null) {
                    // Capped at 99 so that only onSuccess reaches 100; for example, 750 of 1000
                    // bytes gives 75, and a later 752 still gives 75, which is skipped to avoid
                    // redundant refreshes.
                    int percent = Math.min(99, (int)(progress * 100 / total));
                    if (percent != lastPercent) {
                        lastPercent = percent;

                        final ContentMessage.Payload payload = message.getPayload();
                        imageContent.setUploadPercent(percent);
                        payload.setContent(imageContent.toString());
                        message.afterPayloadChanged();
                        refreshUI(uploadObject);
                    }
                }
            }
        };


        // Without a factory the failure path runs at once on this thread and marks the message
        // SendFail.
        HttpFactory httpFactory = HttpExecutor.getInstance().getHttpFactory();
        if (httpFactory == null) {
            callback.onFailure(-1, "No HttpFactory.");

        } else {

            final String localUrl = imageContent.getLocalUrl();
            final String mimeType = imageContent.getMimeType();
            // Only the exact mime type string "gif" takes this branch, honouring the send-original
            // flag; every other type goes through Tiny below.
            if ("gif".equals(mimeType)) {
                String imagePath_outPut = ImageCompressor.compressImage(context,localUrl,mimeType,imageContent.isSendOriginalImage());
                // The output is recorded for deletion only when it differs from the source path,
                // so the user's own file is not deleted.
                if (!imagePath_outPut.equalsIgnoreCase(localUrl)) {
                    tempFilePath.append(imagePath_outPut);
                }

                httpFactory.uploadImage(imagePath_outPut, mimeType, callback);

            } else {
                // Quality is 50 when BitmapUtils.isFileSizeWithin(localUrl, 1) holds and 70
                // otherwise, with sampling kept.
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.isKeepSampling = true;

                if (BitmapUtils.isFileSizeWithin(localUrl,1)){
                    options.quality = 50;
                } else {
                    options.quality = 70;
                }

                // The upload starts inside Tiny's FileCallback, using the compressed output path,
                // which is also recorded so that it is deleted after any outcome.
                Tiny.getInstance().source(localUrl).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (tempFilePath != null) {
                            tempFilePath.append(outfile);
                        }

                        httpFactory.uploadImage(outfile, mimeType, callback);
                    }
                });
            }
        }
    }

    /**
     * Not synchronized, unlike doImageUpload; it holds the voice executor's only thread until the
     * upload callback reports done or the uploader is cancelled.
     */
    private void doVoiceUpload(final UploadObject<VoiceMessageContent> uploadObject) {
        final VoiceMessageContent voiceContent = uploadObject.messageContent;
        // Null content returns before any callback, so the task ends at once and the message
        // status is unchanged.
        if(voiceContent == null){
            return;
        }
        final ChatContentMessage message = uploadObject.message;
        // A one-element array lets the anonymous callback set a flag that the waiting loop below
        // reads.
        final boolean[] done = new boolean[1];

        DownloadCallback<ArrayList<String>> callback = new DownloadCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> arrayList) {
                if(voiceContent ==null){
                    return;
                }
                if(ListUtils.isNullOrEmpty(arrayList)){
                    onFailure(-1,"fail");
                    return;
                }
                if (voiceExecutor != null) {
                    // localAAC means only the AAC local path is set; localPCMA means only the
                    // plain local path is set.
                    boolean localAAC = StringUtils.isEmptyOrNullStr(voiceContent.getLocalUrl()) && !StringUtils.isEmptyOrNullStr(voiceContent.getLocalAACUrl());
                    boolean localPCMA = !StringUtils.isEmptyOrNullStr(voiceContent.getLocalUrl()) && StringUtils.isEmptyOrNullStr(voiceContent.getLocalAACUrl());

                    // A single URL goes to whichever local path alone is set; with both or neither
                    // set it is a failure. Two or more URLs map first to the remote URL and second
                    // to the remote AAC URL, matching the order in which the files were added.
                    if(arrayList.size() == 1){
                        if(localAAC || localPCMA){
                            if(localAAC){
                                voiceContent.setRemoteAACUrl(arrayList.get(0));
                            }else{
                                if(StringUtils.isEmptyOrNullStr(voiceContent.getLocalAACUrl()))
                                    voiceContent.setRemoteUrl(arrayList.get(0));
                            }
                        }else{
                            onFailure(-1,"fail");
                            return;
                        }
                    }else if(arrayList.size() >= 2){
                        voiceContent.setRemoteUrl(arrayList.get(0));
                        voiceContent.setRemoteAACUrl(arrayList.get(1));
                    }else {
                        onFailure(-1,"fail");
                        return;
                    }

                    final ContentMessage.Payload payload = message.getPayload();
                    payload.setContent(voiceContent.toString());
                    message.afterPayloadChanged();
                    if (uploadObject != null)
                        if (uploadObject.uploadCallback != null) {
                            uploadObject.uploadCallback.callback(payload, message);
                        }
                }
                // Marks completion and then wakes the waiting executor thread, after lockOrNot's
                // 150 ms pause.
                done[0] = true;
                lockOrNot(voiceLock, false, true);
            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
                if (voiceExecutor != null) {

                    message.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
                    MessageStore.updateChatMessage(message.getId(), null, message.getStatus());
                    refreshUI(uploadObject);
                }
                done[0] = true;
                lockOrNot(voiceLock, false, true);
            }

            @Override
            public void onCancel(ArrayList<String> arrayList) {
                done[0] = true;
                lockOrNot(voiceLock, false, true);
            }

            @Override
            public void onProgressing(long total, long progress) {

            }
        };



        HttpFactory httpFactory = HttpExecutor.getInstance().getHttpFactory();
        if (httpFactory == null) {
            callback.onFailure(-1, "No HttpFactory.");
        } else {
            // The plain file is added before the AAC file, each only if its path is non-empty and
            // the file exists; an empty list is still passed on to uploadVoice.
            ArrayList<String> arrayList = new ArrayList<>();
            if(!StringUtils.isEmptyOrNullStr(voiceContent.getLocalUrl()) && FileUtils.isFileExists(voiceContent.getLocalUrl())){
                arrayList.add(voiceContent.getLocalUrl());
            }

            if(!StringUtils.isEmptyOrNullStr(voiceContent.getLocalAACUrl()) && FileUtils.isFileExists(voiceContent.getLocalAACUrl())){
                arrayList.add(voiceContent.getLocalAACUrl());
            }
            httpFactory.uploadVoice(arrayList, callback);
            // 等待上传回调结束
            final Object lock = voiceLock;
            if (lock != null) {
                synchronized (lock) {
                    while (!done[0] && voiceExecutor != null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * An empty or null path leaves nothing to delete; a missing file is skipped.
     */
    private void deleteTempFile(String tempFilePath) {
        File tempFile = StringUtils.isEmpty(tempFilePath) ? null : new File(tempFilePath);
        if (tempFile != null) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    /**
     * With lockOrNot false the method optionally sleeps 150 ms while holding the monitor and then
     * calls notifyAll; with true it waits on the monitor. The shown callers pass only false.
     */
    private void lockOrNot(Object lock, boolean lockOrNot, boolean sleep) {
        if (lock != null) {
            synchronized (lock) {
                try {
                    if (lockOrNot) {
                        lock.wait();
                    } else {
                        if(sleep){
                            Thread.sleep(150);
                        }
                        lock.notifyAll();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Refreshes only when an adapter was supplied and refreshView is true; it is used for progress
     * and failure updates.
     */
    private void refreshUI(UploadObject<?> uploadObject) {
        if (uploadObject.adapter != null) {
            if (refreshView) {
                uploadObject.adapter.notifyRefresh();
            }
        }
    }

    /**
     * 取消所有上传任务
     */
    public void cancelAll() {
        // Clearing the singleton makes the next getInstance build a fresh uploader with new
        // executors.
        instance = null;

        if (imageExecutor != null) {
            // shutdownNow interrupts a running task, which breaks a voice task out of its wait.
            imageExecutor.shutdownNow();
            imageExecutor = null;
        }
        if (voiceExecutor != null) {
            voiceExecutor.shutdownNow();
            voiceExecutor = null;
        }

        // Wakes any thread waiting on the monitors before the lock fields are cleared; the voice
        // wait loop then sees a null executor and exits.
        lockOrNot(imageLock, false, false);
        lockOrNot(voiceLock, false, false);

        imageLock = null;
        voiceLock = null;

    }

    public boolean isRefreshView() {
        return refreshView;
    }

    /**
     * Affects both progress and failure refreshes made through refreshUI.
     */
    public void setRefreshView(boolean refreshView) {
        this.refreshView = refreshView;
    }
}
