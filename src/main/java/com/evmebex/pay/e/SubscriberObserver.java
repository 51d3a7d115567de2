/*
 * RxJava Observer that forwards results and failures to a SubscriberCallback and turns common
 * exceptions into an error code with a message. The public callback field must be set before
 * events arrive; while it is null, every event is dropped silently. onSubscribe keeps the
 * Disposable so that dispose can cancel the request later.
 */
package com.evmebex.pay.e;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.pay.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SubscriberObserver<T> implements Observer<T> {

    public SubscriberCallback<T> callback;
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T value) {
        if (callback != null) {
            callback.onResult(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A NullPointerException is reported as a successful null result, not as a failure, so
        // implementations of onResult must accept null.
        if (e instanceof NullPointerException) {
            //空数据按 null 结果回调
            if (callback != null) {
                callback.onResult(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            //表示网络超时
            String message = AppMaster.getInstance().getAppContext().getString(R.string.a_0977);
            // Timeouts become -10001 and connection refusals or unresolved hosts become -10002,
            // each with a message read from app resources. ApiException keeps the server's own
            // code and message, and any other error becomes -11000 with the exception's message.
            int error = -10001;
            if (callback != null) {
                callback.onFailed(error, message);
            }

        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {

            //网络未连接
            int error = -10002;
            String message = AppMaster.getInstance().getAppContext().getString(R.string.a_1439);
            if (callback != null) {
                callback.onFailed(error, message);
            }

        } else if (e instanceof ApiException) {
            //解析服务端错误
            ApiException exception = (ApiException) e;
            if (callback != null) {
                callback.onFailed(exception.getErrorCode(), exception.getMessage());
            }
        } else {
            //解析其他错误
            int error = -11000;
            if (callback != null) {
                callback.onFailed(error, e.getMessage());
            }
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            // RxJava delivers either onError or onComplete, so onFinished is not called after a
            // failure.
            callback.onFinished();
        }
    }

    public void dispose() {
        // Does nothing if onSubscribe has not run yet or if the subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface SubscriberCallback<T> {
        /**
         * 请求结果
         *
         * @param result 结果
         */
        void onResult(T result);

        /**
         * 请求失败
         *
         * @param code    错误码
         * @param message 错误信息
         */
        void onFailed(int code, String message);

        /**
         * 结束
         */
        void onFinished();
    }
}
