/*
 * Receives progress, error and completion reports for a video upload; UpLoadVideoManager sends
 * errors with code -1.
 */
package com.evmebex.oss.videoupload;

public interface VideoCallback {

    void onPublishProgress(String path, double percent);

    void onPublishError(int code, String msg);

    void onPublishComplete(String result, String hash);
}
