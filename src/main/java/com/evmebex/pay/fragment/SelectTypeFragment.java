/*
 * Lists the host's games in a white, full-size list built in code and hands the tapped game back
 * to the host through onGameSelected. It follows the same steps as the region picker: view in
 * onCreateView, adapter and data in onViewCreated, slide animations chosen by the enter flag, and
 * fixed PayState answers (not paying, not enabled, back icon).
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
import com.evmebex.pay.R;
import com.evmebex.pay.adapter.ServiceTypeAdapter;
import com.evmebex.pay.c.PayState;

public class SelectTypeFragment extends BasePayFragment implements PayState {
    private RecyclerView recyclerView;
    private ServiceTypeAdapter serviceTypeAdapter;

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    /**
     * Returns 0 because onCreateView supplies the view.
     */
    @Override
    public int getResourceId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is used only for its context; the returned list becomes the root view that
        // onViewCreated later receives.
        recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setBackgroundColor(Color.WHITE);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        serviceTypeAdapter = new ServiceTypeAdapter();
        serviceTypeAdapter.bindToRecyclerView(recyclerView);
        if (payHost != null) {
            // The host's list goes straight to the adapter with no filtering; without a host the
            // list stays empty.
            serviceTypeAdapter.setNewData(payHost.getGames());
        }
        serviceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored once the host is gone; the position follows the order of the
                // host's games list.
                if (serviceTypeAdapter != null && payHost != null) {
                    // A DirectionalGamesEntity, the type the host's service types are
                    // expected to hold.
                    payHost.onGameSelected(serviceTypeAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        }
        return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
    }


    @Override
    public boolean isPaying() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * A fixed string resource, different from the one the region picker returns.
     */
    @Override
    public String getPaymentNo() {
        return ResUtil.getString(R.string.s_0032);
    }

    @Override
    public int getPayType() {
        return R.drawable.icon_new_pay_back;
    }
}
