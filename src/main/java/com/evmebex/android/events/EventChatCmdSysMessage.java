/*
 * Once built with the two-argument constructor, the event cannot change, since it has only
 * getters. The no-arg constructor leaves type 0 and message null.
 */
package com.evmebex.android.events;

import com.evmebex.android.common.entity.SystemMessage;

/**
 * A system message that arrived as a chat command, for the chat list to show.
 */
public class EventChatCmdSysMessage {
    private int type;
    private SystemMessage message;

    public EventChatCmdSysMessage() {
    }

    /**
     * The type is stored as given; nothing here interprets it.
     */
    public EventChatCmdSysMessage(int type, SystemMessage message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public SystemMessage getMessage() {
        return message;
    }
}
