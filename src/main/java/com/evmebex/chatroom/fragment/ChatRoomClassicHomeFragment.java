/*
 * Hosts a two-tab pager, chat rooms and live, under a status-bar spacer sized to the notch height.
 * The live tab starts hidden. The first page's fragment reports its loaded data through a listener
 * to onTabDataLoaded, which decides once whether the live tab is shown and whether swiping between
 * pages is allowed. resetToFirstPage likewise moves to the first page only on its first call.
 */
package com.evmebex.chatroom.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.evmebex.android.lib.base.BasicFragment;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.widgets.sliding.SlidingTabLayout;

public class ChatRoomClassicHomeFragment extends BasicFragment {

    public static final String TAG = ChatRoomClassicHomeFragment.class.getSimpleName();
    private SlidingTabLayout tabLayout;
    private TouchableViewPager viewPager;
    View statusBarPlace;
    /**
     * Set by resetToFirstPage so that later calls leave the current page alone.
     */
    private boolean pageReset;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        statusBarPlace = findViewById(R.id.statusBarPlace);
        statusBarPlace.setBackgroundColor(ResUtil.getColor(R.color.colorPrimary));
        // The height is written into the existing layout params rather than set through
        // setLayoutParams, so it takes effect on the view's next layout pass.
        statusBarPlace.getLayoutParams().height = NotchScreenUtil.getNotchSizeHeight(getActivity());
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabMainChat);
        viewPager = (TouchableViewPager) findViewById(R.id.vpMainChat);
        viewPager.setAdapter(new ClassicHomePagerAdapter(getChildFragmentManager()));
        // The title array has two entries to match getCount; index 1 is the live tab that is
        // hidden below.
        tabLayout.setViewPager(viewPager, new String[]{"聊天室", "直播"});
        // Posted so the tab views already exist in mTabsContainer when the live tab is looked up.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.mTabsContainer == null) {
                    // 界面已经销毁
                    return;
                }
                View tabLive = tabLayout.mTabsContainer.getChildAt(1);
                if (tabLive != null) {
                    // 初始默认为隐藏
                    tabLive.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chatroom_home_classic;
    }

    /**
     * Only the first report counts; every later call returns at once.
     */
    private boolean awaitingData = true;
    public void onTabDataLoaded(MainTabChatRoomData mainTabChatRoomData) {
        if (!awaitingData) {
            return;
        }
        awaitingData = false;
        // The live tab is hidden when the data is null or its sort list has zero or one entry.
        // Data whose sort list is null goes to the else branch and shows the tab. For example, one
        // sort hides the tab and two show it.
        if (mainTabChatRoomData == null
                || (mainTabChatRoomData.getSorts() != null && mainTabChatRoomData.getSorts().size() <= 1)) {
            // 仅一种排列或空，直播tab必须隐藏
            if (tabLayout.getCurrentTab() == 1) {
                viewPager.setCurrentItem(0);
                viewPager.setCanScroll(false);
            }
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    View tabLive = tabLayout.mTabsContainer.getChildAt(1);
                    if (tabLive != null) {
                        tabLive.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            viewPager.setCanScroll(true);
            View tabLive = tabLayout.mTabsContainer.getChildAt(1);
            if (tabLive != null) {
                tabLive.setVisibility(View.VISIBLE);
            }
        }
    }

    public void resetToFirstPage() {
        if (!pageReset) {
            viewPager.setCurrentItem(0);
            pageReset = true;
        }
    }


    /**
     * getItem builds a fresh list fragment for position 0, wired back to onTabDataLoaded, and a
     * live fragment for every other position.
     */
    class ClassicHomePagerAdapter extends FragmentStatePagerAdapter {

        public ClassicHomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // If the adapter builds page 0 again after the first report, the new fragment's
                // reports are ignored because awaitingData is already false.
                ChatRoomMainClassicPopupFragment fragment = ChatRoomMainClassicPopupFragment.newInstance();
                fragment.setDataListener(new ChatRoomMainClassicPopupFragment.DataListener() {
                    @Override
                    public void onDataReady(MainTabChatRoomData mainTabChatRoomData) {
                        ChatRoomClassicHomeFragment.this.onTabDataLoaded(mainTabChatRoomData);
                    }
                });
                return fragment;

            } else {
                return ChatRoomMainLiveFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
