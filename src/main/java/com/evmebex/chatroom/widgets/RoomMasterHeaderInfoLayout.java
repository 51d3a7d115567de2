/*
 * Header view that inflates its own child layout and exposes small setters for an avatar, a name,
 * a number text and a button. Every constructor ends in init, so the child views are looked up
 * before any setter can touch them. Showing or hiding the button also resizes the name's right
 * padding, so the name never runs under the button.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.R;

public class RoomMasterHeaderInfoLayout extends RelativeLayout {
    private SimpleDraweeView civAvatar;
    private TextView tvName, tvNum;
    private Button btn;

    public RoomMasterHeaderInfoLayout(Context context) {
        super(context);
        init();
    }

    public RoomMasterHeaderInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomMasterHeaderInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoomMasterHeaderInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void num(CharSequence num) {
        tvNum.setText(num);
    }

    /**
     * A null user returns early, leaving whatever name was shown before. A user with a null
     * nickname clears the text instead.
     */
    public void name(ChatRoomUserEntity user) {
        if (user == null) {
            return;
        }
        tvName.setText(user.getNickname() != null ? user.getNickname() : "");
    }

    /**
     * Only GONE gets the narrow 10dp padding. VISIBLE and INVISIBLE both keep 40dp, because an
     * invisible button still takes up its space.
     */
    public void subscribeVisibility(int visibility) {
        btn.setVisibility(visibility);
        if (visibility == GONE) {
            tvName.setPadding(0, 0, DeviceUtils.dip2px(getContext(), 10), 0);
        } else {
            tvName.setPadding(0, 0, DeviceUtils.dip2px(getContext(), 40), 0);
        }
    }

    public void subscribe(OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

    public SimpleDraweeView getCivAvatar() {
        return civAvatar;
    }

    private void init() {
        // The layout is attached to this view, so the lookups below search the newly inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_room_master_header_layout, this, true);
        civAvatar = findViewById(R.id.civAvatar);
        tvName = findViewById(R.id.tvName);
        tvNum = findViewById(R.id.tvNum);
        btn = findViewById(R.id.btn);
    }
}
