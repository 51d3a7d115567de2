/*
 * Shows the choice between Alipay, WeChat and coin payment for an order, and turns the chosen
 * method into an order request. A parent passes scene, order type, request params and amount
 * through updatePayInfo, and showBalance later supplies the coin balance; both keep the three
 * checkboxes and the coin row in step with whether the balance covers the amount. The chosen
 * method is saved through NewPayManager and read back on create and view creation. When the host
 * calls hideProgress, doPay validates the choice and asks the presenter to submit or create the
 * order. The presenter then calls showPayOrder, which starts the matching SDK, H5 page or coin
 * event.
 */
package com.evmebex.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.env.AppSwitches;
import com.evmebex.pay.R;
import com.evmebex.pay.alipay.AlipayHelper;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.bean.PayOrderInfoBean;
import com.evmebex.pay.c.RefreshListener;
import com.evmebex.pay.contract.PayContract;
import com.evmebex.pay.events.EventPayLoading;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.pay.events.EventRefresh;
import com.evmebex.pay.presenter.PayOrderPresenter;
import com.evmebex.pay.utils.NewPayManager;
import com.evmebex.pay.wechat.WeChatPayManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 下单，支付界面
 */
public class PayFragment extends BasePayFragment implements View.OnClickListener, PayContract.View2, RefreshListener {

    /**
     * Also returned by getFragmentTag.
     */
    public static final String TAG = "PayFragment";
    /**
     * Read once when the class loads and used both as the payment_type sent with Alipay orders and
     * as the type carried in EventPayLoading.
     */
    public static final int ALIPAY_TYPE = AppSwitches.getSuccessCode();//支付宝
    public static final int WECHAT_TYPE = AppSwitches.getResponseCode();//微信

    private PayOrderInfo orderInfo;

    private View rootView = null;

    /**
     * Set by updatePayInfo, not by the view lifecycle.
     */
    private int sceneType = 0;
    private int orderType = 0;
    /**
     * Local selection code: 1001 or 0 means Alipay, 1002 WeChat and 1003 coin, the same codes
     * saveNoUserId persists.
     */
    private int paymentType;
    private String orderId = null;
    private Handler handler = new Handler();

    ImageView alipayCheckbox;
    RelativeLayout alipayLayout;

    ImageView wechatCheckbox;
    RelativeLayout wechatLayout;

    ImageView coinCheckbox;
    TextView coinInfo;

    TextView payButton;

    RelativeLayout coinLayout;
    /**
     * Coin balance from showBalance; it stays 0 until the presenter answers, so any positive
     * amount counts as unaffordable until then.
     */
    private long balance;

    /**
     * Amount as a display string; most balance checks and pay-text updates are skipped while it is
     * empty.
     */
    private String amount;

    /**
     * Only consulted by doPay for orderType 4, where an unchecked agreement blocks the order.
     */
    boolean agreementChecked;

    public PayFragment() {
    }

    @Override
    public int getResourceId() {
        return 0;
    }

    @Override
    public MvpPresenter createPresenter() {
        return createPayPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the last saved method early so doPay and showPayOrder see it even before the
        // view is restored.
        paymentType = NewPayManager.getInstance().getNoUserId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay_list, container, false);
        return rootView;
    }

    /**
     * Stores the order context and redraws the selection, coin row and pay text. It touches the
     * bound views, so it must run after onViewCreated. The payParams map is kept by reference, so
     * later changes to it, through mergePayParams, reach the request doPay sends.
     */
    public void updatePayInfo(int sceneType, int orderType, HashMap<String, Object> payParams, String amount) {
        this.sceneType = sceneType;
        this.orderType = orderType;
        this.payParams = payParams;
        this.amount = amount;
        if (!TextUtils.isEmpty(amount) && (payHost!=null)) {
            paymentType = NewPayManager.getInstance().getNoUserId();
            // Re-reads the saved method and redraws the checkboxes the same way
            // restorePlatformSelection does, also updating the host's pay text.
            if (paymentType == 1001 || paymentType == 0) {
                alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
                wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                if(TextUtils.isEmpty(amount)){
                    return;
                }
                // Coin is marked unavailable rather than unselected when it cannot cover the
                // amount, e.g. amount "50" with balance 30.
                if (ValueOf.toLong(amount) > balance) {
                    coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
                } else {
                    coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                }
                payHost.setPayText(ResUtil.getString(R.string.a3017,amount)+"狗粮");
            } else if (paymentType == 1002) {
                alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                if(TextUtils.isEmpty(amount)){
                    return;
                }
                if (ValueOf.toLong(amount) > balance) {
                    coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
                } else {
                    coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                }
                payHost.setPayText(ResUtil.getString(R.string.a3017,amount)+"狗粮");
            } else if (paymentType == 1003) {
                alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                if(TextUtils.isEmpty(amount)){
                    return;
                }
                // The coin branch formats the parsed long instead of the raw string, and toasts at
                // once if the saved coin choice can no longer be afforded.
                long value = ValueOf.toLong(amount);
                if (value > balance) {
                    coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
                    ToastUtil.s("狗粮余额不足！");
                } else {
                    coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
                }
                payHost.setPayText(ResUtil.getString(R.string.a3017,value)+"狗粮");
            }
        }
        // Runs even with no payHost: the coin row is disabled when the amount exceeds the balance,
        // and the info line uses a3019 if short or a3018 if enough; a negative balance hides the
        // info line.
        if (!TextUtils.isEmpty(amount)) {
            if (ValueOf.toLong(amount) > balance) {
                if (0 <= balance) {
                    coinInfo.setVisibility(View.VISIBLE);
                    coinInfo.setText(ResUtil.getString(R.string.a3019,balance));
                } else {
                    coinInfo.setVisibility(View.GONE);
                }
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
                coinLayout.setClickable(false);
            } else {
                if (0 <= balance) {
                    coinInfo.setVisibility(View.VISIBLE);
                    coinInfo.setText(ResUtil.getString(R.string.a3018,balance));
                } else {
                    coinInfo.setVisibility(View.GONE);
                }
                coinLayout.setClickable(true);
                // Leaves the selected coin icon alone when coin is the current method.
                if(paymentType!=1003){
                    coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                }
            }
        }
        // Order type may have changed, so the coin row visibility and pay button are recomputed.
        refreshCoinLayout();
        refreshPayButton();
    }

    public void setAgreementChecked(boolean checked){
        agreementChecked = checked;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound from the inflated rootView, not from the layout id given by
        // getResourceId.
        bindViews(rootView);

        // Must follow bindViews because it writes the checkbox views.
        restorePlatformSelection();
    }

    private void bindViews(View view) {
        alipayCheckbox = (ImageView) view.findViewById(R.id.zhifubao_select);
        alipayLayout = (RelativeLayout) view.findViewById(R.id.zhifubao_platform);

        wechatCheckbox = (ImageView) view.findViewById(R.id.wechat_select);
        wechatLayout = (RelativeLayout) view.findViewById(R.id.wechat_platform);

        coinCheckbox = (ImageView) view.findViewById(R.id.gouliang_select);
        coinInfo = (TextView) view.findViewById(R.id.gouliang_info);
        payButton = (TextView) view.findViewById(R.id.tv_pay);
        coinLayout = (RelativeLayout) view.findViewById(R.id.gouliang_platform);

        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);

        refreshCoinLayout();
        // Asks the presenter for the coin balance; the result arrives in showBalance.
        refreshPayButton();
        ((PayContract.Presenter) presenter).loadBalance();
    }

    private void refreshCoinLayout() {
        // Order type 64 offers no coin option.
        if(orderType == 64){
            coinLayout.setVisibility(View.GONE);
        }else {
            coinLayout.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPayButton(){
        // The fragment's own pay button appears only for order type 8; other types rely on the
        // host's pay text.
        if(orderType == 8){
            payButton.setVisibility(View.VISIBLE);
        }else {
            payButton.setVisibility(View.GONE);
        }
        // For a host whose pay type is 64 the text is replaced with a fixed a3020 string instead
        // of the amount.
        if (payHost != null && 64 == payHost.getPayType()) {
            payHost.setPayText(getString(R.string.a3020));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.zhifubao_platform) {//支付宝
            selectPlatform(R.id.zhifubao_platform);
            if (orderType != 64 && !TextUtils.isEmpty(amount) && payHost!=null) {
                payHost.setPayText(ResUtil.getString(R.string.a3017,amount) + "狗粮");
            }
        } else if (id == R.id.wechat_platform) {//微信
            selectPlatform(R.id.wechat_platform);
            if (orderType != 64 && !TextUtils.isEmpty(amount) && payHost!=null) {
                payHost.setPayText(ResUtil.getString(R.string.a3017,amount) + "狗粮");
            }
        } else if (id == R.id.gouliang_platform) {//狗粮
            // Coin cannot be chosen without an amount because the text needs the parsed value.
            if (TextUtils.isEmpty(amount)) {
                return;
            }
            long value = ValueOf.toLong(amount);
            selectPlatform(R.id.gouliang_platform);
            if (!TextUtils.isEmpty(amount) && payHost!=null) {
                payHost.setPayText(ResUtil.getString(R.string.a3017,value) + "狗粮");
            }
        }
    }

    /**
     * Request params shared with the parent; doPay adds payment_type to this same map.
     */
    private HashMap<String, Object> payParams;

    @Override
    public void hideProgress() {
        // The host calls hideProgress as the pay trigger, so this is where the payment actually
        // starts.
        doPay();
    }

    private void doPay(){
        // Rejects a coin payment the balance cannot cover before any request, leaving the user to
        // switch methods.
        if(paymentType == 1003){
            if(TextUtils.isEmpty(amount)){
                return;
            }
            if (ValueOf.toLong(amount) > balance) {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
                ToastUtil.showToast(getContext(), "当前狗粮余额不足，请选择其他支付方式");
                return;
            }
        }
        // Calls within 1200 ms of the previous one are ignored.
        if (!DoubleClickCheck.isFastDoubleClick(1200)) {
            int payType = ALIPAY_TYPE;
            if (paymentType == 1002) {//微信
                // WeChat needs the app installed; without it a toast is shown and nothing is sent.
                boolean wxApi = WeChatPayManager.getInstance().checkInstalled(getContext(), AppMaster.getInstance().getWeChatAppID());
                if (!wxApi) {
                    ToastUtil.show(getMvpActivity(), R.drawable.icon_release_failed, getResources().getString(R.string.a_1288));
                    return;
                } else {
                    payType = WECHAT_TYPE;
                }
            }
            // Maps the local selection to the server code: Alipay and WeChat use the AppSwitches
            // values, coin and any unknown selection use 301.
            if (paymentType == 1001 || paymentType == 0) {//支付宝
                payType = ALIPAY_TYPE;
            } else if (paymentType == 1002) {//微信
                payType = WECHAT_TYPE;
            } else if (paymentType == 1003) {//狗粮支付
                payType = 301;
            } else {
                payType = 301;
            }
            // Order type 8 goes through submitOrder with no network or agreement check; all others
            // go through createOrder.
            if(orderType == 8){
                ((PayContract.Presenter) presenter).submitOrder(payType,(Map)payParams);
            }else {
                if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                    ToastUtil.showToast(getMvpActivity(), getString(R.string.a_0210));
                    return;
                }
                if(orderType == 4){
                    // Type 4 orders also post EventRefresh when the agreement is unchecked.
                    if(!agreementChecked){
                        ToastUtil.s(getString(R.string.a_2109));
                        EventBus.getDefault().post(new EventRefresh());
                        return;
                    }
                }
                try {
                    // With no params from updatePayInfo nothing is sent and no message is shown.
                    if(payParams != null){
                        payParams.put("payment_type", payType);
                        if (presenter!=null) {
                            ((PayContract.Presenter) presenter).createOrder(orderType, payParams);
                        }
                    }
                }catch (NullPointerException e){
                    // The catch only logs, so a NullPointerException here leaves the user with no
                    // feedback.
                    Log.e("NullPointerException","NullPointerException "+e);
                }

            }


        }
    }

    public void mergePayParams(HashMap<String, Object> params) {
        // Null or empty input changes nothing; entries overwrite matching keys in the shared
        // params map.
        if (params == null || params.isEmpty()) {
            return;
        }
        if (payParams != null) {
            payParams.putAll(params);
        }
    }

    /**
     * Updates the checkboxes for the tapped method, records it in paymentType and persists it
     * through saveNoUserId.
     */
    private void selectPlatform(int id) {
        if (id == R.id.zhifubao_platform) {
            alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
            wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            // With an empty amount, Alipay and WeChat return here before paymentType is set or
            // saved, so only the icons change.
            if(TextUtils.isEmpty(amount)){
                return;
            }
            if (ValueOf.toLong(amount) > balance) {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
            } else {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            }
            paymentType = 1001;
        } else if (id == R.id.wechat_platform) {
            alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
            coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            if(TextUtils.isEmpty(amount)){
                return;
            }
            if (ValueOf.toLong(amount) > balance) {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
            } else {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            }
            paymentType = 1002;
        } else if (id == R.id.gouliang_platform) {
            alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
            paymentType = 1003;
        }
        NewPayManager.getInstance().saveNoUserId(paymentType);
    }

    /**
     * Redraws the checkboxes from the saved choice. A saved 0 is normalised to 1001 only when an
     * amount is present, because the empty-amount return comes first.
     */
    private void restorePlatformSelection() {

        paymentType = NewPayManager.getInstance().getNoUserId();
        if (paymentType == 1001 || paymentType == 0) {
            alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
            wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            if(TextUtils.isEmpty(amount)){
                return;
            }
            if (ValueOf.toLong(amount) > balance) {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
            } else {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            }
            paymentType = 1001;
        } else if (paymentType == 1002) {
            alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
            coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            if(TextUtils.isEmpty(amount)){
                return;
            }
            if (ValueOf.toLong(amount) > balance) {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
            } else {
                coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            }
            paymentType = 1002;
        } else if (paymentType == 1003) {
            alipayCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            wechatCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
            coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_s);
            paymentType = 1003;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 turns off the pay-text refresh in onResume for as long as this instance
        // lives.
        if (requestCode == 100) {
            shouldShowTip = false;
        }
    }

    /**
     * Reset to true in onDestroy.
     */
    boolean shouldShowTip = true;

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the amount text after the user returns, except for host pay type 64, which
        // shows its own text.
        if (shouldShowTip) {
            if (!TextUtils.isEmpty(amount) && payHost != null && payHost.getPayType() != 64) {
                payHost.setPayText(ResUtil.getString(R.string.a3017,amount) + "狗粮");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending Alipay launch when the view goes away; showPayOrder makes a new
        // Handler if needed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shouldShowTip = true;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    ///////////////////以下来自facory method//////////////////////////////////////
    public PayContract.Presenter createPayPresenter(){
        // Factory used by createPresenter, giving a PayOrderPresenter that is cast to
        // PayContract.Presenter at each call.
        return new PayOrderPresenter();
    }
    ///////////////////以上来自facory method//////////////////////////////////////


    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
    ///////////////以下为presentr回调//////////////////////////////////////////

    @Override
    public void showPayOrder(PayOrderInfo info, PayOrderInfoBean bean, final String orderId, final String serverPayNo) {
        // Saved so onOrderPaid and onPaySuccess can fall back to an order built from orderId.
        this.orderInfo = info;
        this.orderId = orderId;

        // Coin orders need no third-party SDK: an EventPayLoading with code 301 and the server pay
        // number is posted instead.
        if(paymentType == 1003){
            EventBus.getDefault().post(new EventPayLoading(4, 301, serverPayNo, info));
        }else {
            // reco_type picks the route: "2" opens the WeChat H5 URL with a referer, "5" the
            // Alipay H5 URL, "-1" opens the referer itself, "1" starts native WeChat and "4"
            // native Alipay; anything else shows an a_2383 toast.
            String reco_type = bean.getReco_type();
            if (!TextUtils.isEmpty(reco_type) && "2".equals(reco_type)){
                Intent i = new Intent();
                i.setClassName(getContext(), "com.evmebex.android.webview.BaseGreenWebViewActivity");
                i.putExtra("webview_url",bean.getWeixin_h5_info());
                i.putExtra("webview_referer",bean.getReferer());
                i.putExtra("yuexia_key",orderType);
                getContext().startActivity(i);
            }else if (!TextUtils.isEmpty(reco_type) && "5".equals(reco_type)){
                Intent i = new Intent();
                i.setClassName(getContext(), "com.evmebex.android.webview.BaseGreenWebViewActivity");
                i.putExtra("webview_url",bean.getAlipay_h5_info());
                i.putExtra("yuexia_key",orderType);
                getContext().startActivity(i);
            }else if (!TextUtils.isEmpty(reco_type) && "-1".equals(reco_type)){
                Intent i = new Intent();
                i.setClassName(getContext(), "com.evmebex.android.webview.BaseGreenWebViewActivity");
                i.putExtra("webview_url",bean.getReferer());
                i.putExtra("yuexia_key",orderType);
                getContext().startActivity(i);
            }else if (!TextUtils.isEmpty(reco_type) && "1".equals(reco_type)){
                // The native WeChat route runs only when WeChat is the local choice; otherwise
                // nothing happens.
                if(paymentType== 1002){
                    EventBus.getDefault().post(new EventPayLoading(4, WECHAT_TYPE, bean.getWeixin_info(), info));
                    WeChatPayManager.getInstance().pay(getActivity(), bean.getWeixin_info(),AppMaster.getInstance().getWeChatPayAppID());
                }
            }else if (!TextUtils.isEmpty(reco_type) && "4".equals(reco_type)){
                if(paymentType== 1001 || paymentType== 0) {
                    // The loading event is posted first, and the Alipay SDK call runs 500 ms later
                    // on this handler.
                    EventBus.getDefault().post(new EventPayLoading(4, ALIPAY_TYPE, bean.getAlipay_info(), orderId, info));
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlipayHelper.getInstance().pay(getActivity(), bean.getAlipay_info(), orderId);
                            }
                        }, 500);
                    } else {
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlipayHelper.getInstance().pay(getActivity(), bean.getAlipay_info(), orderId);
                            }
                        }, 500);
                    }
                }
            }else{
                ToastUtil.show(getActivity(),R.drawable.mark, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2383));
            }
        }

    }

    /**
     * Callback after success. It shows a toast and, for type 64,
     * broadcasts completion to other processes.
     */
    @Override
    public void onOrderPaid() {
        // A missing orderInfo is replaced by one holding only the saved orderId.
        if(orderInfo==null){
            orderInfo = new PayOrderInfo();
            orderInfo.setOrder_id(orderId);
        }
        ToastUtil.s(ResUtil.getString(R.string.a_1286));
        if (orderType == 64) {
            // Type 64 success is also sent as a cross-process broadcast.
            ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(getContext());
        }
    }

    @Override
    public void onPayIncomplete() {
        // Clears the isDispatch preference before showing the failure toast.
        PreferenceStore.putBoolean(getContext(), "isDispatch", false);
        ToastUtil.show(getActivity(), R.drawable.icon_release_failed, getResources().getString(R.string.a_1287));
    }

    @Override
    public void onPaySuccess() {
        if(orderInfo==null){
            orderInfo = new PayOrderInfo();
            orderInfo.setOrder_id(orderId);
        }
    }

    @Override
    public void showPayUser(int userId, String userName) {
        ModuleRouter.getInstance().getGameOrderActions().openGameOrder(getMvpActivity(),"master_chat", String.valueOf(userId), userName, 0);
    }

    @Override
    public void onPayFailed() {
        ToastUtil.show(getMvpActivity(), R.drawable.icon_release_failed, getResources().getString(R.string.a_2385));
    }

    @Override
    public void showBalance(BalanceEntity balanceEntity) {
        if(balanceEntity!=null){
            // Re-applies the same affordability rules as updatePayInfo with the new balance. For
            // example, amount "20" and balance 25 enables the coin row with the a3018 text, while
            // amount "20" and balance 5 disables it with a3019.
            balance = balanceEntity.getGou_liang_num();
            if (!TextUtils.isEmpty(amount)) {
                if (ValueOf.toLong(amount) > balance) {
                    if (0 <= balance) {
                        coinInfo.setVisibility(View.VISIBLE);
                        coinInfo.setText(ResUtil.getString(R.string.a3019,balance));
                    } else {
                        coinInfo.setVisibility(View.GONE);
                    }
                    coinLayout.setClickable(false);
                    coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_no);
                } else {
                    coinLayout.setClickable(true);
                    // Keeps the coin checkbox selected when coin is already the chosen method.
                    if(paymentType!=1003){
                        coinCheckbox.setImageResource(R.drawable.icon_pay_checkbox_n);
                    }
                    if (0 <= balance) {
                        coinInfo.setVisibility(View.VISIBLE);
                        coinInfo.setText(ResUtil.getString(R.string.a3018,balance));
                    } else {
                        coinInfo.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Unregisters this fragment from EventBus when a push popup arrives while its activity is in
     * front, except for order types 4 and 128.
     */
    @Subscribe
    public void onEvent(EventPlayPushPopup popup) {
        Activity activity = AppManager.getAppManager().currentActivity();
        if(activity!=null && activity == getMvpActivity() && popup != null) {
            if (orderType != 4 && orderType != 128&&EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }
}
