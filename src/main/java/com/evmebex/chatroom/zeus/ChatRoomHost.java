/*
 * Contract for the chat room host: gives its fragment, reports state, and can finish.
 */
package com.evmebex.chatroom.zeus;

import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;

public interface ChatRoomHost {
    ChatRoomFragment getFragment();
    boolean isRunning();
    boolean isShowing();
    boolean isAlived();
    void finish();
}
