/*
 * Overrides the four room open and close methods of RoomActions with empty bodies, so each call
 * through this adapter does nothing and returns at once.
 */
package com.evmebex.android.replay.status;

import android.content.Context;

import com.evmebex.core.RoomActions;

public class ReplayEventAdapter extends RoomActions {

    @Override
    public void openRoom(Context context, long roomId) {

    }

    @Override
    public void openRoomWithTab(Context context, long roomId, int position, int banType, String strTime) {

    }

    @Override
    public void closeRoom(Context context, long roomId) {

    }

    @Override
    public void closeRoomWithTab(Context context, long roomId, int position, int banType, String strTime) {

    }

}
