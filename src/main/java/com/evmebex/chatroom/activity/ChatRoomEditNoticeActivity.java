/*
 * Lets the owner edit the notice title and content of the room cached in ChatRoomManager. initData
 * fills both fields from that room. The title bar's save text trims and checks them, then sends
 * them through publishNotice with one ApiObserver kept in publishRequest. On success the same
 * cached room takes the new values and the screen closes; on failure the server's message is
 * toasted and the screen stays open. onDestroy cancels any request still pending.
 */
package com.evmebex.chatroom.activity;

import android.view.View;
import android.widget.EditText;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.widgets.TitleBarWhite;

/**
 * The owner edits the current room's notice. Saving publishes it and writes it into the cached
 * room, where the notice dialog finds it next time.
 */
public class ChatRoomEditNoticeActivity extends BaseMvpActivity {

    private EditText titleEdit;
    private EditText contentEdit;
    /**
     * The latest publish call, kept so that a second save and onDestroy can cancel it.
     */
    private ApiObserver<Object> publishRequest;

    @Override
    public MvpPresenter createPresenter() {
        // There is no presenter: the screen calls ChatRoomApi directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.roomcore_activity_edit_notice;
    }

    @Override
    protected void initData() {
        super.initData();
        TitleBarWhite titleBar = findViewById(R.id.title_container);
        titleEdit = findViewById(R.id.roomcore_et_notice_title);
        contentEdit = findViewById(R.id.roomcore_et_notice_content);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(R.string.roomcore_notice_edit));
        titleBar.setRightText(ResUtil.getString(R.string.roomcore_save));
        titleBar.setRightTextOnClickListener(this::onSaveClick);

        // With no cached room the fields stay empty, and saving then just closes the screen.
        ChatRoomEntity room = getRoom();
        if (room != null) {
            titleEdit.setText(room.getNoticeTitle());
            contentEdit.setText(room.getNoticeContent());
        }
    }

    /**
     * Re-read from the manager on each call rather than held, so onPublished writes into whatever
     * room is cached when the reply arrives.
     */
    private ChatRoomEntity getRoom() {
        return ChatRoomManager.getInstance().getRoomInfo() != null ? ChatRoomManager.getInstance().getRoomInfo().getRoom() : null;
    }

    private void onSaveClick(View view) {
        // Trimming turns "  Hi  " into "Hi"; a field of only spaces becomes empty and is refused
        // below.
        final String title = titleEdit.getText().toString().trim();
        final String content = contentEdit.getText().toString().trim();
        ChatRoomEntity room = getRoom();
        if (room == null) {
            finish();
            return;
        }
        // Both parts are required, and the check runs before any request is made.
        if (StringUtils.isEmptyOrNullStr(title) || StringUtils.isEmptyOrNullStr(content)) {
            ToastUtil.s(ResUtil.getString(R.string.roomcore_notice_empty));
            return;
        }
        if (publishRequest != null) {
            publishRequest.cancel();
        }
        showLoadingDialog(true);
        // The lambda captures title and content, so the values sent are the ones cached, not
        // whatever the fields hold when the reply comes.
        publishRequest = new ApiObserver<>(this, result -> onPublished(title, content), e -> onPublishFailed(e.getErrorMsg()));
        ChatRoomApi.getInstance().publishNotice(this, room.getId(), title, content, publishRequest);
    }

    private void onPublished(String title, String content) {
        dismissLoadingDialog();
        ChatRoomEntity room = getRoom();
        if (room != null) {
            // Writing into the shared entity is how other screens see the change; no new fetch is
            // made.
            room.setNoticeTitle(title);
            room.setNoticeContent(content);
        }
        ToastUtil.s(ResUtil.getString(R.string.roomcore_save_success));
        finish();
    }

    private void onPublishFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.s(msg);
    }

    @Override
    protected void onDestroy() {
        if (publishRequest != null) {
            publishRequest.cancel();
        }
        super.onDestroy();
    }
}
