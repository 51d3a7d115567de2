/*
 * Static helpers that tear down chat room state and pick the fragment for a room. The exit paths
 * build on one another. reportExit logs a "chatroomExit" event and calls leaveRoomFully.
 * leaveRoomFully notifies the server, may finish the session, calls leaveRoom, stops the voice
 * service and broadcasts CHATROOM_LEFT. leaveRoom and leaveRoomInternal hide the floating window
 * and reset the managers. createFragment relies on getRoomType, which combines activity info with
 * the template, and the error helpers send error code 1106 to reportExit.
 */
package com.evmebex.chatroom.helper;

import android.os.RemoteException;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.redpacket.callback.RedPacketManager;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.EmptyObserver;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4AppointmentFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4AppointmentSingleFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4MarryFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4MatchFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4NewNormFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4OrderFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4PKFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4RadioFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4VoiceLiveFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.animation.PreferenceStore;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

public class ChatRoomUtils  {

    public static void reportExit() {
        // The duration is now minus the stored enter time. Example: entered at 1000 and now 61000
        // gives 60000. With no stored value, the default is the current time, so the duration is
        // about 0.
        long hotTime = DateUtil.getCurrentTime();
        long enterChatRoomTime = PreferenceStore.getLong("enterChatRoomTime", DateUtil.getCurrentTime());
        long cnt = hotTime - enterChatRoomTime;

        String chatroomName = null;
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            chatroomName = ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle();
        }
        // The event is tracked only for a non-empty title, but the room is left in every case.
        if (!StringUtils.isEmptyOrNullStr(chatroomName)) {
            new EventTracker().event("chatroomExit")
                    .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .param("chatroomID", ChatRoomManager.getInstance().getRoomId())
                    .param("chatroomName", chatroomName)
                    .param("articleDuration", cnt).track();
        }
        leaveRoomFully(ChatRoomManager.getInstance().getRoomId());
    }

    /**
     * Unlike reportExit, this ends with leaveRoomById, so the voice service keeps running, the
     * session is not finished and no broadcast is sent.
     */
    public static void reportExitAndClose() {
        long hotTime = DateUtil.getCurrentTime();
        long enterChatRoomTime = PreferenceStore.getLong("enterChatRoomTime", DateUtil.getCurrentTime());
        long cnt = hotTime - enterChatRoomTime;

        String chatroomName = null;
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            chatroomName = ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle();
        }
        if (!StringUtils.isEmptyOrNullStr(chatroomName)) {
            new EventTracker().event("chatroomExit")
                    .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .param("chatroomID", ChatRoomManager.getInstance().getRoomId())
                    .param("chatroomName", chatroomName)
                    .param("articleDuration", cnt).track();
        }
        leaveRoomById(ChatRoomManager.getInstance().getRoomId());


    }

    public static void exitRoom() {
        ChatRoomUtils.reportExit();
        // reportExit already broadcasts CHATROOM_LEFT through leaveRoomFully, so this path sends
        // the broadcast twice.
        BroadcastCenter.getInstance().action("CHATROOM_LEFT").broadcast();
    }

    /**
     * leave room from service
     */
    public static void leaveRoom() {
        leaveRoomInternal(true);
    }

    /**
     * The channel is left first, then the floating window is saved and hidden, then the managers
     * are reset. A RemoteException is swallowed so the cleanup still runs. With leaveChannel
     * false, the channel call is skipped, and the flag is passed on to the reset and destroy
     * calls.
     */
    public static void leaveRoomInternal(boolean leaveChannel) {
        if (null != ChatRoomVoiceManager.getInstance().getService() && leaveChannel) {
            try {
                LogUtils.d("ChatRoomUtils leaveChannel");
                ChatRoomVoiceManager.getInstance().getService().leaveChannel();
            } catch (RemoteException e) {
            }
        }
        ChatRoomUtils.saveAndCloseFloatWindow();
        ChatRoomManager.getInstance().reset(leaveChannel);
        ChatRoomMessageManager.getInstance().destroy(leaveChannel);
        GiftShowManager.getInstance().clear();
        RedPacketManager.getInstance().reset();
    }

    public static void saveAndCloseFloatWindow() {
        // The position is saved as "x,y", for example "120,480", under key_sp_floatwindow_position
        // before the window is hidden.
        IFloatWindow window = FloatWindow.get("CHATROOM");
        if (null != window) {
            PreferenceStore.putString("key_sp_floatwindow_position", window.getX() + "," + window.getY());
        }
        if (null != window) {
            window.hide();
        }
    }

    /**
     * leave room & notify server
     */
    public static void leaveRoomById(long id) {
        // leave room & notify server
        if (!StringUtils.isEmptyOrNullStr(UserStore.getHxUserId())) {
            ChatRoomApi.getInstance().exitRoom(null, id, new EmptyObserver());
        }
        leaveRoom();
    }

    /**
     * leave room, notify server & stop the voice service
     */
    public static void leaveRoomFully(long id) {
        // leave room & notify server
        if (!StringUtils.isEmptyOrNullStr(UserStore.getHxUserId())) {
            ChatRoomApi.getInstance().exitRoom(null, id, new EmptyObserver());
        }
        // Only the channel named "DDT" skips finishing the session.
        switch (AppChannel.getChannelName()) {
            case "DDT":
                break;
            default:
                if (null != ChatRoomManager.getInstance().getZeusSession()) {
                    ChatRoomManager.getInstance().getZeusSession().finish();
                }
                break;
        }
        leaveRoom();
        // The voice service is stopped with the application context, so no caller context is
        // needed.
        ChatRoomVoiceManager.getInstance().stopVoiceService(AppMaster.getInstance().getAppContext());
        BroadcastCenter.getInstance().action("CHATROOM_LEFT").broadcast();
    }

    public static void onInfoError(InfoCaller caller) {
        if (caller != null) {
            // Only code 1106 triggers reportExit; every other code is ignored.
            switch (caller.getErrorCode()) {
                case 1106:
                    ChatRoomUtils.reportExit();
                    break;
            }
        }
    }

    public static void onApiError(ApiException error) {
        if (error != null) {
            switch (error.getErrorCode()) {
                case 1106:
                    ChatRoomUtils.reportExit();
                    break;
            }
        }
    }

    /**
     * True only for a non-null error with code 1108.
     */
    public static boolean isBannedError(ApiException error) {
        return error != null && error.getErrorCode() == 1108;
    }

    public static ChatRoomFragment createFragment(ChatRoomStatusInfo room) {
        // A null room or template 0 gets the base fragment without consulting getRoomType.
        if (null == room || room.getTemplate() == 0) {
            return new ChatRoomFragment();
        }
        // The switch uses getRoomType, not the raw template, so 10001 (activity type 1) gives the
        // PK fragment, and any unlisted value falls back to the base fragment.
        switch (ChatRoomUtils.getRoomType(room)) {
            case 5:
                return new ChatRoom4NewNormFragment();
            case 4:
                return new ChatRoom4RadioFragment();
            case 3:
                return new ChatRoom4OrderFragment();
            case 2:
                return new ChatRoom4MatchFragment();
            case 10001:
                return new ChatRoom4PKFragment();
            case 6:
                return new ChatRoom4VoiceLiveFragment();
            case 7:
                return new ChatRoom4AppointmentFragment();
            case 8:
                return new ChatRoom4AppointmentSingleFragment();
            case 9:
                return new ChatRoom4MarryFragment();
            default:
                return new ChatRoomFragment();

        }
    }

    /**
     * may be not same with template
     *
     * @param room
     * @return
     */
    public static int getRoomType(ChatRoomStatusInfo room) {
        // Examples: template 3 with no activity info, or activity type 0, gives 3; template 3 with
        // activity type 1 gives 10001; template 3 with activity type 2 gives 1. A null room or
        // template 0 gives 1.
        if (null == room || room.getTemplate() == 0) return 1;
        if (null == room.getActivityInfo() || room.getActivityInfo().getActivityType() == 0)
            return room.getTemplate();
        if (room.getActivityInfo().getActivityType() != 1) return 1;
        else
            return 10001;

    }

    /**
     * Reads the manager's current template: 9 and 6 have their own strings, and any other value
     * uses the default compere string.
     */
    public static int getCompereStringRes() {
        if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
            return R.string.chat_room_set_as_compere_4_marry;
        } else if (ChatRoomManager.getInstance().getRoomTemplate() == 6) {
            return R.string.chat_room_set_as_compere_4_voice_live;
        }
        return R.string.chat_room_set_as_compere;
    }
}
