package com.evmebex.im.listener;

/**
 * Reports an upload's progress, its success and its failure.
 */
public interface ValueCallback2 {
    void onProgress(String key, double percent);

    void onSuccess(String key, String result);

    void onFailure(int code, String message);
}
