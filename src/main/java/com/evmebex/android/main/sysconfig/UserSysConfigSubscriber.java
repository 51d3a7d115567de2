package com.evmebex.android.main.sysconfig;

import android.util.Log;

import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.callback.UserInfoCallback;
import com.evmebex.android.main.entity.UserSysConfigEntity;
import com.evmebex.base.config.SessionState;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.animation.PreferenceStore;

/**
 * Applies the per-user config: saves the token and status off-thread, notifies the listener, and
 * stores the split flag.
 */
public class UserSysConfigSubscriber extends ApiObserver<UserSysConfigEntity> {
    private UserInfoCallback listener;

    @Override
    public void onNext(UserSysConfigEntity value) {
        handleUserConfig(value);
    }

    public UserSysConfigSubscriber(UserInfoCallback listener) {
        super(null, null, null);
        this.listener = listener;
    }


    public void handleUserConfig(final UserSysConfigEntity config) {
        // The base observer is told before the null check, as in SysConfigSubscriber.
        super.onNext(config);
        if (config == null) return;

        // Saving runs asynchronously, so the listener below may be called before the token and
        // status are stored.
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object... p) {
                saveUserInfo(config);
                return "";
            }
        });

        if (listener != null)
            listener.onUserInfoUpdated(config.getUserinfo());

        // "key_is_split" is overwritten only while "key_is_Clicksplit" is true; it defaults to
        // true when never set.
        boolean isClick = PreferenceStore.getBoolean("key_is_Clicksplit", true);
        Log.e("isClick", "isClick  " + isClick);
        if (isClick) {
            PreferenceStore.putString("key_is_split", UserStore.getHxUserId() + config.getSplit());
        }
    }

    private void saveUserInfo(UserSysConfigEntity config) {
        // An empty token keeps the stored one rather than clearing it.
        if (!StringUtils.isEmpty(config.getAccess_token()))
            UserStore.setAccessToken(config.getAccess_token());
        SessionState.getInstance().setUserStatus(config.getUser_status());
        // The broadcast follows the status update so receivers read the new status.
        BroadcastCenter.getInstance().action("ACTION_CHECK_USER_BLACK").broadcast();
    }
}
