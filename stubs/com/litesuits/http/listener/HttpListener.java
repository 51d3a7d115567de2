// Stand-in for LiteHttp's HttpListener: result callbacks of a request (not served by any reachable registry).
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

public abstract class HttpListener<T> {
    private final boolean runOnUiThread;
    private final boolean readingNotify;
    private final boolean uploadingNotify;

    /**
     * @param runOnUiThread   callbacks are posted to the main thread
     * @param readingNotify   onLoading is called while the response body is read
     * @param uploadingNotify onUploading is called while the request body is written
     */
    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        this.runOnUiThread = runOnUiThread;
        this.readingNotify = readingNotify;
        this.uploadingNotify = uploadingNotify;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    public boolean isReadingNotify() {
        return readingNotify;
    }

    public boolean isUploadingNotify() {
        return uploadingNotify;
    }

    public void onSuccess(T data, Response<T> response) {
    }

    public void onFailure(HttpException e, Response<T> response) {
    }

    public void onCancel(T data, Response<T> response) {
    }

    public void onLoading(AbstractRequest<T> request, long total, long len) {
    }

    public void onUploading(AbstractRequest<T> request, long total, long len) {
    }
}
