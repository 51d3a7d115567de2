/*
 * Event carrying a system notice's type and message; with the empty constructor, getType returns 0
 * and getMessage returns null.
 */
package com.evmebex.android.events;

import com.evmebex.android.common.entity.SystemMessage;

/**
 * Event - 新的系统通知 (群命令等); 不带参数时只表示需要刷新未读数
 */
public class EventNewCmdSysMessage {
    private int type;
    private SystemMessage message;

    /**
     * Receivers can treat a null message as the refresh-only case.
     */
    public EventNewCmdSysMessage() {
    }

    public EventNewCmdSysMessage(int type, SystemMessage message) {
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
