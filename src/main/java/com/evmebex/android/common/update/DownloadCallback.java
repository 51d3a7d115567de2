/*
 * Listener contract for one download. Every callback except onStart also hands back the
 * DownloadFileBean the request was built with, so the listener can tell which file, path and
 * notification it concerns.
 */
package com.evmebex.android.common.update;

import com.evmebex.android.bean.DownloadFileBean;

/**
 * Callbacks of one update download, delivered on the main thread by UpdateDownloadRequest.
 */
public interface DownloadCallback {

    void onStart();

    void onProgress(int progress, DownloadFileBean bean);

    void onFinish(int completeSize, DownloadFileBean bean);

    /**
     * The error arrives as UpdateDownloadRequest's own FailureCode type.
     */
    void onFailure(UpdateDownloadRequest.FailureCode errorCode, DownloadFileBean bean);
}
