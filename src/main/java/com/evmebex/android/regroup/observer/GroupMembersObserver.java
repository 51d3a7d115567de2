/*
 * Bridges an RxJava stream of group-member results to a GroupMembersCallback. Each item is cast to
 * GroupMembersBean and handed to onSuccess, and each failure is classified into a numeric code and
 * message. Completion is forwarded as onFinish. The callback is optional and installed with
 * setCallback, and while it is null every event is silently dropped. The subscription's Disposable
 * is stored so that cancel can end the request early.
 */
package com.evmebex.android.regroup.observer;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.regroup.bean.GroupMembersBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class GroupMembersObserver implements Observer {
    private GroupMembersCallback callback;

    public void setCallback(GroupMembersCallback callback) {
        this.callback = callback;
    }

    private Disposable disposable;

    @Override
    public void onSubscribe(final Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(final Object object) {
        // The cast assumes the upstream emits GroupMembersBean, and any other type throws
        // ClassCastException at this point.
        notifySuccess((GroupMembersBean) object);
    }

    public void notifySuccess(final GroupMembersBean object) {
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(final Throwable e) {
        // Here a null pointer failure counts as success, so the callback sees onSuccess(null)
        // rather than onError.
        if (e instanceof NullPointerException) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            final String msg = AppMaster.getInstance().getAppContext().getString(R.string.a_0977);
            if (callback != null) {
                // Timeouts map to -10001 with a string resource read through AppMaster's
                // application context, and unreachable or unresolved hosts map to -10002.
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
            // For unclassified failures the code is -11000 and the message is the exception's own,
            // which may be null.
            if (callback != null) callback.onError(-1_1000, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) callback.onFinish();
    }

    public void cancel() {
        // Both checks are needed: disposable is null until onSubscribe runs, and a second cancel
        // finds it already disposed.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public interface GroupMembersCallback {
        void onFinish();

        void onError(final int code, final String msg);

        void onSuccess(final GroupMembersBean object);
    }
}
