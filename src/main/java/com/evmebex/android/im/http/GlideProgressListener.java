/*
 * Callback for download progress: bytes read, total length, and whether it finished.
 */
package com.evmebex.android.im.http;

public interface GlideProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
