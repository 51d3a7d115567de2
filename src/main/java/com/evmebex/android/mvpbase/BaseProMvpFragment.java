/*
 * Inflates getLayoutId in onCreateView, then runs initView and initData from onViewCreated after
 * the base MVP fragment has done its own view set-up. It also exposes the base loading dialog
 * under progress-dialog names.
 */
package com.evmebex.android.mvpbase;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.base.fragment.BaseMvpFragment;

/**
 * An MVP fragment whose view comes from getLayoutId, set up by initView and filled by initData.
 */
public abstract class BaseProMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> {

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super runs first, so whatever the base MVP fragment prepares in onViewCreated is ready
        // before the subclass hooks use the view.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(view);
    }

    protected void initView(View root) {
    }

    protected void initData(View root) {
    }

    /**
     * Thin aliases for the base class's showLoadingDialog and hideLoadingDialog.
     */
    public void showProgressDialog(Activity activity) {
        showLoadingDialog(activity);
    }

    public void dismissProgressDialog() {
        hideLoadingDialog();
    }
}
