/*
 * Shows the host's regions as one flat, white, full-size list and reports the tapped entry back to
 * the host. The list is built in code in onCreateView, filled in onViewCreated from each region's
 * nested second-level entries, and slides in and out from the right. Its PayState answers are
 * fixed: not paying, not enabled, a string resource from getPaymentNo and the back drawable from
 * getPayType.
 */
package com.evmebex.pay.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.android.replay.entity.RegionBean;
import com.evmebex.pay.R;
import com.evmebex.pay.adapter.RegionAdapter;
import com.evmebex.pay.c.PayState;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionFragment extends BasePayFragment implements PayState {
    private RecyclerView recyclerView;
    private RegionAdapter regionAdapter;

    /**
     * Returns 0; the view comes from onCreateView below instead of a layout resource.
     */
    @Override
    public int getResourceId() {
        return 0;
    }

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built from the container's context and kept in a field so onViewCreated can
        // bind the adapter to it.
        recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setBackgroundColor(Color.WHITE);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        regionAdapter = new RegionAdapter();
        // The adapter is bound before any data arrives, so a missing host or an empty region list
        // just leaves the list empty.
        regionAdapter.bindToRecyclerView(recyclerView);
        if (payHost != null) {
            List<RegionBean> regionBeans = payHost.getRegions();
            // Only second-level entries become rows: two regions holding 3 and 2 entries give 5
            // rows, and a region whose region2 is null adds none.
            if (regionBeans != null && regionBeans.size() > 0) {
                List<IdNameBean> idNameBeans = new ArrayList<>();
                for (RegionBean regionBean : regionBeans) {
                    List<IdNameBean> region2 = regionBean.getRegion2();
                    if (region2 != null) {
                        idNameBeans.addAll(region2);
                    }
                }
                regionAdapter.setNewData(idNameBeans);
            }
        }
        regionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the flattened list, so the host receives the second-level
                // entry, not its parent region.
                if (regionAdapter != null && payHost != null) {
                    // The item is an IdNameBean, matching the flattened list built above.
                    payHost.onItemSelected(regionAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The enter flag alone picks the animation; transit and nextAnim are ignored.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        }
        return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
    }


    @Override
    public boolean isPaying() {
        return false;
    }

    /**
     * Always false here, while the recharge screen returns true.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getPaymentNo() {
        return ResUtil.getString(R.string.a_2289);
    }

    @Override
    public int getPayType() {
        return R.drawable.icon_new_pay_back;
    }
}
