/*
 * A rank page for radio fans that reuses ChatRoomDetailRankFragment, replacing its adapter and
 * layout. The layout adds a bottom button that opens a BottomDialogRadioPay.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogRadioPay;
import com.evmebex.chatroom.adapter.ChatRoomRank4RadioFansAdapter;

public class ChatRoomRadioFansRankFragment extends ChatRoomDetailRankFragment {
    private Button bottomButton;
    private BottomDialogRadioPay payDialog;

    public static ChatRoomRadioFansRankFragment newInstance(int type) {
        ChatRoomRadioFansRankFragment fragment = new ChatRoomRadioFansRankFragment();
        Bundle bundle = new Bundle();
        // The rank type is stored under the type key in the arguments.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        // The load-more listener is bound to this fragment and to the recyclerView set up by the
        // parent class.
        adapter = new ChatRoomRank4RadioFansAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        bottomButton = findViewById(R.id.btnBottom);
        bottomButton.setOnClickListener(this::showPayDialog);
    }

    private void showPayDialog(View v){
        // Any pay dialog still open is dismissed before a new one is shown, so only one exists at
        // a time.
        if (payDialog != null){
            payDialog.dismiss();
        }
        payDialog = new BottomDialogRadioPay();
        payDialog.show(getChildFragmentManager(), "bottomDialogRadioPay");
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chat_room_rank_radio_fans;
    }
}
