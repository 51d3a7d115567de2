/*
 * Callback with no arguments, run when a scroll has settled.
 */
package com.evmebex.chatroom.wheel;

public interface OnScrollSettledListener {
    void onSettled();
}
