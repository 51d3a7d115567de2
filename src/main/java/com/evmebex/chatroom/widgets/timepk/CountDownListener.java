/*
 * Receives each countdown tick and the end of the countdown.
 */
package com.evmebex.chatroom.widgets.timepk;

public interface CountDownListener {
    void onTickTime(long millisUntilFinished);
    void onTimeFinish();
}
