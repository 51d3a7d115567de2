/*
 * Base activity that can host React Native through a ReactNativeDelegate created at construction
 * time, passing lifecycle, intent and activity-result events to it when useReactNative returns
 * true. Key, back and permission events are passed to the delegate in every case. On creation and
 * on each resume it pushes the main component name onto ReactTagStack. From the first resume until
 * onDestroy it listens on BroadcastCenter for a token-failure action and two account actions. Each
 * account action opens a dialog that calls logoutQuietly at once and, when its button is pressed,
 * notifies the router's user actions and calls logoutAndReturnToLogin.
 */
package com.evmebex.reactnative.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.broadcast.TokenFailBroadcast;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.ShareActions;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.env.AppSwitches;
import com.evmebex.reactnative.R;

import javax.annotation.Nullable;

public abstract class ReactNativeActivity extends BasicActivity implements
        DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Shared by showConflictDialog and showRemovedDialog, so it refers to whichever dialog was
     * built last.
     */
    protected CommonDialog conflictDialog = null;
    /**
     * Set to true once showConflictDialog has displayed its dialog; nothing in this class sets it
     * back to false.
     */
    protected boolean conflictDialogShown = false;
    /**
     * Only showConflictDialog reads this flag; it stays true until that dialog's button is
     * pressed.
     */
    protected boolean conflictDialogShowing;
    private final ReactNativeDelegate reactDelegate;

    protected ReactNativeActivity() {
        // Runs inside the superclass constructor, so overrides of createReactDelegate and
        // getDelegateModuleName see subclass fields still at their default values.
        reactDelegate = createReactDelegate();
    }

    public void showConflictDialog() {
        // Returns early while its own dialog is open, so repeated conflict broadcasts show only
        // one dialog.
        if (conflictDialogShowing) {
            return;
        }
        // Runs before the finishing check, so the share actions are reset even when no dialog can
        // be shown.
        logoutQuietly();
        if (!ReactNativeActivity.this.isFinishing()) {
            BroadcastCenter.getInstance().action("ACTION_LIVE_CONFLICT_DIALOG").broadcast();
            conflictDialog =
                    new CommonDialog.Builder(ReactNativeActivity.this)
                            .setContent(getResources().getString(R.string.a_0134))
                            .setNeutralButton(
                                    getResources().getString(R.string.a_0173),
                                    new View.OnClickListener() {
                                        public void onClick(View view) {
                                            // The flag is cleared before dismissing, which lets a
                                            // later broadcast open the dialog again.
                                            conflictDialogShowing = false;
                                            conflictDialog.dismiss();
                                            if (ModuleRouter.getInstance().getUserActions()!=null) {
                                                ModuleRouter.getInstance().getUserActions().onConflictConfirmed();
                                            }
                                            logoutAndReturnToLogin();
                                        }
                                    }
                            )
                            .show();
            conflictDialogShowing = true;
            conflictDialogShown = true;
        }
    }

    protected void logoutQuietly() {
        // Calls shareDefault when the router has ShareActions registered and does nothing
        // otherwise.
        final ShareActions shareActions = ModuleRouter.getInstance().getShareActions();
        if (shareActions != null) {
            shareActions.shareDefault();
        }


    }

    protected void logoutAndReturnToLogin() {
        final ShareActions shareActions = ModuleRouter.getInstance().getShareActions();
        if (shareActions != null) {
            shareActions.cancelShareTo(ReactNativeActivity.this);
        }
        // The retained activity is given as a fully qualified class name string, so renaming that
        // class without updating this string changes which activities are kept.
        AppManager.getAppManager().finishActivitysExceptAssign("com.evmebex.android.relogins.activityRegisterAndLoginActivity");
    }

    public void showRemovedDialog() {
        // Checks the shared dialog's own showing state rather than conflictDialogShowing, so an
        // open dialog from either method blocks this one. It never sets that flag, so it does not
        // block showConflictDialog.
        if (conflictDialog != null && conflictDialog.isDialogShowing()) {
            return;
        }
        logoutQuietly();
        if (!ReactNativeActivity.this.isFinishing()){
            final Activity context = ReactNativeActivity.this;
            BroadcastCenter.getInstance().action("ACTION_LIVE_CONFLICT_DIALOG").broadcast();
            conflictDialog =
                    new CommonDialog.Builder(context)
                            .setContent(this.getResources().getString(R.string.a_00001))
                            .setNeutralButton(this
                                    .getResources()
                                    .getString(R.string.a_0173), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    conflictDialog.dismiss();
                                    // Unlike the other dialog's button, this one also broadcasts
                                    // ACTION_LIVE_CONFLICT before the user actions are notified.
                                    BroadcastCenter.getInstance()
                                            .action("ACTION_LIVE_CONFLICT").broadcast();
                                    if (ModuleRouter.getInstance().getUserActions()!=null) {
                                        ModuleRouter.getInstance().getUserActions().onConflictConfirmed();
                                    }
                                    logoutAndReturnToLogin();
                                }
                            })
                            .show();
        }
    }

    /**
     * Returns the tag pushed onto {@link ReactTagStack} when React Native is used.
     */
    @Nullable
    protected abstract String getMainComponentName();

    /**
     * Returns true when react native support needed
     */
    protected abstract boolean useReactNative();

    /**
     * Called at construction time, override if you have a custom delegate implementation.
     */
    protected ReactNativeDelegate createReactDelegate() {
        // Passes getDelegateModuleName, which returns null unless a subclass overrides it.
        return new ReactNativeDelegate(this, getDelegateModuleName());
    }


    public boolean isImmersive(){
        return false;
    }

    /**
     * Applies the immersive status bar and navigation bar colors.
     */
    public void applyImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(
                this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                AppSwitches.isVoiceChatEnabled());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The immersive bars are applied before super.onCreate, so they run ahead of the base
        // class's own creation steps.
        if(isImmersive()) {
            applyImmersiveStatusBar();
        }
        super.onCreate(savedInstanceState);

        if(useReactNative()) {
            // An empty or null name is not pushed here, whereas onResume checks only for null.
            // With getMainComponentName returning "", onCreate skips the push but each onResume
            // pushes "".
            if (!TextUtils.isEmpty(getMainComponentName())) {
                ReactTagStack.getInstance().push(getMainComponentName());
            }
            onReactStarted();

            // Intent extras become the React launch options and must be set before
            // reactDelegate.onCreate reads them.
            Bundle launchOptions = getIntent().getExtras();
            reactDelegate.setLaunchOptions(launchOptions);
        }
        // Runs whether or not React Native is used. With useReactNative false, as in
        // BaseReactActivity, no tag is pushed and no launch options are set, but this call still
        // happens.
        reactDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(useReactNative()) {
            reactDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(useReactNative()) {
            if (getMainComponentName() != null) {
                // Pushing again on each resume moves this activity's name to the top of
                // ReactTagStack, since push first removes an existing copy.
                ReactTagStack.getInstance().push(getMainComponentName());
            }
            // The field is final, but createReactDelegate can be overridden to return null, so
            // this call is guarded.
            if (reactDelegate != null) {
                reactDelegate.onResume();
            }
        }

        // Receivers are registered once, on the first resume, and unregistered in onDestroy.
        if (tokenFailReceiver == null) {
            tokenFailReceiver = new TokenFailBroadcast();
            BroadcastCenter.getInstance().registerReceiver(tokenFailReceiver, "ACTION_TOKEN_FAIL");
            BroadcastCenter.getInstance().registerReceiver(
                    commonReceiver,
                    "ACTION_ACCOUNT_CONFLICT",
                    "ACTION_ACCOUNT_REMOVED"
            );
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(useReactNative()) {
            reactDelegate.onDestroy();
        }
        // tokenFailReceiver is non-null only if onResume ran, so an activity destroyed before its
        // first resume skips this unregister. commonReceiver is always set, so its unregister call
        // always runs.
        if (tokenFailReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(tokenFailReceiver, "ACTION_TOKEN_FAIL");
        }
        if (commonReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(
                    commonReceiver,
                    "ACTION_ACCOUNT_CONFLICT",
                    "ACTION_ACCOUNT_REMOVED"
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(useReactNative()) {
            reactDelegate.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // If the delegate returns false the event falls through to super. If it throws, the
            // exception is logged and the super call below handles the key instead.
            return reactDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            // not rn apk
            LogUtils.d("not rn apk");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            // not rn apk
            LogUtils.d("not rn apk");
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Unlike onKeyDown and onKeyUp, this has no try block, so an exception from the delegate
        // reaches the caller.
        return reactDelegate.onKeyLongPress(keyCode, event)
                || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The delegate gets the back press first; super runs only when it reports the press was
        // not handled.
        if (!reactDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JavaScript does not handle back. It calls super directly
        // because calling onBackPressed would send the press to the delegate again.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(useReactNative()) {
            // Launch options are replaced before the delegate sees the intent, so they always
            // match the newest intent's extras.
            reactDelegate.setLaunchOptions(intent.getExtras());
            if (!reactDelegate.onNewIntent(intent)) {
                super.onNewIntent(intent);
            }
        }else{
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(
            String[] permissions,
            int requestCode,
            PermissionListener listener) {
        // Forwarded even when useReactNative is false; results return to the delegate through
        // onRequestPermissionsResult below.
        reactDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Module name passed to the React delegate.
     */
    @Nullable
    protected String getDelegateModuleName() {
        return null;
    }

    protected void onReactStarted() {

    }

    /**
     * Null until the first onResume; its null state also decides whether the receivers still need
     * registering.
     */
    TokenFailBroadcast tokenFailReceiver;

    CommonBroadcast commonReceiver = new CommonBroadcast() {

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            final String action = intent.getAction();
            // A switch on a String throws NullPointerException when the intent has no action, and
            // actions other than these two are ignored. ACTION_ACCOUNT_CONFLICT opens the removed
            // dialog and ACTION_ACCOUNT_REMOVED opens the conflict dialog.
            switch (action) {
                case "ACTION_ACCOUNT_CONFLICT":
                    showRemovedDialog();
                    break;
                case "ACTION_ACCOUNT_REMOVED":
                    showConflictDialog();
                    break;
            }
        }
    };

}
