package com.evmebex.base.callback;

/**
 * EmptyObserver under the name the room page uses when it leaves a room.
 */
public class ResponseCallback extends EmptyObserver {
}
