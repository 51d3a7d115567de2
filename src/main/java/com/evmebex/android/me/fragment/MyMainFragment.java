/*
 * Drives the "mine" screen: initView finds the header and menu views, and the header is filled
 * from a UserInfoBean that comes either from a lookup through UserInfoSync or from the system
 * config fetched by MainModel. Menu clicks are routed to native activities, RN routes or a web
 * view. Every header update goes through bindUserInfo, which stores the bean in the shared
 * userInfo field that onResume, the copy listener and the avatar and nobility helpers read.
 * onActivityCreated loads the user and registers a receiver that reloads it, and onDestroyView
 * unregisters that receiver. The justCreated flag keeps the first onResume from also fetching the
 * config, and red-dot and badge state live in MePreferences and PreferenceStore.
 */
package com.evmebex.android.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.RnEntity;
import com.evmebex.android.common.entity.RnListEntity;
import com.evmebex.android.events.EventWalletCoupons;
import com.evmebex.android.helper.Navigator;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ClipboardUtils;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.main.entity.UserSysConfigEntity;
import com.evmebex.android.main.model.MainModel;
import com.evmebex.android.me.contract.UserContract;
import com.evmebex.android.me.information.ReUserInfoActivity;
import com.evmebex.android.me.presenter.MeMainPresenter;
import com.evmebex.android.me.utils.MePreferences;
import com.evmebex.android.mvpbase.BaseProMvpFragment;
import com.evmebex.android.pay.activity.WalletActivity;
import com.evmebex.base.config.RnConfigLoader;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonMackMoneyDialog;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.vip.util.SpeakerHelper;
import com.evmebex.vip.view.VIPHeaderImageView;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves both as the click listener for the five menu rows and as the UserView of the presenter
 * built by newPresenter; the loading callbacks check isAdded, so they do nothing once the fragment
 * is detached.
 */
public class MyMainFragment extends BaseProMvpFragment implements View.OnClickListener, UserContract.UserView {
    private TitleBarWhite titleBar;
    private TextView gouhaoView;
    private TextView nameView;
    private TextView msgCountView;
    private RelativeLayout headView;
    private VIPHeaderImageView avatarView;
    private RelativeLayout walletView;
    private RelativeLayout masterNobleView;
    private RelativeLayout memberCenterView;
    private RelativeLayout vipView;
    private RelativeLayout settingView;
    private ImageView arrowView;
    private ImageView redDotView;
    private ImageView nobilityIconView;
    /**
     * Holds the last bean passed to bindUserInfo and stays null until the first load completes;
     * until then the copy listener copies an empty string.
     */
    private UserInfoBean userInfo;
    /**
     * Built on the first showInviteDialog call and reused afterwards, so its two button listeners
     * are created once per fragment instance.
     */
    private CommonMackMoneyDialog moneyDialog;
    private ImageView nobleGroupIconView;
    private View statusBarView;
    /**
     * Set after the initial load in onActivityCreated and cleared at the end of every onResume, so
     * only the first resume after creation skips fetchSysConfig.
     */
    private boolean justCreated;

    public static final String TAG = MyMainFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mymain;
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * createPresenter delegates here, so overriding this method changes the presenter the base
     * class receives; each call builds a new MeMainPresenter.
     */
    public UserContract.UserPresenter newPresenter() {
        return new MeMainPresenter();
    }

    @Override
    public void showLoading() {
        if (isAdded()) {
            showProgressDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            dismissProgressDialog();
        }
    }

    /**
     * Reports liveness as attachment to an activity, the same test the loading callbacks use.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the user load through RxUtils.io before the flag is set; the header is bound
        // later, when onNext receives the bean.
        loadUserInfo();
        justCreated = true;
        // Paired with the unregister call in onDestroyView; a broadcast carrying this action
        // reruns loadUserInfo.
        BroadcastCenter.getInstance().registerReceiver(userInfoReceiver, "ME_NOTIFY_USERINFO");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume because the coupon flags can change while another screen is
        // shown, for example after a wallet click runs clearRedDot.
        updateRedDot();
        // The invite dialog is offered whenever MePreferences reports its stored date as expired;
        // both dialog buttons store the current date through saveCurrentDate.
        if (MePreferences.isDateExpired()) {
            showInviteDialog();
        }
        // Rebinds the cached bean so the name, number and decorations redraw on return without
        // waiting for a new load.
        if (userInfo != null) {
            bindUserInfo(userInfo);
        }
        // 刚创建时不重复拉取系统配置
        if (!justCreated) {
            fetchSysConfig();
        }
        justCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(View root) {
        titleBar = (TitleBarWhite) root.findViewById(R.id.title_container);
        titleBar.setUpMainTitle(ResUtil.getString(R.string.mine));

        headView = (RelativeLayout) root.findViewById(R.id.head_view);
        avatarView = (VIPHeaderImageView) root.findViewById(R.id.mymain_header_avatar);
        nameView = (TextView) root.findViewById(R.id.mymain_header_name);
        nobilityIconView = (ImageView) root.findViewById(R.id.ivNobility);
        gouhaoView = (TextView) root.findViewById(R.id.mymain_header_gaohou);
        arrowView = (ImageView) root.findViewById(R.id.mymain_header_arrow);
        masterNobleView = (RelativeLayout) root.findViewById(R.id.master_noble);
        nobleGroupIconView = (ImageView) root.findViewById(R.id.icon_me_noble_group);
        // The number text copies to the clipboard, while the avatar, arrow, name and the whole
        // header all open the profile screen.
        gouhaoView.setOnClickListener(copyGouhaoListener);
        avatarView.setOnClickListener(userInfoClickListener);
        arrowView.setOnClickListener(userInfoClickListener);
        nameView.setOnClickListener(userInfoClickListener);
        headView.setOnClickListener(userInfoClickListener);

        memberCenterView = (RelativeLayout) root.findViewById(R.id.memberscenter_view);
        walletView = (RelativeLayout) root.findViewById(R.id.wallet_view);
        vipView = (RelativeLayout) root.findViewById(R.id.vip_view);
        settingView = (RelativeLayout) root.findViewById(R.id.setting_view);
        // The invite switch defaults to 0 when unset, which hides the member-center row; any
        // non-zero value, such as 1, shows it. showInviteDialog reads the same key.
        int switchState = PreferenceStore.getIntFromContext(AppMaster.getInstance().getAppContext(), "invite_user_switch", 0);
        if (switchState == 0) {
            memberCenterView.setVisibility(View.GONE);
        } else {
            memberCenterView.setVisibility(View.VISIBLE);
        }
        walletView.setOnClickListener(this);
        vipView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        memberCenterView.setOnClickListener(this);
        masterNobleView.setOnClickListener(this);

        msgCountView = (TextView) root.findViewById(R.id.icon_red_num);
        redDotView = (ImageView) root.findViewById(R.id.icon_red);
        statusBarView = root.findViewById(R.id.statusBarPlace);
        // The placeholder is painted in the primary color and sized to the notch height, so the
        // title bar starts below the cutout.
        statusBarView.setBackgroundColor(ResUtil.getColor(R.color.colorPrimary));
        statusBarView.getLayoutParams().height = NotchScreenUtil.getNotchSizeHeight(getActivity());
        // Badge state is read only once, at view creation; clicking the noble row hides the icon
        // directly.
        updateNobleBadge();
    }

    @Override
    protected void initData(View root) {

    }

    /**
     * Stores the bean before calling the helpers because updateAvatar and updateNobilityIcon read
     * the field, not the parameter. A missing decorate info falls back to plate id 0, which is
     * passed to showResourceWithFallback together with the user id as a string and the "plate"
     * tag.
     */
    public void bindUserInfo(UserInfoBean bean) {
        userInfo = bean;
        setNameText(userInfo == null ? "" : userInfo.getUsername());
        setGouhaoText(userInfo == null ? "" : userInfo.getGouhao());
        updateAvatar();
        updateNobilityIcon();
        long plateId = bean.getDecorateInfo() == null ? 0 : bean.getDecorateInfo().getPlateId();
        VipResourceRenderer.showResourceWithFallback(nameView, plateId,ValueOf.toString(bean.getUser_id()),"plate");
    }

    private void updateNobilityIcon() {
        // The icon shows only when decorate info exists and carries a non-zero nobility icon id;
        // an id of 0 hides the view.
        if (userInfo != null && userInfo.getDecorateInfo() != null && userInfo.getDecorateInfo().getNobilityIconId() != 0) {
            nobilityIconView.setVisibility(View.VISIBLE);
            int nobilityIconId = userInfo.getDecorateInfo().getNobilityIconId();
            VipResourceRenderer.showResourceSimple(nobilityIconView, nobilityIconId,ValueOf.toString(userInfo.getUser_id()));
        } else {
            nobilityIconView.setVisibility(View.GONE);
        }
    }

    private void setNameText(String nameText) {
        nameView.setText(nameText);
    }

    private void updateAvatar() {
        // Leaves the avatar unchanged when no bean is bound; the frame and VIP icon ids stay 0
        // when decorate info is missing.
        if (userInfo == null) return;

        long avatarFrameId = 0;
        long vipIconId = 0;
        if (userInfo != null && userInfo.getDecorateInfo() != null) {
            avatarFrameId = userInfo.getDecorateInfo().getAvatarFrameId();
            vipIconId = userInfo.getDecorateInfo().getVipIconId();
        }
        avatarView.show(userInfo.getUser_id(), userInfo.getAvatar(), avatarFrameId, vipIconId);
    }

    private void updateNobleBadge() {
        // The key joins a fixed prefix with the current user id, so each account keeps its own
        // flag. The default 0 shows the icon, and the noble click stores 1 to hide it.
        int isRead = PreferenceStore.getInt("MyNobleNum" + UserStore.getHxUserId(), 0);
        if (isRead == 0) {
            nobleGroupIconView.setVisibility(View.VISIBLE);
        } else {
            nobleGroupIconView.setVisibility(View.GONE);
        }
    }

    private void setGouhaoText(String gouhaoText) {
        // The raw value is placed into a format resource; when the bean is null, bindUserInfo
        // passes an empty string, so formatted text is still set.
        String gouhao = ResUtil.getString(R.string.gouhao_format, gouhaoText);
        gouhaoView.setText(gouhao);
    }

    View.OnClickListener copyGouhaoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClipboardUtils.copy(userInfo == null ? "" : userInfo.getGouhao());
            ToastUtil.s(R.string.copy_gouhao_success);
        }
    };

    View.OnClickListener userInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The profile screen receives the current account id from UserStore, not the id of the
            // bound bean.
            Intent intent = new Intent(getActivity(), ReUserInfoActivity.class);
            intent.putExtra("user_id", UserStore.getHxUserId());
            startActivity(intent);
            new EventTracker().event("clickmedata").property("function", "").commit();
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_view:
                // An RN list with a wallet entry whose status is 1 opens that endpoint as an RN
                // route. A missing list, a missing entry or any other status opens the native
                // WalletActivity. The red-dot flags are cleared on either path, but the dot itself
                // only changes on the next updateRedDot call.
                RnListEntity listWallet = RnConfigLoader.getRnList();
                if (listWallet != null) {
                    RnEntity walletEntity = listWallet.getMyWallet();
                    if (walletEntity != null && walletEntity.getStatus() == 1) {
                        Navigator.openRnRoute(getActivity(), Navigator.buildProtocolJson("", ""), walletEntity.getEndpoint());
                    } else {
                        startActivity(new Intent(getActivity(), WalletActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                }
                new EventTracker().event("clickmedata").property("function", "").commit();
                clearRedDot();
                break;
            case R.id.vip_view:
                // There are four outcomes. A shown entry with status 1 opens its endpoint as an RN
                // route. A shown entry with any other status loads the endpoint in the web view,
                // and so does a hidden entry with a non-empty endpoint. No list at all falls back
                // to the fixed VIP center scene. A null entry, or a hidden one with an empty
                // endpoint, opens nothing but is still tracked.
                RnListEntity list = RnConfigLoader.getRnList();
                if (list != null) {
                    RnEntity entity = list.getVip();
                    if (entity != null && entity.isShow()) {
                        if (entity != null && entity.getStatus() == 1) {
                            Navigator.openRnRoute(getActivity(), Navigator.buildProtocolJson("", ""), entity.getEndpoint());
                        } else {
                            Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
                            intent.putExtra("webview_url", entity.getEndpoint());
                            startActivity(intent);
                        }
                    } else if (entity != null && !TextUtils.isEmpty(entity.getEndpoint())) {
                        Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
                        intent.putExtra("webview_url", entity.getEndpoint());
                        startActivity(intent);
                    }
                } else {
                    Navigator.openRnRoute(getActivity(), Navigator.buildProtocolJson("", ""), "SCENE_VIP_CENTER");
                }
                new EventTracker().event("clickmedata").property("function", "").commit();
                break;

            case R.id.setting_view:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.memberscenter_view:
                Navigator.openRnRoute(getContext(), "", "SCENE_INVITE_FRIENDS_HOME");
                new EventTracker().event("ExtensionClick").commit();
                break;

            case R.id.master_noble:
                // Storing 1 under the per-user key marks the badge as read, so updateNobleBadge
                // keeps it hidden on later views; the icon is also hidden right away.
                PreferenceStore.putInt("MyNobleNum" + UserStore.getHxUserId(), 1);
                ModuleRouter.getInstance().getReportAction().reportUser(SpeakerHelper.buildSpeakerJson("","","","")
                        ,"SCENE_NOBILITY_PURCHASE");
                nobleGroupIconView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns early while the invite switch is 0, matching the member-center row's visibility. The
     * first call only builds the dialog through the builder's create, and later calls call show on
     * the stored instance.
     */
    public void showInviteDialog() {
        int switchState = PreferenceStore.getIntFromContext(AppMaster.getInstance().getAppContext(), "invite_user_switch", 0);
        if (switchState == 0) return;
        if (moneyDialog != null) {
            moneyDialog.show();
        } else {
            // Both buttons save the current date and dismiss the dialog; only the first one opens
            // the invite-friends route and sends the pop-click event.
            moneyDialog = new CommonMackMoneyDialog.Builder(getContext()).setMessage("赚取现金无上限模式已启动").setButtons(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openRnRoute(getContext(), "", "SCENE_INVITE_FRIENDS_HOME");
                    MePreferences.saveCurrentDate();
                    moneyDialog.dismiss();
                    new EventTracker().event("ExtensionPopClick").commit();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MePreferences.saveCurrentDate();
                    moneyDialog.dismiss();
                }
            }).create();
        }
    }

    private CommonBroadcast userInfoReceiver = new CommonBroadcast() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads the user only for this action, which is also the only action the receiver is
            // registered for.
            switch (action) {
                case "ME_NOTIFY_USERINFO":
                    loadUserInfo();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastCenter.getInstance().unregisterReceiver(userInfoReceiver, "ME_NOTIFY_USERINFO");
    }

    private void fetchSysConfig() {
        // The height sent is the screen height minus 130 dp in pixels. For example, on a
        // 1920-pixel-tall screen at density 3, 130 dp is 390 px, so 1530 is sent. Only the success
        // handler is given to ApiObserver.
        MainModel.getInstance().fetchUserSysConfig(
                DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()),
                DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) - DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 130),
                new ApiObserver<>(null, this::handleSysConfig, null)
        );
    }

    private void handleSysConfig(UserSysConfigEntity sysConfigEntity) {
        // Binds the network bean only when it is present, so a response without user info keeps
        // the cached header.
        UserInfoBean userInfoFromNet = sysConfigEntity.getUserinfo();
        if (userInfoFromNet != null) {
            bindUserInfo(userInfoFromNet);
        }

    }

    private void loadUserInfo() {
        // The lookup uses the current account id and is tied to the lifecycle provider. A missing
        // stored user becomes an empty UserInfoBean from getDefault, so onNext still receives and
        // binds a bean.
        RxUtils.io(getLifecycleProvider(), new RxUtils.RxSimpleTask<UserInfoBean>() {

            @Override
            public UserInfoBean doSth(Object[] args) {
                UserInfoBean userInfo = UserInfoSync.getUserInfo(UserStore.getHxUserId());
                if (userInfo == null) {
                    userInfo = getDefault();
                }
                return userInfo;
            }

            @Override
            public UserInfoBean getDefault() {
                return new UserInfoBean();
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    bindUserInfo(userInfoBean);
                }
            }
        });
    }

    /**
     * Any wallet coupon event recomputes the dot.
     */
    @Subscribe
    public void onEvent(EventWalletCoupons coupons) {
        updateRedDot();
    }

    private void updateRedDot() {
        boolean isJoinCoupons = MePreferences.isJoinCoupons();
        int size = MePreferences.getSize();
        // The dot hides when the user has joined coupons or the stored count is 0. It shows only
        // for a non-zero count with no join, for example a count of 3 when not joined.
        if (isJoinCoupons || size == 0) {
            redDotView.setVisibility(View.GONE);
        } else {
            redDotView.setVisibility(View.VISIBLE);
        }

    }

    private void clearRedDot() {
        // Resetting both flags makes the next updateRedDot hide the dot, because the count is then
        // 0.
        MePreferences.setSize(0);
        MePreferences.setJoinCoupons(false);
    }

    public void refreshMsgCount() {
        // Reads the per-user message count; the default of 0 hides the badge.
        int msgCount = PreferenceStore.getIntFromContext(AppMaster.getInstance().getAppContext(), "MyMsgNum" + UserStore.getHxUserId(), 0);
        setBadgeCount(msgCountView, msgCount);
    }

    //设置需要显示的角标的数量
    public void setBadgeCount(TextView tv, int count) {
        // A count of zero hides the view. A count of 1 to 9 draws a 15 by 15 dp circle with the
        // digit, 10 to 99 draws a 24 by 13 dp oval with the number, and anything above 99, such as
        // 150, draws the same oval with 99+. A negative count also takes the circle branch.
        if (count == 0) {
            tv.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            if (count >= 10) {
                //两位及以上数字使用椭圆背景
                layoutParams.width = DeviceUtils.dip2px(getActivity(), 24);
                layoutParams.height = DeviceUtils.dip2px(getActivity(), 13);
                tv.setBackgroundResource(R.drawable.chatting_red_oval_shape);
                if (count > 99) {
                    tv.setText("99+");
                } else {
                    tv.setText(String.valueOf(count));
                }
            } else {
                //如果是1位数字，就是正圆
                layoutParams.width = DeviceUtils.dip2px(getActivity(), 15);
                layoutParams.height = DeviceUtils.dip2px(getActivity(), 15);
                tv.setBackgroundResource(R.drawable.chatting_red_shape);
                tv.setText(String.valueOf(count));
            }
            // Reassigns the layout params so the changed width and height take effect.
            tv.setLayoutParams(layoutParams);
            tv.setVisibility(View.VISIBLE);
        }
    }
}
