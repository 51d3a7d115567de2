/*
 * Shows a chat room ranking as a two-page pager with day and week tabs. newInstance stores the
 * rank type in the arguments. onViewCreated reads the type back, builds
 * ChatRoomRankFragmentAdapter with the child fragment manager and that type, and binds
 * SlidingTabLayout to the SuperViewPager so tab taps switch pages.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomRankFragmentAdapter;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class ChatRoomRankFragment extends BaseMvpFragment implements SlidingTabLayout.OnTabSelectListener {
    public static final String TAG = ChatRoomRankFragment.class.getSimpleName();
    /**
     * Rank type handed to the adapter; stays 0 when no arguments were set.
     */
    protected int type;
    SuperViewPager viewPager;
    SlidingTabLayout tabLayout;
    ChatRoomRankFragmentAdapter adapter;

    public static ChatRoomRankFragment newInstance(int type) {
        ChatRoomRankFragment chatRoomRankFragment = new ChatRoomRankFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        chatRoomRankFragment.setArguments(args);
        return chatRoomRankFragment;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chat_room_rank;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        tabLayout = findViewById(R.id.chatroom_rank_tab_layout);
        viewPager = findViewById(R.id.chatroom_rank_view_pager);
        // The child fragment manager is used because the pager's pages are fragments nested inside
        // this one.
        adapter = new ChatRoomRankFragmentAdapter(getChildFragmentManager(), type);
        viewPager.setAdapter(adapter);
        // Titles are given in day-then-week order, so page 0 is the day tab and page 1 the week
        // tab.
        tabLayout.setViewPager(viewPager, new String[]{
                getString(R.string.chat_room_rank_day), getString(R.string.chat_room_rank_week)});
        // Always opens on the day page.
        viewPager.setCurrentItem(0);
        tabLayout.setOnTabSelectListener(this);

    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
