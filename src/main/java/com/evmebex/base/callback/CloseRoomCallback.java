package com.evmebex.base.callback;

/**
 * EmptyObserver under the name the voice manager uses when the user closes the room.
 */
public class CloseRoomCallback extends EmptyObserver {
}
