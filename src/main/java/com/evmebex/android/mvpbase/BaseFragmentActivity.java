/*
 * Manages a single fragment container for an activity. addFragment stacks fragments so that goBack
 * can step back through them, replaceFragment clears that stack and starts over with one fragment,
 * and goBack finishes the activity once nothing is left to pop. Fragments are tagged with their
 * class's simple name. BaseActivity's status-bar call is routed through initStatusBar, so a
 * subclass can change it in one place.
 */
package com.evmebex.android.mvpbase;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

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
        // Example: the first fragment lands in an empty container and is not stacked, while a
        // second one is stacked. One goBack then returns to the first fragment, and a second
        // goBack finishes the activity.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(), fragment, fragment.getClass().getSimpleName());
        // A fragment shown over another one goes on the back stack, so goBack returns to it.
        if (getSupportFragmentManager().findFragmentById(getFragmentContainerId()) != null) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss does not throw after the activity has saved its state, but a
        // change committed then may be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Drops the fragments shown so far and puts this one in their place.
     */
    public void replaceFragment(Fragment fragment) {
        // Pops every back-stack entry at once and synchronously, so the replace below works
        // against the first fragment that was added. With a null fragment, the call only clears
        // the stack.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(getFragmentContainerId(), fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Back to the fragment shown before; the screen closes when there is none.
     */
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Colours the status bar; the immersive setup of BaseActivity comes here.
     */
    public void initStatusBar() {
        // Must call super.setImmersiveStatusBar and not this.setImmersiveStatusBar, because the
        // override below calls back into this method and the two would recurse without end.
        super.setImmersiveStatusBar();
    }

    @Override
    public void setImmersiveStatusBar() {
        initStatusBar();
    }
}
