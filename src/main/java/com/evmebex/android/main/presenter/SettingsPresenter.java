/*
 * Loads and saves notification settings through SettingsModel using two raw-typed observers built
 * in bindView. On a load, a non-null entity is serialised with fastjson, stored in PreferenceStore
 * under a key tied to the current user, and then shown. A null entity shows progress instead. A
 * save only hides progress on success. Both errors show the message as a toast using the view's
 * context.
 */
package com.evmebex.android.main.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.contract.SettingsContract;
import com.evmebex.android.main.entity.SettingsEntity;
import com.evmebex.android.main.model.SettingsModel;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.animation.PreferenceStore;

public class SettingsPresenter extends MvpBasePresenter implements SettingsContract.SettingsPresenter {

    /**
     * Raw types: the generic type comes only from the listener given in bindView, SettingsEntity
     * here and Object for extInfoSubscriber.
     */
    private ApiObserver settingsSubscriber;
    private ApiObserver extInfoSubscriber;

    @Override
    public void attachView(MvpView mvpView) {
        bindView((SettingsContract.SettingsView)mvpView);
    }

    public void bindView(SettingsContract.SettingsView mvpView) {
        super.attachView(mvpView);
        // Reports load results: persists and shows a non-null entity, or shows progress when the
        // entity is null.
        settingsSubscriber = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<SettingsEntity>() {
            @Override
            public void observerOnNext(SettingsEntity entity) {
                handleSettings(entity);
            }

            //处理设置数据
            private void handleSettings(SettingsEntity entity){
                // The guard also protects the getContext call used for both storage and display.
                if (!isViewAttached()) return;
                // The storage key appends the user id to a fixed prefix. For example, an id of 42
                // gives "settings_JSON42", so each user's settings are stored separately.
                if (entity != null) {
                    //持久化设置内容
                    PreferenceStore.putString(((SettingsContract.SettingsView)getMvpView()).getContext(), "settings_JSON" + UserStore.getHxUserId(), JSON.toJSONString(entity));
                    ((SettingsContract.SettingsView)getMvpView()).showSettings(entity);
                } else {
                    ((SettingsContract.SettingsView)getMvpView()).showProgress();
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ToastUtil.showToast(((SettingsContract.SettingsView)getMvpView()).getContext(), e.getErrorMsg());
            }
        });
        // The save reply's payload is ignored. Success only hides the progress view.
        extInfoSubscriber = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                if (!isViewAttached()) return;
                ((SettingsContract.SettingsView)getMvpView()).hideProgress();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ToastUtil.showToast(((SettingsContract.SettingsView)getMvpView()).getContext(), e.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Both fields are null if the presenter is destroyed before bindView runs.
        if (settingsSubscriber != null) {
            settingsSubscriber.cancel();
        }
        if (extInfoSubscriber != null) {
            extInfoSubscriber.cancel();
        }
    }

    @Override
    public void loadSettings() {
        // Unlike the stealth toggles, no lifecycle provider is passed, and the observer is not
        // cancelled before reuse.
        SettingsModel.getInstance().fetchSettings(settingsSubscriber);
    }

    @Override
    public void saveSettings(int mute, int hind, int pri, int group, int fol, int like, int reply) {
        // The seven flags are forwarded to the model in the order received, followed by the save
        // observer.
        SettingsModel.getInstance().updateSettings(mute, hind, pri, group, fol, like, reply, extInfoSubscriber);
    }
}
