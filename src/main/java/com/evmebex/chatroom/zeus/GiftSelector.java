/*
 * Contract for reporting which gift positions are selected, as ints.
 */
package com.evmebex.chatroom.zeus;

public interface GiftSelector {
    int[] selectedGiftPosition();
}
