/*
 * Lists the cities of one province and returns the chosen one to the caller. initViews takes a
 * parcelled province from the Intent and uses its string-array resource id and name to load the
 * city names; initData builds the title bar and list adapter from those names; a tap puts
 * "province city" into the result Intent under area_name and closes the screen.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.adapter.CityAndProvinceBean;
import com.evmebex.android.me.adapter.CityListAdapter;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityActivity extends BaseActivity {
    private CityAndProvinceBean province;
    private CityListAdapter adapter;
    private ListView listView;
    /**
     * String-array resource id from the province; stays 0 when no province extra was passed, since
     * int fields start at 0.
     */
    private int arrayId;
    private String provinceName;
    private List<String> cityNames;

    @Override
    protected void initViews() {
        if(getIntent().hasExtra("province")){
            province = getIntent().getParcelableExtra("province");
            arrayId = province.getArryID();
            provinceName = province.getName();
        }
        // Without a resource id or a name there is nothing to list, so the screen closes with no
        // result set.
        if(arrayId == 0 || provinceName == null){
            finish();
        }else{
            cityNames = new ArrayList<>();
            // getStringArray throws Resources.NotFoundException if arrayId names no string array.
            cityNames.addAll(Arrays.asList(getResources().getStringArray(arrayId)));
        }
    }

    @Override
    protected void initData() {
        TitleBarWhite titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setHeaderTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.title_select_city));
        titleBar.setLeftImageVisiable(true);
        titleBar.setUpLeftImage(new TitleBarWhite.LeftClickListener() {
            @Override
            public boolean onLeftClick() {
                finish();
                return false;
            }
        });

        listView = (ListView) findViewById(R.id.select_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Names are turned into CityAndProvinceBean items through ProvinceActivity.toCityBeans,
        // which getItem hands back on a tap.
        adapter = new CityListAdapter(this, ProvinceActivity.toCityBeans(cityNames));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CityAndProvinceBean province = (CityAndProvinceBean) adapter.getItem(position);
                if(province != null) {
                    Intent intent = new Intent();
                    // For province "Guangdong" and a tapped city "Shenzhen" the result is
                    // "Guangdong Shenzhen".
                    intent.putExtra("area_name", provinceName + " " + province.getName());
                    setResult(RESULT_OK, intent);
                }
                // Every tap closes the screen; when no item is found the caller gets the default
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_something;
    }

}
