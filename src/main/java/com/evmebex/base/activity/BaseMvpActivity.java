/*
 * Base screen for the app's MVP screens, built on BasicActivity, that drives a fixed setup order
 * in onCreate and leaves subclasses hooks for layout, intent, views and data. It owns a message
 * Handler that shows or hides a single loading dialog and asks for the phone state permission. On
 * the first resume it subscribes to token-failure and account broadcasts. An account conflict or
 * removal logs the user out, shows a one-button dialog, and on confirm clears the activity stack
 * back to the main target. onDestroy undoes the registrations, the dialog, the handler, the
 * presenter delegate and the Rx subscriptions.
 */
package com.evmebex.base.activity;

import android.Manifest;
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
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.SessionState;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.broadcast.TokenFailBroadcast;
import com.evmebex.common.R;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.RefreshAction;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.LoadingDialog;
import com.evmebex.env.AppSwitches;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

/**
 * The activity acts as its own MVP view, so getMvpView casts this to V, and a subclass must
 * implement its V interface or that cast fails at runtime.
 */
public abstract class BaseMvpActivity<V extends MvpView,P extends MvpPresenter<V>> extends BasicActivity  implements MvpView,MvpDelegateCallback<V,P> {

    /**
     * onBackPressed asks the interceptor first; returning true consumes the press and skips the
     * default back handling.
     */
    public interface BackPressInterceptor {
        boolean interceptBackPress();
    }

    /**
     * Set by showAccountRemovedDialog and cleared when its button is pressed, so the removal
     * dialog is not stacked while one is up.
     */
    protected boolean conflictDialogShowing;
    /**
     * Stays null until the first onResume, so its being non-null also marks the token and account
     * receivers as registered.
     */
    TokenFailBroadcast tokenFailBroadcast;
    protected TitleBarWhite titleBar;

    /**
     * Disposed and cleared by releaseResourceHolder, which onDestroy calls.
     */
    private ApiObserver resourceHolder;
    /**
     * Holds at most one loading dialog; each show replaces the previous instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate, nulled in onDestroy; getHandler rebuilds it on demand if it is null.
     */
    private Handler handler;

    /**
     * Message what codes dispatched by the callback built in initHandler.
     */
    private final int phonePermissionWhat = 0x10;
    protected final int loadingCheckWhat      = 0x09;
    protected final int loadingDismissWhat    = 0x07;

    protected MvpDelegate<V,P> mvpDelegate;
    protected P presenter;
    public boolean loggedOutFlag = false;

    private BackPressInterceptor backInterceptor;

    /**
     * Set true once the account removed dialog has been shown.
     */
    protected boolean conflictDetected = false;
    /**
     * Shared by the conflict and removal dialogs; whichever was shown last is held here.
     */
    protected CommonDialog conflictDialog = null;

    protected RxPermissions permissionRequester = null;

    private boolean needAnim = true;

    /**
     * Cleared and disposed at the very end of onDestroy, after super.onDestroy.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();



    /**
     * Order matters: immersive setup and preCreate run before super.onCreate so window flags apply
     * early, and the locale is forced before setContentView so inflated text uses the Chinese
     * resources. A layout id of 0 skips setContentView, and handleIntent runs only when an intent
     * exists; initView then initData always run last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (isImmersiveEnabled()) {
            setupImmersiveMode();
        }
        preCreate();
        super.onCreate(savedInstanceState);
        getMvpDelegate().onViewCreated();
        initHandler();
        forceChineseLocale();
        int layout = getLayoutId();
        if (layout != 0) {
            setContentView(layout);
        }
        if (getIntent() != null) {
            handleIntent();
        }
        initView();
        initData();
    }

    /**
     * Replaces whatever is in the container, and adds to the back stack only when the fragment has
     * a non-empty tag. The four animations are enter, exit, pop enter and pop exit, in that order.
     * commitAllowingStateLoss lets the commit go through even after state was saved.
     */
    public void showFragment(BaseMvpFragment fragment, int fragmentId){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if(!TextUtils.isEmpty(fragment.getFragmentTag()))ft.addToBackStack(fragment.getFragmentTag());
        if (needsFragmentAnimation()) ft.setCustomAnimations(
                R.anim.push_right_in, R.anim.push_left_out,
                R.anim.push_left_in, R.anim.push_right_out);
        ft.replace(fragmentId, fragment).commitAllowingStateLoss();
    }

    /**
     * Subclasses return false to replace fragments without the slide animations.
     */
    protected boolean needsFragmentAnimation() {
        return true;
    }

    public void setupImmersiveMode(){
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(this,R.color.colorPrimary),ResUtil.getColor(this,R.color.colorNavigation), AppSwitches.isVoiceChatEnabled());
    }

    /**
     * Runs before super.onCreate, so neither the content view nor the MVP delegate is set up yet.
     */
    protected void preCreate(){

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public V getMvpView() {
        return (V) this;
    }

    /**
     * Called from onCreate only when getIntent() is non-null.
     */
    protected void handleIntent(){

    }

    protected void initView(){

    }

    /**
     * Whether the layout carries its own title bar.
     */
    public boolean hasTitleBar() {
        return false;
    }

    protected void initData(){
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token and account receivers are registered once, on the first resume; onDestroy
        // unregisters them.
        if (tokenFailBroadcast == null) {
            tokenFailBroadcast = new TokenFailBroadcast();
            BroadcastCenter.getInstance().registerReceiver(tokenFailBroadcast, "ACTION_TOKEN_FAIL");
            BroadcastCenter.getInstance().registerReceiver(accountBroadcastReceiver, "ACTION_ACCOUNT_CONFLICT", "ACTION_ACCOUNT_REMOVED");
        }
        // Page tracking is keyed by the local class name and paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden only when the activity is finishing, and any exception from that
        // is swallowed so onPause still completes.
        if (isFinishing()) {
            try {
                hideKeyboard();
            } catch (Exception e) {

            }
        }
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void setTitleColor(@ColorInt int color) {

        // Does nothing until a subclass assigns titleBar.
        if(null == titleBar){
            return;
        }

        titleBar.setTitleColor(color);
    }

    @Override
    public void onBackPressed() {
        if (null != backInterceptor && backInterceptor.interceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Return 0 to build the content without setContentView.
     */
    public abstract int getLayoutId();

    /******************************Loading 开始******************************/
    private void initHandler() {
        // The Handler is bound to the thread that creates it, the main thread when called from
        // onCreate. The callback returns false, so the Handler's own handleMessage also runs after
        // it. A loadingCheckWhat message shows a non-cancelable dialog only when none is showing.
        handler = new Handler( new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case loadingDismissWhat:
                        dismissLoadingDialog();
                        break;
                    case loadingCheckWhat:
                        if (!isLoadingDialogShowing()) {
                            showLoadingDialog(false);
                        }
                        break;
                    case phonePermissionWhat:
                        requestPhoneStatePermission();
                        break;
                }
                return false;
            }
        });
    }

    // Asks for the phone state permission once; a refusal is remembered and not asked again
    private void requestPhoneStatePermission() {
        // A stored refusal ends the method before any request is made.
        if (PreferenceStore.getBoolean(getApplicationContext(), "hasDeniedPhone",false)) {
            return;
        }
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        // Only a refusal writes the flag; a grant stores nothing.
        permissionRequester.request(Manifest.permission.READ_PHONE_STATE).subscribe(
                permission -> {
                    if (!permission) {
                        PreferenceStore.putBoolean(getApplicationContext(),"hasDeniedPhone", true);
                    }
                }
        );
    }

    public Handler getHandler() {
        if (null == handler) {
            initHandler();
        }
        return handler;
    }

    /**
     * Compares the current locale to Locale.CHINA and updates the resources configuration when it
     * is not that object, then always stores "zh-CN" through SessionState's setToken.
     */
    public void forceChineseLocale(){
        Resources resources = getResources();
        if(resources == null) return;
        Configuration config = resources.getConfiguration();
        if(config == null) return;
        DisplayMetrics dm = resources.getDisplayMetrics();
        if(config.locale != Locale.CHINA){
            config.locale = Locale.CHINA;
            resources.updateConfiguration(config, dm);
        }

        SessionState.getInstance().setToken("zh-CN");
    }

    @Override
    public void setNeedAnim(boolean needAnim){
        this.needAnim = needAnim;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void showError(String msg) {
        // Null or empty messages show no toast.
        if(!StringUtils.isEmptyOrNullStr(msg)) ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        showCancelableLoading();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * 显示加载框
     *
     * @param cancelable 是否可点击非按钮区域/返回键隐藏，true:隐藏 false:不隐藏
     */
    public void showLoadingDialog(final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = new LoadingDialog(BaseMvpActivity.this);
                    loadingDialog.setOutsideCancel(cancelable);
                    loadingDialog.setCancelable(cancelable);
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 可点击 非按钮区域/返回键 隐藏
     */
    public void showCancelableLoading() {
        showLoadingDialog(true);
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Runs on the caller's thread; the reference is cleared even when dismiss throws, so a later
     * show starts fresh.
     */
    public void dismissLoadingDialog() {
        try {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    /******************************Loading end******************************/

    /**
     * 账号冲突 统一处理
     */
    public void showAccountConflictDialog() {
        //防止多次弹出登录冲突提示
        if (null != conflictDialog && conflictDialog.isShowing()) {
            return;
        }
        AppMaster.getInstance().logout();
        if (isFinishing()) {
            return;
        }
        // Other listeners are told a conflict dialog is about to appear before it is built.
        BroadcastCenter.getInstance().action("ACTION_LIVE_CONFLICT_DIALOG").broadcast();
        conflictDialog = new CommonDialog.Builder(this).setContent(getResources().getString(R.string.a_00001)).setNeutralButton(getResources().getString(R.string.a_0173), view -> onConflictConfirmed(view)).show();
    }

    /**
     * Dismisses, broadcasts, lets the module hooks react, then resets navigation. Example: if the
     * current activity is a detail screen, every other activity is finished, the main target is
     * started, then the detail screen finishes; if the current one is null or its class name
     * contains "MainActivity", all activities are finished and the main target started.
     */
    private void onConflictConfirmed(View view) {
        conflictDialog.dismiss();
        BroadcastCenter.getInstance().action("ACTION_LIVE_CONFLICT").broadcast();
        if (ModuleRouter.getInstance().getUserActions() != null) {
            ModuleRouter.getInstance().getUserActions().onAccountConflict();
        }
        if ((ModuleRouter.getInstance().getToggleable()) != null) {
            ModuleRouter.getInstance().getToggleable().disable();
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null && !activity.getClass().getName().contains("MainActivity")) {
            AppManager.getAppManager().finishActivitysExceptAssign(activity.getClass());
            IntentManager.get().target(this, "TARGET_MAIN").startActivity(this);
            activity.finish();
        } else {
            AppManager.getAppManager().finishAllActivity();
            IntentManager.get().target(this, "TARGET_MAIN").startActivity(this);

        }
    }

    @SuppressLint("NewApi")
    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from.
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }
        IBinder iBinder = view.getWindowToken();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && iBinder != null) {
            inputManager.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Safe to call repeatedly; the second call finds null and does nothing.
     */
    public void releaseResourceHolder(){
        if(resourceHolder != null){
            resourceHolder.dispose();
            resourceHolder = null;
        }
    }

    /**
     * Guarded by the conflictDialogShowing flag rather than the dialog's own state, and it also
     * sets conflictDetected.
     */
    public void showAccountRemovedDialog() {
        if(conflictDialogShowing) return;
        AppMaster.getInstance().logout();
        if (isFinishing()) {
            return;
        }
        BroadcastCenter.getInstance().action("ACTION_LIVE_CONFLICT_DIALOG").broadcast();
        conflictDialog = new CommonDialog.Builder(this).setContent(getResources().getString(R.string.a_0134)).setNeutralButton(getResources().getString(R.string.a_0173), view -> onAccountRemovedConfirmed(view)).show();
        conflictDialogShowing = true;
        conflictDetected = true;
    }

    /**
     * Same navigation reset as onConflictConfirmed, without calling the user action or toggle
     * hooks.
     */
    private void onAccountRemovedConfirmed(View view){
        conflictDialogShowing = false;
        conflictDialog.dismiss();
        BroadcastCenter.getInstance().action("ACTION_LIVE_CONFLICT").broadcast();
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null && !activity.getClass().getName().contains("MainActivity")) {
            AppManager.getAppManager().finishActivitysExceptAssign(activity.getClass());
            IntentManager.get().target(this, "TARGET_MAIN").startActivity(this);
            activity.finish();
        } else {
            AppManager.getAppManager().finishAllActivity();
            IntentManager.get().target(this, "TARGET_MAIN").startActivity(this);

        }
    }

    /**
     * Created lazily so onCreate and onDestroy both reach the same delegate.
     */
    protected MvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * Checked before super.onCreate; subclasses return true to get setupImmersiveMode.
     */
    public boolean isImmersiveEnabled() {
        return false;
    }


    /**
     * The transition is applied after super.finish, as overridePendingTransition requires.
     */
    @Override
    public void finish() {
        super.finish();
        if (needAnim) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    /**
     * Registered for the account conflict and removal actions in onResume and unregistered in
     * onDestroy; each action opens its matching dialog.
     */
    CommonBroadcast accountBroadcastReceiver = new CommonBroadcast(){
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            switch (intent.getAction()) {
                case "ACTION_ACCOUNT_REMOVED":
                    showAccountRemovedDialog();
                    break;
                case "ACTION_ACCOUNT_CONFLICT":
                    showAccountConflictDialog();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The delegate is torn down and both receivers unregistered before the handler's pending
        // messages are dropped and it is nulled.
        getHandler().removeCallbacks(null);
        getMvpDelegate().onDestroyView();
        if(tokenFailBroadcast != null) BroadcastCenter.getInstance().unregisterReceiver(tokenFailBroadcast, "ACTION_TOKEN_FAIL");
        if(accountBroadcastReceiver != null) BroadcastCenter.getInstance().unregisterReceiver(accountBroadcastReceiver, "ACTION_ACCOUNT_CONFLICT", "ACTION_ACCOUNT_REMOVED");
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The dialog is dismissed only if showing, and the reference is dropped either way so the
        // destroyed activity is not held.
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        if (null != permissionRequester) {
            permissionRequester = null;
        }
        // Removes this activity from AppManager's list, so it is no longer reported as the current
        // activity.
        AppManager.getAppManager().removeActivity(this);
        releaseResourceHolder();
        // Any refresh indicator held by the module router is dismissed along with the screen.
        RefreshAction refreshAction = ModuleRouter.getInstance().getRefreshAction();
        if (null != refreshAction) {
            refreshAction.dismiss();
        }
        super.onDestroy();
        // clear disposes the current subscriptions, and dispose then makes the container drop any
        // added later.
        disposables.clear();
        disposables.dispose();
    }
}
