/*
 * Shows a list of chat room members in a bottom page, with rankType choosing which presenter call
 * fills it. initWidgets reads the type and room id from the arguments and sets up a vertical
 * RecyclerView. onLazyLoad turns on the refresh spinner and calls loadRank, and results come back
 * through showMembers, showEmpty or showError. Every path ends in showEmptyView, which stops the
 * spinner, disables pull-to-refresh, and sets an empty-list or no-network message that reloads
 * when tapped.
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
import com.evmebex.chatroom.adapter.ChatRoomRankAdapter;
import com.evmebex.chatroom.contract.ChatRoomMemberListContract;
import com.evmebex.chatroom.presenter.ChatRoomBlacklistPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class ChatRoomBottomRankFragment extends BaseMvpFragment implements ChatRoomMemberListContract.View2 {


    public static final String TAG = "ChatRoomBottomRankFragment";
    private int rankType;
    private RecyclerView rankList;
    private ChatRoomRankAdapter adapter;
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

    public static ChatRoomBottomRankFragment newInstance(int type, long chatRoomId) {
        ChatRoomBottomRankFragment fragment = new ChatRoomBottomRankFragment();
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

    public ChatRoomMemberListContract.Presenter newPresenter() {
        return new ChatRoomBlacklistPresenter();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        rankList = (RecyclerView) findViewById(R.id.rv_chatroom_rank);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        this.swipeRefresh = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        // When there are no arguments, rankType stays 0 (the loadMembers branch) and chatRoomId
        // stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankType = bundle.getInt("type", 0);
            chatRoomId = bundle.getLong("chatRoomId");
        }
        adapter = new ChatRoomRankAdapter();
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rankList.setLayoutManager(llm);
        rankList.setHasFixedSize(true);
        // Stable ids, together with change animations being off, keep rows from flashing when
        // setNewData replaces the list.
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
        // Type 0 calls loadMembers and type 1 calls removeMember, each with the room id. Any other
        // value makes no call.
        switch (rankType) {
            case 0:
                ((ChatRoomMemberListContract.Presenter) presenter).loadMembers(chatRoomId);
                break;
            case 1:
                ((ChatRoomMemberListContract.Presenter) presenter).removeMember(chatRoomId);
                break;
        }
    }

    @Override
    public void showMembers(List<ChatRoomUserEntity> members) {
        // Only a non-empty list reaches the adapter. A null or empty list shows the empty view
        // while the adapter keeps its old rows.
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
     * Runs on both success and failure, so it is where the spinner stops. After it runs,
     * pull-to-refresh stays off and a reload needs a tap on the empty text.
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
            // Chooses the offline message when there is no network, and otherwise the list-empty
            // message.
            emptyText.setText(isNetConnected ? ResUtil.getString(getContext(), R.string.a_1000056) : ResUtil
                    .getString(getContext(), R.string.a_2373)
            );
            emptyText.setOnClickListener(v -> onEmptyClick(v));
        }
    }

    /**
     * Reloads without showing the spinner, since showEmptyView has already turned it off.
     */
    private void onEmptyClick(View v) {
        loadRank();
    }


    @Override
    public void showError(String error) {
        // The error text is dropped; the user sees only the empty or offline view.
        showEmptyView(true);
    }
}
