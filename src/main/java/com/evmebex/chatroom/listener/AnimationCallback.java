/*
 * Declares the start and end notifications that the entrance-effect players send to their caller.
 */
package com.evmebex.chatroom.listener;

public interface AnimationCallback {
    void onEffectStart();
    void onEffectEnd();
}
