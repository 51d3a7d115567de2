/*
 * Shared helper that opens PayDiaLogActivity for a payment and hands its outcome to one
 * caller-supplied PushPopupListener. startPay registers the listener and starts the activity with
 * the order extras; notifyPlayPush, notifySuccess and notifyFail each pass one event and then
 * clear the listener. Whichever of them runs first consumes it, and later ones do nothing until
 * startPay registers another. A per-user int flag is kept in PreferenceStore under noUserKey plus
 * the current user id.
 */
package com.evmebex.pay.utils;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.utils.ContextHolder;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.SerializableHashMap;
import com.evmebex.base.config.UserStore;
import com.evmebex.pay.PayDiaLogActivity;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.pay.c.PushPopupListener;
import com.evmebex.animation.PreferenceStore;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class PayUtils {

    private static final AtomicReference<PayUtils> instance = new AtomicReference<>();
    private PushPopupListener callback;
    private Context appContext;

    /**
     * Holds a context and an intent aimed at PayDiaLogActivity; construction fails fast with
     * IllegalArgumentException on a null context, and mode starts at 0.
     */
    public static class Builder {

        Context context;
        Intent intent;
        int mode = 0;

        public Builder(Context context) {
            this.context = context;
            if (this.context == null) {
                throw new IllegalArgumentException(">>>>Context 不能为空");
            }
            intent = new Intent(context, PayDiaLogActivity.class);
        }
    }

    private PayUtils() {
        this.setContext(ContextHolder.getContext());
    }

    /**
     * Lock-free lazy singleton; under a race only the instance whose compareAndSet wins is ever
     * returned.
     */
    public static PayUtils getInstance() {
        PayUtils result;
        while (true) {
            result = instance.get();
            if (result != null) {
                return result;
            }
            result = new PayUtils();
            if (instance.compareAndSet(null, result)) {
                return result;
            }
        }
    }

    /**
     * Keeps only the application context, so the singleton does not hold an Activity.
     */
    public void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    private static final String noUserKey = "pay_nouserid";

    public void saveNoUserId(int isNoUser) {
        PreferenceStore.putInt(appContext, noUserKey + UserStore.getHxUserId(), isNoUser);
    }

    /**
     * Returns 0 when nothing was saved for the current user, e.g. under key pay_nouserid42 for
     * user 42.
     */
    public int getNoUserId() {
        return PreferenceStore.getInt(appContext, noUserKey + UserStore.getHxUserId(), 0);
    }

    private void setCallback(PushPopupListener callback) {
        this.callback = callback;
    }

    /**
     * 弹窗事件回调，回调后清除
     *
     * @param event 弹窗页面参数
     * @param chatId 用户ID
     */
    public void notifyPlayPush(EventPlayPushPopup event, String chatId) {
        LogUtils.e("onEventPlayPuslistener == " + callback);
        if (callback == null) {
            return;
        }
        // Runs before clearCallback, so a listener that throws stays registered.
        callback.onPopupShown(event,chatId);
        clearCallback();
    }

    /**
     * 支付成功，回调后清除
     *
     * @param event 弹窗页面参数
     * @param chatId 用户ID
     * @param info 订单信息
     */
    public void notifySuccess(EventPlayPushPopup event, String chatId, PayOrderInfo info) {
        LogUtils.e("onSuccesslistener == " + callback);
        if (callback == null) {
            return;
        }
        callback.onPopupPayment(event, chatId, info);
        clearCallback();
    }

    /**
     * 支付失败
     */
    public void notifyFail() {
        LogUtils.e("onFaillistener == " + callback);
        if (callback == null) {
            return;
        }
        callback.onDismiss();
        clearCallback();
    }

    private void clearCallback() {
        callback = null;
    }

    /**
     * 启动支付页面
     *
     * @param context 上下文
     * @param payType 支付类型
     * @param params 支付参数
     * @param money 金额
     * @param orderName 订单名称
     * @param callBack 支付回调
     */
    public void startPay(Context context, int payType, HashMap params, String money, String orderName, PushPopupListener callBack) {
        // Replaces any listener still pending from an earlier payment.
        setCallback(callBack);
        SerializableHashMap sMap = new SerializableHashMap();
        sMap.setMap(params);
        Intent intent = new Intent(context, PayDiaLogActivity.class);
        // NEW_TASK is always added so the dialog activity can be started from a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("serializeHashMap", sMap);
        intent.putExtra("key_pay_type", payType);
        intent.putExtra("money", money);
        intent.putExtra("key_order_name", orderName);
        context.startActivity(intent);
    }
}
