/*
 * Uses ChatRoomPresenter's behaviour unchanged and adds no members of its own.
 */
package com.evmebex.chatroom.presenter;

public class ChatRoomBlankPresenter extends ChatRoomPresenter {
}
