/*
 * Adapts an RxJava 2 Observer to a three-method callback. Values go to onSuccess and completion
 * goes to onFinished. Each kind of error becomes an integer code and a message for onFailure. The
 * callback is a plain field that may be null or replaced at any time, so every delivery checks it
 * first. dispose cancels the upstream subscription and also drops the callback, so nothing is
 * delivered after it.
 */
package com.evmebex.android.im.model;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CallbackObserver<T> implements Observer<T> {

    public ResultCallback<T> callback;
    private Disposable disposable;

    public void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept only so dispose can cancel the request; nothing else reads it.
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // This is treated as a success with null data; RxJava 2 raises this exception when an
        // operator such as map yields null.
        if (e instanceof NullPointerException) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            //请求超时
            String error_msg = AppMaster.getInstance().getAppContext().getString(R.string.a_0977);
            if (callback != null) {
                callback.onFailure(-10001, error_msg);
            }
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            //连接错误
            String error_msg = AppMaster.getInstance().getAppContext().getString(R.string.a_1439);
            if (callback != null) {
                callback.onFailure(-10002, error_msg);
            }

        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (callback != null) {
                callback.onFailure(apiException.getErrorCode(), apiException.getMessage());
            }
        } else {//未知错误
            if (callback != null) {
                callback.onFailure(-11000, e.getMessage());
            }
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onFinished();
        }
    }


    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
        if (callback != null) {
            callback = null;
        }
    }

    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailure(int code, String msg);

        void onFinished();
    }
}
