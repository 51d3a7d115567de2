/*
 * Shows a wedding-room ranking list in a bottom page, with rankType choosing which presenter call
 * fills it and which analytics page name is logged. initWidgets reads the type and room id from
 * the arguments and sets up the RecyclerView with a ChatRoomWeddingRankAdapter. onLazyLoad starts
 * the refresh spinner and calls loadRank, and the presenter replies through showOnlineList,
 * showEmpty or showError. showEmptyView stops the spinner, disables pull-to-refresh, and sets an
 * empty-list or offline message whose tap reruns loadRank.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomWeddingRankAdapter;
import com.evmebex.chatroom.contract.ChatRoomOnlineListContract;
import com.evmebex.chatroom.presenter.ChatRoomGuardPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class ChatRoomBottomWeddingRankFragment extends BaseMvpFragment implements ChatRoomOnlineListContract.View2 {


    public static final String TAG = "ChatRoomBottomWeddingRankFragment";
    private int rankType;
    private RecyclerView rankList;
    private ChatRoomWeddingRankAdapter adapter;
    private TextView emptyText;
    /**
     * Room id from the arguments; it stays 0 when no arguments are given.
     */
    private long chatRoomId;
    private EvmeBexSwipeRefreshLayout swipeRefresh;

    @Override
    public void showLoading() {
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static ChatRoomBottomWeddingRankFragment newInstance(int type, long chatRoomId) {
        ChatRoomBottomWeddingRankFragment fragment = new ChatRoomBottomWeddingRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("chatRoomId", chatRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public boolean isAlived() {
        return isAdded();
    }

    public ChatRoomOnlineListContract.Presenter newPresenter() {
        return new ChatRoomGuardPresenter();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        rankList = (RecyclerView) findViewById(R.id.rv_chatroom_rank);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        this.swipeRefresh = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        // When there are no arguments, rankType stays 0 (the loadOnlineList branch) and chatRoomId
        // stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankType = bundle.getInt("type", 0);
            chatRoomId = bundle.getLong("chatRoomId");
        }
        adapter = new ChatRoomWeddingRankAdapter();
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rankList.setLayoutManager(llm);
        rankList.setHasFixedSize(true);
        // Stable ids, together with change animations being off, stop changed rows from
        // crossfading when the list is replaced.
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) rankList.getItemAnimator()).setSupportsChangeAnimations(false);
        rankList.setAdapter(adapter);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chat_room_detail_rank;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onLazyLoad() {
        this.swipeRefresh.setRefreshing(true);
        loadRank();
    }

    private void loadRank() {
        // Type 0 calls loadOnlineList and type 1 calls loadOnlinePage, each with the room id. Any
        // other type makes no call and logs no event.
        switch (rankType) {
            case 0:
                ((ChatRoomOnlineListContract.Presenter) presenter).loadOnlineList(chatRoomId);
                // The "WeddingPage" event fires on every load, including reloads from tapping the
                // empty text, and each type sends its own PageName1 value.
                new EventTracker().setEvent("WeddingPage").addProperty("PageName1", "热度榜").track();
                break;
            case 1:
                ((ChatRoomOnlineListContract.Presenter) presenter).loadOnlinePage(chatRoomId);
                new EventTracker().setEvent("WeddingPage").addProperty("PageName1", "婚礼房间祝福新人榜").track();
                break;
        }
    }

    @Override
    public void showOnlineList(List<ChatRoomUserEntity> members) {
        // A non-empty list replaces the adapter data and hides the empty text. A null or empty
        // list shows the empty view and leaves the earlier rows in the adapter.
        if (members != null && members.size() > 0) {
            showEmptyView(false);
            adapter.setNewData(members);
        } else {
            showEmptyView(true);
        }

    }

    @Override
    public void showEmpty() {
        showEmptyView(true);
    }

    /**
     * Called on success as well as on failure, so it always stops the spinner. Pull-to-refresh is
     * switched off after the first result either way.
     */
    private void showEmptyView(boolean show) {
        if (emptyText != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            boolean isNetConnected = DeviceUtils.isNetWorkConnected(
                    getContext());
            emptyText.setVisibility(show ? View.VISIBLE : View.GONE);
            EmptyViewHelper.setDrawable(getContext(), emptyText,
                    isNetConnected ? R.drawable.icon_chat_room_empty : R.drawable.icon_network_fail,
                    1);
            // With no network the offline string is shown; otherwise the list-empty string is
            // shown.
            emptyText.setText(isNetConnected ? ResUtil.getString(getContext(), R.string.a_1000056) : ResUtil
                    .getString(getContext(), R.string.a_2373)
            );
            emptyText.setOnClickListener(v -> onEmptyClick(v));
        }
    }

    /**
     * Reruns loadRank, logging the tracking event again, without turning on the spinner.
     */
    private void onEmptyClick(View v) {
        loadRank();
    }


    @Override
    public void showError(String error) {
        // The error message is discarded; the failure is shown only as the empty or offline view.
        showEmptyView(true);
    }
}
