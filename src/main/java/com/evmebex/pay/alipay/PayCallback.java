/*
 * Callback through which the pay helpers report the outcome of one payment: success, cancel,
 * pending, failure with the result text, or authorization success.
 */
package com.evmebex.pay.alipay;

/**
 * Payment outcome reported by the SDK helpers (Alipay and the WeChat pay entry).
 */
public interface PayCallback {
    /** The payment went through; the caller waits for the server's result. */
    void onPaySuccess();

    void onCancel();

    void onWait();

    void onAuthFail(String result);

    void onAuthSuccess(String resultCode, String aliPayCode);
}
