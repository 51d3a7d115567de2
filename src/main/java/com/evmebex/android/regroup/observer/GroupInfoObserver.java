/*
 * Adapts an RxJava stream that yields group-info records to a three-method callback. Each emitted
 * item is cast to DBGroupInfoBean and passed to onSuccess, failures are turned into an integer
 * code plus message for onError, and completion becomes onFinish. setCallback must be called
 * before events arrive, because every delivery is skipped while the callback is null. The
 * Disposable captured in onSubscribe is kept so cancel can stop the stream later.
 */
package com.evmebex.android.regroup.observer;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class GroupInfoObserver implements Observer {
    private GroupInfoCallback callback;

    public void setCallback(GroupInfoCallback callback) {
        this.callback = callback;
    }

    private Disposable disposable;

    @Override
    public void onSubscribe(final Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(final Object object) {
        // The Observer is raw, so an item of any other type throws ClassCastException here instead
        // of reaching the callback.
        notifySuccess((DBGroupInfoBean) object);
    }

    public void notifySuccess(final DBGroupInfoBean object) {
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(final Throwable e) {
        // A NullPointerException is reported as a success with a null record, not as an error, so
        // onSuccess implementations must accept null.
        if (e instanceof NullPointerException) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            final String msg = AppMaster.getInstance().getAppContext().getString(R.string.a_0977);
            if (callback != null) {
                // The literal -1_0001 is -10001, and connection failures below get -10002. Server
                // errors keep the ApiException's own code, and anything else falls through to
                // -11000.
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
            if (callback != null) callback.onError(-1_1000, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) callback.onFinish();
    }

    public void cancel() {
        // Does nothing before onSubscribe has run or once the stream is already disposed. After
        // disposal the stream delivers no further events to this observer.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public interface GroupInfoCallback {
        void onFinish();

        void onError(final int code, final String msg);

        void onSuccess(final DBGroupInfoBean object);
    }
}
