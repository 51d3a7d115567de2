/*
 * Process-wide singleton keeping three maps keyed by download url: the request, its bean and its
 * callback. download records all three and hands the request to a thread pool. cancelDownload
 * clears the request's downloading flag and forgets the url, and retryAll restarts remembered
 * requests whose flag is off. Every public method is synchronized on the instance, so the maps are
 * only touched under that lock.
 */
package com.evmebex.android.common.update;

import android.content.Context;

import com.evmebex.android.bean.DownloadFileBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one UpdateDownloadRequest per url on a background thread and remembers it until cancelled.
 */
public class UpdateDownloader {

    /**
     * The instance is created on the first getInstance call, and class initialization guarantees
     * it is created only once.
     */
    private static final class SingletonHolder {
        private static final UpdateDownloader instance = new UpdateDownloader();
    }

    /**
     * Each new download takes an idle or newly made thread, so several downloads run in parallel
     * with no fixed limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, UpdateDownloadRequest> requests = new HashMap<>();
    private final Map<String, DownloadFileBean> beans = new HashMap<>();
    private final Map<String, DownloadCallback> callbacks = new HashMap<>();

    public static UpdateDownloader getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized boolean isDownloading(String url) {
        UpdateDownloadRequest request = requests.get(url);
        return request != null && request.isDownloading();
    }

    public synchronized void download(Context context, DownloadFileBean bean, DownloadCallback callback) {
        String url = bean.getDownloadURL();
        UpdateDownloadRequest request = new UpdateDownloadRequest(bean, callback);
        // The flag is set before the request is queued, so isDownloading answers true at once,
        // even before a thread picks the request up.
        request.setDownloading(true);
        // A second download of the same url replaces all three stored entries.
        requests.put(url, request);
        beans.put(url, bean);
        callbacks.put(url, callback);
        executor.execute(request);
    }

    /** Stops the running request (its read loop checks isDownloading) and forgets the url. */
    public synchronized void cancelDownload(String url) {
        UpdateDownloadRequest request = requests.remove(url);
        if (request != null) {
            request.setDownloading(false);
        }
        beans.remove(url);
        callbacks.remove(url);
    }

    /** Starts again every remembered download that is no longer running. */
    public synchronized void retryAll() {
        // Iterates over a copy of the keys because download puts into requests inside the loop.
        // That call re-enters the lock this thread already holds.
        for (String url : new HashMap<>(requests).keySet()) {
            // Only requests whose isDownloading is false are restarted, each as a new request
            // built from the saved bean and callback. Cancelled urls are already gone from the
            // maps and are never retried.
            if (!requests.get(url).isDownloading()) {
                download(null, beans.get(url), callbacks.get(url));
            }
        }
    }
}
