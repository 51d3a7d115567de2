/*
 * Turns an RxJava Observer into two callbacks: values go to NextCallback, and failures are turned
 * into an ApiException with a numeric code for ErrorCallback. onSubscribe checks connectivity
 * first and sends an offline state through the same onError path. Timeouts map to -10001,
 * connection and host-lookup failures to -10002, and other unknown errors to -10000. Server
 * ApiExceptions pass through unchanged, and codes -1001 and -1002 also broadcast
 * ACTION_TOKEN_FAIL.
 */
package com.evmebex.rx;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.common.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorHandlingObserver<T>  implements Observer<T> {
    private Disposable disposable;
    private NextCallback<T> nextCallback;
    private ErrorCallback errorCallback;
    private com.trello.rxlifecycle2.LifecycleProvider lifecycleProvider;
    /**
     * Either callback may be null; each one is checked before it is used.
     */
    public ErrorHandlingObserver(com.trello.rxlifecycle2.LifecycleProvider lifecycleProvider, NextCallback<T> nextCallback, ErrorCallback errorCallback) {
        this.lifecycleProvider=lifecycleProvider;
        this.nextCallback=nextCallback;
        this.errorCallback=errorCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With no network the subscription is disposed at once and a connection failure is
        // reported through onError.
        this.disposable = d;
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            this.disposable.dispose();
            onError(new ConnectException());
        }
    }
    @Override
    public void onNext(T t) {
        if(nextCallback!=null){
            nextCallback.observerOnNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        String errorMsg;
        ApiException apiException=null;
        // A NullPointerException reaches NextCallback as a null value and returns early, so
        // ErrorCallback is not called for it.
        if(e instanceof  NullPointerException){
            if(nextCallback!=null){
                nextCallback.observerOnNext(null);
            }
            return;
        }else if (e instanceof SocketTimeoutException) {
            // The message comes from resources when an app context exists; otherwise it is an
            // empty string.
            errorMsg = AppMaster.getInstance().getAppContext() != null ? AppMaster.getInstance().getAppContext().getString(R.string.a_0977) : "";
            apiException = new ApiException(-10001, errorMsg, null);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            errorMsg = AppMaster.getInstance().getAppContext() != null ? AppMaster.getInstance().getAppContext().getString(R.string.a_1439) : "";
            apiException = new ApiException(-10002, errorMsg, null);
        } else  if( e instanceof  ApiException){
            apiException= (ApiException) e;
            int code = apiException.getErrorCode();
            errorMsg = apiException.getErrorMsg();
            // Both token codes broadcast the same action, and the exception still reaches
            // ErrorCallback below with its server code and message.
            switch (code){
                case -1002:
                    //token 失效
                    BroadcastCenter.getInstance().action("ACTION_TOKEN_FAIL").broadcast();
                    break ;
                case -1001:
                    BroadcastCenter.getInstance().action("ACTION_TOKEN_FAIL").broadcast();
                    break ;
            }
        }else if(e instanceof InfoCaller){
            if(infoCallerListener!=null){
                infoCallerListener.onInfoCaller((InfoCaller) e);
            }

        }else{
            LogUtils.showException(e);
            // In "product" builds the user gets a generic resource message, and nothing is
            // reported if the context is null. Other builds show the raw exception message as a
            // toast and pass it on.
            if("product".equals(AppMaster.getInstance().getBuildType())){
                if(AppMaster.getInstance().getAppContext()!=null){
                    errorMsg = AppMaster.getInstance().getAppContext().getString(R.string.a_0014);
                    apiException = new ApiException(-10000, errorMsg, null);
                }
            }else{
                if(AppMaster.getInstance().getAppContext()!=null){
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getMessage());
                }
                apiException = new ApiException(-10000, e.getMessage(), null);
            }
        }
        // Only the branches that built an ApiException reach ErrorCallback.
        if(apiException!=null){
            if(errorCallback!=null){
                errorCallback.observerOnError(apiException);
            }
        }

    }

    @Override
    public void onComplete() {

    }
    public interface NextCallback<T> {
        void observerOnNext(T t);
    }

    public interface ErrorCallback {
        void observerOnError(ApiException apiException);
    }

    public interface InfoCallerListener {
        void onInfoCaller(InfoCaller infoCaller);
    }

    private InfoCallerListener infoCallerListener;

}
