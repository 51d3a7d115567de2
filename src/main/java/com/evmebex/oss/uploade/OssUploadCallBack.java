/*
 * Upload completion callback that also reports progress as the current size out of the total size.
 */
package com.evmebex.oss.uploade;

import com.evmebex.oss.http.IOSSCompletedCallback;

public interface OssUploadCallBack extends IOSSCompletedCallback {
    void onProgress(long curSize,long totalSize);
}
