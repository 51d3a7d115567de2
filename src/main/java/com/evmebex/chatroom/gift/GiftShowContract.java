/*
 * Empty marker interface; GiftShowManager implements it and keeps a field of this type.
 */
package com.evmebex.chatroom.gift;

public interface GiftShowContract {
}
