/*
 * Declares a callback pair, start and stop, that take no arguments and return nothing.
 */
package com.evmebex.chatroom.contract;

public interface ActionCallbackContract {
    void start();

    void stop();
}
