/*
 * Relays an RxJava stream of group notices to a GroupNoticeCallback. Items are cast to
 * DBGroupNoticeBean for onSuccess, stream errors become a code and message for onError, and
 * onComplete turns into onFinish. Nothing is delivered unless setCallback has supplied a callback.
 * The Disposable from onSubscribe is retained so cancel can dispose of the subscription.
 */
package com.evmebex.android.regroup.observer;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class GroupNoticeObserver implements Observer {
    private GroupNoticeCallback callback;

    public void setCallback(GroupNoticeCallback callback) {
        this.callback = callback;
    }

    private Disposable disposable;

    @Override
    public void onSubscribe(final Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(final Object object) {
        // A non-DBGroupNoticeBean item throws ClassCastException here because the raw Observer
        // accepts any Object.
        notifySuccess((DBGroupNoticeBean) object);
    }

    public void notifySuccess(final DBGroupNoticeBean object) {
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(final Throwable e) {
        // A NullPointerException is surfaced as onSuccess(null), so a null notice means this
        // failure rather than an empty result.
        if (e instanceof NullPointerException) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            final String msg = AppMaster.getInstance().getAppContext().getString(R.string.a_0977);
            if (callback != null) {
                // -1_0001 evaluates to -10001, and the branch below yields -10002 for
                // ConnectException or UnknownHostException.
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
                // Server-side failures pass through ApiException's error code and message
                // unchanged.
                callback.onError(ex.getErrorCode(), ex.getMessage());
            }
        } else {
            // The fallback code is -11000.
            if (callback != null) callback.onError(-1_1000, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) callback.onFinish();
    }

    public void cancel() {
        // cancel is a no-op until subscription has happened and after the Disposable is already
        // disposed.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public interface GroupNoticeCallback {
        void onFinish();

        void onError(final int code, final String msg);

        void onSuccess(final DBGroupNoticeBean object);
    }
}
