/*
 * Downloads the AAC audio of received voice messages and records the outcome in each message.
 * downloadVoice wraps the message in a DownloadObject, whose constructor decides eligibility.
 * doVoiceDownload then asks HttpExecutor to save the remote AAC URL to a path built from the
 * sender id and timestamp. The callbacks write the download status and local path into the content
 * and payload, persist Success or Fail to MessageStore, and may scroll the adapter. Only the most
 * recent request is kept, for cancelAll to cancel.
 */
package com.evmebex.android.im.http;

import android.content.Context;
import android.widget.BaseAdapter;

import com.evmebex.android.im.adapter.im.ChatMessageAdapter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.FileMessageContent;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.VoiceMessageContent;
import com.evmebex.im.sdk.callback.DownloadCallback;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.util.IMStorageUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.litesuits.http.request.AbstractRequest;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 *
 * 音频消息下载
 *
 */
public class VoiceDownloader {

    /**
     * Overwritten by each download, so cancelAll can cancel only the latest request.
     */
    private AbstractRequest<?> currentRequest;

    private static VoiceDownloader instance;

    private boolean refreshView;
    private Context context;

    private VoiceDownloader(Context context) {
        this.context = context.getApplicationContext();

        // Makes sure HttpExecutor is ready before any download is requested.
        HttpExecutor.getInstance().initIfNeeded();
    }

    public static synchronized VoiceDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceDownloader(context);
        }
        return instance;
    }

    /**
     * A non-static inner class, so it can reach context and refreshUI of the enclosing downloader.
     */
    private class DownloadObject implements Serializable {
        private ChatContentMessage message;
        private BaseAdapter adapter;
        private boolean messageCorrect;

        private DownloadObject(ChatContentMessage message, BaseAdapter adapter) {
            this.message = message;
            this.adapter = adapter;
            // 仅接收到的、尚未下载或下载失败的语音消息需要下载
            this.messageCorrect = message != null
                    && message.getContentType() == 4
                    && message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive
                    && message.getVoiceMessageContent() != null
                    && (null == message.getVoiceMessageContent().getDownloadStatus() || message.getVoiceMessageContent().getDownloadStatus() == FileMessageContent.DownloadStatus.Fail);

        }

        /**
         * Empty hook, called after each terminal callback.
         */
        private void onDownloadFinished() {

        }

        /**
         * Does nothing when the status or the voice content is null. A path ending in ".aac" fills
         * the AAC local field and any other path fills the plain one; for example, ".../a.aac"
         * sets localAACUrl.
         */
        private void onDownloadStatusChanged(FileMessageContent.DownloadStatus downloadStatus, String localPath) {

            VoiceMessageContent messageContent = message.getVoiceMessageContent();

            if (downloadStatus != null && messageContent != null) {

                ContentMessage.Payload payload = message.getPayload();

                messageContent.setDownloadStatus(downloadStatus);
                if (!StringUtils.isEmpty(localPath))
                {
                    if(localPath.endsWith(".aac")){
                        messageContent.setLocalAACUrl(localPath);
                    }else{
                        messageContent.setLocalUrl(localPath);
                    }


                }
                String content = messageContent.toString();

                payload.setContent(content);
                message.afterPayloadChanged();

                // Only terminal statuses are written to MessageStore; any other status updates the
                // in-memory message alone.
                if (downloadStatus == FileMessageContent.DownloadStatus.Success
                        || downloadStatus == FileMessageContent.DownloadStatus.Fail)
                {
                    MessageStore.updateChatMessage(message.getId(), null, null, content);
                }

                refreshUI(this);
            }



        }

        private final String getRemoteAACUrl() {
            VoiceMessageContent messageContent = message.getVoiceMessageContent();
            return messageContent != null ? messageContent.getRemoteAACUrl() : null;
        }

        private final String getRemoteUrl(){
            VoiceMessageContent messageContent = message.getVoiceMessageContent();
            return messageContent != null ? messageContent.getRemoteUrl():null;
        }

        /**
         * The name depends only on sender id and timestamp, so downloading the same message again
         * targets the same file.
         */
        private final String createLocalPath() {
            String userId = String.valueOf(message.getSenderId());
            String fileName = IMStorageUtil.createVoiceFileName(ChatContentMessage.ChatMessageDirect.Receive, userId, message.getTimestamp());
            String subDir = null;

            return IMStorageUtil.getVoicePath(context, subDir) + "/" + fileName;
        }

    }

    private void doVoiceDownload(final DownloadObject downloadObject) {

        // Only the remote AAC URL is downloaded; when it is empty, the failure callback marks the
        // message Fail without issuing a request.
        String remoteUrl = downloadObject.getRemoteAACUrl();

        DownloadCallback<File> callback = new DownloadCallback<File>() {
            @Override
            public void onSuccess(File result) {
                downloadObject.onDownloadStatusChanged(FileMessageContent.DownloadStatus.Success, result.getPath());
                downloadObject.onDownloadFinished();
            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
                downloadObject.onDownloadStatusChanged(FileMessageContent.DownloadStatus.Fail, null);
                downloadObject.onDownloadFinished();
            }

            @Override
            public void onCancel(File result) {
                downloadObject.onDownloadStatusChanged(FileMessageContent.DownloadStatus.Fail, null);
                downloadObject.onDownloadFinished();
            }

            @Override
            public void onProgressing(long total, long progress) {
            }
        };

        // remote path is empty.
        if (StringUtils.isEmpty(remoteUrl)) {
            callback.onFailure(-1, "No remote url.");
            currentRequest = null;
        }
        else {
            String localPath = downloadObject.createLocalPath();
            LogUtils.d("Dev","voice download localPath:"+localPath);
            // The downloaded file's path decides, by its ".aac" suffix, which local field
            // onDownloadStatusChanged fills.
            currentRequest = HttpExecutor.getInstance().downloadFile(context, remoteUrl, localPath, callback);
        }
    }


    /**
     * Ineligible messages, such as sent ones, those already downloaded or a null message, are
     * ignored without any callback.
     */
    public synchronized void downloadVoice(ChatContentMessage message, BaseAdapter adapter) {

        final DownloadObject downloadObject = new DownloadObject(message, adapter);

        if (downloadObject.messageCorrect)
        {
          doVoiceDownload(downloadObject);
        }

    }

    /**
     * Scrolls only when refreshView is set and the adapter is a ChatMessageAdapter; other adapters
     * are left alone.
     */
    private void refreshUI(DownloadObject downloadObject)
    {
        if (downloadObject.adapter != null)
        {
            if (refreshView)
            {
                if(downloadObject.adapter instanceof ChatMessageAdapter){
                    ((ChatMessageAdapter) (downloadObject.adapter)).scrollToBottom();
                }

            }
        }
    }

    /**
     * 取消下载
     */
    public void cancelAll() {
        // Clearing the singleton makes the next getInstance build a new downloader.
        instance = null;

        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }

    }

    public boolean isRefreshView() {
        return refreshView;
    }

    public void setRefreshView(boolean refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * Messages that are not content messages produce a null list and nothing happens. Each chat
     * message of content type 4 is passed with no adapter, so no UI refresh follows, but the
     * eligibility checks still apply.
     */
    public void downVoiceFile(IMMessage msg) {
        List<ContentMessage> result = msg.isContentMessage() ? msg.getContentMessages() : null;

        if (result != null && !result.isEmpty()) {
            for (ContentMessage contentMessage : result) {
                if (contentMessage.isChatMessage()
                        && contentMessage.getContentType() == 4) {
                    downloadVoice((ChatContentMessage) contentMessage, null);
                }
            }
        }
    }

}
