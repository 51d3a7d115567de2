/*
 * Runs one React Native root view inside a support Fragment and maps the fragment's lifecycle onto
 * the app's ReactInstanceManager. The calls must come in order: attachHost stores the host
 * activity that every other call reads, createView or loadApp starts the root view,
 * onActivityCreated marks the delegate ready, visibility changes then switch between host pause
 * and resume, and onHostDestroy unmounts the view and clears the ready flag. Permission results
 * are held in pendingCallback and delivered on the next resume.
 */
package com.evmebex.reactnative.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

public class ReactFragmentDelegate {

    @Nullable
    private final Fragment fragment;

    @Nullable
    private FragmentActivity hostActivity;

    @Nullable
    private final String moduleName;

    @Nullable
    private Bundle launchOptions;

    @Nullable
    private ReactRootView reactRootView;

    @Nullable
    private DoubleTapReloadRecognizer doubleTapRecognizer;

    @Nullable
    private PermissionListener permissionListener;

    @Nullable
    private Callback pendingCallback;

    /**
     * False until onActivityCreated and again after onHostDestroy; while false, setUserVisible
     * does nothing.
     */
    protected boolean isReady;

    public ReactFragmentDelegate(Fragment fragment, @Nullable String appKey) {
        this.fragment = fragment;
        this.hostActivity = null;
        this.moduleName = appKey;
    }

    public void setLaunchOptions(Bundle options) {
        launchOptions = options;
    }

    @Nullable
    protected Bundle getLaunchOptions() {
        return launchOptions;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    /**
     * Get the ReactNativeHost used by this app. Assumes the host activity's application is an
     * instance of {@link ReactApplication} and calls {@link ReactApplication#getReactNativeHost()}.
     */
    public ReactNativeHost getReactNativeHost() {
        // The host activity's application must implement ReactApplication, otherwise this cast
        // throws ClassCastException.
        return ((ReactApplication) getHostActivity().getApplication()).getReactNativeHost();
    }

    /**
     * Must run before any other method that reaches getContext or getHostActivity, since those
     * assert hostActivity is non-null.
     */
    public void attachHost(Bundle savedInstanceState, FragmentActivity fragmentActivity) {
        hostActivity = fragmentActivity;
        doubleTapRecognizer = new DoubleTapReloadRecognizer();
    }

    public ReactRootView createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return loadApp(this.moduleName);
    }

    public ReactRootView loadApp(String appKey) {

        // One root view per delegate, until onHostDestroy clears it.
        if (reactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }

        // The new view is kept in a local and only stored in the field after startReactApplication
        // returns, so if starting throws the field stays null and loadApp can be tried again.
        ReactRootView reactRootView = createRootView();
        reactRootView.startReactApplication(
                this.getReactNativeHost().getReactInstanceManager(),
                appKey,
                getLaunchOptions());
        this.reactRootView = reactRootView;
        return reactRootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        isReady = true;
    }

    /**
     * Visibility is ignored before onActivityCreated; once ready, becoming invisible maps to
     * onHiddenChanged(true) and thus onHostPause, and becoming visible maps to onHostResume.
     */
    public void setUserVisible(boolean isVisibleToUser) {
        if(isReady) {
            onHiddenChanged(!isVisibleToUser);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if(hidden) {
            onHostPause();
        } else {
            onHostResume();
        }
    }

    public void onHostPause() {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(getHostActivity());
        }
    }

    public void onHostResume() {
        if (getReactNativeHost().hasInstance()) {
            // The host activity must also implement DefaultHardwareBackBtnHandler, or this cast
            // throws.
            getReactNativeHost().getReactInstanceManager().onHostResume(
                    getHostActivity(),
                    (DefaultHardwareBackBtnHandler) getHostActivity());
        }
        // Run the permission result callback stored while the host was not resumed
        if (pendingCallback != null) {
            pendingCallback.invoke();
            // Cleared after running so the same permission result is not delivered again on a
            // later resume.
            pendingCallback = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onActivityResult(
                    getHostActivity(),
                    requestCode,
                    resultCode,
                    data);
        }
    }

    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {

        // Results are not delivered at once. They are stored and run at the next onHostResume,
        // and only the latest result is kept. The listener is cleared when it returns true.
        pendingCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (permissionListener != null &&
                        permissionListener.onRequestPermissionsResult(
                                requestCode,
                                permissions,
                                grantResults)) {
                    // Dropping the listener means a later result reaches no listener unless one is
                    // set again.
                    permissionListener = null;
                }
            }
        };
    }

    public void onHostDestroy() {
        // Cleared first so visibility changes after destruction no longer pause or resume the
        // host.
        isReady = false;
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            // Nulling the field after unmounting is what lets a later loadApp create a new root
            // view.
            reactRootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(getHostActivity());
        }
    }

    private Context getContext() {
        // Fails the assertion when attachHost has not yet been called.
        return Assertions.assertNotNull(hostActivity);
    }

    private FragmentActivity getHostActivity() {
        return ((FragmentActivity) getContext());
    }

    public boolean isReady() {
        return isReady;
    }
}
