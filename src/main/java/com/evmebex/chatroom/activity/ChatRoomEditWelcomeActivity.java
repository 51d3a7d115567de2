/*
 * Edits the cached room's welcome text, reusing the notice layout with the title field hidden.
 * initData fills the content field from the room held by ChatRoomManager. Saving trims the text,
 * keeps it in savedWelcome and passes it with the room id to the presenter's saveName. When the
 * presenter calls back through onShowLoading, savedWelcome is written into the cached room and the
 * screen closes.
 */
package com.evmebex.chatroom.activity;

import android.view.View;
import android.widget.EditText;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomEditContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ChatRoomWelcomePresenter;
import com.evmebex.widgets.TitleBarWhite;

/**
 * The owner edits the welcome text the room greets entering users with. It shares the notice
 * editor's layout, with only the content field. Saving writes it into the cached room too.
 */
public class ChatRoomEditWelcomeActivity extends BaseMvpActivity implements ChatRoomEditContract.View {

    private EditText welcomeEdit;
    /**
     * Holds the text sent by the last save until the presenter replies, so exactly that value is
     * cached.
     */
    private String savedWelcome;

    @Override
    public MvpPresenter createPresenter() {
        // onSaveClick casts this to ChatRoomEditContract.Presenter.
        return new ChatRoomWelcomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.roomcore_activity_edit_notice;
    }

    @Override
    protected void initData() {
        super.initData();
        TitleBarWhite titleBar = findViewById(R.id.title_container);
        // Only the content field is used; the notice title field is hidden rather than removed
        // from the shared layout.
        findViewById(R.id.roomcore_et_notice_title).setVisibility(View.GONE);
        welcomeEdit = findViewById(R.id.roomcore_et_notice_content);
        welcomeEdit.setHint(R.string.roomcore_manager_welcome);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(R.string.roomcore_manager_welcome));
        titleBar.setRightText(ResUtil.getString(R.string.roomcore_save));
        titleBar.setRightTextOnClickListener(this::onSaveClick);
        ChatRoomEntity room = getRoom();
        if (room != null) {
            welcomeEdit.setText(room.getWelcome());
        }
    }

    /**
     * Looked up again on each call, so the success callback writes into whatever room is cached at
     * that moment.
     */
    private ChatRoomEntity getRoom() {
        return ChatRoomManager.getInstance().getRoomInfo() != null ? ChatRoomManager.getInstance().getRoomInfo().getRoom() : null;
    }

    private void onSaveClick(View view) {
        ChatRoomEntity room = getRoom();
        if (room == null) {
            finish();
            return;
        }
        // Unlike the notice editor, this screen does not refuse a blank welcome: it trims the text
        // and sends it as it is.
        savedWelcome = welcomeEdit.getText().toString().trim();
        ((ChatRoomEditContract.Presenter) presenter).saveName(room.getId(), savedWelcome);
    }

    /** The presenter's call on a successful save. */
    @Override
    public void onShowLoading() {
        ChatRoomEntity room = getRoom();
        if (room != null) {
            // If the manager no longer holds a room, the screen only shows the toast and closes.
            room.setWelcome(savedWelcome);
        }
        ToastUtil.s(ResUtil.getString(R.string.roomcore_save_success));
        finish();
    }
}
