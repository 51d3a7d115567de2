/*
 * Shows the price-difference details once the view exists: one text view gets a formatted string
 * built from the host's game id, and the other gets the "ext_reason" extra. Both are left
 * untouched when no PayView host is attached.
 */
package com.evmebex.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.pay.R;

public class DiffFragment extends BasePayFragment {
    private TextView chajiaView;
    private TextView reasonView;

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_order_buchajia;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chajiaView = view.findViewById(R.id.chajia);
        reasonView = view.findViewById(R.id.reason);

        if (payHost != null) {
            chajiaView.setText(getString(R.string.s_0104, payHost.getGameId()));
            // The value is cast to String, so a non-String value under "ext_reason" throws
            // ClassCastException, while a missing key yields null.
            String reason = (String) payHost.getExtras().get("ext_reason");
            reasonView.setText(reason);
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
