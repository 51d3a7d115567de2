/*
 * Shows a screen with refresh and back buttons for a chat room that cannot be entered, and hands
 * each click to the enclosing ChatRoomFragment, which does the work. It has no presenter and keeps
 * no state beyond the two button references, so clicks do nothing unless it is nested as a child
 * of a ChatRoomFragment.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;

public class ChatRoomCannotInFragment extends BaseMvpFragment {

    public static final String TAG = ChatRoomCannotInFragment.class.getSimpleName();
    /**
     * The arguments are an empty bundle, so getArguments is non-null even though nothing is passed
     * in.
     */
    public static ChatRoomCannotInFragment newInstance() {
        ChatRoomCannotInFragment f = new ChatRoomCannotInFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chatroom_cannot_in;
    }

    private Button refreshButton, backButton;
    @Override
    protected void initWidgets() {
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        backButton = (Button) findViewById(R.id.btnBack);
        // The handlers are bound as method references once both buttons have been found in the
        // layout named by getResourceId.
        refreshButton.setOnClickListener(this::onRefreshClicked);
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onRefreshClicked(View v) {
        // getParentFragment is null when the fragment is added straight to an activity, so the
        // check drops the click instead of failing on the cast.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof ChatRoomFragment) {
            ((ChatRoomFragment) parent).refreshRoom();
        }
    }

    private void onBackClicked(View v) {
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof ChatRoomFragment) {
            ((ChatRoomFragment) parent).leaveChatRoomPage();
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
