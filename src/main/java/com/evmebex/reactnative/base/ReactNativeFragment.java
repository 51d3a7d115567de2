/*
 * Fragment that shows one React Native root view through a ReactFragmentDelegate built when the
 * fragment is constructed. onCreate passes the fragment arguments as launch options and attaches
 * the host activity, then onCreateView loads the app and onActivityCreated marks the delegate
 * ready. Resume, visibility changes and unhiding push getReactTag onto ReactTagStack and resume
 * the React host, while pause and hiding pause it. onDestroyView unmounts the view so a later
 * onCreateView can load again. isReactEnabled returns true, so every guarded branch takes the
 * React path.
 */
package com.evmebex.reactnative.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.lib.base.BasicFragment;

public class ReactNativeFragment extends BasicFragment {

    public static final String TAG = "ReactNativeFragment";
    /**
     * Built during field initialisation, before any subclass constructor body runs, so a
     * getMainComponentName override must not depend on subclass fields.
     */
    private ReactFragmentDelegate reactDelegate = createReactDelegate();

    protected String getReactTag() {
        return TAG;
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public int getResourceId() {
        return 0;
    }

    private ReactFragmentDelegate createReactDelegate() {
        return new ReactFragmentDelegate(this, getMainComponentName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(isReactEnabled()) {
            // getReactTag defaults to TAG, so every fragment that does not override it pushes the
            // same entry and only moves that one entry to the top.
            ReactTagStack.getInstance().push(getReactTag());
        }

        reactDelegate.setLaunchOptions(getArguments());
        // Must come before onCreateView, since creating the view reads the host activity that this
        // call stores.
        reactDelegate.attachHost(savedInstanceState, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view without an activity. A second creation throws, because the delegate
        // allows one root view until onHostDestroy clears it.
        return getActivity() == null ? null : reactDelegate.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(isReactEnabled()) {
            reactDelegate.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isReactEnabled()) {
            // Android can call this before the fragment is created. Until onActivityCreated has
            // run, the delegate is not ready, no tag is pushed and setUserVisible ignores the
            // change.
            if(reactDelegate.isReady() && isVisibleToUser) {
                ReactTagStack.getInstance().push(getReactTag());
            }
            reactDelegate.setUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(isReactEnabled()) {
            if(!hidden) {
                // Only becoming visible pushes the tag; hiding leaves the stack unchanged and just
                // pauses the React host.
                ReactTagStack.getInstance().push(getReactTag());
            }
            reactDelegate.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(isReactEnabled()) {
            reactDelegate.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(isReactEnabled()) {
            ReactTagStack.getInstance().push(getReactTag());
            // Resuming also delivers any permission result the delegate stored while paused.
            reactDelegate.onHostResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(isReactEnabled()) {
            reactDelegate.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if(isReactEnabled()) {
            // The delegate stores the result and delivers it on the next onHostResume instead of
            // at once.
            reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(isReactEnabled()) {
            // Tied to the view rather than the fragment, so a fragment whose view is recreated
            // unmounts here and loads a fresh root view in onCreateView.
            reactDelegate.onHostDestroy();
        }
    }

    private boolean isReactEnabled() {
        return true;
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @javax.annotation.Nullable
    protected String getMainComponentName(){
        return "godfrey";
    }
}
