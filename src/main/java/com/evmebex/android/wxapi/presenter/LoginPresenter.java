/*
 * Drives WeChat login as two chained requests: it exchanges the authorization code for an access
 * token, then uses that token and the openid to fetch the user profile. On success the profile is
 * copied into a ThirdLoginUserinfoBean and posted on the default EventBus before the view is told
 * of success. An error response or a failed request tells the view of failure instead. The
 * observers are built when the view attaches, so attachView must run before requestAccessToken.
 */
package com.evmebex.android.wxapi.presenter;

import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.wxapi.bean.AccessTokenBean;
import com.evmebex.android.wxapi.bean.OAuthUserInfoBean;
import com.evmebex.android.wxapi.contract.LoginContract;
import com.evmebex.android.wxapi.model.LoginModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends MvpBasePresenter implements LoginContract.Presenter{

    private LoginModel model = new LoginModel();
    /**
     * Holds the last successful token response; it is cleared whenever a new token request
     * subscribes.
     */
    private AccessTokenBean accessToken;
    private Observer<AccessTokenBean> tokenObserver;
    private Observer<OAuthUserInfoBean> userInfoObserver;

    @Override
    public void attachView(MvpView view) {
        initObservers((LoginContract.View2) view);
    }


    public void initObservers(final LoginContract.View2 view) {
        super.attachView(view);
        tokenObserver = new Observer<AccessTokenBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Reset at the start of each attempt so that a token from an earlier login is not
                // kept.
                accessToken = null;
                if (!isViewAttached()) return;
                ((LoginContract.View2) getMvpView()).showLoading();
            }

            @Override
            public void onNext(AccessTokenBean bean) {
                handleAccessToken(bean);
            }

            public void handleAccessToken(AccessTokenBean bean) {
                // Errcode 0 means WeChat returned a token. A null bean or any other code ends the
                // login as failed without making the second request.
                if (bean != null && bean.getErrcode() == 0) {
                    accessToken = bean;
                    fetchUserInfo(bean.getAccess_token(), bean.getOpenid());
                } else {
                    if (!isViewAttached()) return;
                    ((LoginContract.View2) getMvpView()).onLoginFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing failure on the token request reports failure in the same
                // way as an error code.
                if (!isViewAttached()) return;
                ((LoginContract.View2) getMvpView()).onLoginFailed();
            }

            @Override
            public void onComplete() {
            }
        };

        userInfoObserver = new Observer<OAuthUserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(OAuthUserInfoBean bean) {
                handleUserInfo(bean);
            }

            public void handleUserInfo(OAuthUserInfoBean bean) {
                if (bean != null && bean.getErrcode() == 0) {

                    ThirdLoginUserinfoBean data = new ThirdLoginUserinfoBean();
                    data.setHeadimgurl(bean.getHeadimgurl());
                    data.setNickname(bean.getNickname());
                    data.setOpenid(bean.getOpenid());
                    int gender = bean.getSex();
                    // anything other than 1 or 2 is stored as 3
                    if(gender != 1 && gender != 2) {
                        gender = 3;
                    }
                    data.setSex(gender);

                    // Posted before the view check, so subscribers receive the profile even when
                    // the view has already detached.
                    EventBus.getDefault().post(data);

                    if (!isViewAttached()) return;
                    ((LoginContract.View2) getMvpView()).onLoginSuccess();
                } else {
                    if (!isViewAttached()) return;
                    ((LoginContract.View2) getMvpView()).onLoginFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;
                ((LoginContract.View2) getMvpView()).onLoginFailed();
            }

            @Override
            public void onComplete() {
            }
        };
    }


    @Override
    public void requestAccessToken(String code, String appId, String secret) {
        // Reorders the arguments into the model's order and fixes the grant type to
        // authorization_code.
        model.requestAccessToken(appId, secret, code, "authorization_code", tokenObserver);
    }

    public void fetchUserInfo(String accessToken, String openId){
        // Uses userInfoObserver, so this call must also come after attachView. The token observer
        // calls it once a token arrives.
        model.requestUserInfo(accessToken, openId, userInfoObserver);
    }
    @Override
    public void cancelRequestOnDestroy() {

    }
}
