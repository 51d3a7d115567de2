/*
 * Shows the live-room list as tag tabs over a ViewPager, with data from its own MainTabPresenter
 * using page type 2. Loading starts in onActivityCreated. It runs again on pull-to-refresh, on a
 * tap on the empty text, 50 ms after the fragment is shown again, and when the process broadcast
 * "ACTIVITY_FINISHED" arrives. showTabData builds the tabs once until onDestroy clears dataLoaded,
 * but passes every payload to the current inner page. The broadcast receiver is registered in
 * onViewCreated and unregistered in onDestroy, both against the application context.
 */
package com.evmebex.chatroom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.MainTabChatRoomPageAdapter;
import com.evmebex.chatroom.adapter.MainTabChatRoomPageClassicAdapter;
import com.evmebex.chatroom.contract.MainTabContract;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.presenter.MainTabPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;
import com.evmebex.widgets.viewpages.NoScrollViewViewPager;

import java.util.List;

public class ChatRoomMainLiveFragment extends BaseMvpFragment implements View.OnClickListener, MainTabContract.View2 {

    protected TabLayout tabLayout;
    protected NoScrollViewViewPager viewPager;
    protected MainTabChatRoomPageAdapter pagerAdapter;
    protected List<ChatRoomEntity> rooms;
    protected String currentTag = "";
    public String firstTag = "";
    /**
     * Passed as the page type to the adapter and to every loadMainTabData call.
     */
    private int pageType = 2;
    /**
     * False when the tag chosen before the first tab build differs from the first tag returned.
     */
    public boolean tagMatched = true;
    protected boolean firstEntry = true;
    protected boolean dataLoaded;
    /**
     * Set back to 0 by refreshData and reloadData; showError shows the empty state only when it is
     * 0.
     */
    protected int page = 0;
    private static final String TAG = "ChatRoomMainLiveFragment";
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private TextView emptyText;


    @Override
    protected void initWidgets() {
        super.initWidgets();
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        tabLayout = (TabLayout) findViewById(R.id.chat_room_tablayout);
        viewPager = (NoScrollViewViewPager) findViewById(R.id.chatroom_viewpager);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        setupTabs();

        final ChatRoomMainLiveFragment fragment = this;
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.chatroom_appbarlayout);
        // The bar reports offset 0 only when fully expanded, so pull-to-refresh is allowed only at
        // the top.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offsetY) {
                if (offsetY >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(() -> fragment.refreshData());
    }

    private void refreshData() {
        page = 0;
        if (presenter != null) {
            ((MainTabContract.Presenter) presenter).loadMainTabData(pageType, page, currentTag);
        }
    }

    /**
     * Creates the pager adapter; setupTabs calls it first because viewPager.setAdapter needs a
     * non-null adapter.
     */
    protected void hideProgress() {
        pagerAdapter = new MainTabChatRoomPageClassicAdapter(getContext(), getChildFragmentManager(), tabLayout, viewPager, pageType, "直播室列表");
    }

    /**
     * Order matters: the adapter is created, attached to the pager, and the tab layout is linked
     * to the pager before the selection listener is added.
     */
    protected void setupTabs() {
        hideProgress();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On selection the tab is styled, the current inner page refreshes its checked
                // state, and a non-null title becomes currentTag and is tracked. A null title
                // leaves currentTag unchanged.
                pagerAdapter.styleSelectedTab(tab);
                String title = pagerAdapter.getTabTitle(tab);
                Fragment currentFragment = pagerAdapter.getCurrentFragment();
                if (currentFragment instanceof ChatRoomInsideFragment) {
                    ((ChatRoomInsideFragment) currentFragment).refreshCheckedState();
                }
                if (title != null) {
                    currentTag = title;
                    new EventTracker().setEvent("roomhomeClass")
                            .put("homeClass", currentTag).send();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pagerAdapter.styleUnselectedTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                pagerAdapter.styleSelectedTab(tab);
            }
        });
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public static ChatRoomMainLiveFragment newInstance() {
        return new ChatRoomMainLiveFragment();
    }


    @Override
    public int getResourceId() {
        return R.layout.fragment_chatroom_main_live;
    }

    /**
     * A null payload only stops the spinner; unlike an empty tag list, it does not change the
     * empty state.
     */
    @Override
    public void showTabData(int type, MainTabChatRoomData data) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (data == null) {
            return;
        }

        // Done once: the random room id is passed to the parent as text, and the first-entry event
        // is tracked.
        if (firstEntry) {
            long roomId = data.getRandRoomId();
            notifyHomeTag(ValueOf.toString(roomId));
            firstEntry = false;
            new EventTracker().setEvent("FirstEntryRoom")
                    .put("chatroomType", data.getRandRoomType())
                    .put("chatroomID", roomId)
                    .put("chatroomName", data.getRandRoomName())
                    .send();
        }

        if (StringUtils.isEmpty(currentTag)) {
            currentTag = data.getTag();
        }

        List<String> tags = data.getTags();
        // An empty or missing tag list shows the empty state but does not return, so the current
        // page below still gets the payload.
        if (tags == null || tags.isEmpty()) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
        }

        tabLayout.setVisibility(View.VISIBLE);

        // The tabs and their rooms are built from the first payload with tags, and dataLoaded
        // blocks any rebuild after that.
        if (!dataLoaded && tags != null && tags.size() > 0) {
            firstTag = tags.get(0);
            if (currentTag != null && !currentTag.equals(tags.get(0))) {
                tagMatched = false;
            } else {
                tagMatched = true;
            }
            rooms = data.getRooms();
            pagerAdapter.setData(tags, rooms);
            pagerAdapter.selectTabByTitle(currentTag);
            dataLoaded = true;
        }

        // Every payload reaches the current inner page, even after the tabs already exist.
        Fragment currentFragment = pagerAdapter.getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof ChatRoomInsideFragment) {
            ((ChatRoomInsideFragment) currentFragment).reloadWithData(data);
        }

    }

    /**
     * Returns early before initWidgets has run. The message depends on whether currentTag equals
     * the krj_100002 string, and when offline the network error text and icon override it.
     */
    private void showEmptyState(boolean isShow) {
        if (emptyText == null) {
            return;
        }
        boolean isNetwork = DeviceUtils.isNetWorkConnected(getContext());
        if (isShow) {
            emptyText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        String roomListEmpty = ResUtil.getString(getContext(), R.string.a_1000092);
        if (ResUtil.getString(getContext(), R.string.krj_100002).equals(currentTag)) {
            roomListEmpty = ResUtil.getString(getContext(), R.string.krj_100001);
        } else {
            roomListEmpty = ResUtil.getString(getContext(), R.string.a_1000092);
        }
        String netWorkErr = ResUtil.getString(getContext(), R.string.a_2373);

        String text = isNetwork ? roomListEmpty : netWorkErr;
        emptyText.setText(text);
        EmptyViewHelper.setTextDrawable(getContext(), emptyText, R.drawable.icon_chat_empty_room, 1);
        if (!isNetwork) {
            EmptyViewHelper.setTextDrawable(getContext(), emptyText, R.drawable.icon_network_fail, 1);
        }

        final ChatRoomMainLiveFragment fragment = this;
        emptyText.setOnClickListener((View view) -> {
            fragment.onEmptyClick(view);
        });
    }

    /**
     * Hides the message and requests the current page and tag again.
     */
    private void onEmptyClick(View view) {
        emptyText.setVisibility(View.GONE);
        ((MainTabContract.Presenter) presenter).loadMainTabData(pageType, page, currentTag);
    }

    @Override
    public void showError(String msg) {
        if (page == 0) {
            showEmptyState(true);
        }
    }

    /**
     * createPresenter delegates here for the presenter instance.
     */
    public MainTabContract.Presenter newPresenter() {
        return new MainTabPresenter();
    }

    /**
     * Passes the room id text to the parent only when the parent is a ChatRoomHomeFragment;
     * otherwise it does nothing.
     */
    public void notifyHomeTag(String tag) {
        if (getParentFragment() instanceof ChatRoomHomeFragment) {
            ((ChatRoomHomeFragment) getParentFragment()).joinRoomByIdText(tag);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerRoomReceiver();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tracking and the login-state update run before the first data request.
        trackAndLoad();
        ((MainTabContract.Presenter) presenter).loadMainTabData(pageType, page, currentTag);
    }


    /**
     * Pending requests are cancelled and the adapter cache cleared before the base class is
     * destroyed. dataLoaded is cleared so that a later payload builds the tabs again.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            ((MainTabContract.Presenter) presenter).cancelRequestOnDestroy();
        }
        releaseAdapter();

        dataLoaded = false;
        super.onDestroy();
        unregisterRoomReceiver();
    }

    protected void releaseAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.clearCache();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            final ChatRoomMainLiveFragment fragment = this;
            // The reload waits 50 ms after the fragment becomes visible again.
            getHandler().postDelayed(() -> fragment.onFragmentShown(), 50);
        }
    }

    private void onFragmentShown() {
        reloadData();
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void showLoading() {
        if (isAlived()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public boolean isAlived() {
        // Loading dialogs are shown or hidden only while the fragment is attached and not being
        // removed.
        return isAdded() && !isDetached() && !isRemoving();
    }

    /**
     * Resets to page 0 and reloads when a presenter exists, and always refreshes the current inner
     * page's checked state if it is a ChatRoomInsideFragment.
     */
    public void reloadData() {
        if (presenter != null) {
            page = 0;
            ((MainTabContract.Presenter) presenter).loadMainTabData(pageType, page, currentTag);
        }
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment instanceof ChatRoomInsideFragment) {
                ((ChatRoomInsideFragment) fragment).refreshCheckedState();
            }
        }
    }


    /**
     * Sends the home event, named with the a_2395 string, and then records the play location.
     */
    public void trackAndLoad() {
        new EventTracker().setEvent("payplayhome").put("payplayhomeName", getString(R.string.a_2395)).send();
        checkLoginState();
    }

    private void checkLoginState() {
        // Logged-in users get play location 2; the classic fragment resets it to -1 when it
        // navigates away.
        if (UserStore.isLoggedIn()) {
            UserStore.setPlayFragmentLocation(2);
        }
    }

    private BroadcastReceiver roomFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored, and only "ACTIVITY_FINISHED" triggers a reload
            // with the current page and tag.
            if (intent == null || StringUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "ACTIVITY_FINISHED":
                    ((MainTabContract.Presenter) presenter).loadMainTabData(pageType, page, currentTag);
                    break;
            }

        }
    };


    private void unregisterRoomReceiver() {
        ProcessBroadcastCenter.getInstance().unregisterReceiver(AppMaster.getInstance().getAppContext(), roomFinishReceiver, "ACTIVITY_FINISHED");
    }

    private void registerRoomReceiver() {
        ProcessBroadcastCenter.getInstance().registerReceiver(AppMaster.getInstance().getAppContext(), roomFinishReceiver, "ACTIVITY_FINISHED");
    }

}
