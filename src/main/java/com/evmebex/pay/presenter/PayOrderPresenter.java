/*
 * Starts payment orders of several kinds, supplementary payments and balance lookups, and turns
 * their replies into view calls. createOrder records the pay type and picks a model call by that
 * type, and each map-based call serializes params to JSON with the extraKeys entries dropped.
 * Order replies land in onPayInfoSuccess, which stores the order id in preferences, parses the
 * embedded pay params and hands everything to the view. Errors dismiss loading and show a toast.
 * bindView must run first because it builds the observers these calls pass in.
 */
package com.evmebex.pay.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.pay.R;
import com.evmebex.pay.bean.ApplyOrderStatus;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.bean.PayOrderInfoBean;
import com.evmebex.pay.bean.PayResultInfo;
import com.evmebex.pay.contract.PayContract;
import com.evmebex.chatroom.api.WalletModel;
import com.evmebex.pay.d.PayModel;
import com.evmebex.pay.d.RechargeModel;
import com.evmebex.pay.e.SubscriberObserver;

import java.util.HashMap;
import java.util.Map;

public class PayOrderPresenter extends MvpBasePresenter implements PayContract.Presenter {

    /**
     * Shared by createOrder and submitOrder, so every order reply, whatever its type, arrives in
     * onPayInfoSuccess or onPayError.
     */
    private ApiObserver payInfoObserver;
    private ApiObserver payOrderObserver;
    private SubscriberObserver payResultListener;

    private ApiObserver balanceObserver;


    /**
     * Pay type of the latest createOrder call. onPayInfoSuccess reads it when a reply arrives to
     * decide whether to set the isDispatch flag, so the reply is judged by the type current at
     * that moment.
     */
    private int payType;

    // keys left out when the params map is serialized
    private static final String[] extraKeys = {
            "ext_price_bean",
            "ext_info",
            "ext_info_key",
            "ext_region",
            "ext_reason",
            "ext_money",
            "ext_suggestion_money"
    };

    @Override
    public void attachView(MvpView view) {
        bindView((PayContract.View2) view);
    }

    public void bindView(PayContract.View2 iv) {
        super.attachView(iv);

        // These observers get null where the balance observer gets the view, so their callbacks do
        // their own view null checks.
        payInfoObserver = new ApiObserver<>(null, object -> onPayInfoSuccess(object), e -> onPayError(e));
        payOrderObserver = new ApiObserver<ApplyOrderStatus>(null, status -> onApplyOrderStatus(status), e -> onApplyOrderError(e));

        payResultListener = new SubscriberObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((PayResultInfo) o);
            }

            public void handleResult(PayResultInfo rechargeResultInfo) {
                // Loading is dismissed before the null check, so a null result still clears the
                // loading state.
                if (getMvpView() != null) {
                    ((PayContract.View2) getMvpView()).dismissLoading();
                }
                if (rechargeResultInfo == null) return;
                // The yuexia flag is reset to false for every non-null result, whatever its
                // status.
                PreferenceStore.put(AppMaster.getInstance().getAppContext(), "yuexia", Boolean.valueOf(false));
                // Same status mapping as the result query: 2/3 success, 21 paid by another user,
                // 22 failed, otherwise incomplete.
                if (rechargeResultInfo.getStatus() == 2 || rechargeResultInfo.getStatus() == 3) {
                    ((PayContract.View2) getMvpView()).onPaySuccess();
                } else if (rechargeResultInfo.getStatus() == 21) {
                    // The view gets the paying user's id and name taken from the result.
                    int userId = rechargeResultInfo.getUser_id();
                    String userName = rechargeResultInfo.getUser_name();
                    ((PayContract.View2) getMvpView()).showPayUser(userId, userName);
                } else if (rechargeResultInfo.getStatus() == 22) {
                    ((PayContract.View2) getMvpView()).onPayFailed();
                } else {
                    ((PayContract.View2) getMvpView()).onPayIncomplete();
                }
            }

            @Override
            public void onError(Throwable ex) {
                // The raw exception text is toasted; apart from that, the view is only told to
                // dismiss loading.
                if (ex != null) {
                    ToastUtil.s(ex.toString());
                }
                if (getMvpView() != null) {
                    ((PayContract.View2) getMvpView()).dismissLoading();
                }
            }
        };

        // Unlike the payment observers, this one is given the view, and its callbacks also check
        // isViewAttached.
        balanceObserver = new ApiObserver<BalanceEntity>(getMvpView(), new ApiObserver.NextListener<BalanceEntity>() {
            @Override
            public void observerOnNext(BalanceEntity balanceEntity) {
                handleBalance(balanceEntity);
            }

            public void handleBalance(BalanceEntity balanceEntity) {
                if (!isViewAttached()) return;
                ((PayContract.View2) getMvpView()).showBalance(balanceEntity);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException ex) {
                if (!isViewAttached()) return;
                // The toast uses the application context rather than the view.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ex.getErrorMsg());
            }
        });
    }

    private void onPayInfoSuccess(Object object) {
        if (getMvpView() != null) {
            ((PayContract.View2) getMvpView()).dismissLoading();
        }

        // Only type 1024 (createPlOrders) sets isDispatch to true; this presenter never resets it.
        if (payType == 1024) {
            PreferenceStore.put(AppMaster.getInstance().getAppContext(), "isDispatch", Boolean.valueOf(true));
        }

        // The reply arrives untyped, so it is written back to JSON text and parsed again as
        // PayOrderInfo. A null parse stops here, after loading has already been dismissed.
        PayOrderInfo payOrderInfo = JSON.parseObject(JSONObject.toJSONString(object), PayOrderInfo.class);
        if (payOrderInfo == null) return;

        String orderId = payOrderInfo.getOrder_id();
        String payNo = payOrderInfo.getPayment_trans_no();
        Log.e("getPayInfo", "getPayInfo Orderid   =====  " + orderId);
        // The order id is stored per user under orderid_key followed by the hx user id; for
        // example, user 42 gives orderid_key42.
        PreferenceStore.put(AppMaster.getInstance().getAppContext(), "orderid_key" + UserStore.getHxUserId(), orderId);
        PayOrderInfoBean payOrderInfoBean = null;
        // pay_params is itself a JSON string; when it is empty, the view gets a null
        // PayOrderInfoBean.
        if (!StringUtils.isEmpty(payOrderInfo.getPay_params())) {
            payOrderInfoBean = JSON.parseObject(payOrderInfo.getPay_params(), PayOrderInfoBean.class);
        }

        // After a detach the order is not shown, although its id has already been saved.
        if (getMvpView() != null) {
            ((PayContract.View2) getMvpView()).showPayOrder(payOrderInfo, payOrderInfoBean, orderId, payNo);
        }

    }

    private void onPayError(ApiException e) {
        // In either branch the toast shows the server message with the mark icon, using the view's
        // context cast to Activity.
        if (e != null && getMvpView() != null) {
            if (e.getErrorCode() == 101) {
                ToastUtil.show((Activity) ((PayContract.View2) getMvpView()).getContext(), R.drawable.mark, e.getErrorMsg());
            } else {
                ToastUtil.show((Activity) ((PayContract.View2) getMvpView()).getContext(), R.drawable.mark, e.getErrorMsg());
            }
        }
        // Loading is dismissed even when the exception is null.
        if (getMvpView() != null) {
            ((PayContract.View2) getMvpView()).dismissLoading();
        }
    }


    private void onApplyOrderStatus(ApplyOrderStatus applyOrderStatus) {
        // Loading is dismissed before the order state is reported.
        if (getMvpView() != null) {
            ((PayContract.View2) getMvpView()).dismissLoading();
        }
        if (applyOrderStatus != null) {
            // Only a paid order is reported as paid; unpaid or null status is reported as
            // incomplete.
            if (applyOrderStatus.isIs_payed()) {
                ((PayContract.View2) getMvpView()).onOrderPaid();
            } else {
                ((PayContract.View2) getMvpView()).onPayIncomplete();
            }
        } else {
            ((PayContract.View2) getMvpView()).onPayIncomplete();
        }
    }

    /**
     * Any error is reported as an incomplete payment after loading is dismissed.
     */
    private void onApplyOrderError(ApiException e) {
        if (getMvpView() != null) {
            ((PayContract.View2) getMvpView()).dismissLoading();
        }
        ((PayContract.View2) getMvpView()).onPayIncomplete();
    }

    @Override
    public void cancelRequestOnDestroy() {
    }

    @Override
    public void createOrder(int payType, HashMap<String, Object> params) {
        // Stored before dispatch so onPayInfoSuccess can pick out type 1024. A type with no
        // matching case still stores the value but sends no request.
        this.payType = payType;
        switch (payType) {
            case 4:
                // Type 4 pulls typed fields out of params and passes them one by one, so the
                // extraKeys filter does not apply on this path.
                long godId = ValueOf.toLong(params.get("god_id"));
                int gameId = ValueOf.toInt(params.get("game_id"));
                int regionId = ValueOf.toInt(params.get("region_id"));
                int giftId = ValueOf.toInt(params.get("gift_id"));
                int accountId = ValueOf.toInt(params.get("account_id"));
                long hour = ValueOf.toLong(params.get("hours"));
                // The payment_type entry of params becomes the plays argument.
                int plays = ValueOf.toInt(params.get("payment_type"));

                String entercode = ValueOf.toString(params.get("orderpage"));
                // On this path the invite code is always empty and the coupon id is always 0.
                String inviteCode = "";
                long couponId = 0;
                RechargeModel.getInstance().createOrder(getLifecycleProvider(), godId, gameId, regionId,
                        giftId, accountId, hour, entercode, couponId, inviteCode, plays, payInfoObserver);
                break;
            case 32:
                // Every other handled type sends the whole map as filtered JSON to its own
                // endpoint.
                RechargeModel.getInstance().rechargePurse(getLifecycleProvider(), toJsonString(params), payInfoObserver);
                break;
            case 64:
                RechargeModel.getInstance().placeOrder(getLifecycleProvider(), toJsonString(params), payInfoObserver);
                break;
            // Types 1 and 16 both go through payDailianOrder.
            case 1:
            case 16:
                PayModel.getInstance().payDailianOrder(getLifecycleProvider(), toJsonString(params), payInfoObserver);
                break;
            case 128:
                RechargeModel.getInstance().pursePayment(getLifecycleProvider(), toJsonString(params), payInfoObserver);
                break;
            case 256:
                RechargeModel.getInstance().meetPay(getLifecycleProvider(), toJsonString(params), payInfoObserver);
                break;
            case 1024:
                RechargeModel.getInstance().createPlOrders(getLifecycleProvider(), toJsonString(params), payInfoObserver);
                break;
            case 2:
                PayModel.getInstance().payPeilianOrder(getLifecycleProvider(), toJsonString(params), payInfoObserver);
                break;
        }
    }

    @Override
    public void submitOrder(int payType, Map params) {
        // Passes null as the lifecycle provider, unlike createOrder.
        String json = buildPayParams(params, payType);
        PayModel.getInstance().paySupplementOrder(null, json, payInfoObserver);
    }

    @Override
    public void loadBalance() {
        // Cancels any earlier balance request before the same observer is reused.
        if (balanceObserver != null) {
            balanceObserver.cancel();
        }
        WalletModel.getInstance().loadBalance(balanceObserver);
    }

    private String buildPayParams(final Map map, final int type) {
        if (map == null) {
            LogUtils.e("map is null");
            return "";
        }
        // Writes into the caller's map, replacing any existing payment_type; for example, type 8
        // adds payment_type=8. A null map returns an empty string, which submitOrder still sends.
        map.put("payment_type", type);
        return toJsonString(map);
    }

    private String toJsonString(final Map map) {
        // The filter returns false for an extraKeys entry, so that pair is left out; the empty
        // feature array adds no serializer options.
        return JSON.toJSONString(map, (PropertyFilter) (object, key, value) -> shouldSerializeKey(object, key, value),
                new SerializerFeature[0]);
    }

    private static boolean shouldSerializeKey(Object object, String key, Object value) {
        // Linear scan over the seven keys; matching is exact and case-sensitive through equals.
        for(String k : extraKeys) {
            if (k.equals(key)) {
                return false;
            }
        }
        return true;
    }
}
