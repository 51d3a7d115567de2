/*
 * Joins two child fragments from its layout, a recharge option list and a pay panel. Choosing a
 * recharge option adds its id to the host's extras, passes that map and the option name to the pay
 * panel, and reports the name to the host as the pay amount. Its PayState answers are fixed: never
 * paying and always enabled.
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

import java.util.HashMap;

public class RechargeRootFragment extends BasePayFragment implements RefreshListener, PayState {
    private OrderRechargeFragment orderRechargeFragment;
    private PayFragment payFragment;

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_pay_recharge_root;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Children are looked up by id after super.onViewCreated, so both come from the inflated
        // layout; either may be null, and later uses check for that.
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager != null) {
            orderRechargeFragment = (OrderRechargeFragment) childFragmentManager.findFragmentById(R.id.order_recharge);
            payFragment = (PayFragment) childFragmentManager.findFragmentById(R.id.order_pay);
        }
        if (orderRechargeFragment != null) {
            orderRechargeFragment.setRechargeListener(new OrderRechargeFragment.RechargeListener() {
                @Override
                public void onRechargeSelected(int id, String name) {
                    // A selection does nothing unless both the pay panel and the host exist.
                    if (payFragment != null && payHost != null) {
                        HashMap<String, Object> payInfo = payHost.getExtras();
                        payInfo.put("recharge_id", id);
                        // Example: picking option id 3 puts recharge_id=3 into the extras before
                        // the pay panel receives them, so the put must come first.
                        payFragment.updatePayInfo(64, 64, payInfo, name);
                        if (payHost != null) {
                            payHost.setPayAmount(name);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        if (payFragment != null) {
            payFragment.hideProgress();
        }
    }

    @Override
    public boolean isPaying() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns a fixed string resource, not a number taken from an order.
     */
    @Override
    public String getPaymentNo() {
        return ResUtil.getString(R.string.s_0042);
    }

    /**
     * Returns a drawable resource id, the close icon, on every call.
     */
    @Override
    public int getPayType() {
        return R.drawable.icon_new_pay_close;
    }
}
