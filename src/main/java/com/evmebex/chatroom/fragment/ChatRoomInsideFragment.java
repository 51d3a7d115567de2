/*
 * Displays a horizontally scrolling, paged list of chat rooms and reports a tapped room's id to a
 * ChatRoomMainPopupFragment parent. onCreate reads the arguments and registers a broadcast
 * receiver, and onCreateView finds the views and calls hideProgress to build the adapter.
 * onLazyLoad, refresh, reload and load-more each ask the presenter for a page at nextOffset, and
 * the presenter answers through showTabData or showError. nextOffset is the shared cursor: a
 * response for offset 0 replaces the list, and any other offset appends to it.
 */
package com.evmebex.chatroom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.MainTabChatRoomListAdapter;
import com.evmebex.chatroom.contract.MainTabContract;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.MainTabPresenter;
import com.evmebex.chatroom.widgets.ChatRoomLoadMoreView;
import com.evmebex.chatroom.widgets.NiceRefreshHeader;
import com.evmebex.core.ModuleRouter;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.EmptyViewHelper;
import com.evmebex.widgets.HorizontalRefreshLayout;
import com.evmebex.widgets.Refreshable;
import com.evmebex.pay.utils.JDQSGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomInsideFragment extends BaseMvpFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, MainTabContract.View2, Refreshable {

    protected RecyclerView recyclerView;

    protected TextView emptyText;
    protected LoadMoreView loadMoreView = new ChatRoomLoadMoreView();

    protected BaseQuickAdapter adapter;
    /**
     * The filter sent with every presenter load; onCreate overwrites this empty default with the
     * argument, which reads back as null if the key was never put.
     */
    protected String currentGag = "";
    /**
     * A preloaded page set through setRoomData; while present, onLazyLoad shows it instead of
     * querying the presenter.
     */
    private MainTabChatRoomData roomData;
    protected List<ChatRoomEntity> rooms;
    public static final String FRAGMENT_TAG = "ChatRoomInsideFragment";

    protected HorizontalRefreshLayout refreshLayout;
    protected int sort = 0;
    protected String sortName;


    // 是否需要刷新
    protected boolean needsRefresh = false;
    /**
     * The offset of the next page to request, reset to 0 before each full reload and set from
     * next_offset after each successful page. showError uses 0 to tell a first-page failure from a
     * load-more failure.
     */
    private int nextOffset = 0;


    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Only the gag is stored, so onCreate reads sort as 0 and sortName as null.
     */
    public static ChatRoomInsideFragment newInstance(String gag) {
        ChatRoomInsideFragment fragment = new ChatRoomInsideFragment();
        Bundle args = new Bundle();
        args.putString("currentGag", gag);

        fragment.setArguments(args);
        return fragment;
    }


    public MainTabPresenter newPresenter() {
        return new MainTabPresenter();
    }


    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            currentGag = arguments.getString("currentGag");
            sort = arguments.getInt("chatroom_sort");
            sortName = arguments.getString("chatroom_sort_name");
        }

        // Registered in onCreate and unregistered in onDestroy, so the receiver outlives any
        // recreation of the view.
        BroadcastCenter.getInstance().registerReceiver(receiver, "ACTION_HIDE_LOADING");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_inside, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_chatroom);
        emptyText = (TextView) view.findViewById(R.id.tv_empty_text);
        refreshLayout = (HorizontalRefreshLayout) view.findViewById(R.id.refresh);
        // Must run after the three views are looked up, since it configures recyclerView and
        // refreshLayout directly.
        hideProgress();
        return view;
    }


    /**
     * Left empty; the loading dialog here is shown on item clicks and hidden by the
     * ACTION_HIDE_LOADING broadcast.
     */
    @Override
    public void showLoading() {

    }


    @Override
    public void dismissLoading() {

    }

    @Override
    public int getResourceId() {
        return 0;
    }

    protected void createAdapter() {
        adapter = new MainTabChatRoomListAdapter(rooms);
    }

    /**
     * Despite its name, this does the one-time list setup: a fresh rooms list, the adapter from
     * createAdapter, a horizontal layout, and the click, load-more and pull-to-refresh hooks.
     */
    protected void hideProgress() {
        // rooms is created before createAdapter so the adapter is built around a non-null list.
        rooms = new ArrayList<>();
        createAdapter();

        adapter.setLoadMoreView(loadMoreView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);


        int em = ResUtil.getDimens(getContext(), R.dimen.dp_10);
        RecyclerView.ItemDecoration itemDecoration = new JDQSGridSpacingItemDecoration(Integer.MAX_VALUE, em, true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);


        // Disabling change animations keeps the notifyDataSetChanged after each tap from
        // crossfading rows; the cast relies on the default animator being a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);

        // The fragment is its own refresh callback, so a pull gesture ends up in refresh() below.
        refreshLayout.setRefreshHeader(new NiceRefreshHeader(getActivity()),0);
        refreshLayout.setRefreshCallback(this);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        // Starts from the first page. When roomData is set the presenter is not asked, and
        // roomData is kept, so a later lazy load shows the same data.
        nextOffset = 0;
        if (this.roomData != null) {
            showTabData(nextOffset, this.roomData);
        } else {
            ((MainTabContract.Presenter) presenter).loadMainTabData(sort, nextOffset, currentGag);
        }
    }


    public void setRoomData(MainTabChatRoomData data) {
        this.roomData = data;
    }

    /**
     * Does nothing once the fragment is no longer alive; the given data replaces the list but is
     * not stored in roomData.
     */
    public void reloadWithData(MainTabChatRoomData roomData) {
        if (isAlived()) {
            this.nextOffset = 0;
            showTabData(this.nextOffset, roomData);
        }
    }

    /**
     * Skipped without a presenter; the answer arrives through showTabData with offset 0.
     */
    public void reload() {
        if (this.presenter != null) {
            nextOffset = 0;
            ((MainTabContract.Presenter) presenter).loadMainTabData(sort, nextOffset, currentGag);
        }
    }


    /**
     * The offset is the one the request was made with. Example: a first reply with 20 rooms and
     * next_offset 20 replaces the list and sets nextOffset to 20; the next load-more sends 20, and
     * a reply without rooms calls loadMoreEnd so no further page is requested.
     */
    @Override
    public void showTabData(int offset, MainTabChatRoomData data) {

        // The refresh header is stopped first so it ends on every outcome, early returns included.
        if (refreshLayout != null)
            refreshLayout.onRefreshComplete();

        // For the first page, a null or empty result clears the list and shows the empty message
        // instead of ending load-more.
        if (offset == 0) {
            if (data == null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showEmptyState(true);
                return;
            }
            List<ChatRoomEntity> list = data.getRooms();
            if (list == null || list != null && list.size() == 0) {
                //没有更多
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showEmptyState(true);
                return;
            }
            markSelectedRoom(list);

            adapter.setNewData(list);
            adapter.loadMoreComplete();

            showEmptyState(false);
            nextOffset = data.getNext_offset();
        } else {
            // For later pages, a null or empty result only ends paging and leaves the rows already
            // shown.
            if (data == null) {
                adapter.loadMoreEnd();
                return;
            }
            List<ChatRoomEntity> list = data.getRooms();
            if (list == null || list != null && list.size() == 0) {
                adapter.loadMoreEnd();
                return;
            }
            markSelectedRoom(list);

            adapter.addData(list);
            adapter.loadMoreComplete();
            nextOffset =data.getNext_offset();
        }

    }

    /**
     * The in-memory room id, when non-zero, takes precedence over the saved one. Example: saved 5
     * and current 7 mark room 7. Only matches are set; other rows keep the checked value they
     * arrived with, and an id of 0 or less marks nothing.
     */
    private void markSelectedRoom(List<ChatRoomEntity> list) {
        long roomId = PreferenceStore.getLong("lastSelectedChatRoomId", 0L);
        if(ChatRoomManager.getInstance().getRoomId() != 0){
            roomId = ChatRoomManager.getInstance().getRoomId();
        }
        if (roomId > 0) {
            for (int i = 0; i < list.size(); i++) {
                ChatRoomEntity chatRoomEntity = list.get(i);
                if (roomId == chatRoomEntity.getId()) {
                    chatRoomEntity.setChecked(true);
                }
            }
        }
    }

    /**
     * Rebuilds the checked flags from the saved id alone, ignoring ChatRoomManager, and clears
     * every other row; with no saved id above 0 the flags stay as they are, but the adapter is
     * still notified.
     */
    public void refreshCheckedState(){
            if(adapter != null){

                final List<ChatRoomEntity> list = adapter.getData();
                if(list != null && list.size() > 0 ){
                    long selectedChatRoomId = PreferenceStore.getLong("lastSelectedChatRoomId", 0L);
                    if (selectedChatRoomId > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ChatRoomEntity chatRoomEntity = list.get(i);
                            if (selectedChatRoomId == chatRoomEntity.getId()) {
                                chatRoomEntity.setChecked(true);
                            } else {
                                chatRoomEntity.setChecked(false);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }

    }



    /**
     * Text and icon are set even when hiding. Offline takes precedence: it clears the adapter's
     * data and uses the network message and icon. Otherwise the message depends on whether
     * currentGag equals the krj_100002 string.
     */
    private void showEmptyState(boolean show) {
        if (emptyText != null) {
            boolean hasNetWork = DeviceUtils.isNetWorkConnected(getContext());


            if (show) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            String str_no_data = ResUtil.getString(getContext(), R.string.a_1000092);

            if (ResUtil.getString(getContext(), R.string.krj_100002).equals(currentGag)) {
                str_no_data = ResUtil.getString(getContext(), R.string.krj_100001);
            } else {
                str_no_data = ResUtil.getString(getContext(), R.string.a_1000092);
            }
            String str_no_network = ResUtil.getString(getContext(), R.string.a_2373);
            emptyText.setText(!hasNetWork ? str_no_network : str_no_data);


            EmptyViewHelper.setDrawable(getContext(), emptyText, R.drawable.icon_chat_empty_room, 1);


            if (!hasNetWork){
                adapter.setNewData(null);

                EmptyViewHelper.setDrawable(getContext(), emptyText, R.drawable.icon_network_fail, 1);
            }

            // Tapping the message hides it and retries the load at the current nextOffset.
            emptyText.setOnClickListener(v -> onEmptyClick(v));
        }
    }

    private void onEmptyClick(View v) {
        emptyText.setVisibility(View.GONE);
        ((MainTabContract.Presenter) presenter).loadMainTabData(sort,nextOffset, currentGag);
    }


    /**
     * With nextOffset at 0 the failure counts as a first-page failure and the list is emptied
     * behind the empty message; otherwise only the load-more footer is marked failed and the shown
     * rows stay.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        if (refreshLayout != null)
            refreshLayout.onRefreshComplete();
        if (nextOffset == 0) {
            if (adapter != null) {
                adapter.setNewData(null);
            }
            showEmptyState(true);
        } else {
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Runs the reload requested through needsRefresh once, and only when the inherited viewCreated
     * and lazyLoaded flags are set and the adapter exists; the flag is cleared before reload is
     * called.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated && lazyLoaded && adapter != null) {
            if(needsRefresh){
                needsRefresh = false;
                reload();
            }

        }
    }

    /**
     * Scrolls horizontally by the distance between the view's centre and the screen's centre.
     * Example: screen width 1080 gives 540; a view at x 700 with width 200 yields 700 - 540 + 100
     * = 260, so the list moves 260 px and the view's centre lands on 540.
     */
    protected void scrollToCenter(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int width = view.getWidth();
        int screenWidthHalf = DeviceUtils.getScreenWidth() / 2;

        int xPadding = (location[0] - screenWidthHalf) + width / 2;

        recyclerView.scrollBy(xPadding, 0);
    }

    /**
     * The loading dialog is shown only when the tapped room differs from the current one; the
     * over-status branch here hides it, and otherwise the ACTION_HIDE_LOADING broadcast does.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final List<ChatRoomEntity> list = adapter.getData();
        if (list == null || list.size() <= 0 || getActivity() == null) return;
        if (UserStore.isLoggedIn()) {
            ChatRoomEntity entity = (ChatRoomEntity) list.get(position);

            if (entity == null) return;
            final long selectedRoomId = ChatRoomManager.getInstance().getRoomId();
            if (getActivity() != null && entity.getId() != selectedRoomId) {
                showLoadingDialog(getActivity());
            }

            // Centring skips the first two and last two positions. Example: with 10 rooms only
            // positions 2 to 7 scroll.
            if (position > 1 && position < list.size() - 2) {
                scrollToCenter(view);
            }


            boolean isOver = entity.getStatus() == 1
                    || entity.getStatus() == 3;

            if (isOver) {
                ToastUtil.s(ResUtil.getString(R.string.a_1000086));
                hideLoadingDialog();
            } else {
                // Room id 0 means no current room. In that case, or for a different room, the id
                // is handed to the parent as a string, while a tap on the current room forwards
                // nothing.
                long selectedRoomIdInMemory = ChatRoomManager.getInstance().getRoomId();
                if (selectedRoomIdInMemory == 0) {
                    if (getActivity() != null && getActivity() instanceof BasicActivity) {
                        ((BasicActivity) getActivity()).setNeedAnim(false);
                    }
                    forwardToParent(ValueOf.toString(entity.getId()));
                } else if (entity.getId() == selectedRoomIdInMemory) {
                    // already in this room: nothing to forward
                } else if (entity.getId() != selectedRoomIdInMemory) {

                    forwardToParent(ValueOf.toString(entity.getId()));

                }
            }

            // The highlight moves to the tapped row on every logged-in tap, including taps on over
            // rooms.
            for (int i = 0; i < list.size(); i++) {
                ((ChatRoomEntity) list.get(i)).setChecked(false);
            }
            entity.setChecked(true);

            this.adapter.notifyDataSetChanged();

        } else {
            // When logged out, no room is opened; if share actions are registered, they get
            // cancelShareTo instead.
            if (ModuleRouter.getInstance().getShareActions() != null) {
                ModuleRouter.getInstance().getShareActions().cancelShareTo(getContext());
            }
        }
    }

    /**
     * Does nothing unless the parent fragment is a ChatRoomMainPopupFragment.
     */
    public void forwardToParent(String roomId) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ChatRoomMainPopupFragment) {
            ((ChatRoomMainPopupFragment) parentFragment).notifyHomeRoom(roomId);
        }
    }

    @Override
    public void onDestroy() {
        BroadcastCenter.getInstance().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMoreRequested() {
        // Offline, no request is sent; load-more stays enabled and is marked failed so it can be
        // attempted again.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            if (adapter != null) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            }
        } else {
            loadMore();
        }
    }

    private void loadMore() {

        // Requests the page at nextOffset; without a presenter nothing is sent.
        if (this.presenter != null) {
            ((MainTabContract.Presenter) this.presenter).loadMainTabData(sort,nextOffset, currentGag);

        }
    }

    /**
     * Built as the fragment is constructed, so it exists before onCreate registers it; null or
     * empty actions and any action other than ACTION_HIDE_LOADING are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || StringUtils.isEmpty(intent.getAction())) return;
            String action = intent.getAction();
            switch (action) {
                case "ACTION_HIDE_LOADING":
                    hideLoadingDialog();
                    break;
            }


        }
    };

    /**
     * Pull-to-refresh callback: it restarts at offset 0, and the reply reaches showTabData, which
     * also stops the refresh header.
     */
    @Override
    public void refresh() {
        nextOffset = 0;
        ((MainTabContract.Presenter) this.presenter).loadMainTabData(sort,nextOffset, currentGag);
    }

}
