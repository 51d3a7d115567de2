package com.evmebex.android.main.sysconfig;

import android.text.TextUtils;
import android.util.Log;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.EventSearchWord;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.entity.SysConfigEntity;
import com.evmebex.android.main.model.MainModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.dao.GamDateTypeManager;
import com.evmebex.greendao.dao.GameIconManager;
import com.evmebex.greendao.model.GameIconEntity;
import com.evmebex.animation.PreferenceStore;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Applies a system-config response: caches game icons, mirrors flags into PreferenceStore, runs
 * the game-config cache on an IO task and preloads URLs.
 */
public class SysConfigSubscriber extends ApiObserver<SysConfigEntity> {

    public static final String TAG = "a";

    @Override
    public void onNext(SysConfigEntity value) {
        handleConfig(value);
    }

    public SysConfigSubscriber() {
        super(null, null, null);
    }

    public void handleConfig(final SysConfigEntity config) {
        // The base observer sees the value before the null check, so it is told even when the
        // payload is null.
        super.onNext(config);
        final long time = System.currentTimeMillis();
        // A null config leaves every stored preference unchanged; nothing is cleared.
        if (config == null) return;
        if (config.getAll_icon() != null && config.getAll_icon().getProfile_query() != null) {
            List<GameIconEntity> gameIconEntities = config.getAll_icon().getProfile_query().getProfile_query_icon();
            // Icons are saved only when the list is present and non-empty, so an empty response
            // keeps the earlier cache.
            if (gameIconEntities != null && !gameIconEntities.isEmpty()) {
                new GameIconManager().saveAll(gameIconEntities);
            }
        }
        PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), "login_show_suprise", config.getGiftBox());
        PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), "login_show_privilege", config.getGiftPrivilege());
        // The game name and data-type saves run off the calling thread; the rest of this method
        // does not wait for them.
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object... p) {
                cacheGameConfig(config);
                return "";
            }
        });

        // The search-word event is posted only for a non-empty word, so subscribers never get a
        // blank one.
        if (!StringUtils.isEmpty(config.getSearch_word()))
            EventBus.getDefault().post(new EventSearchWord(config.getSearch_word()));

        MyApplication.getInstance().setDeviceToken(config.getFeedback_greeting());

        MainModel.getInstance().preloadUrls(config.getSchema_list());
        MainModel.getInstance().applyConfigMap(config.getAddrs());
        MainModel.getInstance().applySplashConfig(config.getSplash_cfg());
        PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "isNativeBindGame", config.getIsNativeBindGame());
        PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), "invite_user_switch", config.getInviteUserSwitch());
        PreferenceStore.putBoolean(AppMaster.getInstance().getAppContext(), "is_amr_support", config.isAmrAvaiable());
        PreferenceStore.putBoolean(AppMaster.getInstance().getAppContext(), "key_is_vip_show", config.isVipOpenType());
        // An empty key removes the stored entry rather than storing an empty string, so readers
        // see it as absent.
        if (StringUtils.isEmpty(config.getUn_login_key())) {
            PreferenceStore.remove(AppMaster.getInstance().getAppContext(), "un_login_key");
        } else {
            PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "un_login_key", config.getUn_login_key());
        }
    }

    /**
     * Runs on the IO task started in handleConfig.
     */
    private void cacheGameConfig(SysConfigEntity config) {
        MainModel.getInstance().saveGameNames(config.getGame_name());
        GamDateTypeManager.getInstance().saveAll(config.getGame_data_type());
        String rn_config_list = config.getRn_config_list();
        // Both RN keys are written only when the config list is non-empty; otherwise the earlier
        // list and map stay stored, even if the map changed.
        if (!TextUtils.isEmpty(rn_config_list)) {
            Log.e("getRn_config_list", "getRn_config_list   222222   " + rn_config_list);
            PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "bind_rn_config_listg", config.getRn_config_list());
            PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "bind_rn_map_listg", config.getRn_contrast_map());
        }
    }
}
