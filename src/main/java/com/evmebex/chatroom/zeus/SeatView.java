/*
 * Contract for one seat's view: binds a status and Seat, exposes size, avatar and data, and drives
 * a ripple and a boss countdown.
 */
package com.evmebex.chatroom.zeus;

import android.widget.ImageView;

import com.evmebex.android.chatroom.Seat;

public interface SeatView {
    void bindData(int status, Seat seat);

    int[] getSize();

    void ripple();

    void stopRipple();

    void destory();

    void bossCountDownStart(long totalSeconds);

    void bossCountDownStart();

    void bossCountDownReset();

    ImageView getAvatar();

    Seat getData();
}
