/*
 * Shows a payment sheet where the user picks WeChat or Alipay, submits an order request chosen by
 * the intent's pay type, and then follows the payment to success or failure. The order reply,
 * handled in handlePayInfo, decides between an in-app SDK payment and a web-view payment. SDK
 * results return through the PayCallback methods; web payments are checked through the cancel
 * button or a re-query in onResume. Result queries feed resultObserver or statusCallback, which
 * end in finishPaySuccess, onPayFailed or a plain finish, each reporting to PayUtils. A play-push
 * popup that arrives by EventBus or by local broadcast is held and handed on when the screen
 * closes.
 */
package com.evmebex.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.SerializableHashMap;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.wxapi.WXPayEntryActivity;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.pay.alipay.PayCallback;
import com.evmebex.pay.bean.ApplyOrderStatus;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.bean.PayOrderInfoBean;
import com.evmebex.pay.bean.PayResultInfo;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.pay.events.EventState;
import com.evmebex.pay.observer.PayResultObserver;
import com.evmebex.pay.utils.PayUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayDiaLogActivity extends BaseMvpActivity implements
        View.OnClickListener,
        PayCallback {
    /**
     * Set from the order reply in handlePayInfo. Queries fall back to it when paramMap has no
     * master_order_id, and it is passed to PayUtils on success or on a push.
     */
    public String orderId;
    /**
     * Parsed order reply, null until one arrives; the success paths create a stub holding only
     * orderId if it is still null.
     */
    private PayOrderInfo payOrderInfo;
    /**
     * 微信支付：1002   支付宝支付：1001
     */
    private int payPlatform;
    /**
     * Order kind from the intent extra "key_pay_type", defaulting to 1. It picks the endpoint in
     * startPay and many branches; it is separate from the 200/202 payment_type code sent in
     * requests.
     */
    private int payType;
    /**
     * Taken from the order reply; it is the only value checkPayOrder sends.
     */
    private String paymentTransNo;
    //动画
    private static AnimationDrawable progressDrawable;
    private ImageView progressImage;
    //标题
    private ImageView cancelImage;
    //微信支付和支付宝支付
    private ImageView wechatImage, alipayImage;
    private RelativeLayout alipayLayout, wechatLayout;
    //金额
    private TextView moneyText;
    private TextView orderNameText;
    //支付
    private String money;
    /**
     * Request body taken from the intent. startPay and buildPayParams write payment_type into this
     * same map, so it carries the last chosen code.
     */
    private HashMap<String, Object> paramMap;
    private TextView payButton, payOkButton;
    private LinearLayout platformLayout, payChangeLayout, allLayout;
    private ApiCallback orderCallback;
    /**
     * Becomes true once a web-view payment is launched; after that, the cancel button and onResume
     * query the result instead of failing the payment.
     */
    private boolean webPaying;
    //查询支付结果
    private PayResultObserver resultObserver;
    //加载
    private RelativeLayout payChangeLoadingLayout;
    private RelativeLayout loadingLayout;
    private LocalBroadcastManager broadcastManager;
    private PayDiaLogActivity.PlayPushReceiver pushReceiver;
    private int pollCount = 0;
    private String orderName;
    private ApiCallback statusCallback;
    /**
     * Popup kept from onEvent until onDestroy or a success notification hands it on.
     */
    private EventPlayPushPopup pushPopup = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_cash;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The views used below are assigned only in initData, so they must already be bound once
        // super.onCreate returns.
        super.onCreate(bundle);
        // The intent must carry "serializeHashMap" as a SerializableHashMap; if the extra is
        // missing, getMap is called on null and throws.
        paramMap = (HashMap) ((SerializableHashMap) getIntent()
                .getSerializableExtra("serializeHashMap")).getMap();
        payType = getIntent().getIntExtra("key_pay_type", 1);
        money = getIntent().getStringExtra("money");
        orderName = getIntent().getStringExtra("key_order_name");

        // Restores the platform that onClick saved through saveNoUserId, so the previous choice is
        // preselected.
        payPlatform = PayUtils.getInstance().getNoUserId();
        //金额和名目
        if (payType == 1024) {
            moneyText.setText(ResUtil.getString(R.string.s_0104, money));
        } else {
            moneyText.setText("￥  " + money);
        }

        orderNameText.setText(TextUtils.isEmpty(orderName) ? "" : orderName);
        updatePlatformSelection();

        // With this activity set as the callback of both payment helpers, SDK outcomes arrive in
        // onPaySuccess, onCancel, onWait and the onAuth methods.
        WXPayEntryActivity.setCallback(this);
        com.evmebex.pay.alipay.AlipayHelper.getInstance().setCallback(this);

        // Both callbacks must exist before the pay button can fire, because the request and query
        // calls pass them straight on.
        initResultObserver();
        initStatusCallback();

        registerPushReceiver();
    }

    private void registerPushReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext());
        // The receiver is created once and reused; it is registered on the app-context
        // LocalBroadcastManager, so only in-process broadcasts reach it.
        if (pushReceiver == null) pushReceiver = new PlayPushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PLAY_PUSH_POPUP);
        broadcastManager.registerReceiver(pushReceiver, intentFilter);
    }

    private void unregisterPushReceiver() {
        if (broadcastManager == null) return;
        if (pushReceiver == null) return;
        broadcastManager.unregisterReceiver(pushReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The re-query happens only while the "yuexia" flag is set and the order kind is 32; the
        // result observer clears the flag once a real result arrives.
        if (PreferenceStore.getBoolean(this, "yuexia", false) && payType == 32) {
            int temp = payPlatform;
            // Maps the platform to a payment code: 1001 or 0 gives 202, anything else gives 200.
            // For example, 1002 gives 200, so no query runs.
            if (temp != 1001 && temp != 0) temp = 200;
            else temp = 202;
            if (webPaying && temp == 202) {
                queryOrderStatus();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the callback references set in onCreate, so the payment helpers no longer point at
        // this activity.
        com.evmebex.pay.alipay.AlipayHelper.getInstance().callback = null;
        WXPayEntryActivity.callback = null;
        com.evmebex.pay.wechat.WeChatPayManager.getInstance().release();
        super.onDestroy();

        if (pushPopup != null) {
            try {
                // A clone of the held popup is handed on and the field is cleared; an exception
                // from cloning or notifying is swallowed, so teardown continues.
                EventPlayPushPopup clone = (EventPlayPushPopup) pushPopup.clone();
                PayUtils.getInstance().notifyPlayPush(clone, orderId);
                pushPopup = null;
            } catch (Exception e) {
            }
        }
        // Posts EventState(0) on every destroy, whatever the payment outcome.
        EventBus.getDefault().post(new EventState(0));
        if (orderCallback != null) orderCallback.dispose();
        if (resultObserver != null) resultObserver.dispose();
        if (statusCallback != null) statusCallback.dispose();

        unregisterPushReceiver();
    }

    private void initStatusCallback() {
        // Used by checkPayOrder: a status reply goes to handleOrderStatus, and an error goes to
        // handlePayError.
        statusCallback = new ApiCallback<ApplyOrderStatus>(null,
                status -> handleOrderStatus(status),
                e -> handlePayError(e));
    }

    private void handleOrderStatus(ApplyOrderStatus status) {

        // The loading dialog is dismissed only while the activity is not already finishing.
        if (!isFinishing()) dismissLoadingDialog();
        if (status != null) {
            // A paid status continues as success through waitForPayResult; an unpaid status and a
            // null status both count as failure.
            if (status.isIs_payed()) {
                //表示已支付
                waitForPayResult();
            } else {
                onPayFailed();
            }
        } else {
            onPayFailed();
        }
    }

    private void handlePayError(ApiException e) {

        if (!isFinishing()) dismissLoadingDialog();
        onPayFailed();
        finish();
    }

    private void initResultObserver() {
        // Receives the order reply of every submit path, parsed in handlePayInfo, or its error,
        // handled in handleApiError.
        orderCallback = new ApiCallback<Object>(null,
                o -> handlePayInfo(o),
                e -> handleApiError(e));

        resultObserver = new PayResultObserver<PayResultInfo>() {
            @Override
            public void onNext(PayResultInfo result) {
                // Every reply re-enables the pay button first, so even a null result leaves the
                // sheet usable.
                dismissLoadingDialog();
                payButton.setEnabled(true);
                payButton.setText(ResUtil.getString(R.string.a_1284));
                if (result == null) {
                    return;
                }
                PreferenceStore.putBoolean(PayDiaLogActivity.this, "yuexia", false);
                switch (result.getStatus()) {
                    case 2:
                    case 3:
                        finish();
                        // When no order reply has been parsed yet, a stub carrying only orderId is
                        // passed to notifySuccess.
                        if (payOrderInfo == null) {
                            payOrderInfo = new PayOrderInfo();
                            payOrderInfo.setOrder_id(orderId);
                        }
                        PayUtils.getInstance().notifySuccess(pushPopup, orderId, payOrderInfo);
                        break;
                    case 21:
                        // Status 21 opens the game-order chat as "master_chat" with the user id
                        // and name from the result, then closes.
                        int TeamOrderAnswerId = result.getUser_id();
                        String    targetName    = result.getUser_name();
                        ModuleRouter.getInstance().getGameOrderActions().openGameOrder(PayDiaLogActivity.this, "master_chat", String.valueOf(TeamOrderAnswerId), targetName, 0);
                        finish();
                        break;
                    case 22:
                        ToastUtil.show(PayDiaLogActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_2385));
                        PayUtils.getInstance().notifyFail();
                        finish();
                        break;
                    default:
                        onPayFailed();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are shown raw through toString, and the screen closes without notifying
                // PayUtils.
                if (e != null) ToastUtil.showToast(PayDiaLogActivity.this, e.toString());
                if (!isFinishing()) dismissLoadingDialog();
                finish();
            }
        };
    }

    private void handlePayInfo(Object o) {
        dismissLoadingDialog();

        // Type 1024 marks "isDispatch" as true; onPayFailed resets it to false.
        if (payType == 1024) {
            PreferenceStore.putBoolean(this, "isDispatch", true);
        }

        // Round-trips the untyped reply through JSON text to bind it to PayOrderInfo. A null parse
        // stops here with loading dismissed but the pay button still disabled.
        payOrderInfo = JSON.parseObject(JSONObject.toJSONString(o), PayOrderInfo.class);
        if (payOrderInfo == null) return;
        orderId = payOrderInfo.getOrder_id();
        paymentTransNo = payOrderInfo.getPayment_trans_no();
        Log.e("getPayInfo", "getPayInfo Orderid   =====  " + orderId);
        //保存订单id
        PreferenceStore.putString(this, "orderid_key" + UserStore.getHxUserId(),
                orderId);
        PayOrderInfoBean payOrderInfoBean = null;
        // pay_params is JSON text nested inside the reply. When it is empty the bean stays null,
        // reco_type becomes null, and the flow lands in the final toast branch.
        if (!StringUtils.isEmpty(payOrderInfo.getPay_params())) {
            payOrderInfoBean = JSON.parseObject(payOrderInfo.getPay_params(), PayOrderInfoBean.class);
        }

        //判断跳转哪个三方支付
        String reco_type = payOrderInfoBean != null ? payOrderInfoBean.getReco_type() : null;
        if (!TextUtils.isEmpty(reco_type) && "2".equals(reco_type)) {
            // Hides the platform chooser and shows the waiting layout; the result is then checked
            // through the cancel button or onResume.
            webPaying = true;
            platformLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            payChangeLoadingLayout.setVisibility(View.VISIBLE);
            payChangeLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setClassName(this, "com.evmebex.android.webview.BaseGreenWebViewActivity");
            intent.putExtra("webview_url", payOrderInfoBean.getWeixin_h5_info());
            intent.putExtra("webview_referer", payOrderInfoBean.getReferer());
            // The order kind is passed to the web view under "yuexia_key".
            intent.putExtra("yuexia_key", payType);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(reco_type) && "5".equals(reco_type)) {
            //支付宝
            webPaying = true;
            platformLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            payChangeLoadingLayout.setVisibility(View.VISIBLE);
            payChangeLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setClassName(this, "com.evmebex.android.webview.BaseGreenWebViewActivity");
            intent.putExtra("webview_url", payOrderInfoBean.getAlipay_h5_info());
            intent.putExtra("yuexia_key", payType);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(reco_type) && "-1".equals(reco_type)) {
            webPaying = true;
            platformLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            payChangeLoadingLayout.setVisibility(View.VISIBLE);
            payChangeLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setClassName(this, "com.evmebex.android.webview.BaseGreenWebViewActivity");
            intent.putExtra("webview_url", payOrderInfoBean.getReferer());
            intent.putExtra("yuexia_key", payType);
            startActivity(intent);
            // This route also closes the sheet at once, so no result is queried here.
            finish();
        } else if (!TextUtils.isEmpty(reco_type) && "1".equals(reco_type)) {
            //微信
            if (payPlatform == 1002) {//微信支付
                com.evmebex.pay.wechat.WeChatPayManager.getInstance().pay(this, payOrderInfoBean.getWeixin_info(), AppMaster.getInstance().getWeChatPayAppID());
            }
        } else if (!TextUtils.isEmpty(reco_type) && "4".equals(reco_type)) {
            // A platform of 0 is treated like 1001 here, the same as in the other platform checks.
            if (payPlatform == 1001 || payPlatform == 0) {//支付宝支付
                com.evmebex.pay.alipay.AlipayHelper.getInstance().pay(this,
                        payOrderInfoBean.getAlipay_info(), orderId);
            }
        } else {
            ToastUtil.show(this, R.drawable.mark, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2383));
        }
    }

    private void handleApiError(ApiException e) {
        if (e != null) {
            if (e.getErrorCode() == 101) {
                ToastUtil.show(PayDiaLogActivity.this, R.drawable.mark, e.getErrorMsg());
            } else {
                ToastUtil.show(PayDiaLogActivity.this, R.drawable.mark, e.getErrorMsg());
            }
        }
        if (!isFinishing()) dismissLoadingDialog();
        finish();
    }

    private String buildPayParams(Map map, int scene) {
        // A null map is logged and yields an empty body string.
        if (map == null) {
            LogUtils.e("map is null");
            return "";
        }
        // Writes into the caller's map itself, for example adding 202 gives
        // {"payment_type":202,...} in paramMap too.
        map.put("payment_type", scene);
        return JSON.toJSONString(map);
    }

    /**
     * Only used for payType 8, through paySupplementOrder.
     */
    private void sendPayRequest(Integer payPlatform, Map map) {
        // This local payType shadows the field and holds the payment_type code: 202 for 1001 or 0,
        // otherwise 200.
        int payType = payPlatform == 1001 || payPlatform == 0
                ? 202 : 200;
        com.evmebex.pay.d.PayModel.getInstance().paySupplementOrder(this,
                buildPayParams(map, payType), orderCallback);
    }

    private void startPay(Integer payPlatform) {
        //微信支付:200  支付宝支付：202
        int payType = payPlatform == 1001 || payPlatform == 0
                ? 202 : 200;
        //提交
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(PayDiaLogActivity.this, getString(R.string.a_0210));
            resetPayButton();
            return;
        }
        // Writing into paramMap means a later resubmit carries the latest platform choice.
        paramMap.put("payment_type", payType);
        LogUtils.e("luy", "json---->" + JSON.toJSONString(paramMap));
        // Dispatches on the order kind: kinds 1 and 16 share one endpoint, and a kind with no case
        // sends nothing, leaving the button disabled.
        switch (this.payType) {
            case 1:
                com.evmebex.pay.d.PayModel.getInstance().payDailianOrder(PayDiaLogActivity.this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
            case 2:
                com.evmebex.pay.d.PayModel.getInstance().payPeilianOrder(PayDiaLogActivity.this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
            case 4:
                com.evmebex.pay.d.PayModel.getInstance().payPeiwanOrder(PayDiaLogActivity.this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
            case 16:
                com.evmebex.pay.d.PayModel.getInstance().payDailianOrder(PayDiaLogActivity.this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
            case 32:
                com.evmebex.pay.d.RechargeModel.getInstance().placeOrder(this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
            case 64:
                com.evmebex.pay.d.RechargeModel.getInstance().rechargePurse(PayDiaLogActivity.this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
            case 128:
                com.evmebex.pay.d.RechargeModel.getInstance().meetPay(PayDiaLogActivity.this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
            case 256:
                com.evmebex.pay.d.RechargeModel.getInstance().pursePayment(PayDiaLogActivity.this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
            case 1024:
                com.evmebex.pay.d.RechargeModel.getInstance().createPlOrders(PayDiaLogActivity.this,
                        JSON.toJSONString(paramMap), orderCallback);
                break;
        }
    }

    @Override
    public void onBackPressed() {     // 监听返回键
        // Back closes through super, then shows the same toast as onPayFailed, without notifying
        // PayUtils or resetting "isDispatch".
        super.onBackPressed();
        ToastUtil.show(PayDiaLogActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1287));
    }

    @Override
    public void finish() {

        // Every close path goes through here, so the progress animation is always stopped;
        // overridePendingTransition(0, 0) closes with no exit animation.
        stopProgressAnimation();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initView() {

    }

    /**
     * Binds views and click listeners; onCreate depends on these fields being set.
     */
    @Override
    protected void initData() {
        //动画
        progressImage = (ImageView) findViewById(R.id.progress_image);
        //标题
        cancelImage = (ImageView) findViewById(R.id.img_pay_cancel);
        cancelImage.setOnClickListener(this);
        //微信支付和支付宝支付
        wechatImage = (ImageView) findViewById(R.id.wechat_image);
        alipayImage = (ImageView) findViewById(R.id.zhifubao_image);
        //金额和名目
        moneyText = (TextView) findViewById(R.id.mTv_money);
        orderNameText = (TextView) findViewById(R.id.mShow);
        //支付
        payButton = (TextView) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(this);
        payOkButton = (TextView) findViewById(R.id.pay_btn_ok);
        payOkButton.setOnClickListener(this);
        //三种布局
        platformLayout = (LinearLayout) findViewById(R.id.select_pay_platform);
        payChangeLayout = (LinearLayout) findViewById(R.id.select_pay_change);
        allLayout = (LinearLayout) findViewById(R.id.Lin_all);
        payChangeLoadingLayout = (RelativeLayout) findViewById(R.id.pay_change_loading);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        //微信支付和支付宝支付布局
        alipayLayout = (RelativeLayout) findViewById(R.id.zhifubao_platform_layout);
        alipayLayout.setOnClickListener(this);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_platform_layout);
        wechatLayout.setOnClickListener(this);

    }

    private void updatePlatformSelection() {
        // 0 counts as Alipay, so an unset choice shows Alipay selected; any other value leaves the
        // icons as laid out.
        if (payPlatform == 1001 || payPlatform == 0) {
            //支付宝
            alipayImage.setImageResource(R.drawable.icon_pay_select);
            wechatImage.setImageResource(R.drawable.icon_pay_no_select);
        } else if (payPlatform == 1002) {
            //微信
            wechatImage.setImageResource(R.drawable.icon_pay_select);
            alipayImage.setImageResource(R.drawable.icon_pay_no_select);
        }
    }


    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isAlived() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 开始动画
     */
    private void startProgressAnimation() {
        if (progressImage != null) {
            progressImage.setImageResource(R.drawable.progress_bar_ani);
            // Kept in a static field so that stopProgressAnimation, called from finish, can stop
            // it.
            progressDrawable = (AnimationDrawable) progressImage.getDrawable();
            if (progressDrawable != null) {
                progressDrawable.start();
            }
        }
    }

    private void stopProgressAnimation() {
        if (progressDrawable != null) {
            if (progressDrawable.isRunning()) {
                progressDrawable.stop();
            }
            progressDrawable = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.wechat_platform_layout) {    // 微信支付

            // Choosing a platform saves it through PayUtils, which onCreate reads back to
            // preselect it next time.
            payPlatform = 1002;
            PayUtils.getInstance().saveNoUserId(payPlatform);
            updatePlatformSelection();

        } else if (id == R.id.zhifubao_platform_layout) {    // 支付宝支付

            payPlatform = 1001;
            PayUtils.getInstance().saveNoUserId(payPlatform);
            updatePlatformSelection();

        } else if (id == R.id.pay_btn) { // 支付

            // When WeChat is selected but not installed, a warning toast is shown and the request
            // below still goes out.
            if ((payPlatform == 1002) && (!com.evmebex.pay.wechat.WeChatPayManager.getInstance().checkInstalled(PayDiaLogActivity.this, AppMaster.getInstance().getWeChatPayAppID()))) {
                ToastUtil.show(PayDiaLogActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1288));
            }


            dismissLoadingDialog();
            // The button stays disabled until resetPayButton or the result observer re-enables it,
            // which stops repeated submits while a request is pending.
            payButton.setEnabled(false);
            payButton.setText(ResUtil.getString(R.string.a3010));

            // Type 8 uses the supplement endpoint with its own payload; every other type goes through
            // startPay.
            if (payType == 8) {
                sendPayRequest(payPlatform, paramMap);
            } else {
                startPay(payPlatform);
            }

        } else if (id == R.id.pay_btn_ok) { // 确定
            queryPayResult();

        } else if (id == R.id.img_pay_cancel) {

            // Before a web payment, closing counts as failure; after one, kind 32 uses the
            // order-status query and the others use the pay-result query.
            if (webPaying) {
                if (payType == 32) {
                    queryOrderStatus();
                } else {
                    queryPayResult();
                }
            } else {
                onPayFailed();
            }
        }
    }

    public void queryPayResult() {
        if (paramMap != null) {
            //查询支付结果
            String masterOrderId = "";

            if (paramMap != null) {
                // String.valueOf turns a missing key into the text "null", not a null reference.
                masterOrderId = String.valueOf(paramMap.get("master_order_id"));
            }
            String tempStr = "";
            // The query uses master_order_id when present, for example 77 sends "77", and
            // otherwise falls back to orderId.
            if (!StringUtils.isEmptyOrNullStr(masterOrderId)) {
                tempStr = String.format("%s", masterOrderId);
            } else {
                tempStr = orderId;
            }
            com.evmebex.pay.d.PayModel.getInstance().queryPayResult(this,
                    tempStr, resultObserver);
        }
    }

    @Override
    public void onPaySuccess() {
        // SDK success is not final here: it shows loading, then re-queries for kind 32 or closes
        // as success after a delay.
        waitForPayResult();
    }

    private void waitForPayResult() {

        // Swaps the sheet for the loading layout and re-enables the button in case the sheet is
        // shown again.
        allLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        resetPayButton();
        if (payType == 32) {
            queryOrderStatus();
        } else {
            startProgressAnimation();
            if (resultHandler == null) resultHandler = new Handler();
            if (showResultTask == null) showResultTask = () -> finishPaySuccess();
            // The Handler and Runnable are created once and reused; each call schedules
            // finishPaySuccess again after 2000 ms.
            resultHandler.postDelayed(showResultTask, 2000);
        }
    }

    private Runnable showResultTask;
    private Handler resultHandler;

    private void finishPaySuccess() {
        if (payOrderInfo == null) {
            payOrderInfo = new PayOrderInfo();
            payOrderInfo.setOrder_id(orderId);
        }
        PayUtils.getInstance().notifySuccess(pushPopup, orderId, payOrderInfo);
        ToastUtil.s(ResUtil.getString(R.string.a_1286));
        // Kind 64 also sends a process-wide broadcast before closing.
        if (payType == 64) {
            ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(PayDiaLogActivity.this);
        }
        finish();
    }

    private void onPayFailed() {
        // Clears the "isDispatch" flag that handlePayInfo set for kind 1024.
        PreferenceStore.putBoolean(PayDiaLogActivity.this, "isDispatch", false);
        ToastUtil.show(PayDiaLogActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1287));
        PayUtils.getInstance().notifyFail();
        finish();
    }

    @Override
    public void onCancel() {
        LogUtils.e("onCancel");
        resetPayButton();
        // An SDK cancel is checked against the server: kind 32 re-queries the order status, and
        // the others query the apply status with loading shown.
        if (payType == 32) {
            queryOrderStatus();
        } else {
            showLoadingDialog(false);
            checkPayOrder();
        }

    }

    @Override
    public void onWait() {
        // Waiting and auth outcomes only make the button usable again and log; they do not close
        // the sheet.
        resetPayButton();
        LogUtils.e("onWait");
    }

    @Override
    public void onAuthFail(String result) {
        resetPayButton();
        LogUtils.e("onAuthFail" + result);
    }

    public void checkPayOrder() {
        // Sends paymentTransNo from the order reply; before any reply arrives it is still null.
        if (paramMap != null) {
            com.evmebex.pay.d.RechargeModel.getInstance().queryApplyStatus(this,
                    paymentTransNo, statusCallback);
        }
    }

    @Override
    public void onAuthSuccess(String resultCode, String aliPayCode) {
        resetPayButton();
        LogUtils.e("onAuthSuccess" + resultCode);
    }

    private void resetPayButton() {
        if (payButton != null) {
            payButton.setEnabled(true);
            payButton.setText(ResUtil.getString(R.string.a_1284));
        }
    }

    private void queryOrderStatus() {
        if (paramMap != null) {
            // A missing key becomes the text "null", for example with orderId "A1" the request
            // body is {"order_id":"A1"}.
            String masterOrderId = String.valueOf(paramMap.get("master_order_id"));
            String tempStr = "";
            if (!StringUtils.isEmptyOrNullStr(masterOrderId)) {
                tempStr = String.format("%s", masterOrderId);
            } else {
                tempStr = orderId;
            }

            Map appMap = new HashMap();
            appMap.put("order_id", tempStr); // 订单ID
            String orderJsonString = JSON.toJSONString(appMap);
            if (!TextUtils.isEmpty(orderJsonString)) {
                showLoadingDialog(false);
                // When master_order_id is present its bare value is sent, otherwise the JSON body
                // is sent; in both cases the reply goes to resultObserver.
                com.evmebex.pay.d.RechargeModel.getInstance().queryPayResult(PayDiaLogActivity.this,
                        !StringUtils.isEmptyOrNullStr(masterOrderId) ?
                                String.format("%s", masterOrderId)
                                : orderJsonString, resultObserver);
            }
        }
    }

    @Subscribe
    public void onEvent(EventPlayPushPopup eventPopup) {
        // Acts only while this activity is the current one according to AppManager, and ignores a
        // null popup.
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (currentActivity == null) return;
        if (currentActivity != this) return;
        if (eventPopup == null) return;
        pushPopup = eventPopup;
        // Kinds 4 and 128 stay open and keep the popup for the success notification; the others
        // unregister from EventBus and close, and onDestroy hands a clone on.
        if (payType != 4
                && payType != 128) {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            finish();
        }
    }

    private static final String ACTION_PLAY_PUSH_POPUP = "action_play_push_popup";

    /**
     * Bridges the local broadcast into onEvent, so both delivery paths share one handler.
     */
    class PlayPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_PLAY_PUSH_POPUP.equals(action)) {
                // A missing extra yields null, which onEvent ignores.
                EventPlayPushPopup playPushPopup = intent.getParcelableExtra("key_play_push_popup");
                onEvent(playPushPopup);
            }
        }
    }

}
