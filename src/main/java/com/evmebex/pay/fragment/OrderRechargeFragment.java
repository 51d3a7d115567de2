/*
 * Shows a grid of recharge options and the user's balance, and reports the chosen option to a
 * RechargeListener. On view creation it reads host extras, requests the balance and logs the
 * recharge_page source as an analytics event. The extras give an initial value for the balance
 * text and a suggested amount. Each resume requests the option list again. showRcList preselects
 * an option, the first one above the suggested amount when there is one, and tapping an item
 * replaces that choice. The selected grid position is kept in PreferenceStore under
 * select_wallter_gl and reset to -1 when the view is created and destroyed.
 */
package com.evmebex.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.pay.R;
import com.evmebex.pay.adapter.RcListAdapter;
import com.evmebex.pay.contract.RechargeContract;
import com.evmebex.pay.presenter.RechargeListPresenter;
import com.evmebex.pay.utils.JDQSGridSpacingItemDecoration;
import com.evmebex.pay.utils.NewPayManager;

import java.util.ArrayList;
import java.util.Map;

public class OrderRechargeFragment extends BasePayFragment implements RechargeContract.View2{
    private RecyclerView rechargeList;
    private TextView dogFoodText;
    private RcListAdapter adapter;
    /**
     * Both stay 0 when their extras keys are absent. A suggestionMoney of 0 makes showRcList
     * select the first option.
     */
    private long extMoney, suggestionMoney;
    /**
     * 0 means no option chosen yet; showRcList checks it to tell that no option passed the
     * suggested amount.
     */
    private int rechargeId;
    private String gouLiang = null;
    private String cash = null;
    private RechargeListener listener;

    @Override
    public MvpPresenter createPresenter() {
        return createRechargePresenter();
    }

    /**
     * 设置充值监听器
     */
    public void setRechargeListener(RechargeListener listener) {
        this.listener = listener;
    }

    public RechargeContract.Presenter createRechargePresenter() {
        return new RechargeListPresenter();
    }

    @Override
    public String getFragmentTag() {
        return getClass().getName();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_order_recharge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // 初始化充值页面偏好设置
        PreferenceStore.putInt(getContext(), "select_wallter_gl", -1);

        // 初始化视图引用
        rechargeList = view.findViewById(R.id.recyclerview);
        dogFoodText = view.findViewById(R.id.dog_food);
        
        // 设置充值列表
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3, GridLayoutManager.VERTICAL, false);
        rechargeList.setLayoutManager(layoutManager);
        int spanCount = 3;
        int spacing = getResources().getDimensionPixelSize(R.dimen.lyg_padding_8);
        rechargeList.addItemDecoration(new JDQSGridSpacingItemDecoration(spanCount, spacing, true));
        
        adapter = new RcListAdapter();
        rechargeList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is stored before the adapter refresh. The item's id, amount
                // and cash replace any preselection made by showRcList.
                PreferenceStore.putInt(getContext(), "select_wallter_gl", position);
                OrderRechargeFragment.this.adapter.notifyDataSetChanged();
                RcListBean item = (RcListBean) adapter.getItem(position);
                rechargeId = item.getR_id();
                gouLiang = item.getGou_liang();
                cash = item.getCash();
                
                // 通知监听器充值选择变化
                if (listener != null) {
                    // The listener gets the amount converted by formatCashYuan from gou_liang, not
                    // the item's cash field.
                    String cashAmount = formatCashYuan(gouLiang);
                    listener.onRechargeSelected(rechargeId, cashAmount);
                }
            }
        });
        if (payHost != null) {
            // getExtras must return a map here. The recharge_page value is only used for the
            // tracking event.
            Map roomAction = payHost.getExtras();
            String source = (String) roomAction.get("recharge_page");
            if (roomAction.containsKey("ext_money")) {
                extMoney = (Long) roomAction.get("ext_money");
            }
            if (roomAction.containsKey("ext_suggestion_money")) {
                suggestionMoney = (Long) roomAction.get("ext_suggestion_money");
            }
            // Stays shown until showBalance replaces it with a non-null loaded balance.
            dogFoodText.setText(ValueOf.toString(Long.valueOf(extMoney)));
            new EventTracker().event("rechargepage")
                    .put("rechargeSource", source)
                    .track();
        }
        
        // 进入页面请求数据
        if (presenter != null) {
            ((RechargeContract.Presenter) presenter).loadBalance();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理充值页面偏好设置
        PreferenceStore.putInt(getContext(), "select_wallter_gl", -1);
    }

    /**
     * The option list is fetched on every resume, so returning to the screen reruns the
     * preselection in showRcList.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            ((RechargeContract.Presenter) presenter).loadRcList();
        }
    }

    @Override
    public void showRcList(ArrayList<RcListBean> list) {
        if (list != null && list.size() > 0) {
            // The a_2366 text is removed from each option's amount and the rest is parsed. The
            // first option greater than the suggestion is chosen: suggestion 150 with options 100,
            // 200, 500 picks index 1. Equal does not count, so with options 100 and 150 none
            // qualifies.
            if (suggestionMoney > 0) {
                int index = 0;
                for (RcListBean listBean : list) {
                    if (ValueOf.toLong(listBean.getGou_liang().replace(getString(R.string.a_2366), "")) > suggestionMoney) {
                        PreferenceStore.putInt(getContext(), "select_wallter_gl", index);
                        rechargeId = listBean.getR_id();
                        gouLiang = listBean.getGou_liang();
                        cash = listBean.getCash();
                        break;
                    }
                    index ++;
                }
                // No option passed the suggestion, so the last option in the list is chosen, e.g.
                // index 2 of three.
                if (rechargeId == 0) {
                    RcListBean listBean = list.get(list.size() - 1);
                    index = list.size() - 1;
                    PreferenceStore.putInt(getContext(), "select_wallter_gl", index);
                    rechargeId = listBean.getR_id();
                    gouLiang = listBean.getGou_liang();
                    cash = listBean.getCash();
                }
            } else {
                PreferenceStore.putInt(getContext(), "select_wallter_gl", 0);
                rechargeId = list.get(0).getR_id();
                gouLiang = list.get(0).getGou_liang();
                cash = list.get(0).getCash();
            }
            
            // 通知监听器充值选择变化
            if (listener != null) {
                String cashAmount = formatCashYuan(gouLiang);
                listener.onRechargeSelected(rechargeId, cashAmount);
            }
        } else {
            // A null or empty list closes the screen. The failure is reported through
            // NewPayManager only when an activity is attached.
            ToastUtil.l(R.string.a_0005);
            if (this.getActivity() != null) {
                this.getActivity().finish();
                NewPayManager.getInstance().notifyFail();
            }
        }
        
        // 无论数据是否为空，都要更新adapter
        if (adapter != null) {
            // Runs for null and empty lists too, so the grid always reflects the latest response.
            adapter.setNewData(list);
        }
    }

    @Override
    public void showBalance(BalanceEntity balanceEntity) {
        if (balanceEntity != null && dogFoodText != null) {
            dogFoodText.setText(ValueOf.toString(Long.valueOf(balanceEntity.getGou_liang_num())));
        }
    }

    /**
     * 去掉末两位后按分转换为元金额，空或过短时返回"0.00"
     */
    private String formatCashYuan(String gouLiang) {
        // Null, empty or one-character input gives 0.00. Otherwise the last two characters are
        // dropped and the rest goes to MoneyUtils.feeToYuan, e.g. 1500 becomes 15 before
        // conversion.
        if (StringUtils.isEmptyOrNullStr(gouLiang)) {
            return "0.00";
        }
        if (gouLiang.length() < 2) {
            return "0.00";
        }
        String food = gouLiang.substring(0, gouLiang.length() - 2);
        return MoneyUtils.feeToYuan(food);
    }

    /**
     * 充值监听器接口
     */
    public interface RechargeListener {
        /**
         * cashAmount is the formatCashYuan result for the chosen option's gou_liang value.
         */
        void onRechargeSelected(int rechargeId, String cashAmount);
    }
}
