/*
 * Builds a tab's view in one pass inside onCreateView: it inflates getLayoutId, runs the three
 * set-up hooks in order, then marks the view as created.
 */
package com.evmebex.android.mvpbase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A main-screen tab: its view comes from getLayoutId and is set up by initView/initViews, then
 * filled by initData.
 */
public abstract class BaseMainFragment extends BaseFragment {

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initViews(rootView);
        initData(rootView);
        // Set after the hooks, so code running inside initView, initViews or initData still sees
        // isViewCreated as false.
        isViewCreated = true;
        return rootView;
    }

    protected void initView(View rootView) {
    }

    protected void initViews(View rootView) {
    }

    protected void initData(View rootView) {
    }
}
