package com.evmebex.pay.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.SerializableHashMap;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.bean.gameaccount.GameAccount;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.entity.RegionBean;
import com.evmebex.android.wxapi.WXPayEntryActivity;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.pay.R;
import com.evmebex.pay.alipay.AlipayHelper;
import com.evmebex.pay.alipay.PayCallback;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.bean.PayOrderInfoBean;
import com.evmebex.pay.bean.PayResultInfo;
import com.evmebex.pay.c.PayState;
import com.evmebex.pay.c.PayView;
import com.evmebex.pay.c.PickerListener;
import com.evmebex.pay.c.RefreshListener;
import com.evmebex.pay.d.PayModel;
import com.evmebex.pay.d.RechargeModel;
import com.evmebex.pay.events.EventPayLoading;
import com.evmebex.pay.fragment.BasePayFragment;
import com.evmebex.pay.fragment.DiffPriceRootFragment;
import com.evmebex.pay.fragment.DirectionRootFragment;
import com.evmebex.pay.fragment.LoadingStateFragment;
import com.evmebex.pay.fragment.QuickTeamRootFragment;
import com.evmebex.pay.fragment.RechargeRootFragment;
import com.evmebex.pay.fragment.SelectRegionFragment;
import com.evmebex.pay.fragment.SelectTypeFragment;
import com.evmebex.pay.observer.PayResultObserver;
import com.evmebex.pay.utils.NewPayManager;
import com.evmebex.pay.wechat.WeChatPayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pay sheet opened by NewPayManager. Pay types 64, 4, 1/2/128 and 8 show their root pay fragment
 * (recharge, direction, quick team, price difference) in the container, with the game/region
 * pickers and the result page pushed over it; the other types show the order, let the user choose
 * Alipay or WeChat, create the order for the pay type and hand it to the SDK or to a web page. An
 * order counts as paid only when the server's pay result says so; every other outcome is unpaid.
 */
public class NewPayActivity extends BaseMvpActivity implements PayView, PayCallback, View.OnClickListener {

    // client-side keys that are not sent to the server
    private static final String[] extraKeys = {
            "ext_price_bean",
            "ext_info",
            "ext_info_key",
            "ext_region",
            "ext_reason",
            "ext_money",
            "ext_suggestion_money"
    };

    private static final int PLATFORM_ALIPAY = 1001;
    private static final int PLATFORM_WECHAT = 1002;

    //启动参数
    private int payType;
    private HashMap<String, Object> paramMap;
    private String money;
    private String orderName;
    private OrderMasterInfo orderMasterInfo;
    private int gameId;
    private int orderType;
    private String point;
    private long roomId;
    private String roomName;

    //选择
    private List<DirectionalGamesEntity> games = new ArrayList<>();
    private List<RegionBean> regions = new ArrayList<>();
    private IdNameBean selectedItem;
    private GameAccount selectedAccount;
    private int gameIndex = -1;
    private int itemIndex = -1;
    private EventPayLoading loadingEvent;

    //支付
    private int payPlatform;
    private String orderId;
    private PayOrderInfo payOrderInfo;
    private boolean webPaying;
    private ApiCallback<Object> orderCallback;
    private PayResultObserver<PayResultInfo> resultObserver;

    private TextView titleText;
    private TextView moneyText;
    private TextView payButton;
    private ImageView avatarView;
    private ImageView alipayImage;
    private ImageView wechatImage;
    private ImageView closeImage;

    //支付页面
    private static final String ROOT_TAG = "pay_root";
    private BasePayFragment rootFragment;
    private LoadingStateFragment loadingFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_pay;
    }

    @Override
    protected void handleIntent() {
        Intent intent = getIntent();
        payType = intent.getIntExtra("key_pay_type", 4);
        money = intent.getStringExtra("money");
        orderName = intent.getStringExtra("key_order_name");
        SerializableHashMap sMap = (SerializableHashMap) intent.getSerializableExtra("serializeHashMap");
        paramMap = new HashMap<>();
        if (sMap != null && sMap.getMap() != null) {
            paramMap.putAll(sMap.getMap());
        }
        orderMasterInfo = intent.getParcelableExtra("master_info");
        gameId = intent.getIntExtra("game_id", 0);
        orderType = intent.getIntExtra("order_type", 0);
        point = intent.getStringExtra("point");
        roomId = intent.getLongExtra("room_id", 0);
        roomName = intent.getStringExtra("room_name");
        if (orderMasterInfo != null) {
            selectedAccount = orderMasterInfo.getGameAccount();
        }
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.new_pay_title);
        moneyText = (TextView) findViewById(R.id.new_pay_money);
        payButton = (TextView) findViewById(R.id.new_pay_button);
        avatarView = (ImageView) findViewById(R.id.new_pay_avatar);
        alipayImage = (ImageView) findViewById(R.id.new_pay_alipay_image);
        wechatImage = (ImageView) findViewById(R.id.new_pay_wechat_image);
        closeImage = (ImageView) findViewById(R.id.new_pay_close);
        closeImage.setOnClickListener(this);
        findViewById(R.id.new_pay_alipay_layout).setOnClickListener(this);
        findViewById(R.id.new_pay_wechat_layout).setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(orderName)) {
            titleText.setText(orderName);
        } else if (orderMasterInfo != null && !TextUtils.isEmpty(orderMasterInfo.getUser_name())) {
            titleText.setText(orderMasterInfo.getUser_name());
        }
        if (!TextUtils.isEmpty(money)) {
            moneyText.setText(ResUtil.getString(R.string.s_0104, money));
        }
        // The last chosen platform is kept through NewPayManager; anything but WeChat means Alipay.
        payPlatform = NewPayManager.getInstance().getNoUserId() == PLATFORM_WECHAT ? PLATFORM_WECHAT : PLATFORM_ALIPAY;
        updatePlatformSelection();

        WXPayEntryActivity.setCallback(this);
        AlipayHelper.getInstance().setCallback(this);

        orderCallback = new ApiCallback<Object>(null,
                o -> handlePayInfo(o),
                e -> handleApiError(e));
        resultObserver = new PayResultObserver<PayResultInfo>() {
            @Override
            public void onNext(PayResultInfo result) {
                handlePayResult(result);
            }

            @Override
            public void onError(Throwable e) {
                if (!isFinishing()) dismissLoadingDialog();
                resetPayButton();
                ToastUtil.show(NewPayActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1287));
            }
        };
        showRootFragment();
        EventBus.getDefault().register(this);
    }

    /**
     * The root pay fragment of the pay type, or null for the types paid on this sheet itself.
     */
    private BasePayFragment createRootFragment() {
        switch (payType) {
            case 64:
                return new RechargeRootFragment();
            case 4:
                return new DirectionRootFragment();
            case 1:
            case 2:
            case 128:
                return new QuickTeamRootFragment();
            case 8:
                return new DiffPriceRootFragment();
            default:
                return null;
        }
    }

    private void showRootFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment restored = fm.findFragmentByTag(ROOT_TAG);
        if (restored instanceof BasePayFragment) {
            rootFragment = (BasePayFragment) restored;
        } else {
            rootFragment = createRootFragment();
            if (rootFragment == null) {
                return;
            }
            fm.beginTransaction().replace(R.id.new_pay_container, rootFragment, ROOT_TAG).commitAllowingStateLoss();
        }
        // The pay fragment carries its own platform choice.
        findViewById(R.id.new_pay_alipay_layout).setVisibility(View.GONE);
        findViewById(R.id.new_pay_wechat_layout).setVisibility(View.GONE);
        fm.addOnBackStackChangedListener(() -> updateTitleBar());
        updateTitleBar();
    }

    /**
     * Title, close/back icon and pay button follow the page on top of the container.
     */
    private void updateTitleBar() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.new_pay_container);
        if (top == null) {
            top = rootFragment;
        }
        if (!(top instanceof PayState)) {
            return;
        }
        PayState state = (PayState) top;
        titleText.setText(state.getPaymentNo());
        closeImage.setImageResource(state.getPayType());
        payButton.setVisibility(state.isEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Drops the pickers and the result page, back to the root pay fragment.
     */
    private void backToRoot() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * PayFragment posts this when an order was created and its payment starts; the result page
     * shows it and waits for the SDK and the server.
     */
    @Subscribe
    public void onEvent(EventPayLoading event) {
        if (rootFragment == null || event == null || isFinishing()) {
            return;
        }
        loadingEvent = event;
        loadingFragment = new LoadingStateFragment();
        showFragment(loadingFragment, R.id.new_pay_container);
        getSupportFragmentManager().executePendingTransactions();
        loadingFragment.handlePayLoading(event, event.getmLoadingState());
    }

    /**
     * Hands an SDK outcome to the result page; states 2 and 3 ask the server for the order's pay
     * result before anything shows as paid.
     */
    private void verifyHostedPay(int state) {
        if (loadingFragment != null && loadingFragment.isAdded() && loadingEvent != null) {
            loadingFragment.handlePayLoading(loadingEvent, state);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The game account picker is started for the activity; the root passes it to its children.
        if (rootFragment != null && rootFragment.isAdded()) {
            rootFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A web page gives no SDK callback, so the result is asked for on return.
        if (webPaying) {
            queryPayResult();
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AlipayHelper.getInstance().callback = null;
        WXPayEntryActivity.callback = null;
        WeChatPayManager.getInstance().release();
        if (orderCallback != null) orderCallback.dispose();
        if (resultObserver != null) resultObserver.dispose();
        super.onDestroy();
        // After a success the manager holds no callback any more, so this only reaches a flow
        // that was left unpaid.
        NewPayManager.getInstance().notifyFail();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_pay_close) {
            Fragment top = getSupportFragmentManager().findFragmentById(R.id.new_pay_container);
            if (top instanceof PayState && !((PayState) top).isEnabled()
                    && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // A back icon leaves the picker or result page.
                getSupportFragmentManager().popBackStack();
                return;
            }
            ToastUtil.show(this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1287));
            finish();
        } else if (id == R.id.new_pay_alipay_layout) {
            payPlatform = PLATFORM_ALIPAY;
            NewPayManager.getInstance().saveNoUserId(payPlatform);
            updatePlatformSelection();
        } else if (id == R.id.new_pay_wechat_layout) {
            payPlatform = PLATFORM_WECHAT;
            NewPayManager.getInstance().saveNoUserId(payPlatform);
            updatePlatformSelection();
        } else if (id == R.id.new_pay_button) {
            if (rootFragment instanceof RefreshListener) {
                backToRoot();
                // Leaving a paid result page closes the sheet; otherwise the root passes the tap
                // to its PayFragment, which creates the order and pays it.
                if (!isFinishing()) {
                    ((RefreshListener) rootFragment).hideProgress();
                }
            } else {
                retryPay();
            }
        }
    }

    private void updatePlatformSelection() {
        alipayImage.setImageResource(payPlatform == PLATFORM_ALIPAY ? R.drawable.icon_pay_select : R.drawable.icon_pay_no_select);
        wechatImage.setImageResource(payPlatform == PLATFORM_WECHAT ? R.drawable.icon_pay_select : R.drawable.icon_pay_no_select);
    }

    public OrderMasterInfo getOrderMasterInfo() {
        return orderMasterInfo;
    }

    /**
     * Creates the order again for the current pay type and platform and starts paying it.
     */
    public void retryPay() {
        if (rootFragment != null) {
            // Back to the pay page, where the pay button creates the order again.
            backToRoot();
            return;
        }
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getString(R.string.a_0210));
            return;
        }
        if (payPlatform == PLATFORM_WECHAT && !WeChatPayManager.getInstance().checkInstalled(this, AppMaster.getInstance().getWeChatPayAppID())) {
            ToastUtil.show(this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1288));
            return;
        }
        if (payType == 4 && orderMasterInfo == null) {
            ToastUtil.s(ResUtil.getString(R.string.pay_master_info_empty));
            return;
        }
        //微信支付:200  支付宝支付：202
        int scene = payPlatform == PLATFORM_WECHAT ? 200 : 202;
        paramMap.put("payment_type", scene);
        webPaying = false;
        payButton.setEnabled(false);
        payButton.setText(ResUtil.getString(R.string.a3010));
        showLoadingDialog(false);
        switch (payType) {
            case 4:
                RechargeModel.getInstance().createOrder(this, ValueOf.toLong(orderMasterInfo.getUser_id()), gameId,
                        selectedItem != null ? selectedItem.getId() : ValueOf.toInt(paramMap.get("region_id")),
                        ValueOf.toInt(paramMap.get("gift_id")),
                        selectedAccount != null ? selectedAccount.getId() : 0,
                        ValueOf.toLong(paramMap.get("hours"), 1), point, roomId, roomName, scene, orderCallback);
                break;
            case 1:
            case 16:
                PayModel.getInstance().payDailianOrder(this, toJsonString(), orderCallback);
                break;
            case 2:
                PayModel.getInstance().payPeilianOrder(this, toJsonString(), orderCallback);
                break;
            case 8:
                PayModel.getInstance().paySupplementOrder(this, toJsonString(), orderCallback);
                break;
            case 32:
                RechargeModel.getInstance().placeOrder(this, toJsonString(), orderCallback);
                break;
            case 64:
                RechargeModel.getInstance().rechargePurse(this, toJsonString(), orderCallback);
                break;
            case 128:
                RechargeModel.getInstance().meetPay(this, toJsonString(), orderCallback);
                break;
            case 256:
                RechargeModel.getInstance().pursePayment(this, toJsonString(), orderCallback);
                break;
            case 1024:
                RechargeModel.getInstance().createPlOrders(this, toJsonString(), orderCallback);
                break;
            default:
                dismissLoadingDialog();
                resetPayButton();
                break;
        }
    }

    private String toJsonString() {
        return JSON.toJSONString(paramMap, (PropertyFilter) (object, key, value) -> isSentKey(key),
                new SerializerFeature[0]);
    }

    private static boolean isSentKey(String key) {
        for (String k : extraKeys) {
            if (k.equals(key)) {
                return false;
            }
        }
        return true;
    }

    private void handlePayInfo(Object o) {
        dismissLoadingDialog();
        payOrderInfo = JSON.parseObject(JSONObject.toJSONString(o), PayOrderInfo.class);
        if (payOrderInfo == null) {
            resetPayButton();
            return;
        }
        orderId = payOrderInfo.getOrder_id();
        PayOrderInfoBean payOrderInfoBean = null;
        if (!StringUtils.isEmpty(payOrderInfo.getPay_params())) {
            payOrderInfoBean = JSON.parseObject(payOrderInfo.getPay_params(), PayOrderInfoBean.class);
        }
        String recoType = payOrderInfoBean != null ? payOrderInfoBean.getReco_type() : null;
        if ("1".equals(recoType)) {
            //微信
            WeChatPayManager.getInstance().pay(this, payOrderInfoBean.getWeixin_info(), AppMaster.getInstance().getWeChatPayAppID());
        } else if ("4".equals(recoType)) {
            //支付宝
            AlipayHelper.getInstance().pay(this, payOrderInfoBean.getAlipay_info(), orderId);
        } else if ("2".equals(recoType)) {
            openWebPay(payOrderInfoBean.getWeixin_h5_info(), payOrderInfoBean.getReferer());
        } else if ("5".equals(recoType)) {
            openWebPay(payOrderInfoBean.getAlipay_h5_info(), null);
        } else if ("-1".equals(recoType)) {
            openWebPay(payOrderInfoBean.getReferer(), null);
        } else {
            resetPayButton();
            ToastUtil.show(this, R.drawable.mark, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2383));
        }
    }

    private void openWebPay(String url, String referer) {
        webPaying = true;
        Intent intent = new Intent();
        intent.setClassName(this, "com.evmebex.android.webview.BaseGreenWebViewActivity");
        intent.putExtra("webview_url", url);
        if (referer != null) {
            intent.putExtra("webview_referer", referer);
        }
        intent.putExtra("yuexia_key", payType);
        startActivity(intent);
    }

    private void handleApiError(ApiException e) {
        if (!isFinishing()) dismissLoadingDialog();
        resetPayButton();
        if (e != null) {
            ToastUtil.show(this, R.drawable.mark, e.getErrorMsg());
        }
    }

    /**
     * Asks the server whether the order is paid; master_order_id is used when the caller gave one.
     */
    private void queryPayResult() {
        String masterOrderId = String.valueOf(paramMap.get("master_order_id"));
        String payNo = !StringUtils.isEmptyOrNullStr(masterOrderId) ? masterOrderId : orderId;
        if (TextUtils.isEmpty(payNo)) {
            resetPayButton();
            return;
        }
        showLoadingDialog(false);
        PayModel.getInstance().queryPayResult(this, payNo, resultObserver);
    }

    /**
     * Statuses 2 and 3 are paid, 21 opens a chat with the returned user, 22 failed; anything else
     * leaves the order unpaid and the sheet open for another try.
     */
    private void handlePayResult(PayResultInfo result) {
        if (!isFinishing()) dismissLoadingDialog();
        resetPayButton();
        if (result == null) {
            return;
        }
        webPaying = false;
        switch (result.getStatus()) {
            case 2:
            case 3:
                if (payOrderInfo == null) {
                    payOrderInfo = new PayOrderInfo();
                    payOrderInfo.setOrder_id(orderId);
                }
                ToastUtil.s(ResUtil.getString(R.string.a_1286));
                NewPayManager.getInstance().notifySuccess(null, orderId, payOrderInfo);
                finish();
                break;
            case 21:
                GameOrderActions actions = ModuleRouter.getInstance().getGameOrderActions();
                if (actions != null) {
                    actions.openGameOrder(this, "master_chat", String.valueOf(result.getUser_id()), result.getUser_name(), 0);
                }
                finish();
                break;
            case 22:
                ToastUtil.show(this, R.drawable.icon_release_failed, getResources().getString(R.string.a_2385));
                finish();
                break;
            default:
                ToastUtil.show(this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1287));
                break;
        }
    }

    private void resetPayButton() {
        if (payButton != null) {
            payButton.setEnabled(true);
            payButton.setText(ResUtil.getString(R.string.a_1284));
        }
    }

    //region PayCallback
    @Override
    public void onPaySuccess() {
        if (rootFragment != null) {
            verifyHostedPay(2);
            return;
        }
        queryPayResult();
    }

    @Override
    public void onCancel() {
        // A cancel from the SDK may still hide a completed payment, so the server is asked.
        if (rootFragment != null) {
            verifyHostedPay(3);
            return;
        }
        queryPayResult();
    }

    @Override
    public void onWait() {
        resetPayButton();
    }

    @Override
    public void onAuthFail(String result) {
        if (rootFragment != null) {
            verifyHostedPay(3);
            return;
        }
        resetPayButton();
    }

    @Override
    public void onAuthSuccess(String resultCode, String aliPayCode) {
        resetPayButton();
    }
    //endregion

    //region PayView
    @Override
    public List<DirectionalGamesEntity> getGames() {
        return games;
    }

    @Override
    public List<RegionBean> getRegions() {
        return regions;
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return paramMap;
    }

    /**
     * The amount to pay, as the pay fragments show it.
     */
    @Override
    public String getGameId() {
        return money;
    }

    @Override
    public String getGameIcon() {
        GameOrderActions actions = ModuleRouter.getInstance().getGameOrderActions();
        RankGamesEntity game = actions != null ? actions.getRankGame(gameId) : null;
        return game != null ? game.getGame_icon() : null;
    }

    /**
     * The room the order is placed from.
     */
    @Override
    public long getGameIdValue() {
        return roomId;
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    @Override
    public ImageView getAvatarView() {
        return avatarView;
    }

    @Override
    public int getGameIndex() {
        return gameIndex;
    }

    /**
     * The master the order goes to (god_id).
     */
    @Override
    public int getRegionIndex() {
        return orderMasterInfo != null ? ValueOf.toInt(orderMasterInfo.getUser_id()) : 0;
    }

    @Override
    public int getItemIndex() {
        return itemIndex;
    }

    /**
     * The page the order is placed from (orderpage).
     */
    @Override
    public String getAccountName() {
        return point;
    }

    @Override
    public EventPayLoading getLoadingEvent() {
        return loadingEvent;
    }

    @Override
    public void onGameAndItemSelected(DirectionalGamesEntity game, IdNameBean regionInfo) {
        selectGame(game);
        selectItem(regionInfo);
        // The info page chose these itself; the coupon page loads the game's account.
        if (rootFragment instanceof DirectionRootFragment) {
            ((DirectionRootFragment) rootFragment).updateGameAndRegion(game, regionInfo);
        }
    }

    /**
     * A pick from the game picker: the picker closes and the root pay page takes the game.
     */
    @Override
    public void onGameSelected(DirectionalGamesEntity game) {
        selectGame(game);
        if (rootFragment instanceof PickerListener) {
            backToRoot();
            ((PickerListener) rootFragment).onGameSelected(game);
        }
    }

    private void selectGame(DirectionalGamesEntity game) {
        gameIndex = games.indexOf(game);
        if (game != null) {
            gameId = game.getGame_id();
            if (game.getRegion1() != null) {
                regions = game.getRegion1();
            }
        }
    }

    /**
     * A pick from the region picker: the picker closes and the root pay page takes the region.
     */
    @Override
    public void onItemSelected(IdNameBean item) {
        selectItem(item);
        if (rootFragment instanceof PickerListener) {
            backToRoot();
            ((PickerListener) rootFragment).onItemSelected(item);
        }
    }

    private void selectItem(IdNameBean item) {
        selectedItem = item;
        itemIndex = -1;
        for (RegionBean region : regions) {
            if (region.getRegion2() != null && region.getRegion2().contains(item)) {
                itemIndex = region.getRegion2().indexOf(item);
                break;
            }
        }
    }

    @Override
    public void onAccountSelected(GameAccount account) {
        selectedAccount = account;
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(this, R.drawable.mark, error);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void setGames(List<DirectionalGamesEntity> list) {
        games = list != null ? list : new ArrayList<>();
    }

    @Override
    public void showRegions(List<RegionBean> list) {
        regions = list != null ? list : new ArrayList<>();
        if (rootFragment != null) {
            showFragment(new SelectRegionFragment(), R.id.new_pay_container);
        }
    }

    @Override
    public void showGames(List<DirectionalGamesEntity> list) {
        setGames(list);
        if (rootFragment != null) {
            showFragment(new SelectTypeFragment(), R.id.new_pay_container);
        }
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public int getPresetGameId() {
        return gameId;
    }

    @Override
    public void setPayAmount(String amount) {
        money = amount;
        if (moneyText != null && !TextUtils.isEmpty(amount)) {
            moneyText.setText(ResUtil.getString(R.string.s_0104, amount));
        }
    }

    @Override
    public void setPayText(String text) {
        if (payButton != null) {
            payButton.setText(text);
        }
    }

    @Override
    public View getActionButton() {
        return payButton;
    }

    /**
     * This sheet picks no game account itself; the account comes with the order (master_info) or
     * through onAccountSelected.
     */
    @Override
    public void onSelectGameAccount() {
    }
    //endregion

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }
}
