/*
 * Base link of a chain of entrance-animation handlers. Each handler keeps the callback given at
 * construction and an optional next handler set with setNext, and its handle method either
 * consumes the bean or forwards it.
 */
package com.evmebex.chatroom.enteranim;

import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;

public abstract class EntranceAnimHandler {

    public EntranceAnimCallback callback;

    public EntranceAnimHandler(EntranceAnimCallback callback) {
        this.callback = callback;
    }

    protected EntranceAnimHandler next = null;

    public EntranceAnimHandler getNext() {
        return next;
    }

    public void setNext(EntranceAnimHandler next) {
        this.next = next;
    }

    public abstract void handle(ChatRoomIntoOutBean chatRoomIntoOutBean, int seatPosition);
}
