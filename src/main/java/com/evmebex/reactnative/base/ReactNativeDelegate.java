/*
 * Thin ReactActivityDelegate whose launch options come from a field the owner sets, and whose
 * lifecycle overrides only forward to the base class with public access.
 */
package com.evmebex.reactnative.base;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

/**
 * The ReactActivityDelegate that ReactNativeActivity forwards to: the lifecycle calls are open to
 * the activity, and the launch options handed to the React root are the ones last set.
 */
public class ReactNativeDelegate extends ReactActivityDelegate {

    @Nullable
    private Bundle launchOptions;

    public ReactNativeDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    /**
     * Set before onCreate: the base class reads getLaunchOptions when it starts the React app
     * there, so a later change has no effect on the running root.
     */
    public void setLaunchOptions(@Nullable Bundle launchOptions) {
        this.launchOptions = launchOptions;
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        // May be null, in which case the React root starts with no initial props.
        return launchOptions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
