/*
 * Bottom-anchored, full-width dialog that offers photo actions for a chat room's avatar. The
 * constructor inflates the layout, styles the window and wires all four options to this dialog's
 * onClick. Cancel only dismisses. Every other option passes the clicked view to the
 * AvatarActionListener and then dismisses, so the listener tells the options apart by view id.
 */
package com.evmebex.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.chatroom.R;

public class ChatRoomAvatarDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private AvatarActionListener listener;
    private ChatRoomEntity chatRoom;

    public ChatRoomAvatarDialog(@NonNull Context context, ChatRoomEntity chatRoom) {
        super(context, R.style.common_dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_delete_avatar, null);
        setContentView(contentView);
        this.chatRoom = chatRoom;
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The delete option is hidden when the room has no avatar, either null or an empty string,
        // so there is nothing to delete.
        if (chatRoom.getAvatar() == null || chatRoom.getAvatar().isEmpty()) {
            findViewById(R.id.deleteAvatarTV).setVisibility(View.GONE);
        }
        findViewById(R.id.photosTV).setOnClickListener(this);
        findViewById(R.id.takePhotoTV).setOnClickListener(this);
        findViewById(R.id.deleteAvatarTV).setOnClickListener(this);
        findViewById(R.id.cancelTV).setOnClickListener(this);
    }

    public void setListener(AvatarActionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener must be set through setListener before a non-cancel option is tapped, because
     * this method calls it without a null check.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancelTV) {
            dismiss();
            return;
        }
        listener.onViewClick(v);
        dismiss();

    }

    public interface AvatarActionListener {
        void onViewClick(View view);
    }

}
