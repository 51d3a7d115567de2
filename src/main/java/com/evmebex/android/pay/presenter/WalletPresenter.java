/*
 * Drives a WalletContract view through a withdrawal: loading wallet info, fetching notices and
 * agreements, checking a protocol, and submitting the withdrawal request. bindView attaches the
 * view and builds four reusable ApiObservers, one per kind of request. submitWithdraw,
 * checkRollout and loadProtocol each cancel their observer's earlier request before handing it to
 * a WalletModel. Results reach the view only while it is attached, errors from three of the
 * requests become toasts, and cancelRequestOnDestroy cancels all four observers.
 */
package com.evmebex.android.pay.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.model.WalletModel;
import com.evmebex.android.pay.contract.WalletContract;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.entity.WalletInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class WalletPresenter extends MvpBasePresenter implements WalletContract.Presenter {

    private ApiObserver applyRequest;
    private ApiObserver walletInfoRequest;
    private ApiObserver noticeRequest;
    private ApiObserver completeRequest;

    public WalletPresenter() {
    }

    @Override
    public void attachView(MvpView view) {
        bindView((WalletContract.View) view);
    }

    public void bindView(WalletContract.View view) {
        super.attachView(view);
        applyRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<WalletApplyResultBean>() {
            @Override
            public void observerOnNext(WalletApplyResultBean value) {
                handleApplyResult(value);
            }

            private void handleApplyResult(WalletApplyResultBean value) {
                if (!isViewAttached()) return;

                ((WalletContract.View) getMvpView()).showApplyResult(value);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
            }
        });


        walletInfoRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<WalletInfoEntity>() {
            @Override
            public void observerOnNext(WalletInfoEntity value) {
                handleWalletInfo(value);
            }

            private void handleWalletInfo(WalletInfoEntity value) {
                if (!isViewAttached()) return;

                ((WalletContract.View) getMvpView()).showWalletInfo(value);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
            }
        });

        // Implements NextListener and ErrorCallback as lambdas; the explicit Notice parameter
        // fixes the observer's value type, and both lambdas delegate to the private handlers
        // below.
        noticeRequest = new ApiObserver<>(
                getMvpView(),
                (Notice notice) -> handleNotice(notice),
                e -> handleError(e)
        );

        // Success and failure here carry no data for the view: any value ends in onCheckPassed,
        // and any ApiException ends in onCheckFailed, with no toast.
        completeRequest = new ApiObserver<>(
                getMvpView(),
                new ApiObserver.NextListener<Object>() {
                    @Override
                    public void observerOnNext(Object value) {
                        if (!isViewAttached()) return;
                        ((WalletContract.View) getMvpView()).onCheckPassed();
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        ((WalletContract.View) getMvpView()).onCheckFailed();
                    }
                }
        );


    }

    private void handleNotice(Notice notice) {
        if (!isViewAttached()){
            return ;
        }
        // Status 0 shows the notice itself; any other status shows only its detail as agreements.
        if (notice.getStatus() == 0){
            ((WalletContract.View) getMvpView()).showNotice(notice);
        }else{
            ((WalletContract.View) getMvpView()).showAgreements(notice.getDetail());
        }
    }

    /**
     * Shared error path for notice requests: a toast with the server message on the application
     * context.
     */
    private void handleError(ApiException e) {
        if (!isViewAttached()) return;
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (applyRequest != null) {
            applyRequest.cancel();
        }
        if (walletInfoRequest != null) {
            walletInfoRequest.cancel();
        }
        if (noticeRequest != null){
            noticeRequest.cancel();
        }
        if (completeRequest != null){
            completeRequest.cancel();
        }
    }

    @Override
    public void submitWithdraw(String extra,String amount, String withdrawName, String thirdAccountId, String idCard) {

        // Returns without sending when the view has detached or the hx user id is empty, so the
        // view gets no callback in either case.
        if (!isViewAttached()) return;

        // The earlier request is cancelled even when the empty user id check below then stops this
        // one.
        if (applyRequest != null) {
            applyRequest.cancel();
        }

        if (TextUtils.isEmpty(UserStore.getHxUserId())) {
            return;
        }
        Map<String,Object> requestParams = new HashMap<>();
        // Both the user id and the amount must be whole-number strings: an amount of "100" is sent
        // as 100, while "10.5" makes parseInt throw NumberFormatException.
        requestParams.put("out_mid", Integer.parseInt(UserStore.getHxUserId()));
        requestParams.put("withdraw_type", 2);
        requestParams.put("withdraw_amount", Integer.parseInt(amount));
        requestParams.put("withdraw_name", withdrawName);
        requestParams.put("third_account_id", thirdAccountId);
        // This request sends bl_type 1 and an id_card, where WithdrawPresenter.submitApply sends
        // bl_type 0 and no id_card.
        requestParams.put("bl_type", 1);
        requestParams.put("id_card", idCard);
        WalletModel.getInstance().applyWithdraw(JSON.toJSONString(requestParams), applyRequest);
    }

    @Override
    public void loadInfo() {
        // Fully qualified because the imported WalletModel from me.model shares this simple name.
        com.evmebex.chatroom.api.WalletModel.getInstance().loadWalletInfo(walletInfoRequest);
    }

    @Override
    public void checkRollout(int page, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        if (noticeRequest != null){
            noticeRequest.cancel();
        }
        // Sends the lifecycle provider along with the page and page size; the response reaches
        // handleNotice or handleError.
        WalletModel.getInstance().fetchNotices(
                getLifecycleProvider(),
                page,
                pageSize,
                noticeRequest
        );
    }

    @Override
    public void loadProtocol(int type) {
        if (!isViewAttached()) return;

        if (completeRequest != null){
            completeRequest.cancel();
        }
        // The observer comes before the type here, whereas fetchNotices takes the observer last.
        WalletModel.getInstance().fetchProtocol(
                getLifecycleProvider(),
                completeRequest,
                type
        );
    }
}
