/*
 * Shows the outcome of a payment and acts on it. The host passes an EventPayLoading and a state
 * code to handlePayLoading, which records the order id, Alipay data, WeChat data or server
 * transaction number, then draws a success, failure or loading screen. Failure codes may first ask
 * the presenter to query the order, and pay type 301 is verified by the presenter shortly after
 * onResume. Presenter callbacks redraw the screen and update payState, which the OK button, the
 * delayed animations and the failure redraws all read. Success starts a four-second countdown that
 * reports success and closes the activity, and push popups arriving by local broadcast are kept
 * and passed on when the view is destroyed.
 */
package com.evmebex.pay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.humrousz.sequence.view.AnimatedImageView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.entity.GameAccountInfo;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.pay.R;
import com.evmebex.pay.activity.NewPayActivity;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.contract.PayVerifyContract;
import com.evmebex.pay.c.PayState;
import com.evmebex.pay.events.EventBase;
import com.evmebex.pay.events.EventPayLoading;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.pay.presenter.PayResultPresenter;
import com.evmebex.pay.utils.NewPayManager;
import com.evmebex.pay.utils.PayUtils;
import com.evmebex.pay.wechat.PayWeChatOrderInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>描述：支付加载窗口</p>
 */
public class LoadingStateFragment extends BasePayFragment implements View.OnClickListener, PayVerifyContract.View2, PayState {
    /**
     * Also returned by getFragmentTag.
     */
    public static final String TAG = "LoadingStateFragment";
    Unbinder unbinder;
    private View rootView = null;

    private AnimatedImageView logoView;
    private AnimatedImageView logoOneView;
    private TextView msgText;
    private TextView goldText;
    private TextView timeText;
    private TextView showText;
    private LinearLayout tipLayout;
    private LinearLayout goldLayout;
    private TextView callText;
    private LinearLayout callLayout;
    private TextView okText;

    //支付成功时的订单号
    private String orderId;
    //支付订单信息
    private PayOrderInfo payOrderInfo;

    //支付状态
    private int payState = 0;
    //支付加载参数
    private EventPayLoading payLoading;
    //微信支付参数
    private PayWeChatOrderInfo weChatOrderInfo;
    //支付宝支付
    private String alipayInfo;

    /**
     * Runs the delayed animation and verification tasks posted in onResume; onDestroyView empties
     * its queue and sets it to null, and onResume creates a new one when the fragment comes back.
     */
    private Handler handler = new Handler();

    //邀约查询参数
    private GameAccountInfo inviteInfo;


    private String paymentTransNo;//服务端生成id 用于确认订单状态
    /**
     * Set by onEvent, read by exitPayPage for the success notice, then cloned and cleared in
     * onDestroyView.
     */
    private EventPlayPushPopup pushPopup = null;//推送信息


    private LocalBroadcastManager localBroadcastManager;
    private PushPopupReceiver pushReceiver;


    /**
     * Created at most once, by startCountdown; a non-null value means success was shown and makes
     * onDestroyView run the exit path.
     */
    CountDownTimer countDownTimer = null;

    /**
     * The presenter is created through newPresenter(), which returns a PayResultPresenter. Casts
     * to PayVerifyContract.Presenter elsewhere depend on this.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroyView, so popups are caught even before the view
        // exists.
        registerPushReceiver();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ButterKnife binding is made here and undone in onDestroyView; the widgets themselves
        // are looked up by findViews.
        rootView = inflater.inflate(com.evmebex.pay.R.layout.fragment_loading_state, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(rootView);
    }

    /**
     * Fixed answers to the base class: no resource id, a drawable resource id from getPayType, and
     * never paying or enabled.
     */
    @Override
    public int getResourceId() {
        return 0;
    }

    @Override
    public int getPayType() {
        return R.drawable.icon_new_pay_back;
    }

    @Override
    public boolean isPaying() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Slides in on enter and out otherwise; transit and nextAnim are ignored.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        }
        return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Caches every widget the state methods write to; it must run before handlePayLoading or any
     * presenter callback, since most of those methods use these fields without null checks.
     */
    private void findViews(View view) {
        logoView = view.findViewById(R.id.pay_logo);
        logoOneView = view.findViewById(R.id.pay_logoOne);
        msgText = view.findViewById(R.id.tv_msg);
        goldText = view.findViewById(R.id.tv_gouliang);
        timeText = view.findViewById(R.id.tv_time);
        showText = view.findViewById(R.id.tv_show);
        tipLayout = view.findViewById(R.id.lin_tip);
        goldLayout = view.findViewById(R.id.lin_gouliang);
        callText = view.findViewById(R.id.tv_call);
        callLayout = view.findViewById(R.id.lin_call);
        okText = view.findViewById(R.id.tv_ok);
        // Only the call and OK texts are clickable, and both lead to onClick.
        callText.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Opens a chat through the router, using the fixed arguments given here.
        if (id == R.id.tv_call) {
            GameOrderActions gameOrderActions = ModuleRouter.getInstance().getGameOrderActions();
            gameOrderActions.openGameOrder(getMvpActivity(), "master_chat", "1992031", "\u7f8e\u5973\u5ba2\u670dMaya", 0);
        } else if (id == R.id.tv_ok) {
            // The network check comes first, so an offline tap only shows a toast and never
            // retries.
            if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
                return;
            }
            // Taps within 1200 ms of the previous one are dropped, so one double tap cannot retry
            // or exit twice.
            if (!DoubleClickCheck.isFastDoubleClick(1200)) {
                // The action follows payState: 1 leaves with the success notice, 2 or 3 asks
                // NewPayActivity to retry, and 4 or 0 does nothing.
                if (payState == 1) {
                    exitPayPage();
                } else if (payState == 2 || payState == 3) {
                    if (getContext() != null && getContext() instanceof NewPayActivity) {
                        ((NewPayActivity) getContext()).retryPay();
                    }
                }
            }
        }
    }

    private void startLogoAnimation(AnimatedImageView view) {
        if (view != null) {
            view.startAnimation();
        }
    }

    public void setInviteInfo(GameAccountInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    /**
     * Entry point from the host; type becomes payState and picks the screen: 1 success, 2 and 3
     * two failure variants, 4 loading. Any other value only stores the data.
     */
    public void handlePayLoading(EventPayLoading payLoading, int type) {
        if (payLoading == null) {
            return;
        }
        this.payLoading = payLoading;
        this.payState = type;
        // orderId comes from payOrderInfo first; the Alipay branch below overwrites it with the
        // event's own order id, so for Alipay the event's value wins.
        this.payOrderInfo = payLoading.getmPayOrderInfo();
        if (payOrderInfo != null) {
            orderId = payOrderInfo.getOrder_id();
        }
        // A pay type of 0 skips all three branches, keeping any earlier paymentTransNo, alipayInfo
        // and weChatOrderInfo.
        if (payLoading.getmPayType() != 0) {
            // For 301 the stored paymentTransNo is checked later by the 1500 ms task in onResume.
            if (payLoading.getmPayType() == 301) {
                //由服务器端确认结果
                paymentTransNo = payLoading.getPaymentTransNo();
            } else if (payLoading.getmPayType() == PayFragment.ALIPAY_TYPE) {
                orderId = payLoading.getmOrderid();
                alipayInfo = payLoading.getmAlipayInfo();
            } else if (payLoading.getmPayType() == PayFragment.WECHAT_TYPE) {
                weChatOrderInfo = payLoading.getmPayWeChatOrderInfo();
            }
        }
        if (type == 1) {
            showSuccessState();
            setButtonVisibility(View.VISIBLE);
        } else if (type == 2) {
            // App id "3002" shows the failure screen at once. Other apps ask the presenter to
            // query a known order, and the screen is drawn later by onVerifyResult, onVerifyFailed
            // or hideLoading.
            if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
                showFailState();
                setButtonVisibility(View.VISIBLE);
            } else {
                //更新订单场景,封装至contract中
                if (!TextUtils.isEmpty(orderId)) {
                    ((PayVerifyContract.Presenter) presenter).queryPayResult(orderId);
                } else {
                    // Without an order id there is nothing to query, so failure is shown at once.
                    showFailState();
                    setButtonVisibility(View.VISIBLE);
                }
            }


        } else if (type == 3) {
            if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
                showFailStateAlt();
                setButtonVisibility(View.VISIBLE);
            } else {
                //更新订单场景,封装至contract中
                if (!TextUtils.isEmpty(orderId)) {
                    ((PayVerifyContract.Presenter) presenter).queryPayResult(orderId);
                } else {
                    showFailStateAlt();
                    setButtonVisibility(View.VISIBLE);
                }
            }


        } else if (type == 4) {
            // The host's action button stays hidden while loading.
            updateLoadingView(true);
            setButtonVisibility(View.GONE);
        }
    }

    private void showSuccessState() {
        if (getContext() != null) {
            // Swaps the animated loading logo for the static success image.
            msgText.setTextColor(getContext().getResources().getColor(R.color.color_19c8a9));
            msgText.setText(R.string.a_1286);
            logoView.setVisibility(View.GONE);
            logoOneView.setVisibility(View.VISIBLE);
            logoOneView.setImageResource(R.drawable.icon_pay_succ);
        }
        if (payLoading != null) {
            // The gold row is visible only for pay type 301, showing the host's game id; other
            // types keep its space but hide it.
            if (payLoading.getmPayType() == 301) {

                goldLayout.setVisibility(View.VISIBLE);
                goldText.setText(payHost.getGameId());
            } else {
                goldLayout.setVisibility(View.INVISIBLE);
            }
        }

        if (payHost != null) {
            // Pay types 4 and 128 get a different tip text.
            if (4 == payHost.getPayType() || 128 == payHost.getPayType()) {
                showText.setText(R.string.a_2591);
            } else {
                showText.setText(R.string.a_2590);
            }
        }

        // Only the first success draw creates a timer; later draws leave the running one alone.
        startCountdown();
        tipLayout.setVisibility(View.VISIBLE);
        callLayout.setVisibility(View.GONE);
        okText.setVisibility(View.VISIBLE);
        okText.setText(R.string.a_2476);
        okText.setTextColor(getContext().getResources().getColor(R.color.white));

        // Runs on every success draw, so each call to showSuccessState submits the order again
        // through the router.
        submitOrderInfo();
    }

    /**
     * Takes the master order from NewPayActivity and adds the invite data; nothing is submitted
     * when the host is another activity or the router has no order actions.
     */
    private void submitOrderInfo() {
        OrderMasterInfo orderMasterInfo = null;

        if (getContext() != null && getContext() instanceof NewPayActivity) {
            orderMasterInfo = ((NewPayActivity) getContext()).getOrderMasterInfo();
        }

        if (orderMasterInfo != null) {
            if (inviteInfo != null) {
                // Each invite field falls back to "" when its nested object is null, and the
                // invite status is reset to 0.
                orderMasterInfo.setInviteServiceTitle(inviteInfo.getDirectionalGames() != null ? inviteInfo.getDirectionalGames().getService_name() : "");
                orderMasterInfo.setInvitePlatform(inviteInfo.getIdName() != null ? inviteInfo.getIdName().getName() : "");
                orderMasterInfo.setInviteTime(ValueOf.toString(inviteInfo.getId()));
                orderMasterInfo.setInviteGameAccount(inviteInfo.getAccount() != null ? inviteInfo.getAccount().getAccount() : "");
                orderMasterInfo.setInviteStatus(0);
                orderMasterInfo.setGameAccount(inviteInfo.getAccount());
            }
        }

        GameOrderActions gameOrderActions = ModuleRouter.getInstance().getGameOrderActions();
        if (gameOrderActions != null && orderMasterInfo != null) {
            gameOrderActions.submitOrder(orderId, orderMasterInfo.getUser_id(), orderMasterInfo.getUser_name(), orderMasterInfo);
        }
    }

    /**
     * Draws the failure screen with the call row and the retry text, and posts a plain EventBase
     * on the default EventBus on every call.
     */
    private void showFailState() {
        msgText.setTextColor(getContext().getResources().getColor(R.color.lyg_font_color_41));
        msgText.setText(R.string.a_1287);

        logoOneView.setImageResource(R.drawable.icon_pay_fail);
        logoView.setVisibility(View.GONE);
        logoOneView.setVisibility(View.VISIBLE);
        goldLayout.setVisibility(View.INVISIBLE);
        startLogoAnimation(logoOneView);

        EventBus.getDefault().post(new EventBase());
        //显示客服电话
        callLayout.setVisibility(View.VISIBLE);
        okText.setVisibility(View.VISIBLE);
        okText.setText(R.string.a_2589);
        okText.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Sets the same views to the same values as showFailState, only in a different order, so both
     * look the same on screen.
     */
    private void showFailStateAlt() {
        msgText.setTextColor(getContext().getResources().getColor(R.color.lyg_font_color_41));
        msgText.setText(R.string.a_1287);
        logoOneView.setImageResource(R.drawable.icon_pay_fail);

        logoOneView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        goldLayout.setVisibility(View.INVISIBLE);
        startLogoAnimation(logoOneView);

        EventBus.getDefault().post(new EventBase());
        //显示客服电话
        callLayout.setVisibility(View.VISIBLE);
        okText.setVisibility(View.VISIBLE);
        okText.setText(R.string.a_2589);
        okText.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * true shows the loading logoView and hides logoOneView; false does the reverse. The only
     * caller passes true.
     */
    private void updateLoadingView(boolean isStopAnim) {
        if (logoView != null) {
            logoView.setImageResource(R.drawable.icon_pay_loading);
            if (isStopAnim) {
                logoView.setVisibility(View.VISIBLE);
                logoOneView.setVisibility(View.GONE);
            } else {
                logoView.setVisibility(View.GONE);
                logoOneView.setVisibility(View.VISIBLE);
            }
            goldLayout.setVisibility(View.INVISIBLE);
        }
        // Pay type 64 hides the gold row even when logoView is null.
        if (payHost != null && 64 == payHost.getPayType()) {
            goldLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void startCountdown() {
        if (countDownTimer == null) {
            // Runs 4000 ms in total and ticks every 1000 ms.
            countDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 2950 ms left shows "2s ".
                    int value = (int) (millisUntilFinished / 1000);
                    timeText.setText(value + "s" + " ");
                }

                @Override
                public void onFinish() {
                    // When time runs out, the page is left the same way the OK button leaves it on
                    // success.
                    exitPayPage();
                }
            };

            countDownTimer.start();
        }
    }

    /**
     * Does nothing without payHost; otherwise reports success with the stored popup, order id and
     * order info, then finishes the activity.
     */
    private void exitPayPage() {
        if (payHost != null) {
            NewPayManager.getInstance().notifySuccess(pushPopup, orderId, payOrderInfo);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads payLoading from the host so the 301 check below sees its latest event;
        // paymentTransNo itself is only set by handlePayLoading.
        if (payHost != null) {
            payLoading = payHost.getLoadingEvent();
        }

        if (handler == null) {
            handler = new Handler();
        }
        // After 300 ms starts the animation for payState: success and failure animate logoOneView
        // and show the host button, loading animates logoView and hides it, and state 0 does
        // nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (payState == 1) {
                    startLogoAnimation(logoOneView);
                    setButtonVisibility(View.VISIBLE);

                } else if (payState == 2) {
                    startLogoAnimation(logoOneView);
                    setButtonVisibility(View.VISIBLE);
                } else if (payState == 3) {
                    startLogoAnimation(logoOneView);
                    setButtonVisibility(View.VISIBLE);
                } else if (payState == 4) {
                    startLogoAnimation(logoView);
                    setButtonVisibility(View.GONE);
                }
            }
        }, 300);

        // After 1500 ms asks the presenter to verify the server transaction for pay type 301; the
        // answer comes back through onVerifyResult or onVerifyFailed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (payLoading != null && payLoading.getmPayType() == 301) {
                    if (presenter != null && !TextUtils.isEmpty(paymentTransNo)) {
                        ((PayVerifyContract.Presenter) presenter).verifyPayment(paymentTransNo);
                    }
                }
            }
        }, 1500);

    }

    /**
     * Acts on the host's action button and does nothing without payHost.
     */
    private void setButtonVisibility(int visibility) {
        if (payHost != null) {
            payHost.getActionButton().setVisibility(visibility);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver registered in onCreate.
        unregisterPushReceiver();
        unbinder.unbind();
        if (presenter != null) {
            presenter.cancelRequestOnDestroy();
        }

        if (handler != null) {
            // Drops the delayed tasks from onResume so they cannot start animations or
            // verification after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (countDownTimer != null) {
            // The timer is cancelled first, then onFinish() runs exitPayPage at
            // once, so leaving the view triggers the success notification and finishes the
            // activity whenever a countdown was ever created.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

        // pushPopup is still set here, so the countdown's exitPayPage above has already passed it
        // to notifySuccess before it is cloned.
        if (pushPopup != null) {
            try {
                // A clone is forwarded with orderId and the field is cleared; any exception,
                // including a failed clone, is ignored and leaves the field set.
                EventPlayPushPopup pushPopupClone = (EventPlayPushPopup) pushPopup.clone();
                PayUtils.getInstance().notifyPlayPush(pushPopupClone, orderId);
                pushPopup = null;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public PayVerifyContract.Presenter newPresenter() {
        return new PayResultPresenter();
    }

    /**
     * True moves payState to 1 and draws success, which starts the countdown and submits the
     * order; false moves it to 2 and draws the first failure variant, whichever variant was shown
     * before.
     */
    @Override
    public void onVerifyResult(boolean result) {
        if (result) {
            //在线确认 成功
            payState = 1;
            showSuccessState();
            startLogoAnimation(logoOneView);
            setButtonVisibility(View.VISIBLE);
        } else {
            //在线确认 失败
            payState = 2;
            showFailState();
            setButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVerifyFailed() {
        // Redraws the failure screen for the current variant; with payState 1 or 4 nothing
        // changes.
        if (payState == 2) {
            //在线确认 失败
            showFailState();
            setButtonVisibility(View.VISIBLE);
        } else if (payState == 3) {
            //在线确认 失败
            showFailStateAlt();
            setButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Same redraw as onVerifyFailed, then always animates logoOneView and stores false under
        // "isDispatch".
        if (payState == 2) {
            //在线确认 失败
            showFailState();
            setButtonVisibility(View.VISIBLE);
        } else if (payState == 3) {
            //在线确认 失败
            showFailStateAlt();
            setButtonVisibility(View.VISIBLE);
        }
        startLogoAnimation(logoOneView);
        PreferenceStore.putBoolean(getContext(), "isDispatch", Boolean.valueOf(false));
    }

    @Override
    public String getPaymentNo() {
        // Returns a fixed string resource, not paymentTransNo.
        return ResUtil.getString(R.string.s_0044);
    }

    @Override
    public void onSuccess() {
        // With no order info, one is built from orderId so exitPayPage has something to report,
        // and the countdown starts; the guard in startCountdown stops showSuccessState from
        // starting a second timer.
        if (payOrderInfo == null) {
            payOrderInfo = new PayOrderInfo();
            payOrderInfo.setOrder_id(orderId);
            startCountdown();
        }

        showSuccessState();
        setButtonVisibility(View.VISIBLE);
    }

    @Override
    public void openChat(int userId, String userName) {
        GameOrderActions gameOrderActions = ModuleRouter.getInstance().getGameOrderActions();
        // Opens a chat with the given user through the router.
        gameOrderActions.openGameOrder(getMvpActivity(), "master_chat", String.valueOf(userId), userName, 0);
    }

    @Subscribe
    public void onEvent(EventPlayPushPopup pushPopup) {
        // Ignored when there is no current activity or the popup is null, as happens when the
        // broadcast lacks its extra.
        if (AppManager.getAppManager().currentActivity() != null) {
            if (pushPopup != null) {
                this.pushPopup = pushPopup;

                // Pay types 4 and 128 keep the page open and hold the popup; the others finish the
                // activity, and onDestroyView then passes the popup on.
                if (!(payHost.getPayType() == 4 || payHost.getPayType() == 128)) {
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                    getActivity().finish();
                }


            }
        }
    }

    /**
     * Uses the application context's LocalBroadcastManager and reuses the receiver object if one
     * already exists.
     */
    private void registerPushReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext());
        if (pushReceiver == null) {
            pushReceiver = new PushPopupReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_play_push_popup");
        localBroadcastManager.registerReceiver(pushReceiver, intentFilter);
    }

    private void unregisterPushReceiver() {
        // Nothing to remove if registration never ran.
        if (localBroadcastManager == null) {
            return;
        }
        if (pushReceiver == null) {
            return;
        }

        this.localBroadcastManager.unregisterReceiver(pushReceiver);
    }


    /**
     * An inner, non-static class, so it can call onEvent on this fragment.
     */
    class PushPopupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_play_push_popup".equals(intent.getAction())) {
                // The popup is a parcelable under "key_play_push_popup"; a missing extra gives
                // null, which onEvent ignores.
                EventPlayPushPopup pushPopup = intent.getParcelableExtra("key_play_push_popup");
                onEvent(pushPopup);

            }
        }
    }

}
