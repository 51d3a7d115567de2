/*
 * Small floating chat room view built on RelativeLayout. Every constructor calls init, which
 * inflates the layout, binds the avatar and title views and wires the close button. refreshUI
 * later fills those views from the room held by the ChatRoomManager singleton. Subclasses override
 * init and refreshUI, and because init runs inside this constructor, subclass field initializers
 * have not run yet when it does.
 */
package com.evmebex.chatroom.floatwindow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.image.glide.LygImage;
import com.evmebex.animation.PreferenceStore;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

public class ChatRoomFloatWindowLayout extends RelativeLayout {

    protected ImageView civAvatar;
    protected TextView tvName;
    private ImageButton ibClose;

    private long touchDownTime;
    private View touchPannel;
    private static final int MAX = 5;

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_floatwindow, this, true);
        civAvatar = findViewById(R.id.civAvatar);
        tvName = findViewById(R.id.tvName);

        ibClose = findViewById(R.id.ibClose);

        ibClose.setOnClickListener(view -> {
            // Set before anything else, so the flag is stored even when no window is registered
            // under CHATROOM.
            PreferenceStore.put("isUserCloseChatRoom", true);
            IFloatWindow window = FloatWindow.get("CHATROOM");
            if(window != null){
                // Saves the position as x,y text, for example 120,480, so it can be restored
                // later.
                PreferenceStore.put("key_sp_floatwindow_position", FloatWindow.get("CHATROOM").getX()+","+FloatWindow.get("CHATROOM").getY());
                window.hide();
            }
            // Exit reporting, re-enabling animation and finishing the session run whether or not a
            // window was found.
            ChatRoomUtils.reportExit();
            ChatRoomManager.getInstance().setAllowAnimation(true);
            if(ChatRoomManager.getInstance().getZeusSession() != null){
                ChatRoomManager.getInstance().getZeusSession().finish();
            }
        });

    }

    public void refreshUI() {
        ChatRoomEntity room = ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null ? ChatRoomManager.getInstance().getRoomInfo().getRoom() : null;


        // Without a bound avatar view nothing is updated, the title included.
        if (civAvatar == null) return;

        // With no room, the default avatar is shown and the title keeps its old text, because the
        // check below returns early.
        if (room == null) {
            civAvatar.setImageResource(R.drawable.unlogin_avatar);
        } else {
            LygImage.loadUrl(room.getAvatar()).apply().error(R.drawable.unlogin_avatar).circle().apply().into(civAvatar);
        }

        if (tvName == null || room == null) return;

        // The title view shows the room's title, while the avatar above comes from the room's
        // avatar URL, loaded as a circle.
        tvName.setText(room.getTitle());
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public ChatRoomFloatWindowLayout(Context context) {
        super(context);
        init();
    }

    public ChatRoomFloatWindowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ChatRoomFloatWindowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatRoomFloatWindowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
