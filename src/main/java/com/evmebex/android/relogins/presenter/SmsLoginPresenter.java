/*
 * Logs in with an SMS code and password and saves the session. bindView attaches the view and
 * creates one observer. loginByCode cancels any earlier attempt on that observer and passes it to
 * LoginModel.loginWithCode. A result with user info and a non-empty user id, password and token is
 * saved through MyApplication and reported with onLoginSuccess. A result without user info
 * triggers onNoUserInfo, and an error dismisses loading and shows the server message.
 */
package com.evmebex.android.relogins.presenter;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.relogins.contract.SmsLoginContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.LoginModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.ArrayList;

public class SmsLoginPresenter extends MvpBasePresenter implements SmsLoginContract.Presenter {

    /**
     * Created in bindView. Calling loginByCode before bindView would hand null to the model.
     */
    private ApiObserver loginObserver;
    private LoginModel model = new LoginModel();

    @Override
    public void attachView(MvpView view) {
        bindView((SmsLoginContract.View2) view);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if(loginObserver!=null){
            loginObserver.cancel();
        }
    }

    public void bindView(SmsLoginContract.View2 view) {
        super.attachView(view);
        // Bound to the view present at attach time; each attach builds a new observer.
        loginObserver = new ApiObserver<ValidatePasswordResultEntity>(getMvpView(), new ApiObserver.NextListener() {

            @Override
            public void observerOnNext(Object o) {
                handleResult((ValidatePasswordResultEntity) o);
            }

            public void handleResult(ValidatePasswordResultEntity entity) {
                // Defaults start as empty strings and are overwritten only when the response
                // carries user info.
                String userId = "";
                ArrayList<String> gameList = new ArrayList<>();
                String password = "";
                String token = "";
                String access_token = "";
                String update_time = "";
                String phone = "";
                String unique_id = "";
                String username = "";
                String nannyId = "";
                if (entity != null && entity.getUserinfo() != null) {
                    UserInfoBean userInfogo = entity.getUserinfo();
                    password = entity.getPassword();
                    token = entity.getToken();
                    access_token = entity.getAccess_token();
                    // The update time is stored as returned, without the "" fallback
                    // PasswordValidatePresenter applies.
                    update_time = userInfogo.getUpdate_time();
                    phone = userInfogo.getPhone();
                    unique_id = userInfogo.getUnique_phone();
                    if (userInfogo != null) {
                        userId = userInfogo.getUser_id();
                        username = userInfogo.getUsername();
                        gameList = (ArrayList<String>) userInfogo.getGame_icons();
                        nannyId = userInfogo.getGouhao();
                    }
                    // Incomplete credentials dismiss loading and show a fixed error string, and
                    // nothing is saved.
                    if ("".equalsIgnoreCase(userId) || "".equalsIgnoreCase(password)
                            || password == null || token == null || "".equalsIgnoreCase(token)) {
                        ((SmsLoginContract.View2) getMvpView()).dismissLoading();
                        ((SmsLoginContract.View2) getMvpView()).showError(ResUtil.getString(MyApplication.getInstance().getAppContext(), R.string.a_0340));
                        return;
                    }
                    // Same argument order as in PasswordValidatePresenter; the unique phone fills
                    // the ninth argument.
                    MyApplication.getInstance().saveLoginInfo(userId, username, token, access_token,
                            gameList, nannyId, update_time, phone, unique_id,
                            userInfogo.getUser_v_icon(), userInfogo.getCate_desc(), userInfogo.getGender(), userInfogo.getNobilityInfo(), userInfogo.getDecorateInfo());
                    // Unlike the password path, no split preference or tracking id is updated.
                    // Success hands the whole entity to the view.
                    UserRelationHelper.updateUniquePhone(entity.getUserinfo());
                    ((SmsLoginContract.View2) getMvpView()).onLoginSuccess(entity);
                } else {
                    ((SmsLoginContract.View2) getMvpView()).onNoUserInfo();
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                // The server message is shown as is, with no special case for -6600.
                if(!isViewAttached()){
                    return;
                }
                ((SmsLoginContract.View2) getMvpView()).dismissLoading();
                ((SmsLoginContract.View2) getMvpView()).showError(e.getErrorMsg());
            }
        });
    }

    @Override
    public void loginByCode(String phone, int areaCode, String code, String password) {
        // Cancels any attempt still pending on the shared observer before reusing it.
        if (loginObserver != null) {
            loginObserver.cancel();
        }
        // areaCode stays an int; LoginModel encodes the code and password before sending.
        model.loginWithCode(phone, areaCode, code, password, loginObserver);
    }
}
