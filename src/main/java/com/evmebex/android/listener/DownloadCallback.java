/*
 * Callback for a download's lifecycle: start, progress values with the file bean, failure with an
 * UpdateDownloadRequest failure code, and finish with a status code.
 */
package com.evmebex.android.listener;

import com.evmebex.android.bean.DownloadFileBean;
import com.evmebex.android.update.UpdateDownloadRequest;

public interface DownloadCallback {

    void onStart();

    void onProgress(int progress, DownloadFileBean fileBean);

    /** 下载失败 */
    void onFailure(UpdateDownloadRequest.FailureCode errorCode, DownloadFileBean fileBean);

    /** 下载完成 */
    void onFinish(int statusCode, DownloadFileBean fileBean);



}
