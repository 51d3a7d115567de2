package com.evmebex.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.widgets.TitleBarWhite;

/**
 * The owner's room management: room info, admins, room password. Results go back to the room
 * with "key_chatroom_manager_type" 1 (room info edited, "chatRoom" extra) or 2 (a user picked
 * from the admin list to put on a seat).
 */
public class ChatRoomManagerActivity extends BaseMvpActivity {

    private static final int REQUEST_EDIT_INFO = 1;
    private static final int REQUEST_ADMIN = 2;

    private ChatRoomEntity room;

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.roomcore_activity_room_manager;
    }

    @Override
    protected void initData() {
        super.initData();
        room = getIntent().getParcelableExtra("chatRoom");
        TitleBarWhite titleBar = findViewById(R.id.title_container);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(R.string.roomcore_manager_title));
        findViewById(R.id.roomcore_tv_manager_info).setOnClickListener(this::onInfoClick);
        findViewById(R.id.roomcore_tv_manager_admin).setOnClickListener(this::onAdminClick);
        findViewById(R.id.roomcore_tv_manager_password).setOnClickListener(this::onPasswordClick);
    }

    private void onInfoClick(View view) {
        Intent intent = new Intent(this, ChatRoomEditHouseActivity.class);
        intent.putExtra("chatRoom", room);
        startActivityForResult(intent, REQUEST_EDIT_INFO);
    }

    private void onAdminClick(View view) {
        if (room == null) return;
        Intent intent = new Intent(this, AdministrationMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("chatRoomId", room.getId());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADMIN);
    }

    private void onPasswordClick(View view) {
        Intent intent = new Intent(this, ChatRoomUpdataPsdActivity.class);
        intent.putExtra("chatRoom", room);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT_INFO) {
            data.putExtra("key_chatroom_manager_type", 1);
        } else if (requestCode == REQUEST_ADMIN) {
            data.putExtra("key_chatroom_manager_type", 2);
        } else {
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
