/*
 * Drives an ApplyContract view through a withdrawal application: submitting it, fetching a notice
 * for an amount, and loading a protocol. bindView attaches the view and builds three reusable
 * ApiObservers. submitApply, loadWithdrawNotice and loadProtocol each cancel their observer's
 * earlier request before passing it to the WalletModel singleton. The apply observer routes server
 * error codes to distinct view calls, and cancelRequestOnDestroy cancels all three observers.
 */
package com.evmebex.android.pay.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.model.WalletModel;
import com.evmebex.android.pay.contract.ApplyContract;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;

import java.util.HashMap;
import java.util.Map;

public class WithdrawPresenter extends MvpBasePresenter implements ApplyContract.Presenter {

    private ApiObserver withdrawRequest;
    private ApiObserver noticeRequest;
    private ApiObserver completeRequest;

    public WithdrawPresenter() {
    }

    @Override
    public void attachView(MvpView view) {
        bindView((ApplyContract.View) view);
    }

    public void bindView(ApplyContract.View view) {
        super.attachView(view);
        withdrawRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<WalletApplyResultBean>() {
            @Override
            public void observerOnNext(WalletApplyResultBean value) {
                handleApplyResult(value);
            }

            private void handleApplyResult(WalletApplyResultBean value) {
                if (!isViewAttached()) return;
                // Logs the string form of the result object before handing it to showApplyResult.
                LogUtils.e("", "value   ====   " + value);
                ((ApplyContract.View) getMvpView()).showApplyResult(value);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                // Errors are routed by code alone: -10001 calls onApplySuccess, -10002 calls
                // showLoading, and 1 shows the server message as a toast. Any other code, say 5,
                // produces no view call at all.
                if (e.getErrorCode() == -10001) {
                    ((ApplyContract.View) getMvpView()).onApplySuccess();
                } else if (e.getErrorCode() == -10002) {
                    ((ApplyContract.View) getMvpView()).showLoading();
                } else if (e.getErrorCode() == 1) {
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
                }
            }
        });

        noticeRequest = new ApiObserver<>(
                getMvpView(),
                (Notice notice) -> handleNotice(notice),
                e -> handleError(e)
        );

        // A successful response of any value calls onApplyFailed on the view, and any error calls
        // hideLoading; neither path shows a toast.
        completeRequest = new ApiObserver<>(
                getMvpView(),
                new ApiObserver.NextListener<Object>() {
                    @Override
                    public void observerOnNext(Object value) {
                        if (!isViewAttached()) return;
                        ((ApplyContract.View) getMvpView()).onApplyFailed();
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        ((ApplyContract.View) getMvpView()).hideLoading();
                    }
                }
        );
    }

    private void handleNotice(Notice notice) {
        if (!isViewAttached()) {
            return;
        }
        // Status 0 shows the whole notice; every other status passes only its detail to
        // showAgreements.
        if (notice.getStatus() == 0) {
            ((ApplyContract.View) getMvpView()).showNotice(notice);
        } else {
            ((ApplyContract.View) getMvpView()).showAgreements(notice.getDetail());
        }
    }

    /**
     * Toast with the server message for notice errors, skipped once the view has detached.
     */
    private void handleError(ApiException e) {
        if (!isViewAttached()) return;
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (withdrawRequest != null) {
            withdrawRequest.cancel();
        }
        if (noticeRequest != null){
            noticeRequest.cancel();
        }
        if (completeRequest != null){
            completeRequest.cancel();
        }
    }

    @Override
    public void submitApply(String extra, String amount, String withdrawName, String thirdAccountId) {
        // Stops with no view callback when the view has detached; the earlier request is cancelled
        // next, even if the empty user id check then returns.
        if (!isViewAttached()) return;
        if (withdrawRequest != null) {
            withdrawRequest.cancel();
        }
        if (TextUtils.isEmpty(UserStore.getHxUserId())) {
            return;
        }
        Map<String,Object> requestParams = new HashMap<>();
        // User id and amount go through parseInt, so an amount of "250" is sent as 250, and a
        // non-integer such as "2.5" throws NumberFormatException.
        requestParams.put("out_mid", Integer.parseInt(UserStore.getHxUserId()));
        requestParams.put("withdraw_type", 2);
        requestParams.put("withdraw_amount", Integer.parseInt(amount));
        requestParams.put("withdraw_name", withdrawName);
        requestParams.put("third_account_id", thirdAccountId);
        // bl_type is 0 here, whereas WalletPresenter.submitWithdraw sends 1 together with an
        // id_card.
        requestParams.put("bl_type", 0);
        WalletModel.getInstance().applyWithdraw(JSON.toJSONString(requestParams), withdrawRequest);
    }

    @Override
    public void loadWithdrawNotice(int amount,int blType) {
        if (!isViewAttached()) return;
        if (noticeRequest != null){
            noticeRequest.cancel();
        }
        // Passes the lifecycle provider, the amount and blType, then the observer; the result
        // reaches handleNotice or handleError.
        WalletModel.getInstance().fetchNotices(
                getLifecycleProvider(),
                amount,
                blType,
                noticeRequest
        );
    }

    @Override
    public void loadProtocol(int protocolId) {
        if (!isViewAttached()) return;
        if (completeRequest != null){
            completeRequest.cancel();
        }
        // The protocol id goes after the observer; the result reaches completeRequest's listeners.
        WalletModel.getInstance().fetchProtocol(
                getLifecycleProvider(),
                completeRequest,
                protocolId
        );
    }

}
