/*
 * Abstract contract to open and close a chat room by ID; the WithTab variants also pass a tab,
 * number_id and modle to the implementation.
 */
package com.evmebex.core;

import android.content.Context;

public abstract class RoomActions {
    /**
     * 进入聊天室
     * @param roomId
     */
    public abstract void openRoom(Context context, long roomId);

    public abstract void openRoomWithTab(Context context, long roomId, int tab, int number_id, String modle);

    /**
     * 关闭聊天室
     * @param context
     * @param roomId
     */
    public abstract void closeRoom(Context context, long roomId);


    public abstract void closeRoomWithTab(Context context, long roomId, int tab, int number_id, String modle);

}
