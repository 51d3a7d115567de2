/*
 * Drives the account binding and relogin screen: each public action hands the user's input and one
 * of several ApiObserver instances to LoginModel or BindGameModel, and that observer's callbacks
 * then update the view. The observers are built only in bindView, which attachView reaches, so a
 * view must be attached before any bind action runs. The phoneNumber, areaCode and uniquePhone
 * fields carry request input over to the matching success callback. Every callback checks
 * isViewAttached before touching the view, so a response that arrives after detach is ignored by
 * the UI.
 */
package com.evmebex.android.relogins.presenter;

import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.model.BindGameModel;
import com.evmebex.android.relogins.contract.AccountBindContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.LoginModel;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.animation.PreferenceStore;

import java.util.ArrayList;

public class ReloginPresenter extends MvpBasePresenter implements AccountBindContract.Presenter {

    /**
     * Created once in the constructor and reused for every login, code and password request.
     */
    private LoginModel reloginRepository;

    /**
     * Each observer below is built in bindView and reused for every request of its kind, handling
     * both success and failure for one flow.
     */
    private ApiObserver codeSubscription;
    private ApiObserver loadingSubscription;
    private ApiObserver bindCodeSubscription;
    private ApiObserver loginSubscription;
    private ApiObserver uniquePhoneSubscription;

    /**
     * Set by bindThirdParty and read back by uniquePhoneSubscription when the bind succeeds.
     */
    private String uniquePhone;
    /**
     * Set by bindWithInfo and written to preferences only after the login result passes
     * validation.
     */
    private String phoneNumber;
    private String areaCode;

    public ReloginPresenter() {
        this.reloginRepository = new LoginModel();
    }

    /**
     * Casts to View2, so any other MvpView type fails with a ClassCastException.
     */
    public void attachView(MvpView view) {
        bindView((AccountBindContract.View2) view);
    }

    /**
     * Attaches the view first, because every observer is constructed with getMvpView() and needs
     * the attached view.
     */
    public void bindView(final AccountBindContract.View2 view) {
        super.attachView(view);
        bindCodeSubscription = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object obj) {
                if (!isViewAttached()) return;
                ((AccountBindContract.View2) getMvpView()).dismissLoading();
                ((AccountBindContract.View2) getMvpView()).onBindStarted();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ((AccountBindContract.View2) getMvpView()).dismissLoading();
                // An error code of -7 goes to onSmsSent instead of showError; any other code shows
                // the server message.
                if (e.getErrorCode() == -7) {
                    ((AccountBindContract.View2) getMvpView()).onSmsSent();
                } else {
                    ((AccountBindContract.View2) getMvpView()).showError(e.getErrorMsg());
                }
            }
        });

        // Used by bindByPassword; on success the view moves on to its next step.
        codeSubscription = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object obj) {
                if (!isViewAttached()) return;
                ((AccountBindContract.View2) getMvpView()).dismissLoading();
                ((AccountBindContract.View2) getMvpView()).onStepComplete();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ((AccountBindContract.View2) getMvpView()).dismissLoading();
                ((AccountBindContract.View2) getMvpView()).showError(e.getErrorMsg());
            }
        });

        // On success it only dismisses the loading indicator; on failure it also shows the
        // message.
        loadingSubscription = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object obj) {
                if (!isViewAttached()) return;
                ((AccountBindContract.View2) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ((AccountBindContract.View2) getMvpView()).dismissLoading();
                ((AccountBindContract.View2) getMvpView()).showError(e.getErrorMsg());
            }
        });

        uniquePhoneSubscription = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                // The local user record is updated before the attachment check, so the stored
                // unique phone changes even if the screen is gone. An empty uniquePhone or a
                // missing record skips the update.
                if (!TextUtils.isEmpty(uniquePhone)) {
                    UserInfoBean bean = UserInfoSync.getUserInfo(UserStore.getHxUserId());
                    if (bean != null) {
                        bean.setUnique_phone(uniquePhone);
                        UserRelationHelper.updateUniquePhone(bean);
                    }
                }
                if (!isViewAttached()) return;
                ((AccountBindContract.View2) getMvpView()).onBindSuccess();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;

                ((AccountBindContract.View2) getMvpView()).showError(e.getErrorMsg());
            }
        });

        // Used by bindWithInfo; it is typed to ValidatePasswordResultEntity so the response can be
        // inspected and saved.
        loginSubscription = new ApiObserver<>(getMvpView(),
                new ApiObserver.NextListener<ValidatePasswordResultEntity>() {
                    @Override
                    public void observerOnNext(ValidatePasswordResultEntity obj) {
                        handleLoginResult(obj);
                    }

                    // Null data or a null userinfo skips validation and saving and passes data
                    // straight to onBindResult. Otherwise credentials are checked, stored and then
                    // reported to the view.
                    private void handleLoginResult(ValidatePasswordResultEntity data) {

                        if (!isViewAttached()) return;

                        if (data != null && data.getUserinfo() != null) {
                            UserInfoBean user = data.getUserinfo();
                            String user_id = "", user_name = "", password = "", token = "",
                                    loyo_access_token = "", update_time = "",
                                    phone = "", unique_tone = "",
                                    gouhao = "";
                            ArrayList<String> game_icon = new ArrayList<String>();
                            password = data.getPassword();
                            token = data.getToken();
                            loyo_access_token = data.getAccess_token();
                            update_time = user.getUpdate_time();
                            phone = user.getPhone();
                            unique_tone = user.getUnique_phone();

                            if (user != null) {
                                user_id = user.getUser_id();
                                user_name = user.getUsername();
                                game_icon = (ArrayList<String>) user.getGame_icons();
                                gouhao = user.getGouhao();
                            }

                            // Rejects the result when user_id, password or token is empty.
                            // Password and token are also checked for null, because
                            // "".equalsIgnoreCase(null) is false. Loading is dismissed here since
                            // the return skips the dismiss at the end.
                            if ("".equalsIgnoreCase(user_id)
                                    || "".equalsIgnoreCase(password)
                                    || password == null
                                    || token == null
                                    || "".equalsIgnoreCase(token)) {
                                ((AccountBindContract.View2) getMvpView()).dismissLoading();
                                ((AccountBindContract.View2) getMvpView()).showError(ResUtil.getString(MyApplication.getInstance().getAppContext(), R.string.a_0340));
                                return;
                            }

                            // The phone and area code entered in bindWithInfo are kept for the
                            // next login only when both are non-empty.
                            if (!StringUtils.isEmpty(phoneNumber) && !StringUtils.isEmpty(areaCode)) {
                                PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_phone_number", phoneNumber);
                                PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "phone_number_areacode", areaCode);
                            }

                            // Saves the session built from the response token fields and the
                            // user's profile values.
                            MyApplication.getInstance().saveLoginInfo(user_id, user_name, token, loyo_access_token,
                                    game_icon, gouhao, update_time, phone, unique_tone,
                                    user.getUser_v_icon(), user.getCate_desc(), user.getGender(), user.getNobilityInfo(), user.getDecorateInfo());
                            UserRelationHelper.updateUniquePhone(data.getUserinfo());
                            ((AccountBindContract.View2) getMvpView()).onBindFailed();

                        } else {
                            ((AccountBindContract.View2) getMvpView()).onBindResult(data);
                        }
                        ((AccountBindContract.View2) getMvpView()).dismissLoading();
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        ((AccountBindContract.View2) getMvpView()).dismissLoading();
                        ((AccountBindContract.View2) getMvpView()).showError(e.getErrorMsg());
                    }
                });

    }

    /**
     * Meant for the view's teardown; each observer is null-checked because bindView may never have
     * run.
     */
    public void cancelRequestOnDestroy() {
        if (uniquePhoneSubscription != null) uniquePhoneSubscription.cancel();
        if (bindCodeSubscription != null) bindCodeSubscription.cancel();
        if (loginSubscription != null) loginSubscription.cancel();
    }

    @Override
    public void bindByCode(String phone, int type) {
        // The same observer is cancelled and then passed again, so the new request reuses it.
        if (bindCodeSubscription != null) bindCodeSubscription.cancel();
        if (reloginRepository != null)
            reloginRepository.sendVoiceCode(phone, type, bindCodeSubscription);
    }

    @Override
    public void bindByPassword(String phone, String password) {
        if (codeSubscription != null) codeSubscription.cancel();
        // No null check guards the repository or the observer here, so this relies on bindView
        // having run.
        reloginRepository.resetPassword(phone, password, codeSubscription);
    }

    @Override
    public void bindWithInfo(String phoneNumber, String areaCode, String password, String verifyCode) {

        if (loginSubscription != null) loginSubscription.cancel();
        if (reloginRepository != null) {
            // Stored before the request so the login callback can save them if the result is
            // valid.
            this.phoneNumber = phoneNumber;
            this.areaCode = areaCode;
            // Server identity is the two strings joined: area code "+1" and phone "5550100" give
            // "+15550100".
            reloginRepository.bindAccount(areaCode + phoneNumber, password, verifyCode, loginSubscription);
        }
    }

    /**
     * 绑定第三方
     */
    @Override
    public void bindThirdParty(int type, String openid, String areaCode, String phone, String accessToken, int expiresIn) {
        if (!isViewAttached()) return;
        if (uniquePhoneSubscription != null) uniquePhoneSubscription.cancel();
        // If areaCode equals the resource string a_2334, the bare phone is kept; otherwise the
        // area code is prefixed, so "+44" and "7000" give "+447000".
        if (ResUtil.getString(R.string.a_2334).equals(areaCode)) {
            this.uniquePhone = phone;
        } else {
            this.uniquePhone = areaCode + phone;
        }
        // The request always sends areaCode + phone, whichever form was kept in uniquePhone.
        BindGameModel.getInstance().bindPhone(type, areaCode + phone, openid, accessToken, expiresIn, uniquePhoneSubscription);
    }
}
