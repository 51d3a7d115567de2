/*
 * Receives handler-chain events: attach to a seat, start the animation, and palyEnd.
 */
package com.evmebex.chatroom.enteranim;

import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;

public interface EntranceAnimCallback {
    void attach(int position);
    void enterAnim(ChatRoomIntoOutBean chatRoomIntoOutBean);
    void palyEnd();
}
