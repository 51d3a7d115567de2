/*
 * Reports a request's value on success, or an error code and message on failure.
 */
package com.evmebex.im.sdk.callback;

/**
 * IM 请求结果回调
 */
public interface IMTokenCallback<T> {

    void onSuccess(T value);

    void onFailure(Integer errorCode, String errorMessage);
}
