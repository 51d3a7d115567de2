/*
 * Forwards this activity's lifecycle to the application's React Native instance. Resume and
 * initAfterCreate register the activity as host, while pause and releaseOnDestroy detach it; back
 * presses and activity results are passed through as well. Every forward goes through
 * getReactInstanceManager and is skipped when no instance exists. When React leaves a back press
 * unhandled, it calls invokeDefaultOnBackPressed, which falls through to the normal back handling.
 */
package com.evmebex.android.mvpbase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * A fragment host that also hosts React Native screens: it keeps the application's React
 * instance told of this activity's resume, pause, back key and results, and remembers whether the
 * account was taken over or removed while it lived.
 */
public abstract class BaseRnFragmentActivity extends BaseFragmentActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Both flags are set when the conflict or removal dialog is shown and are never cleared here,
     * so they stay true for the rest of this activity's life.
     */
    protected boolean isConflict;
    protected boolean isAccountRemoved;

    public boolean isImmersive() {
        return false;
    }

    public void applyImmersiveStatusBar() {
        setImmersiveStatusBar();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Checked before super.onCreate, so the status bar is set up ahead of the base class's own
        // creation work. The call ends in BaseFragmentActivity.initStatusBar.
        if (isImmersive()) {
            applyImmersiveStatusBar();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes this activity the React instance's host once the screen is built.
     */
    protected void initAfterCreate() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            // The activity is passed twice: once as the host, and once as the
            // DefaultHardwareBackBtnHandler that React calls when it leaves a back press
            // unhandled.
            manager.onHostResume(this, this);
        }
    }

    /**
     * Lets React Native screens see the back key.
     */
    protected void onBackKey() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            // With no React instance this does nothing, and the key is not passed on to the
            // default back handling here.
            manager.onBackPressed();
        }
    }

    /**
     * Releases this activity from the React instance.
     */
    protected void releaseOnDestroy() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostDestroy(this);
        }
    }

    @Override
    protected void onResume() {
        // React is told of the resume after super.onResume, while onPause below tells it before
        // super.onPause, so React is only active inside the activity's resumed span.
        super.onResume();
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostPause(this);
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super handles the result first, and React Native modules then receive the same request
        // code, result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the inherited onBackPressed directly, bypassing any override in a subclass of this
        // class.
        super.onBackPressed();
    }

    @Override
    public void showAccountConflictDialog() {
        isConflict = true;
        super.showAccountConflictDialog();
    }

    @Override
    public void showAccountRemovedDialog() {
        isAccountRemoved = true;
        super.showAccountRemovedDialog();
    }

    private ReactInstanceManager getReactInstanceManager() {
        // Returns null unless the application is a ReactApplication whose host already has an
        // instance. hasInstance is checked first so that this lookup never causes an instance to
        // be created.
        if (getApplication() instanceof ReactApplication) {
            ReactApplication app = (ReactApplication) getApplication();
            if (app.getReactNativeHost().hasInstance()) {
                return app.getReactNativeHost().getReactInstanceManager();
            }
        }
        return null;
    }
}
