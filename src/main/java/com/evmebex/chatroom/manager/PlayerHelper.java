/*
 * Holds only the nested Player interface, which adds a running check to
 * ChatRoomMessageManager.MessageListener.
 */
package com.evmebex.chatroom.manager;

/**
 * The room page as the float window and the room messages see it: it takes the room's messages
 * and tells whether the page is still running in front.
 */
public class PlayerHelper {

    public interface Player extends ChatRoomMessageManager.MessageListener {
        boolean isRunning();
    }
}
