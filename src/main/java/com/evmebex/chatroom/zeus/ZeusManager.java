package com.evmebex.chatroom.zeus;

/**
 * Manager of the room page's session (ChatRoomHost); the room fragment keeps a field of it and
 * uses no members yet.
 */
public class ZeusManager {
}
