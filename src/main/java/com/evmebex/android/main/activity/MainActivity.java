/*
 * Hosts the app's main screen. A bottom navigation bar switches among cached tab fragments (home
 * chat room at index 2, chat list at 4, profile at 5) inside one container, and a React Native
 * fragment fills a second container. onCreate restores or picks the starting tab, registers
 * several broadcast receivers, binds the IM service and starts background fetches. A
 * weak-referencing Handler runs the delayed launch work and a timed update check. Tab requests
 * arrive from the navigation listener, broadcasts, EventBus events and notification or deep-link
 * intents; when the activity is not in front they are parked in static flags or pendingSwitchIndex
 * and applied in onResume.
 */
package com.evmebex.android.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.react.ReactApplication;
import com.evmebex.ChatRoomBridge;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.helper.ActivityInitHelper;
import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.SchemeUrlParser;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.events.EventProfileMyMsg;
import com.evmebex.android.events.replay.EventMessageSwitchPage;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.im.ImSdkHelper;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicFragment;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.Rom;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.main.broadcast.GreenDaoBroadcastReceiver;
import com.evmebex.android.main.broadcast.MainActivityBroadcast;
import com.evmebex.android.main.callback.UserInfoCallback;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.main.fragment.MainChatFragment;
import com.evmebex.android.main.model.MainModel;
import com.evmebex.android.main.sysconfig.UserSysConfigSubscriber;
import com.evmebex.android.me.activity.ReBindPhoneActivity;
import com.evmebex.android.me.fragment.MyMainFragment;
import com.evmebex.android.mvpbase.BaseRnFragmentActivity;
import com.evmebex.android.receiver.NetworkStateReceiver;
import com.evmebex.android.receiver.extras.JPushContentExtras;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.update.UpdateManager;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.channel.AppChannel;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.chatroom.api.ChatRoomResourceModel;
import com.evmebex.chatroom.bigemoji.BigEmojiManager;
import com.evmebex.chatroom.fragment.ChatRoomClassicHomeFragment;
import com.evmebex.chatroom.fragment.ChatRoomHomeFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.FloatWindowManager;
import com.evmebex.chatroom.zeus.ChatRoomHost;
import com.evmebex.dialog.AccountIsolationDialog;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.LoadingDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao.UnreadMessagerManager;
import com.evmebex.greendao.model.UnreadMessagerEntity;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.UserMarkInfoModel;
import com.evmebex.image.ImageLoader3;
import com.evmebex.im.mipush.MiPushBridgeImpl;
import com.evmebex.im.sdk.IMAidlManager;
import com.evmebex.im.sdk.IMBroadcastReceiver;
import com.evmebex.im.sdk.IMPushManager;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.android.net.NobilityHelper;
import com.evmebex.reactnative.base.ReactNativeFragment;
import com.evmebex.resource.ResourceCacheManager;
import com.evmebex.core.ModuleRouter;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.vip.decor.VipSyncHelper;
import com.evmebex.widgets.drop.DropWidgetManager;
import com.android.evmebex.im_huawei_push.HuaweiPushBridge;
import com.android.evmebex.im_mzpush.MzPushBridge;
import com.yhao.floatwindow.IFloatWindow;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 程序首页的Activity ,所有用fragment都是在这个activity中进行切换
 */
public class MainActivity extends BaseRnFragmentActivity {

    /**
     * Static so other screens can request a tab change while no MainActivity is resumed. onResume
     * consumes the chat, profile and home flags in that order, and onDestroy resets all four so
     * they do not carry over to a later instance.
     */
    protected static boolean pendingChatSwitch = false;
    protected static boolean pendingProfileSwitch = false;
    protected static boolean pendingChatRoomReset = false;
    protected static boolean pendingHomeSwitch = false;

    /**
     * Looked up from the layout in onCreate; its listener routes every user tab tap through
     * switchTabIfLoggedIn.
     */
    private BottomNavigateFragment bottomNavigateFragment;
    /**
     * Created first in onCreate. It carries both the delayed UPDATE message and the 2-second
     * launch Runnable, and is emptied in onDestroy.
     */
    private MainActivityHandler mainHandler;
    /**
     * Subscriber for the system-config request started in initImSdk; kept so onDestroy can dispose
     * it.
     */
    private ApiObserver mainDataLoader;
    private NetworkStateReceiver networkReceiver;
    private IMBroadcastReceiver imReceiver;
    /**
     * Created lazily in registerReceivers and registered with BroadcastCenter for six actions;
     * onDestroy must unregister it with the same action list.
     */
    private MainActivityBroadcast mainActivityReceiver;
    private GreenDaoBroadcastReceiver greenDaoReceiver;
    private final int mainTabCount = 3;
    /**
     * Bundle key under which onSaveInstanceState stores currentTab and onCreate reads it back.
     */
    private final String currIndexKey = "curr_index";
    /**
     * Assigned in initData. setBottomNavigationVisible dereferences it, so that method relies on
     * initData having already run.
     */
    private View bottomNavigationView;
    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,false,true,0,0xFF000000,false);
    }

    /**
     * Held in a field so the button listener built inside the builder chain can dismiss the dialog
     * it belongs to.
     */
    AccountIsolationDialog isolationDialog;
    public void showIsolationDialog(){
        isolationDialog = new AccountIsolationDialog.Builder(this)
                .setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rewrites the per-user split marker with a "0" suffix. onCreate only
                        // shows the dialog when the marker ends in "1", so after one click the
                        // dialog stays hidden for this user until a "1" suffix is stored again.
                        PreferenceStore.putString(AppMaster.getInstance().getAppContext(),"key_is_split",UserStore.getHxUserId()+"0");
                        isolationDialog.dismiss();
                    }
                }).show();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Clicksplit true隔离群显示

        boolean clicksplit = PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(),"key_is_Clicksplit", true);
        // The "key_is_split" value is a hx user id followed by a one-character flag. For example,
        // "abc1" splits into flag "1" and id "abc", and the dialog appears only when "abc" equals
        // the current hx user id. Empty values are skipped before substring, so length-1 is never
        // -1.
        String split = PreferenceStore.getString(AppMaster.getInstance().getAppContext(),"key_is_split","");
        if(clicksplit && !TextUtils.isEmpty(split)){
            String captal = split.substring(split.length()-1);
            if(captal.equals("1")){
                String userid = split.substring(0,split.length()-1);
                if(userid.equals(UserStore.getHxUserId())){
                    showIsolationDialog();
                }
            }
        }


        // The handler must exist before the UPDATE message and the delayed Runnable below are
        // posted. The unread-message pruning starts at once on an io thread.
        initHandler();
        syncUnreadMessages();
        fragmentManager = getSupportFragmentManager();
        // Tab 0 is not a real tab, so the first switchTab below never hits its same-tab early
        // return.
        currentTab = 0;
        Intent intent = getIntent();
        // A restored state with a removed account or a login conflict sends the user to
        // RegisterAndLoginActivity. It returns before any receiver, IM binding or tab setup is
        // done; only the removed-account case also logs out.
        if (savedInstanceState != null) {
            boolean isAccountRemove = savedInstanceState.getBoolean("account_removed",
                    false);
            if (isAccountRemove) {

                MyApplication.getInstance().logout();

                finish();
                startActivity(new Intent(MainActivity.this, RegisterAndLoginActivity.class));
                return;
            }
            boolean isConflict = savedInstanceState.getBoolean("isConflict", false);
            if (isConflict) {
                finish();
                startActivity(new Intent(MainActivity.this, RegisterAndLoginActivity.class));
                return;
            }
            restoredIndex = savedInstanceState.getInt(currIndexKey, 0);
        }

        // With no saved tab, the stored "main_tab_fragment_postion" is used, and if that is also
        // 0, home (2). For example, a fresh launch with nothing stored starts on tab 2. After this
        // block restoredIndex is never 0.
        if (restoredIndex == 0) {
            int mainTabIndex = PreferenceStore.getInt(this, "main_tab_fragment_postion", 0);
            if (mainTabIndex != 0) {
                restoredIndex = mainTabIndex;
            } else {
                restoredIndex = 2;
            }
        }
        // These extras only set the static flags, so the requested tab is applied later in
        // onResume rather than here.
        pendingProfileSwitch = intent.getBooleanExtra("main_profile", false);
        pendingHomeSwitch = intent.getBooleanExtra("main_home", false);

        if (fragmentManager != null) {
            bottomNavigateFragment = (BottomNavigateFragment) fragmentManager.findFragmentById(R.id.bottom_navigate_fragment);
        }

        // Taps go through switchTabIfLoggedIn, so a tap is ignored whenever warmUpReactContext()
        // returns false.
        bottomNavigateFragment.setListener(new BottomNavigateFragment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabIndex) {
                switchTabIfLoggedIn(tabIndex);
            }
        });

        // homeMode 2, read from UserStore only for a logged-in user, forces the home tab
        // regardless of the restored index. Logged-out users get -1 and use restoredIndex.
        if (UserRelationHelper.isLoggedIn()) {
            homeMode = UserStore.getPlayFragmentLocation();
        } else {
            homeMode = -1;
        }
        Log.i("YY","Main: "+ homeMode);

        if (homeMode!=2){
            switchTab(restoredIndex);
        }else {
            switchTab(2);
        }
        initAfterCreate();
        //注册一个监听网络的广播
        networkReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        //启动一个计时器，10s后检查升级。
        if (mainHandler != null && !mainHandler.hasMessages(MainActivityHandler.UPDATE)) {
            mainHandler.sendEmptyMessageDelayed(MainActivityHandler.UPDATE, 10000);
        }

        //处理其他杂七杂八的事情
        mainHandler.postDelayed(new Runnable() {
            public void run() {

                handleIntent(getIntent());
                ContactSyncManager.getInstance().syncContacts();
                ActivityInitHelper.initOnStart(MainActivity.this);
                ActivityInitHelper.checkPopups(MainActivity.this);
                ActivityInitHelper.checkVersion(MainActivity.this);
                ResourceCacheManager.loadQscg(ChatRoomResourceModel.getInstance(), MainActivity.this);
                ResourceCacheManager.loadRedPacket(ChatRoomResourceModel.getInstance(), MainActivity.this);


            }
        }, 2000);

        // IM receiver registration and IM SDK setup happen after the tab is chosen. initImSdk also
        // starts the system-config fetch, whose callback may redirect to phone rebinding.
        registerImReceiver();
        initImSdk();

        // Starts VIP decoration resource fetches that report nothing back to this activity.
        VipResourceRenderer.fetchResourceList(null);

        VipSyncHelper.fetchResourcesAndDownload();

        VipSyncHelper.fetchResourcesForSync();

        // Registers the process-wide and local broadcast receivers; each is unregistered in
        // onDestroy.
        registerReceivers();
        initGreenDaoReceiver();

        if (ModuleRouter.getInstance().getFragmentLauncher() != null) {
            ModuleRouter.getInstance().getFragmentLauncher().showFragment("0", null, getSupportFragmentManager());
        }

        initReactFragment();
    }

    private void initReactFragment() {
        // The React fragment is only added when the Application implements ReactApplication. It
        // replaces whatever is in R.id.container, not the tab container R.id.content_fragment, and
        // commitAllowingStateLoss avoids an exception if state was already saved.
        if(getApplication() instanceof ReactApplication){
            Bundle bundle = new Bundle();
            bundle.putString("routeName", "SCENE_DEFAULT_PAGE");

            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            ReactNativeFragment fragment = new ReactNativeFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container,fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        bottomNavigationView = findViewById(R.id.bottomNavigation);
    }

    public void setBottomNavigationVisible(boolean isVisible){
        if (!isVisible) {
            bottomNavigationView.setVisibility(View.GONE);
        } else {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards connectivity, screen, power, package-restart, boot and a custom IM lifecycle action
     * to IMBroadcastReceiver, but only while this activity keeps it registered; onDestroy
     * unregisters it.
     */
    private void registerImReceiver() {
        imReceiver = new IMBroadcastReceiver();
        IntentFilter imFilter = new IntentFilter();
        imFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        imFilter.addAction("com.evmebex.im.ACTIVITY_LIFECYCLE");
        imFilter.addAction(Intent.ACTION_SCREEN_OFF);
        imFilter.addAction(Intent.ACTION_SCREEN_ON);
        imFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        imFilter.addAction(Intent.ACTION_USER_PRESENT);
        imFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        imFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        imFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        registerReceiver(imReceiver, imFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the "DDT" channel, the chat-room float window is hidden whenever the activity resumes
        // on the home tab, where the room is shown inline.
        if ("DDT".equals(AppChannel.getChannelName())) {
            IFloatWindow floatWindow = com.yhao.floatwindow.FloatWindow.get("CHATROOM");
            if (floatWindow != null && currentTab == 2) {
                floatWindow.hide();
            }

        }
        // Marks the application ready; onSaveInstanceState sets it back to false.
        MyApplication.getInstance().setReady(true);
        MyApplication.getInstance().getImSdkHelper().getImSdkNotifier().onAppForeground();

        // If several flags are set, each switch runs in turn and the last one wins. For example,
        // chat and home both pending gives switchTab(4) then switchTab(2), ending on home.
        if (pendingChatSwitch) {
            switchTab(4);
            pendingChatSwitch = false;
        }
        if (pendingProfileSwitch) {
            switchTab(5);
            pendingProfileSwitch = false;
        }
        if (pendingHomeSwitch) {
            switchTab(2);
            pendingHomeSwitch = false;
        }

        // pendingSwitchIndex is filled by ACTION_SWITH_MAIN when the React context was not warm.
        // It is cleared even if this second attempt is refused again.
        if (pendingSwitchIndex != 0) {
            switchTabIfLoggedIn(pendingSwitchIndex);
            pendingSwitchIndex = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks drops a queued UPDATE check and the launch Runnable, if still
        // pending, so neither runs against a destroyed activity.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (fragmentCache != null) {
            fragmentCache.clear();
            fragmentCache = null;
        }

        pendingChatSwitch = false;
        pendingProfileSwitch = false;
        pendingChatRoomReset = false;
        pendingHomeSwitch = false;
        if (mainDataLoader != null) {
            mainDataLoader.dispose();
        }

        // Each unregistration sits in its own try, so one failure does not skip the remaining
        // cleanup.
        try {
            if (imReceiver != null) {
                unregisterReceiver(imReceiver);
                imReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mainActivityReceiver != null) {
                // This action list must match the one passed in registerReceivers.
                BroadcastCenter.getInstance().unregisterReceiver(mainActivityReceiver,
                        "ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW",
                        "ACTION_MAIN_ACTIVITY_CHATROOM_POPUP",
                        "ACTION_MAIN_ACTIVITY_CHATROOM_SWITCH",
                        "ACTION_VOICE_CALL_END",
                        "ACTION_UPDAYA_TAG",
                        "ACTION_SWITH_MAIN");
                mainActivityReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //注销广播
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            unregisterUpdateReceiver();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (bottomNavigateFragment != null) {
            bottomNavigateFragment.setListener(null);
        }

        try {

            if (localBroadcastManager != null && greenDaoReceiver != null) {
                localBroadcastManager.unregisterReceiver(greenDaoReceiver);
                greenDaoReceiver = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseOnDestroy();
        // checkPhonePermission here dismisses and drops permissionLoadingDialog.
        checkPhonePermission();

        DropWidgetManager.getInstance().release();

        // The IM context is cleared before unbinding, and super.onDestroy runs last, after all
        // cleanup.
        IMAidlManager.getInstance().clearContext();
        IMAidlManager.getInstance().unbindService(this);
        super.onDestroy();

    }

    private void initImSdk() {
        if (AppUtils.isDebugable()) {
            // Logged only in debuggable builds; the token itself is never printed, only whether it
            // is present.
            Log.e("UserState", "UserState11 getmAccessToken   " + (UserStore.getAccessToken() != null ? "<hidden>" : "null"));
            Log.e("UserState", "UserState11 getUserId   " + UserStore.getHxUserId());
        }
        // The IM config receives the access token and user id before the service is bound.
        IMConfigToolkit.putCookie(UserStore.getAccessToken());
        IMConfigToolkit.putUserId(UserStore.getHxUserId());
        IMAidlManager.getInstance().bindService(this);
        // Push init picks a vendor bridge by ROM: Huawei for EMUI, Mi for MIUI, Meizu for Flyme,
        // none otherwise. The EMUI and Flyme branches pass the activity; the others pass the
        // application context.
        if (Rom.isEmui()) {
            IMPushManager.init(this, ImSdkHelper.class, null, null, HuaweiPushBridge.class, null);
        } else if (Rom.isMiui()) {
            IMPushManager.init(AppMaster.getInstance().getAppContext(), ImSdkHelper.class, MiPushBridgeImpl.class, null, null, null);
        } else if (Rom.isFlyme()) {
            IMPushManager.init(this, ImSdkHelper.class, null, null, null, MzPushBridge.class);
        } else {
            IMPushManager.init(AppMaster.getInstance().getAppContext(), ImSdkHelper.class, null, null, null, null);
        }

        // The height passed is the screen height minus 130 dp. For example, on a 1080 x 2340
        // screen where 130 dp converts to 390 px, the request gets 1080 and 1950.
        mainDataLoader = new UserSysConfigSubscriber(new MainActivityUserInfoCallback());
        MainModel.getInstance().fetchUserSysConfig(DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()),
                DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) - DeviceUtils.dip2px(AppMaster
                        .getInstance().getAppContext(), 130), mainDataLoader);

        BigEmojiManager.getInstance().loadBigExpression();
    }

    private void initHandler() {
        mainHandler = new MainActivityHandler(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理点击 通知栏 事件
        handleIntent(intent);
    }

    /**
     * A notification bundle takes priority; only intents without one are treated as deep links.
     */
    private void handleIntent(Intent intent) {
        Bundle notificationBundle = intent.getBundleExtra("notification_bundle");
        if (notificationBundle != null) {
            handleNotification(notificationBundle);
        } else {
            //是否是 h5跳转的 native 链接
            handleDeepLink(intent);
        }
    }


    /**
     * Reads the "params" query parameter of the intent's data URI and hands it, possibly null, to
     * SchemeUrlParser. Intents without data do nothing.
     */
    private void handleDeepLink(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String urlScheme = uri.getQueryParameter("params");
                SchemeUrlParser.parse(this, urlScheme);
            }
        }
    }

    /**
     * 检查升级信息
     */
    private void checkAppUpdate() {
        // A non-forced check (false); the update dialog's positive button calls checkUpdate with
        // true.
        UpdateManager.getInstance().checkUpdate(false);
    }


    /**
     * 处理点击通知栏信息后的跳转和展示
     */
    private void handleNotification(Bundle notificationBundle) {
        /**
         * 根据推送类型 分类型处理
         */
        int type = notificationBundle.getInt("notify_type", -1);

        // Types 0 and 1001 both open the "notify_jump" URL and return early when it is empty,
        // which also skips the update scheduling at the end. Types 10004 and 10006 open a single
        // chat and 10005 a group chat. Types 3001, 2000 and 2001 navigate nowhere but still
        // schedule the check.
        switch (type) {
            case 0:
                String strUrl = notificationBundle.getString("notify_jump");
                if (StringUtils.isEmptyOrNullStr(strUrl)) {
                    return;
                }
                SchemeUrlParser.parse(this, strUrl);
                break;
            case 21:
                // Type 21 carries a parcelable extras object whose URL scheme is parsed when the
                // object is present.
                JPushContentExtras jPushContentExtras = notificationBundle.getParcelable
                        ("NOTIFY_J_PUSH_CONTENT_EXTRAS_KEY");
                if (jPushContentExtras != null) {
                    SchemeUrlParser.parse(this, jPushContentExtras.getUrlScheme());
                }
                break;


            case 1007:
                notificationBundle.getBoolean("isMyFriend", false);
                break;
            case 1001:
                String lqsUrl = notificationBundle.getString("notify_jump");
                if (StringUtils.isEmptyOrNullStr(lqsUrl)) {
                    return;
                }
                SchemeUrlParser.parse(this, lqsUrl);
                break;
            case 3001:
                break;
            case 2000:
            case 2001:
                break;
            case 10004:
                openChat(notificationBundle.getString("chat_notify_user_id"));
                break;

            case 10006:
                openChat(notificationBundle.getString("chat_notify_user_id"));
                break;

            case 10005:
                if (!StringUtils.isEmpty(notificationBundle.getString("chat_notify_user_id"))) {
                    GroupChatActivity.startChat(MainActivity.this, notificationBundle.getString
                            ("chat_notify_user_id"), ChatConsts.ChatType.Group);
                }
                break;
            // For a chat-room notification, the room popup and bottom bar are hidden in both
            // branches; only a room id different from the current one triggers joinRoomById. If
            // the cached home fragment is absent or the classic variant, only the bar is hidden.
            case 9001:

                long roomId = notificationBundle.getLong("TYPE_CHAT_ROOM_ID");

                ChatRoomEntity entity = new ChatRoomEntity();
                entity.setId(roomId);
                entity.setT(TimeManager.getInstance().getServiceTime() + "");

                long currentRoomId = ChatRoomManager.getInstance().getRoomId();
                if (entity.getId() == currentRoomId) {
                    Fragment fragment = fragmentCache.get("main_home");
                    if (fragment instanceof ChatRoomHomeFragment) {
                        ((ChatRoomHomeFragment) fragment).setPopupVisible(false);
                    }
                    setBottomNavigationVisible(false);
                } else {
                    Fragment fragment = fragmentCache.get("main_home");
                    if (fragment instanceof ChatRoomHomeFragment) {
                        ((ChatRoomHomeFragment) fragment).setPopupVisible(false);
                        ((ChatRoomHomeFragment) fragment).joinRoomById(entity.getId());
                    }
                    setBottomNavigationVisible(false);
                }
                break;
            default:
                break;
        }

        // Re-arms the 10-second update check after a notification unless one is already queued.
        if (type != -1000 && mainHandler != null && !mainHandler.hasMessages
                (MainActivityHandler.UPDATE)) {
            mainHandler.sendEmptyMessageDelayed(MainActivityHandler.UPDATE, 10000);
        }
    }

    private void switchTab(int tab) {
        Fragment fragment;
        // The tab change runs under the activity's monitor, the same lock switchTabIfLoggedIn
        // holds, so the reentrant call from there does not block.
        synchronized (this) {
            // Tapping the chat tab while it is already current scrolls the chat list to its unread
            // marker. The same-tab check below then returns without a transaction.
            if (currentTab == 4 && tab == 4) {
                if (fragmentCache.get("main_chat") != null && fragmentCache.get("main_chat") instanceof
                        MainChatFragment) {
                    ((MainChatFragment) fragmentCache.get("main_chat")).scrollToUnreadTag();
                }
            }

            if (fragmentManager == null) {
                return;
            }

            if (currentTab == tab) {
                return;
            }

            fragment = null;
            // Tab numbers other than 2, 4 and 5 yield no fragment. currentTab still changes, but
            // no transaction, float-window or navigation update happens.
            switch (tab) {
                case 2:// 首页Fragment
                    // The "DDT_CLASSIC" channel stores ChatRoomClassicHomeFragment under
                    // "main_home". Every other channel stores ChatRoomHomeFragment and calls
                    // exitRoomPage on each switch to home, including when the instance is reused.
                    String channelName = AppChannel.getChannelName();
                    switch (channelName) {
                        case "DDT_CLASSIC":
                            fragment = getOrCreateFragment("main_home", ChatRoomClassicHomeFragment.class);
                            break;
                        default:
                            fragment = getOrCreateFragment("main_home", ChatRoomHomeFragment.class);
                            if (fragment instanceof ChatRoomHomeFragment) {
                                ((ChatRoomHomeFragment) fragment).exitRoomPage();
                            }
                            break;
                    }

                    break;
                case 4:// 聊天Fragment
                    fragment = getOrCreateFragment("main_chat", MainChatFragment.class);
                    break;

                case 5:// 我的Fragment
                    fragment = getOrCreateFragment("main_profile", MyMainFragment
                            .class);
                    break;


                default:
                    break;
            }

            // currentTab is updated before the transaction, so any re-entrant request for the same
            // tab during the rest of this call returns at the equality check.
            currentTab = tab;

            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // Every fragment in the content_fragment container is hidden first, then the
                // target is shown or added. Only the target tab is visible afterwards, and hidden
                // tabs stay attached.
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    for (Fragment f : fragments) {
                        if (f.getId() == R.id.content_fragment) {
                            transaction.hide(f);
                        }
                    }
                }

                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // New fragments are added with BasicFragment's own tag when available,
                    // otherwise with the class's simple name.
                    transaction.add(R.id.content_fragment, fragment,
                            fragment instanceof BasicFragment ? ((BasicFragment) fragment).getFragmentTag() :
                                    fragment.getClass().getSimpleName());
                }
                // commitAllowingStateLoss lets broadcast- or event-driven switches that arrive
                // after onSaveInstanceState proceed without an IllegalStateException.
                transaction.commitAllowingStateLoss();

                // Order: float window first, then room auto-join, then the navigation bar
                // selection.
                updateFloatWindow(tab);

                handleChatRoomTab(tab);

                notifyNavigateTab(tab);
            }
        }
    }

    private void handleChatRoomTab(int tab) {
        String channelName = AppChannel.getChannelName();
        // Auto-rejoin applies only to the "DDT" channel.
        if (!"DDT".equals(channelName)) {
            return;
        }
        // 只在首页才响应房间跳转
        if (tab == 2) {
            // For example, lastExitChatRoomId 1234 with no current room (0) joins room 1234. A
            // current room, or a stored 0, leaves things as they are.
            long recentId = PreferenceStore.getLong("lastExitChatRoomId", 0L);
            long currentId = ChatRoomManager.getInstance().getRoomId();
            // 当前房间为空，最近房间不为空，则跳转到最近房间
            if (currentId == 0 && recentId != 0) {
                Fragment fragment = fragmentCache.get("main_home");
                if (fragment instanceof ChatRoomHomeFragment) {
                    ((ChatRoomHomeFragment) fragment).joinRoomById(recentId);
                }
            }
        }
    }

    private void updateFloatWindow(int tab) {
        String channelName = AppChannel.getChannelName();
        if (!"DDT".equals(channelName)) {
            return;
        }

        // Leaving home on "DDT": if a cached room is current, the overlay permission is checked so
        // it can float, and the bottom bar and room popup are turned on. Returning home hides the
        // float window instead.
        if (tab != 2) {
            if (ChatRoomManager.getInstance().isCachedRoomCurrent()) {
                ChatRoomBridge.checkOverlayPermission(AppMaster.getInstance().getAppContext(),
                        MainActivity::onPhonePermissionResult);
            }

            setBottomNavigationVisible(true);
            setChatRoomPopup(true);

        } else {
            IFloatWindow floatWindow = com.yhao.floatwindow.FloatWindow.get("CHATROOM");
            if (floatWindow != null) {
                floatWindow.hide();
            }
        }
    }

    /**
     * Being static, the method reference passed to checkOverlayPermission captures no
     * MainActivity. A denial shows a toast; a grant refreshes the float window.
     */
    private static void onPhonePermissionResult(Boolean grant) throws Exception {
        if (!grant) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), R.string.chat_room_permission_float_window_simple);
        } else {
            FloatWindowManager.refreshFloatWindow(true);
        }
    }

    /**
     * Returns the cached fragment for tag when its class name equals clazz. Otherwise it builds a
     * new instance through the no-argument constructor and replaces the cache entry, which lets
     * "main_home" switch between the classic and standard home fragment classes.
     */
    private Fragment getOrCreateFragment(String tag, Class clazz) {

        Fragment f = null;

        //判断Fragment缓存中 之前有没有用过
        if (fragmentCache.containsKey(tag)) {
            f = fragmentCache.get(tag);
        }

        // 如果 Fragment 在缓存中 有 判断 记录中存的Fragment是不是既定类型的 如果不是 则有问题
        if (f == null || !f.getClass().getName().equals(clazz.getName())) {
            f = null;
            try {
                f = (Fragment) clazz.newInstance();
                // 生成新的 Fragment 存起来 以便下次使用
            } catch (InstantiationException | IllegalAccessException e) {
            }

            fragmentCache.put(tag, f);
        }
        return f;
    }

    /**
     * Keeps the bar's highlighted tab in step with switches that did not come from a tap.
     */
    private void notifyNavigateTab(int tab) {
        if (bottomNavigateFragment == null) {
            return;
        }
        bottomNavigateFragment.selectTab(tab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marking the app not ready here pairs with setReady(true) in onResume. The booleans
        // "isConflict" and "account_removed", plus currentTab, are read back in onCreate;
        // "has_init" is not read there.
        MyApplication.getInstance().setReady(false);
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("has_init", true);
        outState.putBoolean("account_removed", isAccountRemoved);
        outState.putInt(currIndexKey, currentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Refuses the switch when warmUpReactContext() returns false. Like switchTab's body, it is
     * synchronized on the activity.
     */
    public synchronized void switchTabIfLoggedIn(int tabIndex) {
        if (!MyApplication.getInstance().warmUpReactContext()) {
            return;
        }
        switchTab(tabIndex);
    }

    private LoadingDialog permissionLoadingDialog;


    public void checkPhonePermission() {
        // Also called from onDestroy to release this dialog.
        if (permissionLoadingDialog != null) {
            permissionLoadingDialog.dismiss();
        }
        permissionLoadingDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first calls onBackKey. On the "x86" platform it shows an exit confirmation and
        // returns false. Elsewhere it hides the chat-room float window and moves the task to the
        // background instead of finishing, returning true so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey();
            String platform = AppMaster.getInstance().getPlatform();
            if ("x86".equals(platform)) {
                if (exitDialog != null && !exitDialog.isShowing()) {
                    exitDialog.show();
                } else {
                    exitDialog = new CommonDialog.Builder(this)
                            .setContent(getResources().getString(R.string.a_0019))
                            .setNegativeButton(getResources().getString(R.string.a_0160), this::onExitCancel)
                            .setPositiveButton(getResources().getString(R.string.a_0173), this::onExitConfirm)
                            .show();
                }

                return false;
            }
            if (com.yhao.floatwindow.FloatWindow.get("CHATROOM") != null) {
                com.yhao.floatwindow.FloatWindow.get("CHATROOM").hide();
            }
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onExitCancel(View v) {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    private void onExitConfirm(View v) {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }

        // Resets the registered user actions and turns off the toggleable, when each is set,
        // before finishing.
        if (ModuleRouter.getInstance().getUserActions() != null) {
            ModuleRouter.getInstance().getUserActions().reset();
        }

        if (ModuleRouter.getInstance().getToggleable() != null) {
            ModuleRouter.getInstance().getToggleable().turnOff();
        }

        finish();
    }

    /**
     * Shared by onKeyDown and the two exit button handlers.
     */
    CommonDialog exitDialog;

    /**
     * These static setters queue a tab for the next onResume. handleMessageSwitch and
     * handlePaySwitch use them when MainActivity is not the current activity.
     */
    public static void setPendingChatSwitch(boolean pendingChatSwitch) {
        MainActivity.pendingChatSwitch = pendingChatSwitch;
    }

    public static void setPendingHomeSwitch(boolean pendingHomeSwitch) {
        MainActivity.pendingHomeSwitch = pendingHomeSwitch;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a room shown here (ChatRoomHomeFragment) starts its pickers from this activity (RoomNavigator.openAtUserPicker)
        ChatRoomHost room = ChatRoomManager.getInstance().getZeusSession();
        // The identity check skips a room whose fragment is attached to some other activity.
        if (room != null && room.getFragment() != null && room.getFragment().getActivity() == this) {
            room.getFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty ids are ignored. The chat type is Friend when the friends table has the id and
     * Stranger otherwise.
     */
    public void openChat(String hxUserId) {
        if (StringUtils.isEmpty(hxUserId)) {
            return;
        }
        if (DaoFactory.getFriendsManager().exists(hxUserId)) {//判断是朋友
            SingleChatActivity.startChat(MainActivity.this, hxUserId, ChatConsts.ChatType.Friend);
        } else {//判断是陌生人
            SingleChatActivity.startChat(MainActivity.this, hxUserId, ChatConsts.ChatType.Stranger);
        }
    }

    @Subscribe
    public void onEvent(EventProfileMyMsg event) {
        refreshBottomNavigation();
        // The cast holds because "main_profile" is only filled by getOrCreateFragment with
        // MyMainFragment.
        if (fragmentCache != null && fragmentCache.containsKey("main_profile")) {
            ((MyMainFragment) fragmentCache.get("main_profile")).refreshMsgCount();
        }
    }


    public void refreshBottomNavigation() {
        if (bottomNavigateFragment == null) {
            return;
        }
        bottomNavigateFragment.refreshMsgBadge();
    }

    @Subscribe
    public void onEvent(EventPlaySwitchPage event) {
        // Only page type 2 leads to the home switch.
        if (event.getPageType() == 2) {
            handlePaySwitch();
        }
    }

    @Subscribe
    public void onEvent(EventMessageSwitchPage event) {
        handleMessageSwitch();
    }

    private void handleMessageSwitch() {
        // A splash activity on top is finished first. If MainActivity is then current, the chat
        // tab opens at once. Otherwise the chat flag is set and all other activities are finished,
        // so MainActivity resumes and onResume performs switchTab(4).
        AppManager.getAppManager().finishActivityOfClass(ReSplashActivity.class);
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null && activity instanceof MainActivity) {
            switchTab(4);
        } else {
            MainActivity.setPendingChatSwitch(true);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }
    }

    private void handlePaySwitch() {
        AppManager.getAppManager().finishActivityOfClass(ReSplashActivity.class);
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null && activity instanceof MainActivity) {
            switchTab(2);

        } else {
            MainActivity.setPendingHomeSwitch(true);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }

        // The analytics event is sent whether the switch happened now or was deferred.
        new EventTracker().setEvent("payplayhome").put("payplayhomeName",getString(R.string.a_2395)).commit();
    }

    /**
     * Runs on an io thread, started from MainActivityUserInfoCallback. setHxUserId comes before
     * the avatar path lookup because that call reads UserStore.getHxUserId as an argument. The
     * user is also saved as a FriendsEntity in the friends table.
     */
    private void saveUserInfo(UserInfoBean myInfo) {
        String user_id = myInfo.getUser_id();
        String user_name = myInfo.getUsername();
        String usergouhao = myInfo.getGouhao();
        String shareUrl = myInfo.getShareurl();
        ArrayList<UserMarkInfoModel> getMark = (ArrayList<UserMarkInfoModel>) myInfo.getMark();
        UserStore.setHxUserId(user_id);
        UserStore.setUpdateTime(myInfo.getUpdate_time());
        //缓存用户头像
        UserStore.setUserAvatar(ImageLoader3.getInstance().getUserImagePath(myInfo.getUser_id(), UserStore.getHxUserId(), myInfo.getUpdate_time
                ()));
        //缓存用户号码
        UserStore.setUserGouhao(usergouhao);
        //缓存分享信息
        UserStore.setUserShareUrl(shareUrl);
        UserRelationHelper.saveUserMarks(user_id,getMark);

        //缓存登陆类型
        UserStore.setUserLoginType(myInfo.getLogin_type());

        //缓存登陆手机号
        UserStore.setUniquePhone(myInfo.getUnique_phone());

        //缓存是否有登陆密码
        UserStore.setHasPwd(myInfo.getHasPwd());
        IMConfigToolkit.putUserId(user_id);
        final FriendsEntity friendsEntity = new FriendsEntity();
        friendsEntity.setUser_id(user_id);
        friendsEntity.setUsername(user_name);
        UserStore.setUserSex(myInfo.getGender());
        friendsEntity.setGouhao(usergouhao);
        friendsEntity.setUser_v_icon(myInfo.getUser_v_icon());
        friendsEntity.setUpdate_time(myInfo.getUpdate_time());
        DaoFactory.getFriendsManager().saveFriend(friendsEntity);

        NobilityHelper.cacheNobility(myInfo.getNobilityInfo(), myInfo.getDecorateInfo());

        UserRelationHelper.updateUniquePhone(myInfo);
    }

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Receives the user info produced by the system-config request started in initImSdk.
     */
    private class MainActivityUserInfoCallback implements UserInfoCallback {

        @Override
        public void onUserInfoUpdated(final UserInfoBean myInfo) {
            if (myInfo == null) return;

            // A missing unique phone opens ReBindPhoneActivity with "form" 3 and finishes this
            // activity. The info is still saved in the background afterwards.
            if (TextUtils.isEmpty(myInfo.getUnique_phone())) {
                Intent intent = new Intent(MainActivity.this, ReBindPhoneActivity.class);
                intent.putExtra("form", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
                finish();
            }

            // saveUserInfo does store and database writes, so it is moved off the main thread; the
            // returned "" is unused.
            RxUtils.io(null, new RxUtils.RxSimpleTask() {
                @Override
                public Object doSth(Object... os) {
                    saveUserInfo(myInfo);
                    return "";
                }
            });
        }
    }

    private BroadcastReceiver updateApkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored. "CLICK_UPDATE_APK" shows the update dialog with
            // the "joinRoomErrorMsg" extra as its text.
            if (intent == null || StringUtils.isEmpty(intent.getAction())) return;
            String action = intent.getAction();
            switch (action) {
                case "CLICK_UPDATE_APK":
                    String sdMessage = intent.getStringExtra("joinRoomErrorMsg");
                    showMessageDialog(sdMessage);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Must use the same application context, receiver and action as registerReceivers.
     */
    private void unregisterUpdateReceiver() {
        ProcessBroadcastCenter.getInstance().unregisterReceiver(AppMaster.getInstance().getAppContext(),
                updateApkReceiver, "CLICK_UPDATE_APK");
    }

    private void registerReceivers() {
        ProcessBroadcastCenter.getInstance().registerReceiver(AppMaster.getInstance().getAppContext(),
                updateApkReceiver, "CLICK_UPDATE_APK");

        // The anonymous receiver is built once and reused if registerReceivers runs again.
        if (mainActivityReceiver == null) {
            mainActivityReceiver = new MainActivityBroadcast() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    // "ACTION_VOICE_CALL_END" and "ACTION_UPDAYA_TAG" have no case here, so only
                    // the superclass onReceive acts on them.
                    switch (intent.getAction()) {
                        case "ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW":
                            boolean isShow = intent.getBooleanExtra("isShow", true);
                            setBottomNavigationVisible(isShow);

                            break;

                        case "ACTION_MAIN_ACTIVITY_CHATROOM_POPUP":

                            boolean isShowChatRoomPopup = intent.getBooleanExtra("isShowChatRoomPopup", true);

                            setChatRoomPopup(isShowChatRoomPopup);

                            break;
                        case "ACTION_MAIN_ACTIVITY_CHATROOM_SWITCH":
                            // A missing roomId gives -1, which is still passed on as the string
                            // "-1".
                            long roomId = intent.getLongExtra("roomId", -1);
                            String whereFrom = intent.getStringExtra("whereFrom");

                            Fragment fragment = fragmentCache.get("main_home");
                            if (fragment instanceof ChatRoomHomeFragment) {
                                ((ChatRoomHomeFragment) fragment).joinRoom(ValueOf.toString(roomId),
                                        false, whereFrom, false, "");
                            }
                            break;

                        case "ACTION_SWITH_MAIN":

                            // Negative or missing tab indexes are ignored. If the React context is
                            // not warm, the tab is parked in pendingSwitchIndex for onResume.
                            if (intent.hasExtra("switchTo")) {
                                int tab = intent.getIntExtra("switchTo", -1);
                                if (tab < 0) {
                                    return;
                                }
                                if (MyApplication.getInstance().warmUpReactContext()) {
                                    switchTabIfLoggedIn(tab);
                                } else {
                                    pendingSwitchIndex = tab;
                                }

                            }
                            break;

                        default:

                            break;
                    }
                }
            };
        }

        BroadcastCenter.getInstance().registerReceiver(mainActivityReceiver,
                "ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW",
                "ACTION_MAIN_ACTIVITY_CHATROOM_POPUP",
                "ACTION_MAIN_ACTIVITY_CHATROOM_SWITCH",
                "ACTION_VOICE_CALL_END", "ACTION_UPDAYA_TAG",
                "ACTION_SWITH_MAIN");
    }

    /**
     * No-op unless the cached home fragment is a ChatRoomHomeFragment; for example, it does
     * nothing before the home tab is first opened or on the classic channel.
     */
    public void setChatRoomPopup(boolean isPopup) {
        Fragment fragment = fragmentCache.get("main_home");
        if (fragment instanceof ChatRoomHomeFragment) {
            ((ChatRoomHomeFragment) fragment).setPopupVisible(isPopup);
        }
    }

    private void initGreenDaoReceiver() {
        // The receiver supplies its own filter; onDestroy unregisters it from this same
        // LocalBroadcastManager.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        greenDaoReceiver = new GreenDaoBroadcastReceiver();
        IntentFilter filter = greenDaoReceiver.getIntentFilter();
        localBroadcastManager.registerReceiver(greenDaoReceiver, filter);
    }

    private CommonDialog messageDialog;

    public void showMessageDialog(String message) {
        // A dialog still showing is dismissed first, so only one update dialog is on screen.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new CommonDialog.Builder(this)
                .setTitle(getString(R.string.a_1000090))
                .setContent(message)
                .setNegativeButton(getResources().getString(R.string.krj_100003), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (messageDialog != null && messageDialog.isShowing()) {
                            messageDialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.krj_100004), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the timed check, this passes true.
                        UpdateManager.getInstance().checkUpdate(true);
                        if (messageDialog != null && messageDialog.isShowing()) {
                            messageDialog.dismiss();
                        }
                    }
                }).show();
    }

    private void syncUnreadMessages() {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {

            @NonNull
            @Override
            public Object doSth(Object... params) {

                List<UnreadMessagerEntity> unread;
                // For each unread record whose parent id is the current user, the record is
                // deleted when no tag-with-state entry shares its composite id. A null or empty
                // result does nothing.
                unread = UnreadMessagerManager.findByParentId(AppMaster.getInstance().getUserId());
                if (unread != null && !unread.isEmpty()) {
                    for (UnreadMessagerEntity e : unread) {
                        if (DaoFactory.getTagWithStateManager().findByCompositeId(e.getCompositeId()) == null) {
                            DaoFactory.getUnreadMessagerManager().deleteByCompositeId(e.getCompositeId());
                        }
                    }
                }

                return "";
            }
        });

    }

    /**
     * Static with a WeakReference, so a delayed message does not keep a destroyed activity alive;
     * messages whose activity has been collected are dropped. Handler() binds to the creating
     * thread's Looper, here the main thread in onCreate.
     */
    private static class MainActivityHandler extends Handler {
        public static final int UPDATE = 3;
        private final WeakReference<MainActivity> activityRef;

        public MainActivityHandler(MainActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null || activityRef == null || activityRef.get() == null) {
                return;
            }

            MainActivity activity = activityRef.get();

            // Only UPDATE (3) is handled, and it runs the non-forced update check.
            if (msg.what == UPDATE) {
                activity.checkAppUpdate();
            }
        }
    }
    private FragmentManager fragmentManager = null;
    /**
     * Keys are "main_home", "main_chat" and "main_profile"; onDestroy clears the map and sets it
     * to null.
     */
    private Map<String, Fragment> fragmentCache = new HashMap<>();
    /**
     * The tab last switched to, saved under currIndexKey; 0 means none yet.
     */
    private int currentTab = 0;
    private int restoredIndex = 0;
    /**
     * 0 means no parked switch.
     */
    private int pendingSwitchIndex;
    /**
     * The play fragment location from UserStore when logged in, -1 otherwise; 2 forces home in
     * onCreate.
     */
    private int homeMode = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getFragmentContainerId() {
        // switchTab places the tab fragments in this same container id.
        return R.id.content_fragment;
    }
}
