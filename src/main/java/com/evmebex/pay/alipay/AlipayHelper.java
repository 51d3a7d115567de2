/*
 * Starts an Alipay payment and turns its outcome into one call on a shared PayCallback. pay runs
 * the SDK's blocking payV2 on a new thread, then posts the status to the main thread, where
 * onResult chooses the callback method from the status code.
 */
package com.evmebex.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs an Alipay order on a worker thread and reports the outcome to the registered callback on the
 * main thread.
 */
public class AlipayHelper {

    private static final AlipayHelper INSTANCE = new AlipayHelper();

    public PayCallback callback;

    public static AlipayHelper getInstance() {
        return INSTANCE;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void pay(final Activity activity, final String orderInfo, final String orderId) {
        // Bound to the main looper, so every PayCallback method runs on the UI thread, whichever
        // thread pay was called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            handler.post(() -> onResult(result.get("resultStatus"), result.get("result")));
        }).start();
    }

    private void onResult(String status, String result) {
        // The callback is read when the result arrives, not when pay starts, so a later
        // setCallback wins; with none set, the result is dropped.
        if (callback == null) {
            return;
        }
        // Only these three status codes get their own method; every other code, including a
        // missing one, goes to onAuthFail with the SDK's result text.
        if ("9000".equals(status)) {
            callback.onPaySuccess();
        } else if ("8000".equals(status)) {
            callback.onWait();
        } else if ("6001".equals(status)) {
            callback.onCancel();
        } else {
            callback.onAuthFail(result);
        }
    }
}
