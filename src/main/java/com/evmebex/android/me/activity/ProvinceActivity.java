/*
 * Lists provinces and regions for the user to pick a location, and returns the pick to the caller.
 * Names come from the province_item string array and are shown through CityListAdapter. Tapping
 * one of two special entries returns its name at once under "area_name". Any other entry opens
 * CityActivity with the province bean and the resource id of its city array, and the city screen's
 * reply is passed straight back to the caller.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.adapter.CityAndProvinceBean;
import com.evmebex.android.me.adapter.CityListAdapter;
import com.evmebex.android.me.contract.UserInfoContract;
import com.evmebex.android.me.presenter.UserProfilePresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProvinceActivity extends BaseMvpActivity implements UserInfoContract.UserInfoView
{
    private List<String> provinceNames;

    /**
     * Matched to province_item by position, with 36 entries; the tapped row's index picks the city
     * array, so position 2 passes the hebei array. Reordering either list breaks that match.
     */
    private final int[] provinceArrayIds =
            {R.array.beijin_province_item, R.array.tianjin_province_item, R.array.hebei_province_item, R.array.shanxi1_province_item,
                    R.array.neimenggu_province_item, R.array.liaoning_province_item, R.array.jilin_province_item,
                    R.array.heilongjiang_province_item, R.array.shanghai_province_item, R.array.jiangsu_province_item,
                    R.array.zhejiang_province_item, R.array.anhui_province_item, R.array.fujian_province_item,
                    R.array.jiangxi_province_item, R.array.shandong_province_item, R.array.henan_province_item,R.array.hubei_province_item,
                    R.array.hunan_province_item, R.array.guangdong_province_item, R.array.hainan_province_item,
                    R.array.guangxi_province_item, R.array.gansu_province_item, R.array.shanxi2_province_item,
                    R.array.xinjiang_province_item, R.array.qinghai_province_item, R.array.ningxia_province_item,
                    R.array.chongqing_province_item, R.array.sichuan_province_item, R.array.guizhou_province_item,
                    R.array.xizang_province_item, R.array.yunnan_province_item, R.array.taiwan_province_item,
                    R.array.xianggang_province_item, R.array.aomen_province_item, R.array.haiwai_item,
                    R.array.other_item};

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        TitleBarWhite titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setHeaderTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2254));
        titleBar.setLeftImageVisiable(true);
        titleBar.setUpLeftImage(new TitleBarWhite.LeftClickListener() {

            @Override
            public boolean onLeftClick() {
                finish();
                return false;
            }
        });
        final ListView listView = (ListView) findViewById(R.id.select_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        final String[] provinces = this.getResources().getStringArray(R.array.province_item);
        // Arrays.asList gives a fixed-size view of the array, so this list keeps the resource
        // order that the adapter rows and provinceArrayIds rely on.
        this.provinceNames = Arrays.asList(provinces);
        final CityListAdapter adapter =
                new CityListAdapter(this,
                        ProvinceActivity.toCityBeans(ProvinceActivity.this.provinceNames));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                    final int position, final long id) {

                // Rows past the last index of provinceArrayIds have no city array and ignore taps.
                if (position <= ProvinceActivity.this.provinceArrayIds.length - 1) {
                    final CityAndProvinceBean provinceBean =
                            (CityAndProvinceBean) adapter.getItem(position);
                    final String name = provinceBean.getName();
                    // These two names end the selection here, with no city step.
                    if (ResUtil.getString(AppMaster.getInstance()
                            .getAppContext(), R.string.a_2374).equals(name)
                            ||
                            ResUtil.getString(AppMaster.getInstance()
                                    .getAppContext(), R.string.a_2377)
                                    .equals(name)) {
                        final Intent intent = new Intent();
                        intent.putExtra("area_name", name);
                        ProvinceActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        final Intent intent =
                                new Intent(ProvinceActivity.this, CityActivity.class);
                        provinceBean.setArryID(ProvinceActivity.this.provinceArrayIds[position]);
                        intent.putExtra("province", provinceBean);
                        // Request code 0 is not checked when the reply arrives.
                        ProvinceActivity.this.startActivityForResult(intent,
                                0);
                    }
                }

            }
        });

    }

    public UserInfoContract.UserInfoPresenter newPresenter() {
        return new UserProfilePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply carrying data is forwarded as RESULT_OK whatever its result code; a reply
        // without data leaves the province list open for another choice.
        if (data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Wraps each name in a bean in the same order; a null input gives an empty list rather than
     * null.
     */
    public static ArrayList<CityAndProvinceBean> toCityBeans(final List<String> provinceNames) {
        final ArrayList<CityAndProvinceBean> list = new ArrayList<CityAndProvinceBean>();
        if (provinceNames != null) {
            final int size = provinceNames.size();
            for (int i = 0; i < size; i++) {
                final CityAndProvinceBean provinceBean = new CityAndProvinceBean();
                provinceBean.setName(provinceNames.get(i));
                list.add(provinceBean);
            }
        }
        return list;

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showLoading() {
        // Uses the cancelable form of the base class loading indicator.
        showCancelableLoading();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showUserInfo(UserInfoBean result,String modifyType) {

    }

    @Override
    public void showResult(int result) {
        // Every result code shows the same generic error.
        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
    }

    @Override
    public void showList(List<String> list) {

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_select_something;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
