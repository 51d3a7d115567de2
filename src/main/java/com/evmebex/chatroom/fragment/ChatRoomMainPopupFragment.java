/*
 * Shows the chat room home popup: a banner strip, the user's own featured room, and a tab strip
 * whose pages list rooms by tag. On lazy load it first reads per-user home data cached as JSON on
 * disk. If that data has sorts it is shown at once; otherwise the presenter is asked for fresh
 * data, and its answer comes back through showTabData. Room picks, including the random room on
 * first entry, are passed to the parent ChatRoomHomeFragment, which does the actual join. A
 * process broadcast registered with the view and dropped in onDestroy triggers a reload whenever
 * an ACTIVITY_FINISHED action arrives.
 */
package com.evmebex.chatroom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomRankActivity;
import com.evmebex.chatroom.adapter.MainTabChatRoomPageAdapter;
import com.evmebex.chatroom.contract.MainTabContract;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.entity.PlayChatBanner;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.MainTabPresenter;
import com.evmebex.chatroom.widgets.PlayChatBannerHolder;
import com.evmebex.core.ModuleRouter;
import com.evmebex.env.AppPaths;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageHelper;
import com.evmebex.image.ImageLoader3;
import com.evmebex.android.net.NetworkChecker;
import com.evmebex.android.net.UrlRouter;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.viewpages.NoScrollViewViewPager;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMainPopupFragment extends BaseMvpFragment implements View.OnClickListener, MainTabContract.View2 {
    public static final String FRAGMENT_TAG = "ChatRoomMainPopupFragment";
    protected TabLayout tabLayout;
    private ConvenientBanner banner;
    protected MainTabChatRoomPageAdapter pageAdapter;
    protected NoScrollViewViewPager viewPager;
    /**
     * Title of the tab the user last picked, also sent as the tag filter in presenter requests;
     * stays empty until a tab is picked or data supplies a default tag.
     */
    protected String selectedTag = "";
    public String firstTag = "";
    /**
     * Set once the tab titles have been given to the adapter, so later data refreshes do not
     * rebuild the tabs; reset in onDestroy.
     */
    protected boolean tagsLoaded;
    protected int pageIndex = 1;
    /**
     * True when the tag chosen at setup equals the first tab title, or when no tag was chosen at
     * all.
     */
    public boolean firstTagSelected = true;
    private RelativeLayout myHouseLayout;
    private SimpleDraweeView chatRoomAvatar;
    private LinearLayout tagsContainer;
    private TextView chatRoomName;
    private TextView hotChatText;
    private SimpleDraweeView hotChatIcon;
    private ImageView rankButton;
    protected List<ChatRoomEntity> rooms;
    /**
     * Lets showTabData join the random room and send the first-entry event only on the first data
     * delivery for this instance.
     */
    protected boolean firstEntry = true;

    /**
     * Room type sent with each list request; reloadData forces it back to 0.
     */
    protected int roomType = 0;

    @Override
    public MvpPresenter createPresenter() {
        return createChatRoomPresenter();
    }

    public MainTabContract.Presenter createChatRoomPresenter() {
        return new MainTabPresenter();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chatroom_main_popup;
    }

    public static ChatRoomMainPopupFragment newInstance() {
        ChatRoomMainPopupFragment fragment = new ChatRoomMainPopupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerActivityReceiver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackPageView();
    }

    @Override
    public void showLoading() {
        if (isAlived()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public boolean isAlived() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    protected void initWidgets() {
        banner = findViewById(R.id.banner);
        myHouseLayout = findViewById(R.id.rl_my_house);
        chatRoomAvatar = findViewById(R.id.iv_chat_room_avatar);
        chatRoomName = findViewById(R.id.tv_chat_room_name);
        tagsContainer = findViewById(R.id.container_tags);
        hotChatIcon = findViewById(R.id.iv_hot_chat);
        hotChatText = findViewById(R.id.tv_hot_chat);
        tabLayout = findViewById(R.id.chat_room_tablayout);
        viewPager = findViewById(R.id.chatroom_viewpager);
        rankButton = findViewById(R.id.iv_rank);
        rankButton.setOnClickListener(this);
        // Tabs need tabLayout and viewPager, so the adapter setup runs only after both views are
        // found.
        setupTabs();

        findViewById(R.id.rootLayout).setOnClickListener(this::onRootLayoutClick);
    }
    private void onRootLayoutClick(View v) {
        // DoubleClickCheck calls back with a Boolean flag telling whether this click counted as a
        // double click.
        DoubleClickCheck.check(this::handleRootClick);
    }
    private void handleRootClick(Boolean isDoubleClick) {
        // The whole gesture is active only for the channel whose name equals this literal; on any
        // other channel the root click does nothing.
        if (!"DDT".equals(AppChannel.getChannelName())) return;
        if (isDoubleClick) {
            // A double click hides the main bottom navigation, hides the popup in the parent,
            // hides any CHATROOM float window, and then leaves the room page.
            BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW").intent(new Intent().putExtra("isShow",false)).broadcast();
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof com.evmebex.chatroom.fragment.ChatRoomHomeFragment) {
                ((com.evmebex.chatroom.fragment.ChatRoomHomeFragment) parentFragment).setPopupVisible(false);
            }
            IFloatWindow floatWindow = FloatWindow.get("CHATROOM");
            if (floatWindow !=null){
                floatWindow.hide();
            }
            // The last selected room id is read from preferences, defaulting to 0, and cached in
            // the manager before the parent's exitRoomPage runs.
            long roomId = PreferenceStore.getLong("lastSelectedChatRoomId", 0L);
            ChatRoomManager.getInstance().setCachedRoomId(roomId);
            if (parentFragment instanceof com.evmebex.chatroom.fragment.ChatRoomHomeFragment) {
                ((com.evmebex.chatroom.fragment.ChatRoomHomeFragment) parentFragment).exitRoomPage();
            }
        }
    }

    protected void createPageAdapter(){
        pageAdapter = new MainTabChatRoomPageAdapter(getContext(), getChildFragmentManager(),
                tabLayout, viewPager);
    }

    protected void setupTabs() {
        createPageAdapter();
        // The adapter has to be attached before setupWithViewPager, since the tab strip builds its
        // tabs from the pager's adapter.
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageAdapter.styleSelectedTab(tab);
                // The title is read from the adapter for the newly selected tab; when it is null,
                // selectedTag keeps its old value and no event is sent.
                String selectedTabTitle = pageAdapter.getTabTitle(tab);
                Fragment selectedFragment = pageAdapter.getCurrentFragment();
                if (selectedFragment instanceof com.evmebex.chatroom.fragment.ChatRoomInsideFragment) {
                    ((com.evmebex.chatroom.fragment.ChatRoomInsideFragment) selectedFragment).refreshCheckedState();
                }
                if (selectedTabTitle != null) {
                    selectedTag = selectedTabTitle;
                    (new EventTracker()).event("roomhomeClass").put("homeClass", selectedTag).send();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pageAdapter.styleUnselectedTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                pageAdapter.styleSelectedTab(tab);
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Without a network connection the cached file is not read either, and the error path is
        // taken.
        if (NetworkChecker.isNetworkAvailable(getContext())) {        // 网络是否开启
            // The file read and JSON parse run on an IO thread through RxUtils; onNext then
            // delivers the parsed object.
            RxUtils.io(this, new RxUtils.RxSimpleTask() {
                @NonNull
                @Override
                public Object doSth(Object[] vars) {
                    return loadRoomData(vars);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    MainTabChatRoomData chatRoomData = (MainTabChatRoomData) o;
                    // Cached data that has sorts is shown directly. Otherwise the cache counts as
                    // unusable and a fresh request is made, for example when the file was empty
                    // and an empty MainTabChatRoomData was built.
                    if (chatRoomData.getSorts() != null) {
                        showTabData(0, chatRoomData);
                    } else {
                        reloadData();
                    }
                }

                @NonNull
                public MainTabChatRoomData loadRoomData(Object... vars) {
                    MainTabChatRoomData chatRoomData;
                    try {
                        // The path is the app data path plus a name built from the
                        // home_data_%s.json pattern and the current Hx user id, so each user has a
                        // separate cache file.
                        String players = FileUtils.readFile2String((AppPaths.getDataPath() + ResUtil.getString("home_data_%s.json", UserStore.getHxUserId())), "");

                        if (TextUtils.isEmpty(players)) {
                            chatRoomData = new MainTabChatRoomData();
                        } else {
                            chatRoomData = new Gson().fromJson(players, MainTabChatRoomData.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        chatRoomData = new MainTabChatRoomData();
                    }
                    return chatRoomData;
                }

            });

        } else {
            showError("");                //网络不可用
        }
    }


    public void reloadData() {
        // The request always goes out for the current pageIndex and selectedTag with roomType 0;
        // its result arrives later through showTabData.
        if (presenter != null) {
            roomType = 0;
            ((MainTabContract.Presenter) presenter).loadMainTabData(pageIndex, roomType, this.selectedTag);
        }
        // The page on screen refreshes its checked state at once, without waiting for the reload.
        if (pageAdapter != null) {
            Fragment selectedFragment = pageAdapter.getCurrentFragment();
            if (selectedFragment instanceof com.evmebex.chatroom.fragment.ChatRoomInsideFragment) {
                ((com.evmebex.chatroom.fragment.ChatRoomInsideFragment) selectedFragment).refreshCheckedState();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Pending presenter requests are cancelled first, so that no answer reaches showTabData
        // after the adapter cache is cleared.
        if (presenter != null) {
            ((MainTabContract.Presenter) presenter).cancelRequestOnDestroy();
        }
        releaseAdapter();
        // Clearing the flag makes the next showTabData hand the tags to the adapter again.
        tagsLoaded = false;
        super.onDestroy();
        unregisterActivityReceiver();
    }

    protected void releaseAdapter() {
        if (pageAdapter != null) {
            pageAdapter.clearCache();
        }
    }

    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored; only ACTIVITY_FINISHED causes a reload, using
            // the same page, type and tag as the last request.
            if (intent == null || StringUtils.isEmpty(intent.getAction())){
                return;
            }
            String action = intent.getAction();
            switch (action){
                case "ACTIVITY_FINISHED":
                    ((MainTabContract.Presenter)presenter).loadMainTabData(pageIndex,roomType, selectedTag);
                    break;
                default:
                    break;
            }
        }
    };

    private void unregisterActivityReceiver(){
        ProcessBroadcastCenter.getInstance().unregisterReceiver(AppMaster.getInstance().getAppContext(), activityReceiver, "ACTIVITY_FINISHED");
    }

    private void registerActivityReceiver(){
        ProcessBroadcastCenter.getInstance().registerReceiver(AppMaster.getInstance().getAppContext(), activityReceiver, "ACTIVITY_FINISHED");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The rank screen is opened with rank type 0, and the play fragment location is set to -1.
        if (i == R.id.iv_rank) {
            IntentManager.get().setClass(getActivity(), ChatRoomRankActivity.class).put("key_chatroom_rank_type", 0)
                    .startActivity(getActivity());
            UserStore.setPlayFragmentLocation(-1);
        }
    }

    @Override
    public void showTabData(int tabIndex, MainTabChatRoomData data) {
        if (data == null) {
            return;
        }
        // Only the first delivery joins the random room chosen by the data and records its type,
        // id and name. Later deliveries skip this.
        if (firstEntry) {
            long roomId = data.getRandRoomId();
            notifyHomeRoom(ValueOf.toString(Long.valueOf(roomId)));
            firstEntry = false;
            (new EventTracker()).event("FirstEntryRoom")
                    .put("chatroomType", data.getRandRoomType())
                    .put("chatroomID", roomId)
                    .put("chatroomName", data.getRandRoomName())
                    .send();
        }

        bindBanners(data.getBanners());
        List<ChatRoomEntity> myHouse = data.getMine();
        bindFeaturedRoom(myHouse);

        // A tag the user has already picked wins over the default tag in the data.
        if (StringUtils.isEmpty(selectedTag)) {
            selectedTag = data.getTag();
        }

        List<String> tags = data.getTags();
        tabLayout.setVisibility(View.VISIBLE);
        // For example, with tags [A, B] and selectedTag B, firstTag becomes A and firstTagSelected
        // false, and the pager jumps to tab B. With selectedTag null, firstTagSelected is true.
        if (!tagsLoaded && tags != null && tags.size() > 0) {
            firstTag = tags.get(0);
            if (selectedTag != null && !selectedTag.equals(tags.get(0))) {
                firstTagSelected = false;
            } else {
                firstTagSelected = true;
            }
            // Rooms from this delivery become the initial content of the pages; later deliveries
            // go only to the current page through reloadWithData.
            rooms = data.getRooms();
            pageAdapter.setData(tags, rooms);
            pageAdapter.selectTabByTitle(selectedTag);
            tagsLoaded = true;
        }
        //刷新数据
        Fragment currentFragment = pageAdapter.getCurrentFragment();
        // Every delivery, including those after the tabs are set, is passed to the page on screen
        // when it is a ChatRoomInsideFragment.
        if (currentFragment != null && currentFragment instanceof ChatRoomInsideFragment) {
            ((ChatRoomInsideFragment) currentFragment).reloadWithData(data);
        }
    }


    /**
     * Only the first entry of the list is shown. An empty or null list hides the featured room
     * layout.
     */
    protected void bindFeaturedRoom(List<ChatRoomEntity> myHouse) {
        if (myHouse != null && myHouse.size() > 0) {
            myHouseLayout.setVisibility(View.VISIBLE);
            ChatRoomEntity item = myHouse.get(0);
            myHouseLayout.setOnClickListener(v -> onFeaturedRoomClick(item, v));
            List<String> urls = item.getTag_urls();
            if (urls == null) {
                urls = new ArrayList<>();
            }
            // Old tag images are removed before new ones are added, so binding again does not pile
            // up duplicates.
            tagsContainer.removeAllViews();
            tagsContainer.setVisibility(urls.size() > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each tag image is sized from two dimension resources, the 48 avatar size as
                // width and the 16 padding as height, and scaled to fit inside.
                params.width = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_avatar_size48);
                params.height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_16);
                imageView.setLayoutParams(params);
                ImageLoader3.getInstance().display(url, imageView, 0, 0);
                tagsContainer.addView(imageView);
            }
            int roomStatus = item.getStatus();
            String hotChatTextContent;
            // Status 1 shows the not-open text in place of the online count, and sets the hot chat
            // icon directly; any other status loads the same drawable through the Fresco request
            // builder.
            if (roomStatus == 1) {
                hotChatTextContent = ResUtil.getString(R.string.chat_room_no_open);
            } else {
                hotChatTextContent = item.getOnlineCount();
            }
            hotChatText.setText(hotChatTextContent);
            chatRoomName.setText(item.getTitle());
            if (roomStatus == 1) {
                hotChatIcon.setImageResource(R.drawable.ic_hot_chat);
            } else {
                ImageRequestBuilder2.create()
                        .setSource(SourceWapper.res(R.drawable.ic_hot_chat))
                        .build()
                        .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build()
                        .into(hotChatIcon);
            }

            // The avatar is fetched with caching turned off, showing the default big avatar until
            // it loads.
            ImageRequestBuilder2.create()
                    .setSource(item.getAvatar())
                    .build()
                    .setPlaceholder(ImageHelper.getInstance().getDefaultBigAvatar("0"))
                    .setNoCache()
                    .build()
                    .into(chatRoomAvatar);

        } else {
            myHouseLayout.setVisibility(View.GONE);
        }
    }

    private void onFeaturedRoomClick(ChatRoomEntity item, View v) {
        // The clicked view is not used; the item alone decides the join.
        onRoomClick(item);
    }

    protected void bindBanners(List<PlayChatBanner> banners) {
        // A null or empty banner list hides the banner view, and no page setup or auto turning
        // happens.
        if (banners != null && banners.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setPages(() -> new PlayChatBannerHolder(), banners).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicatorBottom(15)
                    .setOnItemClickListener(position -> {
                        if (banners != null && banners.size() > 0) {
                            // The jump URL goes to UrlRouter first; only when it reports the URL
                            // as unhandled is a web view opened with that URL.
                            String url = banners.get(position).getJump();
                            if (!UrlRouter.dispatch(getContext(), url, null)) {
                                IntentManager.get().target(getContext(), "TARGET_WEBVIEW")
                                        .put("webview_url", url).startActivity(getContext());
                                UserStore.setPlayFragmentLocation(-1);
                            }
                            PlayChatBanner banner = banners.get(position);
                            if (banner != null) {
                                (new EventTracker()).event("PeiwanBanner")
                                        .put("bannerID", banner.getId())
                                        .put("bannerName", banner.getTitle())
                                        .put("Point", "聊天室首页")
                                        .send();
                            }
                        }
                    });
            // Looping, swiping and the indicator dots are enabled only when there is more than one
            // banner; with one banner all three are off, yet auto turning is still started.
            banner.setCanLoop(banners.size() > 1);
            banner.setManualPageable(banners.size() > 1);
            banner.setPointViewVisible(banners.size() > 1);
            // Pages auto turn every 3000 ms.
            banner.startTurning(3000);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    protected void onRoomClick(ChatRoomEntity item) {
        // A user who is not logged in joins nothing; only the share actions' cancelShareTo runs,
        // when share actions exist.
        if (!UserStore.isLoggedIn()) {
            if (ModuleRouter.getInstance().getShareActions() != null) {
                ModuleRouter.getInstance().getShareActions().cancelShareTo(getContext());
            }
            return;
        }

        if (item == null) {
            return;
        }
        // A current room id of 0 is handled as no room joined. Picking the room already joined
        // turns off the manager's animation before the join. Picking another room joins without
        // changing the play fragment location.
        long currentRoomId = ChatRoomManager.getInstance().getRoomId();
        if (currentRoomId == 0) {
            notifyHomeRoom(ValueOf.toString(Long.valueOf(item.getId())));
            UserStore.setPlayFragmentLocation(-1);
        } else if (item.getId() == currentRoomId) {
            ChatRoomManager.getInstance().setAllowAnimation(false);
            notifyHomeRoom(ValueOf.toString(Long.valueOf(item.getId())));
            UserStore.setPlayFragmentLocation(-1);
        } else if (item.getId() != currentRoomId) {
            notifyHomeRoom(ValueOf.toString(Long.valueOf(item.getId())));
        }
    }

    public void notifyHomeRoom(String id) {
        // Joining depends on the parent; under any other parent this does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ChatRoomHomeFragment) {
            ((ChatRoomHomeFragment) parentFragment).joinRoomByIdText(id);
        }
    }

    public void trackPageView() {
        (new EventTracker()).event("payplayhome")
                .put("payplayhomeName", getString(R.string.payplay_home_name))
                .send();
        resetEntryState();
    }

    /**
     * The location is set to 2 only for a logged-in user; otherwise it is left as it was.
     */
    private void resetEntryState() {
        if (UserStore.isLoggedIn()) {
            UserStore.setPlayFragmentLocation(2);
        }
    }
}
