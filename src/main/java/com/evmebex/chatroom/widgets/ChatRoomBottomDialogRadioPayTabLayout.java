/*
 * Three-tab variant of ChatRoomBottomTabLayout.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ChatRoomBottomDialogRadioPayTabLayout extends ChatRoomBottomTabLayout {

    public ChatRoomBottomDialogRadioPayTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomBottomDialogRadioPayTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A constant return works even inside the base constructor, whose initView calls this
     * override; setCount therefore leaves the layout at three tabs.
     */
    @Override
    public int getCount() {
        return 3;
    }
}
