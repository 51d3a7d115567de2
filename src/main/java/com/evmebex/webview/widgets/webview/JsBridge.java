/*
 * Exposes native actions to page script through dsbridge. Each @JavascriptInterface method reads
 * the page's argument as a JSON object through toString and answers through the CompletionHandler.
 * Navigation and header requests become broadcasts, room and recharge requests go to the session
 * actions from ModuleRouter, and payment requests build a parameter map for PayUtils. The optional
 * payListener follows the payment state: it hears true right after a payment popup is started, and
 * false once that popup reports a payment or is dismissed.
 */
package com.evmebex.webview.widgets.webview;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.c.PushPopupListener;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.pay.utils.PayUtils;
import com.evmebex.webview.R;
import com.evmebex.webview.entity.ComPayEntity;

import java.util.HashMap;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsBridge {
    long userId;
    String userName;
    public JsBridge() {

    }

    /**
     * The handler is completed first, so the page gets its answer before the WEB_BACK broadcast is
     * sent.
     */
    @JavascriptInterface
    public void navPop(Object msg, CompletionHandler<String> handler) {
        if (handler != null) {
            handler.complete("navPop complete");
        }
        //发送页面跳转广播
        BroadcastCenter.getInstance().action("WEB_BACK").broadcast();
    }

    @JavascriptInterface
    public void enterGodOrderView(Object msg, CompletionHandler<String> handler) {
        // Completed before parsing, so the page receives its answer even when godId or gameId is
        // missing and getString throws into the ignored catch.
        if (handler != null) {
            handler.complete("enterGodOrderView complete");
        }
        try {
            JSONObject obj = new JSONObject(msg.toString());
            String godId = obj.getString("godId");
            String gameId = obj.getString("gameId");
            ModuleRouter.getInstance().getSessionActions().joinRoom(ValueOf.toLong(godId), ValueOf.toLong(gameId));
        } catch (Exception ignored) {
        }
    }

    /**
     * The handler is answered only later, when the registered callback reports 0; any other result
     * leaves the page without an answer.
     */
    @JavascriptInterface
    public void enterRechargeView(Object msg, CompletionHandler<String> handler) {
        try {
            ModuleRouter.getInstance().getSessionActions().registerCallback(null, result -> notifyRechargeResult(handler,result));
        } catch (Exception ignored) {
        }
    }

    /**
     * For example, a result of 0 completes the handler with the fixed message, while a result of 1
     * returns early.
     */
    private static void notifyRechargeResult(CompletionHandler<String> handler, int result) {
        if(result != 0){
            return;
        }
        if (handler != null) {
            handler.complete("enterRechargeView complete");
        }
  }

    @JavascriptInterface
    public void  headerScrollable(Object msg,CompletionHandler<String> handler){
        LogUtils.d("headerScrollable");
        if (handler != null) {
            handler.complete("enterGodOrderView complete");
        }
        try {
            JSONObject obj = new JSONObject(msg.toString());
            // optBoolean gives false when "scrollable" is missing, so a bare {} broadcasts
            // scrollable=false.
            boolean headerScrollable = obj.optBoolean("scrollable");
            BroadcastCenter.getInstance().action("WEB_HEADER_SCROLLABLE")
                    .put("scrollable",headerScrollable)
                    .broadcast();
        } catch (Exception ignored) {
        }
    }

    @JavascriptInterface
    @Deprecated
    public void playOrderPay(Object msg, CompletionHandler<String> handler) {
        if (handler != null) {
            handler.complete("enterGodOrderView complete");
        }
        try {
            JSONObject obj = new JSONObject(msg.toString());
            String orderId = obj.getString("orderId");
            // optLong and optDouble fall back to 0 and NaN when a key is missing, while getString
            // throws for a missing orderId or userName and skips the payment.
            this.userId = obj.optLong("userId");
            this.userName = obj.getString("userName");
            double price = obj.optDouble("price");
            startOrderPay(orderId,price);
        } catch (Exception ignored) {
        }
    }

    /**
     * The status is ignored: payment and dismissal both end the paying state.
     */
    private void onPayResult(int status){
        resetPayingState();
    }

    private void startOrderPay(String orderId,double price){
        PushPopupListener listener=new PushPopupListener() {
            @Override
            public void onPopupShown(EventPlayPushPopup event, String reason) {

            }
            @Override
            public void onPopupPayment(EventPlayPushPopup event, String reason, PayOrderInfo orderInfo) {
                onPayResult(0);
            }

            @Override
            public void onDismiss() {
                onPayResult(1);
            }
        };

        // Without a stored user id no popup opens, and payListener is not notified.
        String accId = UserStore.getHxUserId();
        if(TextUtils.isEmpty(accId)) {
            return;
        }
        HashMap orderInfoParams = new HashMap<>();
        orderInfoParams.put("source_type", 1);
        orderInfoParams.put("fish_order_id", orderId);
        // A non-numeric id throws NumberFormatException, which reaches playOrderPay's catch and is
        // dropped, so no payment starts.
        int user_id = Integer.parseInt(accId);
        orderInfoParams.put("user_id", user_id);
        orderInfoParams.put("tag", 1);

        // The price is passed as its decimal string, e.g. 12.5 becomes "12.5"; payListener hears
        // true only after startPay returns.
        PayUtils.getInstance().startPay(AppMaster.getInstance().getAppContext(),
                32,
                orderInfoParams, String.valueOf(price), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.order_pay_title), listener) ;

        if(payListener!=null){
            payListener.onPayingChanged(true);
        }

    }

    /**
     * Shared by both payment flows to end the paying state.
     */
    private void resetPayingState() {

        if(payListener!=null){
            payListener.onPayingChanged(false);
        }
    }


    @JavascriptInterface
    @Deprecated
    public void payCheckStandPay(Object msg, CompletionHandler<String> handler) {
        try {
            JSONObject obj = new JSONObject(msg.toString());
            // The message is serialized again and mapped onto ComPayEntity; a parse failure is
            // only logged, and the handler is never completed.
            ComPayEntity mComPayEntity = JSON.parseObject(obj.toString(), ComPayEntity.class);
            startComPay(mComPayEntity, handler);
        } catch (Exception ignored) {
            Log.e("mComPayEntity","mComPayEntity  getMessage "+ignored.getMessage());
        }
    }



    public interface  BackPayListener{
        void onPayingChanged(boolean paying);

    }
    /**
     * Public and nullable; every notification checks it for null first.
     */
    public BackPayListener payListener=null;
    public void setPayListener(BackPayListener payListener) {
            this.payListener = payListener;
    }

    /**
     * Answers the page with the status as text: "1" after a payment and "0" on dismissal.
     */
    private void completePay(int status,CompletionHandler<String> handler){
        resetPayingState();
        if (handler != null) {
            handler.complete(status+"");
        }
    }

    private void startComPay(ComPayEntity mComPayEntity,CompletionHandler<String> handler){
        PushPopupListener listener=new PushPopupListener() {
            @Override
            public void onPopupShown(EventPlayPushPopup event, String reason) {

            }
            @Override
            public void onPopupPayment(EventPlayPushPopup event, String reason, PayOrderInfo orderInfo) {
                completePay(1,handler);
            }

            @Override
            public void onDismiss() {
                completePay(0,handler);
            }
        };
        // Values go in as the entity's getters return them, except order_biz, which is converted
        // to an int.
        HashMap orderInfoParams = new HashMap<>();

        orderInfoParams.put("buy_id",mComPayEntity.getBuy_id());
        orderInfoParams.put("seller_id",mComPayEntity.getSeller_id());
        orderInfoParams.put("order_overtime",mComPayEntity.getOrder_overtime());
        orderInfoParams.put("order_biz",ValueOf.toInt(mComPayEntity.getOrder_biz()));
        orderInfoParams.put("goods_id",mComPayEntity.getGoods_id());
        orderInfoParams.put("goods_desc",mComPayEntity.getGoods_desc());
        orderInfoParams.put("notify_url",mComPayEntity.getNotify_url());
        orderInfoParams.put("close_url",mComPayEntity.getClose_url());
        orderInfoParams.put("goods_amount",mComPayEntity.getGoods_amount());
        // goods_amount has to be an integer string such as "1250" for Integer.valueOf. A value
        // like "12.50" throws, payCheckStandPay logs it, and the page gets no answer.
        PayUtils.getInstance().startPay(AppMaster.getInstance().getAppContext(),
                256,
                orderInfoParams, MoneyUtils.feeToYuan(Integer.valueOf(mComPayEntity.getGoods_amount())), "",listener);

        if(payListener!=null){
            payListener.onPayingChanged(true);
        }
    }
}
