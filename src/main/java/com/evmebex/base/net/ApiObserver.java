/*
 * Rx delivers the request's events here: onSubscribe keeps the Disposable so cancel or a new
 * subscription can stop the request, onNext passes results on, and onError sorts failures into a
 * token broadcast, an InfoCaller notice or an ApiException with a local code. Every delivery is
 * gated by viewAlive, which is true when no view was given.
 */
package com.evmebex.base.net;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.common.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Observer of one API request: the result goes to the NextListener, an InfoCaller to the
 * InfoCallerListener, any other failure to the ErrorCallback as an ApiException. A token failure
 * (-1001, -1002) is broadcast as ACTION_TOKEN_FAIL. While a view is given, nothing is delivered
 * once the view is gone; cancel() drops the request.
 */
public class ApiObserver<T> implements Observer<T> {

    public interface NextListener<T> {
        void observerOnNext(T t);
    }

    public interface InfoCallerListener {
        void onInfoCaller(InfoCaller infoCaller);
    }

    public interface ErrorCallback {
        void observerOnError(ApiException exception);
    }

    /**
     * May be null for requests not tied to a screen; then results are always delivered.
     */
    private final MvpView view;
    private NextListener<T> nextListener;
    private InfoCallerListener infoCallerListener;
    private ErrorCallback errorCallback;
    private Disposable disposable;

    public ApiObserver(MvpView view, NextListener<T> nextListener) {
        this(view, nextListener, null, null);
    }

    public ApiObserver(MvpView view, NextListener<T> nextListener, ErrorCallback errorCallback) {
        this(view, nextListener, null, errorCallback);
    }

    public ApiObserver(MvpView view, NextListener<T> nextListener, InfoCallerListener infoCallerListener, ErrorCallback errorCallback) {
        this.view = view;
        this.nextListener = nextListener;
        this.infoCallerListener = infoCallerListener;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A new request replaces the one this observer was running.
        dispose();
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        // Results arriving after the view is gone are dropped; the loading indicator is not
        // dismissed here, only on errors.
        if (!viewAlive()) {
            return;
        }
        if (nextListener != null) {
            nextListener.observerOnNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        ApiException apiException;
        if (e instanceof ApiException) {
            apiException = (ApiException) e;
            int code = apiException.getErrorCode();
            // The broadcast is sent before the view check, so an expired token is reported even
            // when the screen has closed, and the error is still passed to errorCallback
            // afterwards.
            if (code == -1001 || code == -1002) {
                //token 失效
                BroadcastCenter.getInstance().action("ACTION_TOKEN_FAIL").broadcast();
            }
        } else if (e instanceof InfoCaller) {
            // An InfoCaller is not an error for the caller: it never reaches errorCallback and
            // leaves the loading indicator shown.
            if (viewAlive() && infoCallerListener != null) {
                infoCallerListener.onInfoCaller((InfoCaller) e);
            }
            return;
        } else if (e instanceof SocketTimeoutException) {
            // Library and network exceptions get local negative codes: -10001 for a timeout,
            // -10002 for no connection or an unknown host, -10000 for anything else.
            apiException = new ApiException(-10001, getString(R.string.a_0977), null);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            apiException = new ApiException(-10002, getString(R.string.a_1439), null);
        } else {
            LogUtils.showException(e);
            // In a "product" build the user sees a fixed resource string; other builds show the
            // raw exception message.
            apiException = new ApiException(-10000, "product".equals(AppMaster.getInstance().getBuildType())
                    ? getString(R.string.a_0014) : e.getMessage(), null);
        }
        if (!viewAlive()) {
            return;
        }
        // Dismissed even without an errorCallback, so an error always ends the loading state of a
        // live view.
        if (view != null) {
            view.dismissLoading();
        }
        if (errorCallback != null) {
            errorCallback.observerOnError(apiException);
        }
    }

    @Override
    public void onComplete() {
    }

    /** Drops the running request; its result is no longer delivered. */
    public void cancel() {
        dispose();
    }

    public void dispose() {
        // Calling it twice or before onSubscribe does nothing more, since the field is
        // null-checked and reset.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    private boolean viewAlive() {
        return view == null || view.isAlived();
    }

    private static String getString(int resId) {
        // Returns the empty string when the app context is not yet set, so error messages may be
        // empty.
        return AppMaster.getInstance().getAppContext() != null ? AppMaster.getInstance().getAppContext().getString(resId) : "";
    }
}
