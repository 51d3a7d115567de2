package com.evmebex.im.sdk.constant;

/**
 * Maps the numeric type of a message to a constant and tells which types count as chat messages.
 */
public enum MessageType {

    /**
     * Fallback constant: fromValue returns it for 0x00, for the unused 0x06 to 0x08 and for any
     * other unmatched code, so it never returns null.
     */
    Unknown(0x00),

    /**
     * 系统类消息
     */
    System(0x01),

    /**
     * 群组消息
     */
    Group(0x02),

    /**
     * 公共类消息
     */
    Public(0x03),

    /**
     * 私聊消息
     */
    Private(0x04),

    /**
     * 带话题的房间聊天消息
     */
    RoomChat(0x05),

    /**
     * 通知类消息
     */
    Notification(0x09),

    /**
     * 命令消息
     */
    Command(0x0A),
    ;

    public static MessageType fromValue(int value) {
        switch (value) {
            case 0x01:
                return System;
            case 0x02:
                return Group;
            case 0x03:
                return Public;
            case 0x04:
                return Private;
            case 0x05:
                return RoomChat;    
            case 0x09:
                return Notification;
            case 0x0A:
                return Command;
            default:
                return Unknown;
        }
    }

    private int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * True only for Private, Group, Public and RoomChat; System, Notification, Command and Unknown
     * are not chat messages.
     */
    public boolean isChatMessage() {
        return this == Private || this == Group || this == Public || this == RoomChat;
    }
}
