/*
 * Hosts a SearchMoreAllWithTypeFragment that lists results of one type for a query passed in the
 * intent extras by SearchActivity. onCreate adds the fragment on first creation or finds it by tag
 * after recreation. It then calls prepareSearch, which reads TYPE, TITLE and SEARCH_INFO, sets the
 * title bar, and passes the whole bundle and the parsed values to the fragment.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.search.fragment.SearchMoreAllWithTypeFragment;
import com.evmebex.widgets.TitleBarWhite;

public class SearchWithTypeActivity extends BaseFragmentActivity {

    SearchMoreAllWithTypeFragment searchFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.content;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void initStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(this, R.color.colorPrimary)
                ,ContextCompat.getColor(this, R.color.colorNavigation),false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // on recreation the fragment manager already holds the fragment
        if (savedInstanceState == null) {
            searchFragment = new SearchMoreAllWithTypeFragment();
            // The else branch uses this tag to find the same fragment again.
            getSupportFragmentManager().beginTransaction().replace(getFragmentContainerId(), searchFragment, "SearchWithTypeActivity").commit();
        } else {
            searchFragment = (SearchMoreAllWithTypeFragment) getSupportFragmentManager().findFragmentByTag("SearchWithTypeActivity");
        }
        prepareSearch();
    }

    /**
     * searchFragment must already be set, so onCreate calls this only after the fragment is
     * created or found. A missing TYPE defaults to -1, shows a toast and returns before the title
     * and fragment are set up.
     */
    public void prepareSearch() {
        titleBar = (TitleBarWhite) findViewById(R.id.titleBar);
        Bundle bundle = getIntent().getExtras();
        int type = bundle.getInt("TYPE", -1);
        if (type == -1) {
            ToastUtil.showToast(getResources().getString(R.string.a_0376));
            return;
        }
        String title = bundle.getString("TITLE");
        // An empty or missing title falls back to a fixed string resource.
        titleBar.setTitleBarWithLeftImage(!TextUtils.isEmpty(title) ? title : getString(R.string.a_0499));
        searchFragment.setArguments(bundle);
        searchFragment.setSearchParams(bundle.getString("SEARCH_INFO"), type, title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
