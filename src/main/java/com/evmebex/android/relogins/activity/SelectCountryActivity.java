/*
 * The presenter loads the country codes in initData and hands them back through showCountryCodes.
 * That method copies them into countryCodes and sets up the adapter and the sidebar. The click
 * listener reads the tapped code from countryCodes, which matches the adapter's rows because both
 * are filled from the same list in one call. The chosen code is returned as the result and the
 * screen closes.
 */
package com.evmebex.android.relogins.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.relogins.adapter.CountryCodeAdapter;
import com.evmebex.android.relogins.contract.CountryCodeContract;
import com.evmebex.android.relogins.entity.CountryCode;
import com.evmebex.android.relogins.presenter.CountryCodePresenter;
import com.evmebex.android.widgets.Sidebar;
import com.evmebex.base.activity.BaseMvpActivity;

import java.util.ArrayList;

/**
 * 选择国家/地区: lists the bundled country codes (R.raw.data), with the Sidebar to jump to a letter,
 * and returns the chosen one, without its "+", as "return_code".
 */
public class SelectCountryActivity extends BaseMvpActivity implements CountryCodeContract.View2 {

    private ListView countryList;
    /**
     * Final and refilled in place, so the click listener set in initView always reads the latest
     * list.
     */
    private final ArrayList<CountryCode> countryCodes = new ArrayList<>();

    @Override
    public MvpPresenter createPresenter() {
        return new CountryCodePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    protected void initView() {
        countryList = findViewById(R.id.lv_select_country);
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = countryCodes.get(position).getCode();
                Intent data = new Intent();
                // "+44" is returned as "44"; a code without a leading plus is returned unchanged.
                data.putExtra("return_code", code.startsWith("+") ? code.substring(1) : code);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        ((CountryCodeContract.Presenter) getPresenter()).loadCountryCodes();
    }

    @Override
    public void showCountryCodes(ArrayList<CountryCode> list) {
        // Cleared first so that a repeated load replaces the entries instead of appending to them.
        countryCodes.clear();
        countryCodes.addAll(list);
        // A new adapter is made for each load, and the sidebar is attached to the list again after
        // it.
        countryList.setAdapter(new CountryCodeAdapter(this, list));
        ((Sidebar) findViewById(R.id.sidebar)).setListView(countryList);
    }
}
