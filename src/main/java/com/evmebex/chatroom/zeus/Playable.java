/*
 * Contract for anything that can be started with one play call.
 */
package com.evmebex.chatroom.zeus;

public interface Playable {
    void play();
}
