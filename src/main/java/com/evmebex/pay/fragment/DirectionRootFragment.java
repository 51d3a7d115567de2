/*
 * Root of the directional-play payment screen, coordinating three child fragments from its layout:
 * order info, coupon/price and pay. Order info reports to the coupon fragment. When a price is
 * picked, the shared params map is filled from the host and order info, then passed with the price
 * to the pay fragment and set as the host's pay amount. Selections and activity results are
 * forwarded to the children, and hideProgress adds the gift and account ids before merging params
 * into the pay fragment.
 */
package com.evmebex.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.android.replay.entity.PlayPriceBean;
import com.evmebex.pay.R;
import com.evmebex.pay.c.PickerListener;
import com.evmebex.pay.c.PayState;
import com.evmebex.pay.c.RefreshListener;

import java.util.HashMap;

/**
 * 支付/方向玩法 模块
 */
public class DirectionRootFragment extends BasePayFragment implements RefreshListener, PickerListener, PayState {

    /**
     * These are looked up once in onViewCreated and stay null if the layout lacks them, hence the
     * null checks before most uses.
     */
    private OrderInfoFragment orderInfoFragment;
    private OrderCouponFragment orderCouponFragment;
    private PayFragment payFragment;

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_pay_direction;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            orderInfoFragment = (OrderInfoFragment) fragmentManager.findFragmentById(R.id.order_info);
            orderCouponFragment = (OrderCouponFragment) fragmentManager.findFragmentById(R.id.order_coupon);
            payFragment = (PayFragment) fragmentManager.findFragmentById(R.id.order_pay);

        }


        // Order info reports changes straight to the coupon fragment. The listener may be null if
        // the coupon fragment was not found.
        if (orderInfoFragment != null)
            orderInfoFragment.setOrderListener(orderCouponFragment);

        if (orderCouponFragment != null)
            orderCouponFragment.setListener(new OrderCouponFragment.PriceListener() {
                @Override
                public void onPriceSelected(PlayPriceBean price) {
                    // This reads payHost and orderInfoFragment without null checks, so both must
                    // exist by the time a price is chosen. Each put overwrites the key's previous
                    // value, so only the latest pick is kept.
                    params.put("god_id", payHost.getRegionIndex());
                    params.put("game_id", orderInfoFragment.getSelectedGame().getGame_id());
                    params.put("orderpage", payHost.getAccountName());
                    params.put("room_id", payHost.getGameIdValue());
                    params.put("room_name", payHost.getRoomName());
                    params.put("region_id", orderInfoFragment.getSelectedRegion().getId());
                    params.put("hours", orderInfoFragment.getOrderNum());

                    String price_ = price.glPrice;
                    if (payFragment != null) {
                        // Both views are made INVISIBLE rather than GONE, so they keep their
                        // layout space.
                        payFragment.updatePayInfo(View.INVISIBLE, View.INVISIBLE, params, price_);
                    }

                    if (payHost != null) {
                        payHost.setPayAmount(price_);
                    }
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    if (payFragment != null) {
                        // The loading flag is passed through unchanged as the agreement-checked
                        // state.
                        payFragment.setAgreementChecked(isLoading);
                    }
                }
            });
    }

    /**
     * These three accessors return null, null and 0 when order info is absent.
     */
    public DirectionalGamesEntity getGamesEntity() {
        return orderInfoFragment != null ? orderInfoFragment.getSelectedGame() : null;
    }

    public IdNameBean getRegion() {
        return orderInfoFragment != null ? orderInfoFragment.getSelectedRegion() : null;
    }

    public long getHours() {
        return orderInfoFragment != null ? orderInfoFragment.getOrderNum() : 0;
    }

    @Override
    public void onGameSelected(DirectionalGamesEntity gameEntity) {
        if (orderInfoFragment != null)
            orderInfoFragment.onGameSelected(gameEntity);

        if (orderCouponFragment != null)
            orderCouponFragment.onGameSelected(gameEntity);
    }

    /**
     * Only the game is forwarded, and it goes to the coupon fragment alone, not to order info.
     */
    public void updateGameAndRegion(DirectionalGamesEntity game, IdNameBean region) {
        if (orderCouponFragment != null)
            orderCouponFragment.onGameSelected(game);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Exiting plays push_left_out. Entering falls back to the default animation.
        if (!enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onItemSelected(IdNameBean region) {
        if (orderInfoFragment != null)
            orderInfoFragment.onItemSelected(region);
    }

    /**
     * This map is shared by the price callback and hideProgress and lives as long as the fragment.
     * Keys from earlier picks therefore stay until they are overwritten.
     */
    HashMap<String, Object> params = new HashMap<>();

    @Override
    public void hideProgress() {
        if (payFragment != null) {
            // A missing gift or account becomes id 0. orderCouponFragment is read without a null
            // check, so it must exist whenever payFragment does.
            params.put("gift_id", orderCouponFragment.getSelectedGift() == null ? 0 : orderCouponFragment.getSelectedGift().getId());
            params.put("account_id", orderCouponFragment.getGameAccount() == null ? 0 : orderCouponFragment.getGameAccount().getId());
            // The merge happens before hideProgress, so the pay fragment already holds the price
            // keys plus gift and account when it continues.
            payFragment.mergePayParams(params);
            payFragment.hideProgress();
        }
    }

    @Override
    public String getPaymentNo() {
        return ResUtil.getString(R.string.pay_order);
    }

    @Override
    public int getPayType() {
        return R.drawable.icon_new_pay_close;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to both children so their own requests get answered even when the
        // result arrives here.
        super.onActivityResult(requestCode, resultCode, data);
        if (orderCouponFragment != null)
            orderCouponFragment.onActivityResult(requestCode, resultCode, data);
        if (payFragment != null)
            payFragment.onActivityResult(requestCode, resultCode, data);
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
