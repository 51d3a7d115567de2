/*
 * Chooses how to move between rooms and opens room-related screens. The three room methods read
 * the channel name: for "DDT" they run RoomExitHelper's broadcast sequence, and for every other
 * channel they hand the context to ChatRoomLauncher. The screen openers build explicit intents,
 * and every public method except openAtUserPicker falls back to the application context when it is
 * handed null.
 */
package com.evmebex.chatroom.helper;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.AtUserActivity;
import com.evmebex.chatroom.activity.ChatRoomPKSetActivity;
import com.evmebex.chatroom.activity.ChatRoomWeeklyActivity;
import com.evmebex.chatroom.entity.PKSetDetail;
import com.evmebex.chatroom.manager.ChatRoomManager;

/**
 * 房间导航/跳转，统一管理房间间跳转、页面跳转等逻辑。
 */
public class RoomNavigator {

    /**
     * 切换到另一个房间，根据渠道选择不同的切换策略。
     * <ul>
     *   <li>DDT 渠道：关闭 MainActivity 以外的页面，再通过广播通知切换房间</li>
     *   <li>其他渠道：交给 ChatRoomLauncher 处理</li>
     * </ul>
     */
    public static void switchRoom(Context context, long targetRoomId, String source) {
        if (context == null) {
            // In the DDT branch this context is never used; only the ChatRoomLauncher path reads
            // it.
            context = AppMaster.getInstance().getAppContext();
        }
        // Animation is enabled before the channel check, so it is set on both paths.
        ChatRoomManager.getInstance().setAllowAnimation(true);

        String channel = AppChannel.getChannelName();
        // A switch on a String throws NullPointerException if getChannelName returns null.
        switch (channel) {
            case "DDT":
                RoomExitHelper.switchToRoom(targetRoomId, source);
                break;
            default:
                ChatRoomLauncher.enterById(context, targetRoomId, source);
                break;
        }
    }

    /**
     * 退出房间，根据渠道选择不同的退出策略。
     * <ul>
     *   <li>DDT 渠道：退出到 MainActivity</li>
     *   <li>其他渠道：交给 ChatRoomLauncher 处理</li>
     * </ul>
     */
    public static void exitRoom(Context context, String source) {
        if (context == null) {
            context = AppMaster.getInstance().getAppContext();
        }
        String channel = AppChannel.getChannelName();
        switch (channel) {
            case "DDT":
                RoomExitHelper.exitToMain();
                break;
            default:
                // Other channels go to launchBySource, whereas leaveRoom uses
                // launchCurrentRoomBySource; under DDT, exitRoom and leaveRoom behave the same.
                ChatRoomLauncher.launchBySource(context, source);
                break;
        }
    }

    /**
     * 离开房间，根据渠道选择不同的离开策略。
     */
    public static void leaveRoom(Context context, String source) {
        if (context == null) {
            context = AppMaster.getInstance().getAppContext();
        }
        String channel = AppChannel.getChannelName();
        switch (channel) {
            case "DDT":
                RoomExitHelper.exitToMain();
                break;
            default:
                // This branch is the only difference from exitRoom, which calls launchBySource
                // here instead.
                ChatRoomLauncher.launchCurrentRoomBySource(context, source);
                break;
        }
    }

    /**
     * 打开 PK 设置页面
     */
    public static void openPkSettings(Context context, PKSetDetail pkSetDetail, int pkType) {
        if (context == null) {
            context = AppMaster.getInstance().getAppContext();
        }
        Intent intent = new Intent(context, ChatRoomPKSetActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, such as the application context used after a null argument.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("pkSetDetail", pkSetDetail);
        intent.putExtra("pkType", pkType);
        context.startActivity(intent);
    }

    /**
     * 打开周榜页面
     */
    public static void openWeeklyRank(Context context, long roomId) {
        if (context == null) {
            context = AppMaster.getInstance().getAppContext();
        }
        Intent intent = new Intent(context, ChatRoomWeeklyActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("chatroomId", roomId);
        context.startActivity(intent);
        // The slide-up transition is overridden only when the caller passed an Activity; with the
        // application context no override is made.
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
        }
    }

    /**
     * 打开 @用户选择页面
     */
    public static void openAtUserPicker(android.app.Activity activity) {
        Intent intent = new Intent(activity, AtUserActivity.class);
        // The caller's onActivityResult must match request code 17 to receive the picked user.
        // There is no null fallback here, so activity must be non-null.
        activity.startActivityForResult(intent, 17);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
    }
}
