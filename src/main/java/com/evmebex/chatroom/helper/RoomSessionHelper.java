/*
 * Static-only utility whose private constructor blocks instantiation; its single entry point,
 * reset, does room-leave cleanup by calling ChatRoomUserActions first and RoomDialogHelper second.
 */
package com.evmebex.chatroom.helper;

/**
 * Per-room state that the room helpers keep between calls; reset when the room is left.
 */
public final class RoomSessionHelper {

    private RoomSessionHelper() {
    }

    /**
     * Cancels the pending user-card request and closes the user card, and closes the room's
     * tip dialog, so nothing from the old room stays on screen.
     */
    public static void reset() {
        ChatRoomUserActions.releaseAll();
        RoomDialogHelper.dismissTipDialog();
    }
}
