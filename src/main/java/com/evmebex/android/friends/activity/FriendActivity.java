/*
 * Hosts the friend center, made of a title bar, a sliding tab strip and a view pager whose pages
 * come from FriendPagerAdapter. onCreate reads the launch extras, binds the views and runs
 * initHandler. initHandler picks the title and tab labels from fromWhere, attaches the adapter and
 * tab listener, refreshes the tab dot and opens the requested page. The dot is refreshed again
 * whenever a FanMsg reaches onEvent.
 */
package com.evmebex.android.friends.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.friends.adapter.FriendPagerAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.utils.MePreferences;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

import org.greenrobot.eventbus.Subscribe;

/**
 * 好友中心
 */
public class FriendActivity extends BaseActivity {

    public static final String TAG = "FriendActivity";
    @BindView(R.id.frined_TB)
    TitleBarWhite mFrinedTB;
    @BindView(R.id.friend_main_tab_layout)
    SlidingTabLayout mFriendMainTabLayout;
    @BindView(R.id.friend_main_view_pager)
    SuperViewPager mFriendMainViewPager;
    private FriendPagerAdapter pagerAdapter;
    /**
     * Comes from the "from_where" extra and is 0 when absent. The values 1 and 2 each change the
     * title, tabs and pages, and only 1 shows the tab dot.
     */
    private int fromWhere;
    private int fromPosition;
    private int fromSex;
    /**
     * This can be null when the extra is missing. FriendPagerAdapter then uses the logged-in user
     * instead, unless fromWhere is 2.
     */
    private String queryUserId;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_main;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout id that getLayoutId returns. The layout must be set before
        // ButterKnife.bind looks up the three views.
        setContentView(R.layout.activity_friend_main);
        unbinder =  ButterKnife.bind(this);
        fromPosition = getIntent().getIntExtra("from_position", 0);
        fromWhere = getIntent().getIntExtra("from_where", 0);
        fromSex = getIntent().getIntExtra("from_sex", 0);
        queryUserId = getIntent().getStringExtra("mQueryUserId");
        initHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields. The binding throws if it is cleared a second time.
        unbinder.unbind();
    }

    private void initHandler() {
        String[] tabs;
        // fromWhere 1 gets three tabs and a fixed title. Other values get a title built from the
        // sex string, and two tabs only when fromWhere is 2. The labels are matched to
        // FriendPagerAdapter's pages, which number two only when fromWhere is 2.
        if (fromWhere == 1) {
            mFrinedTB.setTitleBarWithLeftImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2090), () -> alwaysFalse());
            tabs = new String[]{getString(R.string.a_1357), getString(R.string.a_1402), getString(R.string.a_2217)};
        } else {
            mFrinedTB.setTitleBarWithLeftImage(getSexTitle(fromSex) + ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2268));
            tabs = fromWhere == 2
                    ? new String[]{getString(R.string.a_1402), getString(R.string.a_2217)}
                    : new String[]{getString(R.string.a_1357), getString(R.string.a_1402), getString(R.string.a_2217)};
        }
        mFrinedTB.setLineVisibility(View.GONE);
        mFrinedTB.setLeftImageVisiable(true);
        pagerAdapter = new FriendPagerAdapter(queryUserId, getSexTitle(fromSex), fromWhere, getSupportFragmentManager());
        mFriendMainViewPager.setAdapter(pagerAdapter);
        // Labels map to pages by index, so tabs.length must equal pagerAdapter.getCount(). That is
        // 2 when fromWhere is 2 and 3 otherwise.
        mFriendMainTabLayout.setViewPager(mFriendMainViewPager, tabs);
        mFriendMainTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mFriendMainViewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        requestPhonePermission();
        // Runs after setAdapter so the pages exist. With the default extra it opens page 0.
        mFriendMainViewPager.setCurrentItem(fromPosition);

    }

    @Subscribe
    public void onEvent(FanMsg fanMsg) {
        requestPhonePermission();
    }

    /**
     * Shows or hides the dot on tab index 2 from MePreferences.isFocusOn(). Only the fromWhere 1
     * layout shows that dot, so other modes are left alone.
     */
    private void requestPhonePermission() {
        if (fromWhere == 1) {
            if (MePreferences.isFocusOn()) {
                mFriendMainTabLayout.showDot(2);
            } else {
                mFriendMainTabLayout.hideMsg(2);
            }
        }
    }

    /**
     * Maps the sex code to a display string. Codes 1 and 2 each have their own string, and any
     * other code, including the default 0, gets the third. The result prefixes the title when
     * fromWhere is not 1, and it is passed to every page.
     */
    public static String getSexTitle(int pos) {
        if (pos == 1) {
            return ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2235);
        } else if (pos == 2) {
            return ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2236);
        } else {
            return ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2237);
        }

    }

    /**
     * Supplies the false result returned by the left-image callback of the fromWhere 1 title bar.
     */
    private static boolean alwaysFalse(){
        return false;
    }
}
