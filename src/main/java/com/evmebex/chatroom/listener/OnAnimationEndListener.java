/*
 * Declares a single callback with no arguments, fired when an animation ends.
 */
package com.evmebex.chatroom.listener;

public interface OnAnimationEndListener {

    void onAnimationEnd();
}
