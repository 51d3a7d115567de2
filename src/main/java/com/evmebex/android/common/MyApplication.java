/*
 * Process entry point: onCreate wires the shared libraries and registries, and the rest of the app
 * reads state back through the static instance. Login state lives in UserStore, which
 * saveLoginInfo writes and logout clears. The device token, ready flag and temp file list live
 * only in memory and are lost when the process ends. A lifecycle callback counts started
 * activities, and AppConfig.isAppBackground reads that count through isForeground.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import com.evmebex.reactnative.RNApplication;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.greendao.LygOpenHelper;
import com.evmebex.android.im.ImSdkHelper;
import com.evmebex.android.common.router.ActivityRegistry;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.net.UrlRouter;
import com.evmebex.android.urlroute.UrlDispatcher;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.vip.DecorateInfo;
import com.evmebex.android.vip.NobilityInfo;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.StatusChecker;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.im.sdk.IMPushManager;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.glide.LygImage;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;

/**
 * The application: hands AppMaster the app's settings (AppConfig), opens the database and keeps the
 * process-wide state the screens ask for (login, device token, foreground, ready flag).
 */
public class MyApplication extends RNApplication implements StatusChecker {

    /**
     * Assigned in onCreate and null before then, so getInstance and getAppContext return null if
     * called any earlier.
     */
    private static MyApplication instance;

    private AppConfig appConfig;
    private String deviceToken;
    private boolean ready;
    /**
     * Started minus stopped activities. When one screen opens another, the new one starts before
     * the old one stops, so the count stays at 1 or more and never dips to 0 in between.
     */
    private int startedActivities;
    /**
     * Handed out as is by getTempFilePaths, so every caller adds to and removes from this one
     * shared list.
     */
    private final ArrayList<String> tempFilePaths = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created and given to AppMaster before every other setup step, so AppMaster has settings
        // during the steps that follow.
        appConfig = new AppConfig(this);
        AppMaster.getInstance().setApp(appConfig);
        EventTracker.init(this);
        ProcessBroadcastCenter.getInstance().init(this);
        ImageLoader3.getInstance().init(this);
        AppImageConfig imageConfig = new AppImageConfig();
        // The same AppImageConfig object serves both Glide, through LygImage, and Fresco.
        LygImage.setProvider(imageConfig);
        FrescoHelper.init(this, imageConfig);
        // the APNG player's cache (its disk cache is made here)
        ApngBuilder.setCacheFolder("apng");
        IntentManager.get().setTargets(ActivityRegistry.getInstance().getTargets());
        UrlRouter.setHandler(new UrlDispatcher());
        FileDownloader.setup(this);
        DatabaseManager.getInstance().setHelper(new LygOpenHelper(this));
        // Passes this as the StatusChecker, so module status checks are answered by isReady below.
        ModuleRouter.getInstance().setProvider(new AppModuleProvider(this, this));
        // Registered in onCreate, before any activity starts, so the count begins at zero and
        // every start is matched by a stop.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Stores the signed-in user's session and profile.
     */
    public void saveLoginInfo(String userId, String username, String token, String accessToken,
                              ArrayList<String> gameIcons, String gouhao, String updateTime, String phone,
                              String uniquePhone, String userVIcon, String cateDesc, int gender,
                              NobilityInfo nobilityInfo, DecorateInfo decorateInfo) {
        // Session values are stored in UserStore one by one and the profile as a single
        // UserInfoBean. EventTracker is told last, once the store already holds the new user.
        UserStore.setHxUserId(userId);
        UserStore.setHxUserToken(token);
        UserStore.setAccessToken(accessToken);
        UserStore.setUniquePhone(uniquePhone);
        UserStore.setUserSex(gender);
        UserInfoBean info = new UserInfoBean();
        info.setUser_id(userId);
        info.setUsername(username);
        info.setGame_icons(gameIcons);
        info.setGouhao(gouhao);
        info.setUpdate_time(updateTime);
        info.setPhone(phone);
        info.setUnique_phone(uniquePhone);
        info.setUser_v_icon(userVIcon);
        info.setCate_desc(cateDesc);
        info.setGender(gender);
        info.setNobilityInfo(nobilityInfo);
        info.setDecorateInfo(decorateInfo);
        UserStore.setUserInfo(info);
        EventTracker.login(userId);
    }

    /** Ends the session of the signed-in user. */
    public void logout() {
        // Clears the stored session first, then tells analytics and IM. In-memory fields such as
        // deviceToken and ready are left untouched.
        UserStore.clear();
        EventTracker.logout();
        IMPushManager.logout();
    }

    /** The IM listener in use (the IM client's PushManager makes its own, which then takes over). */
    public ImSdkHelper getImSdkHelper() {
        // When no instance exists, a new helper is built on every call.
        return ImSdkHelper.getInstance() != null ? ImSdkHelper.getInstance() : new ImSdkHelper(this);
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public boolean checkNetworkConnected() {
        return DeviceUtils.isNetWorkConnected(this);
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Whether screens may show React content now. RNApplication.onCreate already starts warming up
     * the React context, so there is nothing more to do here.
     */
    public boolean warmUpReactContext() {
        return true;
    }

    /** Sets the app server address (SwitchEnvironmentActivity), as stored in server_address. */
    public void setSessionId(String serviceAddr) {
        // Only replaces AppConfig's cached address, and getServiceAddr then returns it instead of
        // the preference. Passing null sends the next read back to the preference.
        appConfig.setServiceAddr(serviceAddr);
    }

    public void setH5ServiceAddr(String h5ServiceAddr) {
        // Like setSessionId, this changes only the in-memory web page address.
        appConfig.setH5ServiceAddr(h5ServiceAddr);
    }

    public void setSchemaWhiteList(String[] schemaWhiteList) {
        appConfig.setSchemaWhiteList(schemaWhiteList);
    }

    public ArrayList<String> getTempFilePaths() {
        return tempFilePaths;
    }

    private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Paired with the decrement in onActivityStopped; isForeground reads the result.
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
