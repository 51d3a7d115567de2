package com.evmebex.android.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Builds FileDownloader tasks for single files; the caller starts the returned task.
 */
public class DownloadManager {

    public interface OnComplete {
        void onComplete(BaseDownloadTask task);
    }

    public interface OnError {
        void onError(BaseDownloadTask task, Throwable e);
    }

    private static final class SingletonHolder {
        private static final DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A task downloading url to filePath, or null when url is empty.
     */
    public BaseDownloadTask download(String filePath, String url, final OnComplete onComplete, final OnError onError) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return FileDownloader.getImpl().create(url).setPath(filePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (onComplete != null) {
                    onComplete.onComplete(task);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (onError != null) {
                    onError.onError(task, e);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
    }
}
