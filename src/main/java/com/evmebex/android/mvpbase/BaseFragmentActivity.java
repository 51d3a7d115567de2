package com.evmebex.android.mvpbase;

import android.support.v4.app.Fragment;

/**
 * A screen that hosts one fragment at a time in the container getFragmentContainerId names.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /** Tag of the fragment whose activity was created most recently (set by BaseFragment). */
    public String fragmentTag;

    /**
     * The view the fragments go into.
     */
    public abstract int getFragmentContainerId();

    /**
     * Whether the layout carries a title bar.
     */
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Puts the fragment into the container in place of the one there.
     */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(), fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Colours the status bar; the immersive setup of BaseActivity comes here.
     */
    public void initStatusBar() {
        super.setImmersiveStatusBar();
    }

    @Override
    public void setImmersiveStatusBar() {
        initStatusBar();
    }
}
