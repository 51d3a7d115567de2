/*
 * Receives the WeChat payment result intent and lets the WeChat SDK turn it into a callback on
 * this activity. It reports the outcome to whatever PayCallback was registered through
 * setCallback, then closes itself; with no callback it closes the payment dialog activity instead.
 */
package com.evmebex.android.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.pay.PayDiaLogActivity;
import com.evmebex.pay.alipay.PayCallback;
import com.evmebex.animation.PreferenceStore;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseMvpActivity implements IWXAPIEventHandler{

	/** 微信支付 */
	private IWXAPI wxApi;
    /**
     * Static, so one callback is shared by every instance and stays set after a payment until
     * setCallback replaces it.
     */
    public static PayCallback callback;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK handle must exist before handleIntent, and onNewIntent reuses this same handle.
		wxApi = WXAPIFactory.createWXAPI(this, AppMaster.getInstance().getWeChatPayAppID(), false);
    	try {
			wxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void setCallback(PayCallback callback) {
        WXPayEntryActivity.callback = callback;
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest result when the activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only errCode 0 counts as success; every other code, including a user cancel, takes the
		// failure branch.
		if (resp.errCode == 0) { // 支付成功回调
			PreferenceStore.getString(this, "orderid_key" + UserStore.getHxUserId(), "");
            if (callback != null) {
                callback.onPaySuccess();
            } else {
                AppManager.getAppManager().finishActivity(PayDiaLogActivity.class);
            }
		} else { // 支付失败回调
			hideKeyboard();
            if (callback != null) {
                callback.onCancel();
            } else {
                AppManager.getAppManager().finishActivity(PayDiaLogActivity.class);
            }

		}
		// Runs after both branches, so the activity does not stay on screen once a result has been
		// handled.
		finish();
	}

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isAlived() {
        return false;
    }
}
