/*
 * Callback that delivers an integer error code together with a typed result.
 */
package com.evmebex.android.reyard.listener;

/**
 * 回调包装类
 */
public interface ResultCallback<T> {
    void onResult(int errorCode, T result);
}
