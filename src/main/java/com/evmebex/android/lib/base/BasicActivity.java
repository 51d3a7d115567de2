/*
 * Registers each activity with the AppManager stack from onCreate until onDestroy. After creation
 * it shows or hides the support action bar according to two hooks that subclasses override. Clicks
 * on views passed to setOnClickListener go to the activity's own onClick, which does nothing
 * unless overridden.
 */
package com.evmebex.android.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.evmebex.android.lib.utils.AppManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Root of the app's activities: it joins the app-wide activity stack while it lives and gives
 * requests its lifecycle to bind to.
 */
public class BasicActivity extends RxAppCompatActivity implements View.OnClickListener {

    private boolean needAnim = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, and onDestroy removes the same instance, so the stack holds
        // each activity from creation until its destruction.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows the subclass's onCreate, so an action bar set there is seen here.
        // With no action bar, both hooks are ignored.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // shouldShowTitle is false by default, so the bar is hidden unless a subclass opts in.
            if (shouldShowTitle()) {
                String title = getToolbarTitle();
                if (title != null) {
                    actionBar.setTitle(title);
                }
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * Whether the action bar shows, with getToolbarTitle as its title.
     */
    protected boolean shouldShowTitle() {
        return false;
    }

    /**
     * The action bar title; null keeps the activity's own label.
     */
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy runs, while this is still the instance that onCreate
        // added.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Whether finish plays the exit transition.
     */
    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    public boolean isNeedAnim() {
        return needAnim;
    }

    public boolean isAlived() {
        // True only while finish has not been called and onDestroy has not run.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onClick(View v) {
    }

    /** Sends the clicks of these views to onClick; null views are skipped. */
    protected void setOnClickListener(View... views) {
        // Each non-null view gets this activity as its listener, which replaces any listener it
        // had.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }
}
