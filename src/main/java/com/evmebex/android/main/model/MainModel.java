/*
 * Singleton network and storage layer for the main screen's startup data. Request methods build a
 * call from MainApi, unwrap it with HttpResultFunc and pass it to the inherited makeSubscribe with
 * the caller's observer. Apply and save methods write results into the database, host stores or
 * the application object. refreshMainData is the throttled entry point that starts the system
 * config, gift and user config requests together.
 */
package com.evmebex.android.main.model;

import android.support.annotation.NonNull;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.entitys.SplashConfigEntity;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.helper.SplashManager;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.main.api.MainApi;
import com.evmebex.android.main.entity.SysConfigEntity;
import com.evmebex.android.main.entity.UserSysConfigEntity;
import com.evmebex.android.main.sysconfig.SysConfigSubscriber;
import com.evmebex.android.main.sysconfig.UserSysConfigSubscriber;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.android.regroup.bean.dbbean.DBGameNamesBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.download.GiftUpdateManager;
import com.evmebex.greendao.dao2.GameIconHashes;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.upload.OssUrlHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainModel extends BaseModel {

    public static MainModel instance = null;
    /**
     * Time in ms of the last refresh let through by refreshMainData; 0 means none has run yet in
     * this process.
     */
    private static long lastRefreshTime = 0;

    public static synchronized MainModel getInstance() {

        if (instance == null) {
            instance = new MainModel();
        }

        return instance;
    }

    private synchronized MainApi getApi() {

        return ServiceHolder.getInstance().getRetrofitService(MainApi.class);
    }

    /**
     * Width and height are sent as decimal strings with the stored user id and token; for example
     * 1080 and 1920 become "1080" and "1920".
     */
    public void fetchSplashConfig(int width, int height, Observer<ArrayList<V2SplashConfigEntity>> observer) {

        Observable<ArrayList<V2SplashConfigEntity>> observable = getApi().getSplashConfig(
                UserStore.getHxUserId(),
                UserStore.getHxUserToken(),
                width + "",
                height + "")
                .map(new HttpResultFunc<ArrayList<V2SplashConfigEntity>>());


        makeSubscribe(observable, observer);
    }

    public void fetchSysConfig(final Observer<SysConfigEntity> observer) {

        // The hash JSON is produced in doSth and getDefault supplies an empty string. onNext casts
        // the delivered value to String and starts the real request, so the observer only hears
        // from that network call.
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] objects) {
                return buildHashJson(objects);
            }

            @Override
            public Object getDefault() {
                return emptyValue();
            }

            @Override
            public void onNext(Object o) {
                requestSysConfig((String) o);
            }

            @NonNull
            public String buildHashJson(Object... formArgs) {
                String jsonParams = null;
                jsonParams = "{\"profile_query_hash\":\""
                        + GameIconHashes.getProfileQueryHash(1L)
                        + "\",\"profile_bindlist_hash\":\""
                        + GameIconHashes.getProfileBindListHash(2L)
                        + "\",\"five_checkUpdate_hash\":\""
                        + GameIconHashes.getCheckUpdateHash(5L)
                        + "\",\"friend_list_hash\":\""
                        + GameIconHashes.getFriendListHash(6L)
                        + "\"}";
                return jsonParams == null ? emptyValue() : jsonParams;
            }

            public void requestSysConfig(String param) {
                // Besides the hash JSON, the request carries the game name hash for id 1 and two
                // stored version numbers, which default to 0 for play_version and 1 for
                // MasterStoryVersion when never saved.
                String gameNameHash = GroupDbHelper.getGameNameHash(1L);
                String playVersion = String.valueOf(PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "play_version", 0));
                String MasterVersion = String.valueOf(PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "MasterStoryVersion", 1));
                Observable<SysConfigEntity> observable = getApi().postSysConfig(param, gameNameHash, playVersion, MasterVersion).map(new HttpResultFunc<SysConfigEntity>());
                makeSubscribe(observable, observer);
            }

            public String emptyValue() {
                return "";
            }

        });
    }

    public void fetchUserSysConfig(int screenWidth, int screenHeight, Observer<UserSysConfigEntity> observer) {

        Observable<UserSysConfigEntity> observable = getApi().postUserSysConfig(
                String.valueOf(screenWidth),
                String.valueOf(screenHeight))
                .map(new HttpResultFunc<UserSysConfigEntity>());
        makeSubscribe(observable, observer);
    }

    public void refreshMainData() {

        // The first call only records the time and goes on to refresh. Later calls are skipped if
        // under 1000 * 1000 ms (about 16.7 minutes) have passed since the last accepted one; for
        // example a call 600,000 ms later returns at once, while one 1,200,000 ms later updates
        // the time and refreshes.
        if (lastRefreshTime == 0) {

            lastRefreshTime = System.currentTimeMillis();
        } else {

            long t = System.currentTimeMillis();
            if (t - lastRefreshTime < 1000 * 1000) {

                return;
            } else {

                lastRefreshTime = t;
            }
        }

        MainModel.getInstance().fetchSysConfig(new SysConfigSubscriber());

        //礼物配置
        GiftUpdateManager.getInstance().updateGifts(AppMaster.getInstance().getAppContext(), false);
        GiftUpdateManager.getInstance().fetchGiftPage(AppMaster.getInstance().getAppContext(), 1, 0L);

        UserSysConfigSubscriber userSysConfigSubscriber = new UserSysConfigSubscriber(null);
        // The height sent is the screen height minus 130 dp in pixels; for example 1920 px at
        // density 3 gives 1920 - 390 = 1530.
        MainModel.getInstance().fetchUserSysConfig(DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()), DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) - DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 130), userSysConfigSubscriber);
    }

    /**
     * 游戏名称
     */
    public void fetchGameNames(String uuids, String game_name_namer_hash, String allgame_id, String allgame_id_hash, String osgame_id, String osgame_id_hash, String kalgame_id, String kalgame_id_hash, String moba5game_id, Observer<Map> observer) {

        // Posts the game ids and hashes with a fixed trailing argument "2" and delivers the
        // unwrapped map to the observer.
        Observable<Map> observable = getApi().postUserExtInfo(uuids, game_name_namer_hash, allgame_id, allgame_id_hash, osgame_id, osgame_id_hash, kalgame_id, kalgame_id_hash, moba5game_id, "2").map(new HttpResultFunc<Map>());
        makeSubscribe(observable, observer);
    }

    /**
     * 游戏名称
     * v2
     */
    public void fetchGameNamesV2(String uuids, String game_name_namer_hash,
                                 String allgame_id, String allgame_id_hash,
                                 String osgame_id, String osgame_id_hash,
                                 String kalgame_id, String kalgame_id_hash,
                                 String moba5game_id, Observer<Map> observer) {
        // Takes the same arguments as fetchGameNames, including the fixed "2", but sends them
        // through postSettingExtInfo.
        Observable<Map> observable = getApi().postSettingExtInfo(uuids, game_name_namer_hash, allgame_id,
                allgame_id_hash, osgame_id, osgame_id_hash, kalgame_id, kalgame_id_hash,
                moba5game_id, "2").map(new HttpResultFunc<Map>());
        makeSubscribe(observable, observer);
    }

    /**
     * 保存游戏名称
     *
     * @param dbGameNamesBean
     */
    public void saveGameNames(DBGameNamesBean dbGameNamesBean) {

        if (dbGameNamesBean == null) {
            return;
        }
        // Forcing _id to 1 keeps one fixed row key for the names bean.
        dbGameNamesBean.set_id(1l);
        boolean flag = GroupDbHelper.saveGameNames(dbGameNamesBean);
        List<DBGameNameBean> names = dbGameNamesBean.getGame_name_icon();
        // Single names are written only if the bean save reported success and the list is
        // non-empty; otherwise the stored names stay as they were.
        if (flag && names != null && !names.isEmpty()) {
            // When type 1 names already exist they are deleted first, and the new list is saved
            // only if that delete succeeds, so a failed delete keeps the old set.
            if (!GroupDbHelper.hasGameName(1L)) {
                for (DBGameNameBean bean : names) {
                    // Each saved name gets game type 1, the same id used for the existence check
                    // and the delete.
                    bean.setGame_type(1L);
                    GroupDbHelper.saveGameName(bean);
                }
            } else {
                flag = GroupDbHelper.deleteGameNames(1L);
                if (flag) {
                    for (DBGameNameBean bean : names) {
                        bean.setGame_type(1L);
                        GroupDbHelper.saveGameName(bean);
                    }
                }
            }
        }
    }

    /**
     * 应用域名配置
     *
     * @param config
     */
    public void applyConfigMap(Map<String, String> config) {
        // Maps string keys to host settings: 1 IM, 2 feed, 3 comment, 4 head, 5 exp, 6 other head.
        // Only present keys are saved, so a map with just "2" changes the feed host alone; a null
        // or empty map does nothing.
        if (config == null || config.isEmpty()) {
            return;
        }

        if (config.containsKey("1")) {
            OssUrlHelper.saveImHost(AppMaster.getInstance().getAppContext(),
                    config.get("1"));
        }
        if (config.containsKey("2")) {
            OssUrlHelper.saveFeedHost(AppMaster.getInstance().getAppContext(),
                    config.get("2"));
        }
        if (config.containsKey("3")) {
            OssUrlHelper.saveCommentHost(AppMaster.getInstance().getAppContext(),
                    config.get("3"));
        }
        if (config.containsKey("4")) {
            OssUrlHelper.saveHeadHost(AppMaster.getInstance().getAppContext(),
                    config.get("4"));
        }
        if (config.containsKey("5")) {
            OssUrlHelper.saveExpHost(AppMaster.getInstance().getAppContext(),
                    config.get("5"));
        }
        if (config.containsKey("6")) {
            OssUrlHelper.saveHeadOtherHost(AppMaster.getInstance().getAppContext(),
                    config.get("6"));
        }
    }

    /**
     * 预加载URL
     *
     * @param urls
     */
    public void preloadUrls(ArrayList<String> urls) {
        // The list is copied to an array and set as the application's schema white list; a null or
        // empty list returns without touching it.
        if (urls == null || urls.size() == 0) {
            return;
        }
        String[] array = urls.toArray(new String[urls.size()]);
        if (array != null && array.length > 0) {
            MyApplication.getInstance().setSchemaWhiteList(array);
        }
    }

    /**
     * 应用开屏配置
     *
     * @param data
     */
    public void applySplashConfig(SplashConfigEntity data) {
        // A null config sets the splash count to 0 and leaves the interval unchanged; otherwise
        // both come from the entity.
        if (data == null) {
            SplashManager.setSplashCount(0);
        } else {
            SplashManager.setSplashCount(data.getN());
            SplashManager.setSplashInterval(data.getInterval());
        }
    }

    public void postDeviceInfo(String allInfo, Observer<Object> observer) {

        Observable<Object> observable = getApi().postDeviceInfo(allInfo).map(new HttpResultFunc<Object>());
        makeSubscribe(observable, observer);
    }
}
