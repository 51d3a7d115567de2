/*
 * Event carrying one int, the count of new contacts, which is read with getType.
 */
package com.evmebex.android.events;

/**
 * Event - 通讯录新好友数; type 为新增的数量
 */
public class EventNewContactNumber {
    private int type;

    public EventNewContactNumber(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
