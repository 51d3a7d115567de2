/*
 * Drives phone binding in two steps: saveSetting asks the bind model for a verification code, then
 * saveSettingDetail submits the phone together with that code. bindView builds one observer per
 * step, and each later request reuses that observer after cancelling it, so bindView must run
 * before either step. The number chosen in saveSettingDetail is kept in a field that the bind
 * observer reads on success to update the stored and local user phone. Observer callbacks check
 * that the view is attached before touching it, and cancelRequestOnDestroy cancels both observers.
 */
package com.evmebex.android.me.presenter;

import android.text.TextUtils;

import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.contract.SettingsContract;
import com.evmebex.android.rebindgames.model.BindGameModel;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.model.UserInfoBean;

public class PhoneBindPresenter extends MvpBasePresenter implements SettingsContract.SettingsPresenter {

    public static final String TAG = "b";

    /**
     * Shared observer for code requests; built once in bindView and passed to every getBindCode
     * call.
     */
    private ApiObserver codeRequest;
    private ApiObserver phoneRequest;
    /**
     * Number saved locally after a successful bind; set by saveSettingDetail just before the
     * request, so the success callback sees the matching value.
     */
    private String phoneNumber;
    private BindGameModel rebindGamesApi;

    public PhoneBindPresenter(){
        rebindGamesApi=new BindGameModel();
    }

    @Override
    public void attachView(MvpView view) {
        bindView((SettingsContract.SettingsView) view);
    }

    public void bindView(SettingsContract.SettingsView view) {
        super.attachView(view);
        codeRequest = new ApiObserver(this.getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                // Callbacks may arrive after detach, so each one checks the view before using it.
                if(!isViewAttached()) return;
                ((SettingsContract.SettingsView) getMvpView()).showMessage("code", "1");
                ((SettingsContract.SettingsView) getMvpView()).onCodeSent();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if(!isViewAttached()) return;
                ((SettingsContract.SettingsView) getMvpView()).showMessage("code", "2");
                int errorCode = e.getErrorCode();
                // -85 opens a dialog with the message, -4 only hides loading, and every other code
                // shows the message through showError.
                switch (errorCode) {
                    case -85:
                        ((SettingsContract.SettingsView) getMvpView()).showErrorDialog(e.getErrorMsg());
                        break;
                    case -4:
                        ((SettingsContract.SettingsView) getMvpView()).hideLoading();
                        break;
                    default:
                        ((SettingsContract.SettingsView) getMvpView()).showError(e.getErrorMsg());
                        break;
                }
            }
        });
        // The stored phone and the local user record are updated before the attachment check, so a
        // successful bind is stored even after the screen has gone away.
        phoneRequest = new ApiObserver(this.getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                if (null != phoneNumber && !TextUtils.isEmpty(phoneNumber)) {
                    UserStore.setUniquePhone(phoneNumber);
                    UserInfoBean meUser = UserInfoSync.getUserInfo(UserStore.getHxUserId());
                    if (null != meUser) {
                        meUser.setUnique_phone(phoneNumber);
                        UserRelationHelper.updateUniquePhone(meUser);
                    }
                }
                if(!isViewAttached()) return;
                ((SettingsContract.SettingsView) getMvpView()).showMessage("phone", "1");
                ((SettingsContract.SettingsView) getMvpView()).onComplete();

            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if(!isViewAttached()) return;
                ((SettingsContract.SettingsView) getMvpView()).showMessage("phone", "2");
                int errorCode = e.getErrorCode();
                // Same mapping as the code request, plus -110, which shows the message as a toast.
                switch (errorCode) {
                    case -85:
                        ((SettingsContract.SettingsView) getMvpView()).showErrorDialog(e.getErrorMsg());
                        break;
                    case -110:
                        ((SettingsContract.SettingsView) getMvpView()).showToast(e.getErrorMsg());
                        break;
                    case -4:
                        ((SettingsContract.SettingsView) getMvpView()).hideLoading();
                        break;
                    default:
                        ((SettingsContract.SettingsView) getMvpView()).showError(e.getErrorMsg());
                        break;
                }
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // The null checks cover a destroy that happens before bindView has built the observers.
        if (null != codeRequest) codeRequest.cancel();
        if (null != phoneRequest) phoneRequest.cancel();
    }

    @Override
    public void saveSetting(String phone, int operator) {
        if(!isViewAttached()) return;
        // The same observer is reused for every call, so it is cancelled first.
        if(null != codeRequest) codeRequest.cancel();
        rebindGamesApi.getBindCode(phone, operator,codeRequest);
    }

    @Override
    public void saveSettingDetail(String areaCode,String phone, String code, int operator) {
        if(!isViewAttached()) return;
        if(null != phoneRequest) phoneRequest.cancel();
        // The field keeps the bare number for "+86" and the prefixed one otherwise, while the
        // request always sends areaCode + phone; e.g. "+1" and "555" store "+1555", "+86" and
        // "555" store "555", and both send the prefixed form.
        if ("+86".equals(areaCode)) {
            phoneNumber = phone;
        } else {
            phoneNumber = areaCode + phone;
        }
        rebindGamesApi.bindPhone(1,areaCode+phone, UserStore.getHxUserId(),code,operator,phoneRequest);
    }


}
