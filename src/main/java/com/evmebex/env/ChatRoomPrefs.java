/*
 * Reads two per-user chat room display preferences, each on unless stored otherwise, and passes
 * through whether the device is x86.
 */
package com.evmebex.env;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.config.UserStore;
import com.evmebex.animation.PreferenceStore;

/**
 * 聊天室偏好设置
 */
public class ChatRoomPrefs {

    /**
     * 是否启用聊天室进入动画
     */
    @SuppressWarnings("boxing")
    public static boolean isChatRoomEnterShowEnabled() {
        // The key ends with the user id, so each user's setting is stored separately. A null id
        // concatenates as "null", so every such case shares one key.
        return PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(),
                "set_chatroom_enter_room_show_sp" + UserStore.getHxUserId(), true);
    }

    /**
     * 是否启用大礼物显示
     */
    @SuppressWarnings("boxing")
    public static boolean isChatRoomBigGiftShowEnabled() {
        return PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(),
                "set_chatroom_big_gift_show_sp" + UserStore.getHxUserId(), true);
    }

    /**
     * 是否是 x86 设备
     */
    public static boolean isX86Device() {
        return AppMaster.getInstance().isX86();
    }
}
