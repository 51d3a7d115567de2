/*
 * Receives WeChat SDK callbacks for this app. onCreate and onNewIntent pass each incoming intent
 * to the IWXAPI, which calls onResp with the result. A successful sign-in response hands its code,
 * together with the app id and secret, to the presenter, and the presenter reports back through
 * onLoginSuccess or onLoginFailed. Both of those end the activity.
 */
package com.evmebex.android.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.wxapi.contract.LoginContract;
import com.evmebex.android.wxapi.presenter.LoginPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调: WeChat hands the result of a sign-in request here; an authorised code is exchanged
 * for the user's profile (LoginPresenter). Without WeChat's answer nothing is signed in.
 */
public class WXEntryActivity extends BaseMvpActivity implements IWXAPIEventHandler, LoginContract.View2 {

    private IWXAPI wxApi;

    @Override
    public MvpPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppMaster.getInstance().getWeChatAppID(), false);
        // handleIntent returns false when the intent carries nothing for the SDK, so no callback
        // will follow and the activity closes at once.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest delivery, because this instance is
        // reused rather than created again.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK carries a usable code. Cancelled or denied sign-ins
        // and every other response type go to onLoginFailed. The presenter cast holds because
        // createPresenter returns a LoginPresenter.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ((LoginContract.Presenter) getPresenter()).requestAccessToken(((SendAuth.Resp) resp).code,
                    AppMaster.getInstance().getWeChatAppID(), AppMaster.getInstance().getAppSecret());
        } else {
            onLoginFailed();
        }
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        finish();
    }

    @Override
    public void onLoginFailed() {
        // Hides the loading indicator before the toast, so the failure message is the last thing
        // shown before the activity finishes.
        dismissLoading();
        ToastUtil.showToast(this, ResUtil.getString(this, R.string.account_wx_login_failed));
        finish();
    }
}
