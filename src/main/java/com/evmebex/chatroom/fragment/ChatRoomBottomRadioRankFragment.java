/*
 * Shows a list of chat room users in a bottom page, with rankType choosing which presenter call
 * fills it. initWidgets reads the type and room id from the arguments and sets up the RecyclerView
 * and adapter. onLazyLoad starts the refresh spinner and calls loadRank, and the presenter answers
 * through showAdmins, showEmpty or showError. showEmptyView ends the spinner, turns off
 * pull-to-refresh, and chooses an empty-list or offline image and message from the current network
 * state; tapping that text runs loadRank again.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomRadioRankAdapter;
import com.evmebex.chatroom.contract.ChatRoomAdminListContract;
import com.evmebex.chatroom.presenter.ChatRoomManagerPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class ChatRoomBottomRadioRankFragment extends BaseMvpFragment implements ChatRoomAdminListContract.View2 {


    public static final String TAG = "ChatRoomBottomRadioRankFragment";
    private int rankType;
    private RecyclerView rankList;
    private ChatRoomRadioRankAdapter adapter;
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

    public static ChatRoomBottomRadioRankFragment newInstance(int type, long chatRoomId) {
        ChatRoomBottomRadioRankFragment fragment = new ChatRoomBottomRadioRankFragment();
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

    public ChatRoomAdminListContract.Presenter newPresenter() {
        return new ChatRoomManagerPresenter();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        rankList = (RecyclerView) findViewById(R.id.rv_chatroom_rank);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        this.swipeRefresh = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        // When there are no arguments, rankType stays 0 (the loadAdmins branch) and chatRoomId
        // stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankType = bundle.getInt("type", 0);
            chatRoomId = bundle.getLong("chatRoomId");
        }
        adapter = new ChatRoomRadioRankAdapter();
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rankList.setLayoutManager(llm);
        rankList.setHasFixedSize(true);
        // Stable ids, together with change animations being off, let setNewData rebind changed
        // rows without a crossfade flash.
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
        // Type 0 calls loadAdmins, 1 calls addAdmin and 2 calls removeAdmin, each with the room
        // id. Any other type makes no presenter call.
        switch (rankType) {
            case 0:
                ((ChatRoomAdminListContract.Presenter) presenter).loadAdmins(chatRoomId);
                break;
            case 1:
                ((ChatRoomAdminListContract.Presenter) presenter).addAdmin(chatRoomId);
                break;
            case 2:
                ((ChatRoomAdminListContract.Presenter) presenter).removeAdmin(chatRoomId);
                break;
        }
    }

    @Override
    public void showAdmins(List<ChatRoomUserEntity> admins) {
        // A non-empty list hides the empty text and replaces the adapter data. A null or empty
        // list shows the empty view and leaves the adapter's previous rows in place.
        if (admins != null && admins.size() > 0) {
            showEmptyView(false);
            adapter.setNewData(admins);
        } else {
            showEmptyView(true);
        }

    }

    @Override
    public void showEmpty() {
        showEmptyView(true);
    }

    /**
     * Also runs with false after a successful load, so it is the step that stops the spinner in
     * every outcome. Pull-to-refresh is disabled after the first result, whatever that result was.
     */
    private void showEmptyView(boolean show) {
        if (emptyText != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            boolean isNetConnected = DeviceUtils.isNetWorkConnected(
                    getContext());
            // The drawable and text are refreshed even when the view is being hidden, so they
            // match the network state at the time of the last result.
            emptyText.setVisibility(show ? View.VISIBLE : View.GONE);
            EmptyViewHelper.setDrawable(getContext(), emptyText,
                    isNetConnected ? R.drawable.icon_chat_room_empty : R.drawable.icon_network_fail,
                    1);
            emptyText.setText(isNetConnected ? ResUtil.getString(getContext(), R.string.chat_room_rank_none) : ResUtil
                    .getString(getContext(), R.string.a_2373)
            );
            // The listener is set again on each call. A tap calls loadRank directly, without
            // turning the spinner back on.
            emptyText.setOnClickListener(v -> onEmptyClick(v));
        }
    }

    private void onEmptyClick(View v) {
        loadRank();
    }


    @Override
    public void showError(String error) {
        // The error message is not shown; errors appear only as the empty or offline view.
        showEmptyView(true);
    }
}
