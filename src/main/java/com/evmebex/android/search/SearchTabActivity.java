/*
 * Configures the shared search-tab screen from AbsSearchTabActivity: the bar colours, the ordered
 * tab list with its numeric codes, the query hint and the layout. The base class calls back into
 * getTabItems, initViews and getLayoutResId.
 */
package com.evmebex.android.search;

import android.os.Bundle;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.env.AppSwitches;
import com.evmebex.component.search.AbsSearchTabActivity;

import java.util.LinkedHashMap;

public class SearchTabActivity extends AbsSearchTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the status and navigation bar colours are already set
        // when the base class builds the screen.
        setupViews();
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), AppSwitches.isVoiceChatEnabled());
    }

    @Override
    public LinkedHashMap<String, Long> getTabItems() {
        // A LinkedHashMap keeps insertion order, so the tabs appear in the order they are put
        // here.
        LinkedHashMap<String, Long> list = new LinkedHashMap<>();
        list.put(getString(R.string.all), 0L);
        list.put(getString(R.string.chatroom), 100000000L);
        // The user and group codes are the same values SearchAllResultDataAdapter uses as view
        // types for user and group sections.
        list.put(getString(R.string.user), 10000000L);
        list.put(getString(R.string.group), 1000000L);
        return list;
    }

    @Override
    public void initViews() {
        // Calls super first so the query field exists before its hint is set.
        super.initViews();
        getQueryEdit().setHint(getString(R.string.search_hint));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_new;
    }
}
