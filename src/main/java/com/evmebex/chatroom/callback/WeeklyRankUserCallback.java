/*
 * Callback delivering a single WeeklyRankUser together with the seat number it belongs to.
 */
package com.evmebex.chatroom.callback;

import com.evmebex.chatroom.entity.WeeklyRankUser;

public interface WeeklyRankUserCallback {

    void callBackUser(WeeklyRankUser user, int seatNo);

}
