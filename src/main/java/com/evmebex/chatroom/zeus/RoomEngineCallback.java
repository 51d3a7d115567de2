/*
 * Implements UserActions by sending each action to the chat room singletons. open switches rooms,
 * isValid checks that room info is loaded, setEnabled mutes or unmutes all remote audio through
 * the voice service, and reset ends the session before exiting the room.
 */
package com.evmebex.chatroom.zeus;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.core.UserActions;

public class RoomEngineCallback implements UserActions {

    @Override
    public void open(Context context, long room_id, String room_pwd) {
        RoomNavigator.switchRoom(context, room_id, room_pwd);
    }

    @Override
    public boolean isValid(String room_pwd) {
        // room_pwd is not used; only whether room info has been loaded decides the result.
        return ChatRoomManager.getInstance().getRoomInfo() != null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Does nothing when no voice service is available. A RemoteException from the call is
        // caught and ignored.
        if (ChatRoomVoiceManager.getInstance().getService()==null){
            return;
        }
        try {
            ChatRoomVoiceManager.getInstance().getService().muteAllRemoteAudioStreams(enabled);
            Log.i("Mike","muteAllRemoteAudioStreams: "+enabled);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void reset() {
        // Finishes the session first, when there is one, then leaves the room.
        if(ChatRoomManager.getInstance().getZeusSession() != null)
            ChatRoomManager.getInstance().getZeusSession().finish();
        ChatRoomUtils.exitRoom();
    }
}
