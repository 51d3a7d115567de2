/*
 * Forwards each item of an untyped RxJava stream to a Callback2 unchanged, translates stream
 * failures into a code and message, and reports completion through onFinish. The callback is
 * optional and set with setCallback, and while it is null every event is dropped. The Disposable
 * received on subscription is held so cancel can end the stream.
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

public class ObjectObserver implements Observer<Object> {
    private Callback2 callback;
    private Disposable disposable;

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(final Object object) {
        // No cast is made, so any item type passes straight through. onSuccess may run several
        // times before onFinish if the source emits more than once.
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(final Throwable e) {
        // A NullPointerException arrives as onSuccess(null), so a null argument signals this
        // failure.
        if (e instanceof NullPointerException) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            // Only the timeout and connection branches use string resources. The other branches
            // pass on the exception's own message, which may be null.
            final String msg = AppMaster.getInstance().getAppContext().getString(R.string.a_0977);
            if (callback != null) {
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
                callback.onError(ex.getErrorCode(), ex.getMessage());
            }
        } else {
            // -1_1000 evaluates to -11000, the code for any failure not matched above.
            if (callback != null) callback.onError(-1_1000, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) callback.onFinish();
    }

    public void cancel() {
        // Does nothing before onSubscribe or once the subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public interface Callback2 {
        void onFinish();

        void onError(final int code, final String msg);

        void onSuccess(final Object object);
    }
}
