/*
 * Passes every item of an untyped RxJava stream to its own Callback2 as is, maps errors to a
 * numeric code and message, and signals completion with onFinish. Events are dropped while no
 * callback has been set. onSubscribe stores the Disposable that cancel later uses.
 */
package com.evmebex.android.regroup.observer;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Its Callback2 is a nested type separate from ObjectObserver.Callback2 despite identical methods,
 * so an implementation of one cannot be passed to the other.
 */
public class SimpleObjectObserver implements Observer<Object> {
    private Callback2 callback;

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    private Disposable disposable;

    @Override
    public void onSubscribe(final Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(final Object object) {
        if (callback != null) {
            // The item reaches the callback uncast, so the receiver must check its type.
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(final Throwable e) {
        if (e instanceof NullPointerException) {
            // A null pointer failure becomes onSuccess(null) rather than an error report.
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            final String msg = AppMaster.getInstance().getAppContext().getString(R.string.a_0977);
            if (callback != null) {
                // Codes: -10001 for timeouts, and -10002 for refused connections or unknown hosts.
                callback.onError(-1_0001, msg);
            }
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            final String msg = AppMaster.getInstance().getAppContext().getString(R.string.a_1439);
            if (callback != null) {
                callback.onError(-1_0002, msg);
            }
        } else if (e instanceof ApiException) {
            final ApiException ex = (ApiException) e;
            if (callback != null) {
                // Server errors keep the ApiException's own code and message, and anything else
                // gets -11000.
                callback.onError(ex.getErrorCode(), ex.getMessage());
            }
        } else {
            if (callback != null) callback.onError(-1_1000, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) callback.onFinish();
    }

    public void cancel() {
        // The null check covers cancel before subscription, and isDisposed avoids disposing twice.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public interface Callback2 {
        void onFinish();

        void onError(final int code, final String msg);

        void onSuccess(final Object object);
    }
}
