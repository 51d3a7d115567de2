/*
 * Singleton request layer for settings screens. Notification settings are read and written through
 * NotifySettingsApi on the Pluto service, and the two stealth toggles go through PrivateSettingApi
 * on the gift service with the caller's lifecycle provider. Each response is unwrapped by
 * HttpResultFunc before it reaches the caller's observer.
 */
package com.evmebex.android.main.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.main.api.NotifySettingsApi;
import com.evmebex.android.main.api.PrivateSettingApi;
import com.evmebex.android.main.entity.PrivateSetting;
import com.evmebex.android.main.entity.SettingsEntity;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SettingsModel extends BaseModel {
    public static SettingsModel instance = null;

    public static synchronized SettingsModel getInstance() {
        if (instance == null) {
            synchronized (SettingsModel.class) {
                if (instance == null) {
                    instance = new SettingsModel();
                }
            }
        }
        return instance;
    }

    /**
     * The API is looked up from ServiceHolder on each call instead of being kept in a field.
     */
    private NotifySettingsApi getApi() {
        return ServiceHolder.getInstance().getPlutoService(NotifySettingsApi.class);
    }

    /**
     * Reads the current notification settings and passes the unwrapped SettingsEntity to the
     * observer.
     */
    public void fetchSettings(Observer<SettingsEntity> observer) {
        Observable<SettingsEntity> observable = getApi().getNotifySettings()
                .map(new HttpResultFunc<SettingsEntity>());
        makeSubscribe(observable, observer);
    }

    /**
     * The seven flags are forwarded in their declared order, so callers must keep that order;
     * swapping two ints still compiles but posts the wrong settings.
     */
    public void updateSettings(int friend_request, int like_notify, int comment_notify, int match_notify, int at_remind, int accept_request, int private_message, Observer<Object> observer) {
        Observable<Object> observable = getApi().postNotifySettings(friend_request, like_notify, comment_notify, match_notify, at_remind, accept_request, private_message)
                .map(new HttpResultFunc<Object>());
        makeSubscribe(observable, observer);
    }

    /**
     * This calls toggleRoomStealth on the gift service. The lifecycle overload
     * of makeSubscribe ties the request to that lifecycle.
     */
    public void toggleRoomStealth(Observer<PrivateSetting> observer, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        Observable<PrivateSetting> observable = ServiceHolder.getInstance().getGiftService(PrivateSettingApi.class)
                .toggleRoomStealth()
                .map(new HttpResultFunc<PrivateSetting>());
        makeSubscribe(
                lifecycle,
                observable,
                observer);
    }

    /**
     * Works like toggleRoomStealth but calls toggleRankStealth; the server response supplies the
     * new PrivateSetting.
     */
    public void toggleRankStealth(Observer<PrivateSetting> observer, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        Observable<PrivateSetting> observable = ServiceHolder.getInstance().getGiftService(PrivateSettingApi.class)
                .toggleRankStealth()
                .map(new HttpResultFunc<PrivateSetting>());
        makeSubscribe(
                lifecycle,
                observable,
                observer);
    }
}
