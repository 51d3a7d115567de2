/*
 * Root of the price-difference payment screen. It finds the PayFragment laid out at
 * R.id.order_pay, sets the host's pay amount to the host's game-id value, and passes the host
 * extras and that value to PayFragment with two of its views set to GONE. Its PayState answers are
 * fixed: always paying and enabled, a string resource as the payment number and the close-icon
 * drawable id as the pay type. hideProgress only forwards to the child.
 */
package com.evmebex.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.pay.R;
import com.evmebex.pay.c.PayState;
import com.evmebex.pay.c.RefreshListener;

/**
 * 支付/差价支付
 */
public class DiffPriceRootFragment extends BasePayFragment implements RefreshListener, PayState {

    private PayFragment payFragment;

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_pay_diff_root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            // The cast assumes the order_pay fragment is a PayFragment. If it is not found, the
            // result is null and the setup below is skipped.
            payFragment = (PayFragment) fragmentManager.findFragmentById(R.id.order_pay);
        }

        if (payFragment != null) {
            if (payHost != null) {
                payHost.setPayAmount(payHost.getGameId());
            }
            // Unlike the call above, this line reads payHost without a null check, so it relies on
            // the attached context being a PayView host.
            payFragment.updatePayInfo(View.GONE, View.GONE, payHost.getExtras(), payHost.getGameId());
        }
    }

    @Override
    public void hideProgress() {
        if (payFragment != null) {
            // Forwards only when the child was found; otherwise it does nothing.
            payFragment.hideProgress();
        }
    }

    @Override
    public String getPaymentNo() {
        return ResUtil.getString(R.string.s_0041);
    }

    @Override
    public int getPayType() {
        return R.drawable.icon_new_pay_close;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isPaying() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
