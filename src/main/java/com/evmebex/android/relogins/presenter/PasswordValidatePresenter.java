/*
 * Drives the password, account and SMS-code login screen. bindView attaches the view and builds
 * three long-lived observers. validateObserver handles password validation and code login, and
 * saves the session, preferences and tracking id when a result is complete. passwordObserver
 * passes account-login results to onBindResult, and smsObserver reports a sent code. Each request
 * cancels its observer before handing it to a LoginModel call, so bindView must run before any
 * request.
 */
package com.evmebex.android.relogins.presenter;

import android.text.TextUtils;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.relogins.contract.PasswordValidateContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.LoginModel;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.animation.PreferenceStore;

import java.util.ArrayList;

public class PasswordValidatePresenter extends MvpBasePresenter implements PasswordValidateContract.Presenter {

    /**
     * Shared by validatePassword and loginWithCode, so starting either one cancels a pending call
     * of the other.
     */
    private ApiObserver validateObserver;
    /**
     * Used by loginWithAccount; cancelLogin and cancelRequestOnDestroy both cancel it.
     */
    private ApiCallback passwordObserver;
    /**
     * Used only by sendSmsCode.
     */
    private ApiCallback smsObserver;
    private LoginModel model = new LoginModel();

    @Override
    public void attachView(MvpView view) {
        bindView((PasswordValidateContract.View2) view);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (validateObserver != null) {
            validateObserver.cancel();
        }
        if (passwordObserver != null) {
            passwordObserver.cancel();
        }
    }

    public void bindView(PasswordValidateContract.View2 view) {
        super.attachView(view);
        // Observers are built with the view present at attach time. A later attach replaces all
        // three.
        validateObserver = new ApiObserver<ValidatePasswordResultEntity>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                handleResult((ValidatePasswordResultEntity) o);
            }

            public void handleResult(ValidatePasswordResultEntity entity) {
                // Leaves before anything is saved if the view went away while the request ran.
                if(!isViewAttached()){
                    return;
                }
                // Without user info nothing is saved, but loading is still dismissed and
                // onLoginResult still gets the entity, which may be null.
                if (entity != null && entity.getUserinfo() != null) {
                    UserInfoBean userInfogo = entity.getUserinfo();
                    String userId = "";
                    ArrayList<String> gameList = new ArrayList<>();
                    String password = entity.getPassword();
                    String token = entity.getToken();
                    String access_token = entity.getAccess_token();
                    // A missing update time is stored as "".
                    String update_time = TextUtils.isEmpty(userInfogo.getUpdate_time()) ? "" : userInfogo.getUpdate_time();
                    String phone = userInfogo.getPhone();
                    // The unique phone is held in best_game and fills the ninth argument of
                    // saveLoginInfo.
                    String best_game = userInfogo.getUnique_phone();
                    String username = "";
                    String nannyId = "";
                    if (userInfogo != null) {
                        userId = userInfogo.getUser_id();
                        username = userInfogo.getUsername();
                        // The game icons are cast to ArrayList because saveLoginInfo receives them
                        // as the game list.
                        gameList = (ArrayList<String>) userInfogo.getGame_icons();
                        nannyId = userInfogo.getGouhao();
                    }
                    // A response with an empty user id, password or token is rejected. The view
                    // gets a fixed error string, and the return skips saving, dismissLoading and
                    // onLoginResult.
                    if ("".equalsIgnoreCase(userId) || "".equalsIgnoreCase(password)
                            || password == null || token == null || "".equalsIgnoreCase(token)) {
                        ((PasswordValidateContract.View2) getMvpView()).showError(ResUtil.getString(MyApplication.getInstance().getAppContext(), R.string.a_0338));
                        return;
                    }
                    // The session is stored on the application object before preferences and
                    // tracking are updated.
                    MyApplication.getInstance().saveLoginInfo(userId, username, token, access_token, gameList,
                            nannyId, update_time, phone, best_game,
                            userInfogo.getUser_v_icon(), userInfogo.getCate_desc(), userInfogo.getGender(), userInfogo.getNobilityInfo(), userInfogo.getDecorateInfo());

                    // the stored value is the user id followed by one split character; refresh it for another user
                    boolean isClickSplit = PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(), "key_is_Clicksplit", true);
                    String split = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "key_is_split", "");
                    // Example: the stored value "1234x" with userId "1234" cuts to "1234", which
                    // matches, so nothing is written. With userId "5678" and key_is_Clicksplit
                    // true (its default), it becomes "5678" plus entity.getSplit(). An empty
                    // stored value is always replaced; with key_is_Clicksplit false, a non-empty
                    // one is kept.
                    if (TextUtils.isEmpty(split) || (!TextUtils.isEmpty(split) && isClickSplit && !split.substring(0, split.length() - 1).equals(userId))) {
                        PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "key_is_split", userId + entity.getSplit());
                    }
                    UserRelationHelper.updateUniquePhone(entity.getUserinfo());
                    // Tracking gets the user id only after the session and preferences are
                    // written.
                    EventTracker.setUserId(userId);
                    ((PasswordValidateContract.View2) getMvpView()).onLoginSuccess();
                }
                // Runs for complete and incomplete results alike.
                if (getMvpView() != null) {
                    ((PasswordValidateContract.View2) getMvpView()).dismissLoading();
                }
                ((PasswordValidateContract.View2) getMvpView()).onLoginResult(entity);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if(!isViewAttached()){
                    return;
                }
                if(getMvpView() != null){
                    ((PasswordValidateContract.View2) getMvpView()).dismissLoading();
                }
                // Error code -6600 goes to showSpecialError and every other code to the generic
                // showError. The other two observers repeat this split.
                if (e.getErrorCode() == -6600) {
                    ((PasswordValidateContract.View2) getMvpView()).showSpecialError(e.getErrorMsg());
                } else {
                    ((PasswordValidateContract.View2) getMvpView()).showError(e.getErrorMsg());
                }
            }
        });

        // Saves nothing: the entity goes straight to onBindResult, and loading is not dismissed on
        // this path.
        passwordObserver = new ApiCallback<ValidatePasswordResultEntity>(getMvpView(), new ApiCallback.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                handleResult((ValidatePasswordResultEntity) o);
            }

            public void handleResult(ValidatePasswordResultEntity entity) {
                if(!isViewAttached()){
                    return;
                }
                ((PasswordValidateContract.View2) getMvpView()).onBindResult(entity);
            }
        }, new ApiCallback.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if(!isViewAttached()){
                    return;
                }
                if (e.getErrorCode() == -6600) {
                    ((PasswordValidateContract.View2) getMvpView()).showSpecialError(e.getErrorMsg());
                } else {
                    ((PasswordValidateContract.View2) getMvpView()).showError(e.getErrorMsg());
                }
            }
        });

        // Any successful response counts as a sent code, whatever it contains.
        smsObserver = new ApiCallback<Object>(getMvpView(), new ApiCallback.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                if(!isViewAttached()){
                    return;
                }
                ((PasswordValidateContract.View2) getMvpView()).onCodeSent();
            }
        }, new ApiCallback.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if(!isViewAttached()){
                    return;
                }
                if (e.getErrorCode() == -6600) {
                    ((PasswordValidateContract.View2) getMvpView()).showSpecialError(e.getErrorMsg());
                } else {
                    ((PasswordValidateContract.View2) getMvpView()).showError(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void validatePassword(String areaCode, String phone, String password) {
        if (model != null) {
            // Cancelling first drops any reply still pending on the shared observer before it is
            // reused.
            if (validateObserver != null) {
                validateObserver.cancel();
            }
            // Area code and phone are joined with no separator, so "86" and "123456" become the
            // user name "86123456".
            model.validatePassword(areaCode + phone, password, validateObserver);
        }
    }

    @Override
    public void loginWithAccount(String phone, String password) {
        if (model != null) {
            if (passwordObserver != null) {
                passwordObserver.cancel();
            }
            // The account type is fixed at "0" on this path.
            model.loginWithCallback(phone, password, "0", passwordObserver);
        }
    }

    @Override
    public void sendSmsCode(String phone, int codeType) {
        if (model != null) {
            if (smsObserver != null) {
                smsObserver.cancel();
            }
            model.sendSmsCode(phone, codeType, smsObserver);
        }
    }

    @Override
    public void cancelLogin() {
        // Only the account login is cancelled; validation and SMS requests keep running.
        if(passwordObserver!=null){
            passwordObserver.cancel();
        }
    }

    @Override
    public void loginWithCode(String code, String phone) {
        if(model!=null){
            if (validateObserver != null) {
                validateObserver.cancel();
            }
            // Reuses validateObserver, so a code login goes through the same session-saving path
            // as password validation.
            model.loginWithDeviceInfo(code,phone,validateObserver);
        }
    }
}
