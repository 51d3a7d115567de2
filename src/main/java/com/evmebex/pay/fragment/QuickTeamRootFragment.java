/*
 * Hosts an order page built from three child fragments declared in its layout: order info,
 * coupon/price and the PayFragment. When the view is created, it reads the host's pay type and the
 * extras. For type 128 it links region selection to the coupon fragment and passes each picked
 * price on. For types 1 and 2 it takes the price from the extras at once. In both cases the amount
 * in yuan goes to the PayFragment and the host, and the host's pay trigger is forwarded to the
 * PayFragment.
 */
package com.evmebex.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.android.replay.entity.PlayPriceBean;
import com.evmebex.pay.R;
import com.evmebex.pay.c.PayState;
import com.evmebex.pay.c.PickerListener;
import com.evmebex.pay.c.RefreshListener;

import java.util.HashMap;

public class QuickTeamRootFragment extends BasePayFragment implements RefreshListener,PickerListener,PayState {

    /**
     * Found by id in the child fragment manager; stays null if the layout lacks it.
     */
    private OrderInfo2Fragment orderInfoFragment;
    private OrderCouponFragment couponFragment;

    private PayFragment payFragment;

    public QuickTeamRootFragment() {
    }

    @Override
    public String getFragmentTag() {
        return QuickTeamRootFragment.this.getClass().getName();
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_pay_quck_team;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager manager = getChildFragmentManager();
        if(manager!=null){
            orderInfoFragment = (OrderInfo2Fragment) manager.findFragmentById(R.id.order_info);
            couponFragment = (OrderCouponFragment) manager.findFragmentById(R.id.order_coupon);

            payFragment = (PayFragment) manager.findFragmentById(R.id.order_pay);

        }

        // Nothing is wired without a host.
        if(payHost!=null ){
            int type = payHost.getPayType();
            // Type 128 prices come from user choice: the info fragment reports region picks to the
            // coupon fragment, which calls back with a price.
            if(type==128){
                if(orderInfoFragment!=null) {
                    orderInfoFragment.setRegionListener(couponFragment);
                }
                if(couponFragment!=null) {
                    couponFragment.setListener(new OrderCouponFragment.PriceListener() {
                        @Override
                        public void onPriceSelected(PlayPriceBean priceBean) {
                            // region_id is written into the host's own extras map, which
                            // PayFragment then keeps as its params.
                            HashMap<String, Object> params = payHost.getExtras();
                            params.put("region_id", orderInfoFragment.getRegion().getId());
                            // The price is converted from fee units to a yuan string before it is
                            // shown or sent.
                            String amount = MoneyUtils.feeToYuan(priceBean.price);

                            if (payFragment != null) {
                                // The host pay type is passed as both scene type and order type.
                                payFragment.updatePayInfo(payHost.getPayType(),payHost.getPayType(), params,amount );
                            }
                            if (payHost != null) {
                                payHost.setPayAmount(amount);
                            }
                        }
                        @Override
                        public void onLoadingChanged(boolean loading) {
                        }
                    });
                }
            }else if(type==2||type==1){
                HashMap<String, Object> params = payHost.getExtras();
                // Types 1 and 2 expect a RankPriceBean under ext_price_bean in the extras.
                RankPriceBean rankPriceBean = (RankPriceBean) params.get("ext_price_bean");
                String amount = MoneyUtils.feeToYuan(rankPriceBean.getPrice());
                if (payFragment != null) {
                    payFragment.updatePayInfo(payHost.getPayType(),payHost.getPayType(), params,amount );
                }
                if (payHost != null) {
                    payHost.setPayAmount(amount);
                }
            }
        }

    }

    @Override
    public void onItemSelected(IdNameBean bean) {

        if(orderInfoFragment!=null){
            orderInfoFragment.onItemSelected(bean);
        }
    }

    @Override
    public void onGameSelected(DirectionalGamesEntity gamesEntity) {

    }

    @Override
    public String getPaymentNo() {
        return ResUtil.getString(R.string.pay_order);
    }

    @Override
    public int getPayType() {
        // Returns a drawable resource id rather than one of the pay type codes checked elsewhere.
        return R.drawable.icon_new_pay_close;
    }

    @Override
    public boolean isPaying() {
        // Both flags are constant for this screen.
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void hideProgress() {
        // Passes the host's pay trigger to PayFragment, whose hideProgress runs doPay; without the
        // child nothing happens.
        if(payFragment!=null) {
            payFragment.hideProgress();
        }
    }
}
