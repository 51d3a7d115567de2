/*
 * Adds a cancel result and total/progress updates to the request result callback.
 */
package com.evmebex.im.sdk.callback;

/**
 * 上传/下载回调
 */
public interface DownloadCallback<T> extends IMTokenCallback<T> {

    void onCancel(T result);

    void onProgressing(long total, long progress);
}
