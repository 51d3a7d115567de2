/*
 * Returns the app to its main screen from a room. It closes every tracked activity except the one
 * named MainActivity, then sends BroadcastCenter broadcasts that switch the main screen with
 * "switchTo" 2 and hide the chat-room popup and the bottom navigation. Both methods run that same
 * sequence, and switchToRoom adds one broadcast that carries the target room and its source.
 */
package com.evmebex.chatroom.helper;

import android.content.Intent;

import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.AppManager;

class RoomExitHelper {

    /**
     * 退出房间，跳转回 MainActivity
     */
    public static void exitToMain() {
        AppManager.getAppManager().finishActivitysExceptAssign("com.evmebex.android.main.activity.MainActivity");
        // The "switchTo" value 2 is put straight on the broadcast, while the two boolean flags
        // after it travel inside an Intent.
        BroadcastCenter.getInstance().action("ACTION_SWITH_MAIN").put("switchTo", 2).broadcast();
        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_CHATROOM_POPUP").intent(new Intent().putExtra(
                "isShowChatRoomPopup", false)).broadcast();
        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW").intent(new Intent().putExtra(
                "isShow", false)).broadcast();
    }

    /**
     * 切换到另一个房间
     */
    public static void switchToRoom(long targetRoomId, String source) {
        // Closing the activities comes first, as in exitToMain, so the room screens are finished
        // before any broadcast goes out.
        AppManager.getAppManager().finishActivitysExceptAssign("com.evmebex.android.main.activity.MainActivity");
        BroadcastCenter.getInstance().action("ACTION_SWITH_MAIN").put("switchTo", 2).broadcast();
        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_CHATROOM_POPUP").intent(new Intent().putExtra(
                "isShowChatRoomPopup", false)).broadcast();
        // Sent between the popup and navigation broadcasts. The target id travels as a long under
        // "roomId" and the caller's source under "whereFrom", which is passed on as given, even
        // when null.
        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_CHATROOM_SWITCH").intent(new Intent()
                .putExtra("roomId", targetRoomId)
                .putExtra("whereFrom", source)
        ).broadcast();
        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW").intent(new Intent().putExtra(
                "isShow", false)).broadcast();
    }
}
