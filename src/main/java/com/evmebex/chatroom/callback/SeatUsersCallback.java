/*
 * Callback delivering a list of SeatUser entries together with their seat number.
 */
package com.evmebex.chatroom.callback;

import com.evmebex.chatroom.entity.SeatUser;

import java.util.List;

public interface SeatUsersCallback {

    void onSeatUsersReceived(List<SeatUser> users, int seatNo);

}
