/*
 * Base for payment fragments. When the fragment attaches to a context that implements PayView, it
 * stores that context in payHost for subclasses to use, and it clears the reference on detach.
 * Subclasses must therefore check payHost for null outside that window. Click and loading
 * callbacks are empty defaults.
 */
package com.evmebex.pay.fragment;

import android.content.Context;
import android.view.View;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.pay.c.PayView;

public abstract class BasePayFragment<V extends MvpView,P extends MvpPresenter<V>> extends BaseMvpFragment<V,P> implements View.OnClickListener {

    PayView payHost;
    boolean enabled = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof PayView) {
            payHost = (PayView) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        payHost = null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {
    }


    @Override
    public void dismissLoading() {
    }

}
