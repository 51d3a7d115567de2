/*
 * Shows a plain text list built from the bills the presenter reports. initView creates the adapter
 * over rows, so rows must stay the same list object for the whole life of the screen. showList and
 * showEmpty clear and refill it in place, then notify the adapter. initData starts the load with
 * requestData(false); an error only raises a toast and leaves the current rows.
 */
package com.evmebex.android.replay.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.replay.contract.DogDetailContract;
import com.evmebex.android.replay.presenter.BillingPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

/**
 * 狗粮明细: the user's dog-food bills, one row per bill (what, amount, time).
 */
public class DogDetailActivity extends BaseMvpActivity implements DogDetailContract.DogDetailView {

    private ListView listView;
    /**
     * Final and shared with the adapter; assigning a new list instead of editing this one would
     * leave the adapter showing the old one.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public MvpPresenter createPresenter() {
        return new BillingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_list;
    }

    @Override
    protected void initView() {
        TitleBarWhite titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitleBarWithLeftImage(getString(R.string.start_dog_detail_title));
        listView = (ListView) findViewById(R.id.start_list);
        // The empty view appears whenever rows is empty, including after showEmpty.
        listView.setEmptyView(findViewById(R.id.start_list_empty_view));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ((DogDetailContract.DogDetailPresenter) getPresenter()).requestData(false);
    }

    @Override
    public void showEmpty() {
        rows.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showList(List<ReBillingDetaiEntity> list) {
        rows.clear();
        // A null list leaves the screen empty, the same as showEmpty.
        if (list != null) {
            for (ReBillingDetaiEntity entity : list) {
                // Each row is the description, two spaces and the fee, then the trade time on a
                // second line.
                rows.add(entity.getBiz_desc() + "  " + entity.getTrade_fee() + "\n" + entity.getTrade_time());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        ToastUtil.showToast(getString(R.string.a_0977));
    }
}
