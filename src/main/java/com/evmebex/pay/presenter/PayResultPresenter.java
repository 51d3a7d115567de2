/*
 * Verifies a payment by trade number and queries the result of an order, reporting both to the
 * attached view. bindView builds the two listeners. payRequestObserver turns any reply into
 * onVerifyResult(true) and any error into false. payResultListener maps the result status onto
 * success, a chat with the paying user, failure or just hiding the loading state. Each verify or
 * query first cancels or disposes the earlier use of its listener, and cancelRequestOnDestroy
 * stops both.
 */
package com.evmebex.pay.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.pay.bean.PayResultInfo;
import com.evmebex.pay.contract.PayVerifyContract;
import com.evmebex.pay.d.PayModel;
import com.evmebex.pay.d.RechargeModel;
import com.evmebex.pay.e.SubscriberObserver;

import java.util.HashMap;

/**
 * 支付结果查询的 presenter
 */
public class PayResultPresenter extends MvpBasePresenter implements PayVerifyContract.Presenter {

    private ApiObserver payRequestObserver;
    private SubscriberObserver payResultListener;

    @Override
    public void attachView(MvpView view) {
        bindView((PayVerifyContract.View2) view);
    }

    public void bindView(PayVerifyContract.View2 iv) {
        super.attachView(iv);
        payRequestObserver = new ApiObserver<Object>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                // The reply body is ignored; reaching onNext alone counts as verified.
                if (!isViewAttached()) return;
                ((PayVerifyContract.View2) getMvpView()).onVerifyResult(true);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException ex) {
                if (!isViewAttached()) return;
                ((PayVerifyContract.View2) getMvpView()).onVerifyResult(false);
            }
        });

        payResultListener = new SubscriberObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((PayResultInfo) o);
            }

            public void handleResult(PayResultInfo rechargeResultInfo) {
                if (getMvpView() != null) {
                    ((PayVerifyContract.View2) getMvpView()).dismissLoading();
                }
                if (rechargeResultInfo == null) return;
                // Every non-null result resets the yuexia flag to false before its status is
                // checked.
                PreferenceStore.put(AppMaster.getInstance().getAppContext(), "yuexia", Boolean.valueOf(false));
                // Statuses 2 and 3 both count as success. For example, 21 opens a chat with the
                // user named in the result, 22 reports failure, and any other value only hides
                // loading.
                if (rechargeResultInfo.getStatus() == 2 || rechargeResultInfo.getStatus() == 3) {
                    ((PayVerifyContract.View2) getMvpView()).onSuccess();
                } else if (rechargeResultInfo.getStatus() == 21) {
                    int userId = rechargeResultInfo.getUser_id();
                    String userName = rechargeResultInfo.getUser_name();
                    ((PayVerifyContract.View2) getMvpView()).openChat(userId, userName);
                } else if (rechargeResultInfo.getStatus() == 22) {
                    ((PayVerifyContract.View2) getMvpView()).onVerifyFailed();
                } else {
                    ((PayVerifyContract.View2) getMvpView()).hideLoading();
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (ex != null) {
                    if (ex instanceof ApiException) {
                        // Error code 1 hides loading without a toast. Other ApiException codes
                        // toast the exception text, and errors that are not ApiException show
                        // nothing.
                        if (((ApiException) ex).getErrorCode() == 1) {
                            if (getMvpView() != null) {
                                ((PayVerifyContract.View2) getMvpView()).hideLoading();
                            }
                        } else {
                            ToastUtil.s(ex.toString());
                        }
                    }
                }
                // Loading is dismissed on every error path, including a null error.
                if (getMvpView() != null) {
                    ((PayVerifyContract.View2) getMvpView()).dismissLoading();
                }
            }
        };
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Both the verify request and the result query subscription are cancelled on destroy.
        if (payRequestObserver != null) {
            payRequestObserver.cancel();
        }
        if (payResultListener != null) {
            payResultListener.dispose();
        }
    }


    @Override
    public void verifyPayment(String tradeNo) {
        // Cancels an earlier verify before the same observer is reused for the new request.
        if (payRequestObserver != null) {
            payRequestObserver.cancel();
        }
        HashMap<String, Object> params = new HashMap<>();
        // The request body is a JSON object with a single trade_no key.
        params.put("trade_no", tradeNo);
        RechargeModel.getInstance().receiveFishOrder(null, JSON.toJSONString(params), payRequestObserver);
    }

    @Override
    public void queryPayResult(String orderId) {
        // Before bindView there is no listener and the query is not sent. Otherwise the previous
        // subscription is disposed and the same listener is subscribed again.
        if (payResultListener != null) {
            payResultListener.dispose();
            PayModel.getInstance().queryPayResult(null, orderId, payResultListener);
        }
    }

}
