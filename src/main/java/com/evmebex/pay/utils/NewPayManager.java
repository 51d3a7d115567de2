/*
 * Keeps one shared manager that launches NewPayActivity for a payment and holds the single
 * listener waiting for its outcome. startPay and startGamePay each store a PushPopupListener,
 * replacing any earlier one, then start the activity with the order data as intent extras and
 * record the activity name in AppManager. notifySuccess and notifyFail later hand the result to
 * that listener and drop it, so each registration gets at most one outcome. A per-user int flag is
 * also kept in PreferenceStore through the application context captured at construction.
 */
package com.evmebex.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.wxapi.WXPayEntryActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ContextHolder;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.SerializableHashMap;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.pay.R;
import com.evmebex.pay.activity.NewPayActivity;
import com.evmebex.pay.alipay.AlipayHelper;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.pay.c.PushPopupListener;
import com.evmebex.animation.PreferenceStore;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class NewPayManager {

    private Context appContext;
    /**
     * The one pending listener; null means nothing is waiting, so the notify calls return early.
     */
    private PushPopupListener callback;
    private static final AtomicReference<NewPayManager> INSTANCE = new AtomicReference<>();

    private NewPayManager() {
        setContext(ContextHolder.getContext());
    }

    /**
     * Lock-free lazy singleton: if two threads race, each may build an instance, but only the one
     * whose compareAndSet succeeds is returned to everyone, and the other is dropped after its
     * constructor has run.
     */
    public static NewPayManager getInstance() {
        NewPayManager result;
        while (true) {
            result = INSTANCE.get();
            if (result != null) {
                return result;
            }
            result = new NewPayManager();
            if (INSTANCE.compareAndSet(null, result)) {
                return result;
            }
        }
    }

    public void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    private static final String noUserKey = "pay_new_nouserid";

    /**
     * The literal equals noUserKey, so the value lands under the same key getNoUserId reads, which
     * returns 0 when nothing was saved; for a user id of 42 the key is pay_new_nouserid42.
     */
    public void saveNoUserId(int isNoUser) {
        PreferenceStore.putInt(appContext, "pay_new_nouserid" + UserStore.getHxUserId(), isNoUser);
    }

    public int getNoUserId() {
        return PreferenceStore.getInt(appContext, noUserKey + UserStore.getHxUserId(), 0);
    }

    private void setCallback(PushPopupListener callback) {
        this.callback = callback;
    }

    /**
     * Delivers to onPopupPayment and then clears the listener, so a repeated call does nothing.
     */
    public void notifySuccess(EventPlayPushPopup event, String chatId, PayOrderInfo info) {
        LogUtils.e("onSuccesslistener == " + callback);
        if (callback == null) {
            return;
        }
        callback.onPopupPayment(event, chatId, info);
        clearCallback();
    }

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
     * @param context   上下文
     * @param payType   支付类型
     * @param params    支付参数
     * @param money     金额
     * @param orderName 订单名称
     * @param callBack  支付回调
     */
    public void startPay(Context context, int payType, HashMap params, String money, String orderName, PushPopupListener callBack) {
        // Registered before the activity starts so a result reported through notifySuccess or
        // notifyFail finds it.
        setCallback(callBack);
        SerializableHashMap sMap = new SerializableHashMap();
        sMap.setMap(params);
        Intent intent = new Intent();
        intent.setClass(context, NewPayActivity.class);
        // NEW_TASK is added unconditionally so a non-Activity context, such as the application
        // context, can launch the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("serializeHashMap", sMap);
        intent.putExtra("key_pay_type", payType);
        intent.putExtra("money", money);
        intent.putExtra("key_order_name", orderName);
        context.startActivity(intent);
        // The slide-in transition can only be overridden from an Activity; other contexts get the
        // default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
        }
        /*记录支付页面的activity名称*/
        AppManager.getAppManager().addActivityStr(NewPayActivity.class.getCanonicalName());
    }

    /**
     * Builds its own listener instead of taking one from the caller, registers it on the singleton
     * and launches NewPayActivity with pay type 4 and the room and order details.
     */
    public static void startGamePay(final Context context, final OrderMasterInfo orderMasterInfo, final int gameId, int orderType, String point, long roomId, String roomName) {
        // A null order shows a toast and returns before any listener is registered or any screen
        // launched.
        if (orderMasterInfo == null) {
            ToastUtil.s(ResUtil.getString(R.string.pay_master_info_empty));
            return;
        }
        // Every branch first clears the callbacks held by AlipayHelper and WXPayEntryActivity, so
        // those handlers stop pointing at this payment once any outcome arrives.
        PushPopupListener callback = new PushPopupListener() {
            @Override
            public void onPopupShown(EventPlayPushPopup event, String chatId) {
                AlipayHelper.getInstance().callback = null;
                if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
                    WXPayEntryActivity.callback = null;
                } else {
                    com.evmebex.android.wxapi.WXPayEntryActivity.callback = null;
                }
            }

            @Override
            public void onPopupPayment(EventPlayPushPopup event, String chatId, PayOrderInfo info) {
                AlipayHelper.getInstance().callback = null;
                if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
                    WXPayEntryActivity.callback = null;
                } else {
                    com.evmebex.android.wxapi.WXPayEntryActivity.callback = null;
                }
                // On payment it sets key_red_package, opens the game detail only if the router
                // supplies GameOrderActions, and remembers gameId per master and user, e.g.
                // key_game_7_42 for master 7 and user 42.
                PreferenceStore.putBoolean(context, "key_red_package", true);
                GameOrderActions actions = ModuleRouter.getInstance().getGameOrderActions();
                if (actions != null) {
                    actions.openGameDetail(context, chatId, orderMasterInfo.getUser_id(), orderMasterInfo.getUser_name(), false);
                }
                PreferenceStore.putInt(context, "key_game_" + orderMasterInfo.getUser_id() + "_" + UserStore.getHxUserId(), gameId);
            }

            @Override
            public void onDismiss() {
                AlipayHelper.getInstance().callback = null;
                if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
                    WXPayEntryActivity.callback = null;
                } else {
                    com.evmebex.android.wxapi.WXPayEntryActivity.callback = null;
                }
            }
        };
        // Set before the order is put into the intent so the order passed to the activity carries
        // the game id.
        orderMasterInfo.setGameId(gameId);
        NewPayManager.getInstance().setCallback(callback);
        Intent intent = new Intent();
        intent.setClass(context, NewPayActivity.class);
        intent.putExtra("master_info", orderMasterInfo);
        intent.putExtra("game_id", gameId);
        intent.putExtra("order_type", orderType);
        intent.putExtra("key_pay_type", 4);
        intent.putExtra("point", point);
        intent.putExtra("room_id", roomId);
        intent.putExtra("room_name", roomName);
        // Starting an activity from a non-Activity context requires NEW_TASK, so only that branch
        // adds it; from an Activity the screen stays in the caller's task and gets the slide-in
        // transition.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        /*记录支付页面的activity名称*/
        AppManager.getAppManager().addActivityStr(NewPayActivity.class.getCanonicalName());
    }
}
