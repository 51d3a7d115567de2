/*
 * Base activity that sets up shared lifecycle plumbing for screens. onCreate applies the optional
 * immersive bar, then creates a main-thread Handler, forces the China locale, sets the subclass
 * layout and runs the initViews and initData hooks. onResume registers the instance with EventBus
 * and, on the first resume only, with BroadcastCenter for token failures and for account conflict
 * or removal. onDestroy undoes these registrations, clears pending Handler messages and closes any
 * loading dialog. The title bar helpers act only after setTitleBar supplies a bar, and the left
 * icon and the back key share one LeftClickListener.
 */
package com.evmebex.android.mvpbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.replay.EventPlayPushCmd;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.base.config.SessionState;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.broadcast.TokenFailBroadcast;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.LoadingDialog;
import com.evmebex.env.AppSwitches;
import com.evmebex.image.ImageLoader3;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends BasicActivity {

    /**
     * Created in the constructor, so it is non-null when onResume registers it.
     */
    CommonBroadcast accountBroadcastReceiver;
    private LoadingDialog loadingDialog;
    /**
     * Null until the first onResume; the null check there limits the token and account
     * registrations to one per instance.
     */
    TokenFailBroadcast tokenFailReceiver;

    /**
     * Sets field defaults before any lifecycle call; the Handler itself is created later, in
     * onCreate.
     */
    public BaseActivity() {
        this.msgHideLoading = 16;
        this.msgCheckPhonePermission = 16;
        this.msgDismissLoading = 7;
        this.keepLoadingOnResume = false;
        this.dialogShowing = false;
        this.logoutDialog = null;
        this.rxPermissions = null;
        this.accountBroadcastReceiver = new CommonBroadcast() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // 65535 is the no-match value. An action with neither name, or one whose hash
                // matches but fails equals, leaves it unchanged, so the default branch ignores the
                // broadcast.
                char c = 65535;
                // Dispatch on the action's hash first, then confirm with equals
                switch (intent.getAction().hashCode()) {
                    case 757831853:
                        if (intent.getAction().equals("ACTION_ACCOUNT_CONFLICT")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 1134993413:
                        if (intent.getAction().equals("ACTION_ACCOUNT_REMOVED")) {
                            c = 0;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        BaseActivity.this.showAccountRemovedDialog();
                        return;
                    case 1:
                        BaseActivity.this.showAccountConflictDialog();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    public void setImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), AppSwitches.isVoiceChatEnabled());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (isImmersiveEnabled()) {
            setImmersiveStatusBar();
        }
        super.onCreate(savedInstanceState);
        // Handler(Callback) binds to the Looper of the creating thread, which is the main thread
        // during onCreate, so every message sent to it is handled on the UI thread.
        initHandler();
        setChineseLocale();
        // A layout id of 0 skips setContentView and leaves the subclass to set its own content;
        // initViews and then initData run after that.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check lets onResume run many times without a second EventBus
        // registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The token and account receivers are registered once, on the first resume; onDestroy
        // unregisters them. Both account actions go to the receiver created in the constructor.
        if (this.tokenFailReceiver == null) {
            this.tokenFailReceiver = new TokenFailBroadcast();
            BroadcastCenter.getInstance().registerReceiver(this.tokenFailReceiver, "ACTION_TOKEN_FAIL");
            BroadcastCenter.getInstance().registerReceiver(this.accountBroadcastReceiver, "ACTION_ACCOUNT_CONFLICT", "ACTION_ACCOUNT_REMOVED");
        }
        // Page tracking is keyed by the local class name, and onPause ends the page under the same
        // name.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
        ImageLoader3.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when the activity is finishing. Any exception is ignored so
        // that the analytics and image loader calls below still run.
        if (isFinishing()) {
            try {
                hideKeyboard();
            } catch (Exception e) {
            }
        }
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
        ImageLoader3.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Receivers are unregistered under the same action names used to register them in
        // onResume.
        if (this.tokenFailReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(this.tokenFailReceiver, "ACTION_TOKEN_FAIL");
        }
        if (this.accountBroadcastReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(this.accountBroadcastReceiver, "ACTION_ACCOUNT_CONFLICT", "ACTION_ACCOUNT_REMOVED");
        }
        // Removing callbacks drops any pending 7, 9 or 16 message, so none of them reaches
        // dismissLoading, showLoading or the permission request after destroy.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        // A dialog that is still showing is dismissed here so its window is not left attached to a
        // destroyed activity.
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            this.loadingDialog = null;
        }
        if (this.rxPermissions != null) {
            this.rxPermissions = null;
        }
        super.onDestroy();
    }

    /**
     * Every title helper is a no-op until a bar is set here. setRightText is the only one without
     * a null check and relies on its caller for that.
     */
    public void setTitleBar(TitleBarWhite titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void setTitleColor(int color) {
        if (this.titleBar != null) {
            this.titleBar.setTitleColor(color);
        }
    }

    /**
     * Same as setTitleBarWithLeft with a null listener, so both the back key and the left icon
     * fall to the default back behavior.
     */
    public void setTitleText(String title) {
        setTitleBarWithLeft(title, null);
    }

    /**
     * Through setLeftClickListener, this also shows the left icon and replaces any earlier
     * LeftClickListener.
     */
    public void setTitleBarWithLeft(String title, LeftClickListener leftListener) {
        if (this.titleBar != null) {
            showTitleText(title);
            setLeftClickListener(leftListener);
            // A title with only a left action hides the right text.
            this.titleBar.setRightTextVisibility(View.GONE);
        }
    }

    /**
     * Unlike the left-only variant, this leaves the visibility of the right text unchanged.
     */
    public void setTitleBarWithRight(String title, String rightText, LeftClickListener leftListener, View.OnClickListener rightListener) {
        if (this.titleBar != null) {
            showTitleText(title);
            setLeftClickListener(leftListener);
            setRightText(rightText, rightListener);
        }
    }

    @Override
    public void onBackPressed() {
        // A listener that returns true consumes the press. With a null listener or a false result,
        // the default back behavior runs. The left icon of the title bar also routes here, so both
        // paths share this decision.
        if (this.leftClickListener == null || !this.leftClickListener.onLeftClick()) {
            super.onBackPressed();
        }
    }

    public void showTitleText(String title) {
        if (this.titleBar != null) {
            // Setting a title makes the bar visible.
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleBar.setTitle(title);
        }
    }

    /**
     * Makes the left icon visible even when the listener is null; its clicks reach onBackPressed
     * through TitleBarLeftListener.
     */
    private void setLeftClickListener(LeftClickListener listener) {
        if (this.titleBar != null) {
            this.titleBar.setTitleLeftImageVisibility(View.VISIBLE);
            this.leftClickListener = listener;
            this.titleBar.setLeftOnClickListener(new TitleBarLeftListener());
        }
    }

    private void setRightText(String rightText, View.OnClickListener rightListener) {
        this.titleBar.setRightText(rightText);
        // A null listener keeps whatever listener the right text already had rather than clearing
        // it.
        if (rightListener != null) {
            this.titleBar.setRightTextOnClickListener(rightListener);
        }
    }

    protected void setRightTextColor(int color) {
        if (this.titleBar != null) {
            this.titleBar.setRightTextColor(color);
        }
    }

    protected void setRightTextOnly(String text) {
        if (this.titleBar != null) {
            this.titleBar.setRightText(text);
        }
    }

    /**
     * Hooks called once from onCreate after the layout is set, initViews first; by default both do
     * nothing.
     */
    protected void initViews() {
    }

    protected void initData() {
    }

    // 7 dismisses the loading dialog, 9 shows a non-cancelable one, 16 asks for the phone permission
    private void initHandler() {
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false marks the message as unhandled, so Handler's own handleMessage,
                // a no-op on this plain Handler, also runs.
                switch (msg.what) {
                    case 7:
                        BaseActivity.this.dismissLoading();
                        break;
                    case 9:
                        // Code 9 creates a dialog only when none is showing, so repeated 9
                        // messages neither stack dialogs nor replace a visible one.
                        if (!BaseActivity.this.isLoadingShowing()) {
                            BaseActivity.this.showLoading(false);
                            break;
                        }
                        break;
                    case 16:
                        BaseActivity.this.requestPhonePermission();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Runs on every onCreate; the resource configuration is updated only when its locale object is
     * not Locale.CHINA.
     */
    public void setChineseLocale() {
        Resources resources = getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (config != null) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                if (config.locale != Locale.CHINA) {
                    config.locale = Locale.CHINA;
                    resources.updateConfiguration(config, dm);
                }
                SessionState.getInstance().setToken("zh-CN");
            }
        }
    }

    /**
     * Posts to the UI thread, so any thread may call it. Any held dialog is dismissed and
     * replaced, which keeps at most one referenced. cancelable sets both back-key and
     * outside-touch cancellation, and any failure is only printed.
     */
    public void showLoading(final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (BaseActivity.this.loadingDialog != null) {
                        BaseActivity.this.loadingDialog.dismiss();
                        BaseActivity.this.loadingDialog = null;
                    }
                    BaseActivity.this.loadingDialog = new LoadingDialog(BaseActivity.this);
                    BaseActivity.this.loadingDialog.setOutsideCancel(cancelable);
                    BaseActivity.this.loadingDialog.setCancelable(cancelable);
                    BaseActivity.this.loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showCancelableLoading() {
        showLoading(true);
    }

    /**
     * False when no dialog is held and also when a cancelable one was closed by the user, because
     * cancelling leaves the reference in place.
     */
    public boolean isLoadingShowing() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    /**
     * Runs on the calling thread, unlike showLoading. The reference is cleared even if dismiss
     * throws, so the next showLoading starts fresh.
     */
    public void dismissLoading() {
        try {
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } catch (Exception e) {
            this.loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Acts only when no logout dialog exists or the previous one is no longer showing, so repeated
     * conflict broadcasts do not stack dialogs. Logout runs before the isFinishing check, so it
     * happens even when no dialog can be shown.
     */
    public void showAccountConflictDialog() {
        if (this.logoutDialog == null || !this.logoutDialog.isDialogShowing()) {
            MyApplication.getInstance().logout();
            if (!isFinishing()) {
                this.logoutDialog = new CommonDialog.Builder(this).setContent(getResources().getString(R.string.a_00001)).setNeutralButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button notifies the logout hook and the toggleable when ModuleRouter
                        // has them. It then starts RegisterAndLoginActivity from the current
                        // activity and calls finishActivitysExceptAssign with that class.
                        BaseActivity.this.logoutDialog.dismiss();
                        if (ModuleRouter.getInstance().getUserActions() != null) {
                            ModuleRouter.getInstance().getUserActions().onLogout();
                        }
                        if (ModuleRouter.getInstance().getToggleable() != null) {
                            ModuleRouter.getInstance().getToggleable().disable();
                        }
                        Activity activity = AppManager.getAppManager().currentActivity();
                        activity.startActivity(new Intent(activity, RegisterAndLoginActivity.class));
                        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                    }
                }).show();
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            if (imm != null && token != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onEvent(EventPlayPushCmd event) {
    }

    @Subscribe
    public void onEvent(EventPlayPushPopup event) {
    }

    public void showAccountRemovedDialog() {
        // accountRemovedShown stops repeat broadcasts from logging out again or opening more
        // dialogs until the button resets it. It is set only after show, so on a finishing
        // activity it stays false and the next broadcast logs out again.
        if (!this.accountRemovedShown) {
            MyApplication.getInstance().logout();
            if (!isFinishing()) {
                this.logoutDialog = new CommonDialog.Builder(this).setContent(getResources().getString(R.string.a_0134)).setNeutralButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleared before navigating so a later removal broadcast on this instance
                        // can show the dialog again.
                        BaseActivity.this.accountRemovedShown = false;
                        BaseActivity.this.logoutDialog.dismiss();
                        if (ModuleRouter.getInstance().getUserActions() != null) {
                            ModuleRouter.getInstance().getUserActions().onLogout();
                        }
                        if (ModuleRouter.getInstance().getToggleable() != null) {
                            ModuleRouter.getInstance().getToggleable().disable();
                        }
                        Activity activity = AppManager.getAppManager().currentActivity();
                        activity.startActivity(new Intent(activity, RegisterAndLoginActivity.class));
                        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                    }
                }).show();
                this.accountRemovedShown = true;
                this.dialogShowing = true;
            }
        }
    }

    // Asks once for READ_PHONE_STATE and remembers a refusal
    private void requestPhonePermission() {
        // A stored refusal skips the request entirely; until then, each 16 message asks again. The
        // RxPermissions instance is created lazily and kept until onDestroy.
        if (!PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(), "hasDeniedPhone", Boolean.valueOf(false))) {
            if (this.rxPermissions == null) {
                this.rxPermissions = new RxPermissions(this);
            }
            this.rxPermissions.request("android.permission.READ_PHONE_STATE").subscribe(new Consumer() {
                @Override
                public void accept(Object granted) throws Exception {
                    handlePermissionResult((Boolean) granted);
                }

                public void handlePermissionResult(Boolean granted) throws Exception {
                    // Only a refusal is written, so nothing here ever sets the flag back to false.
                    if (!granted.booleanValue()) {
                        PreferenceStore.putBoolean(AppMaster.getInstance().getAppContext(), "hasDeniedPhone", Boolean.valueOf(true));
                    }
                }
            });
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    public interface LeftClickListener {
        boolean onLeftClick();
    }

    private class TitleBarLeftListener implements View.OnClickListener {
        private TitleBarLeftListener() {
        }

        @Override
        public void onClick(View v) {
            BaseActivity.this.onBackPressed();
        }
    }

    /**
     * Returning 0 makes onCreate skip setContentView.
     */
    public abstract int getLayoutId();

    /**
     * Override to return true and onCreate calls setImmersiveStatusBar before super.onCreate.
     */
    public boolean isImmersiveEnabled() {
        return false;
    }

    protected TitleBarWhite titleBar;

    /**
     * Set when the removed-account dialog is shown and cleared by its button; it guards
     * showAccountRemovedDialog.
     */
    protected boolean accountRemovedShown;
    protected RxPermissions rxPermissions;

    private LeftClickListener leftClickListener;

    protected boolean dialogShowing;
    public boolean keepLoadingOnResume;
    /**
     * Shared by both logout dialogs; only the conflict path checks whether it is still showing.
     */
    protected CommonDialog logoutDialog;
    protected final int msgCheckPhonePermission;
    protected final int msgDismissLoading;
    private final int msgHideLoading;
    protected Handler handler;
}
