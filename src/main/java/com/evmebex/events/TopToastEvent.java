/*
 * Immutable payload of a message and a colour int; when only the message is given, a fixed default
 * colour is used.
 */
package com.evmebex.events;

public class TopToastEvent {
    private final String msg;
    private final int color;

    public TopToastEvent(String msg) {
        this.msg = msg;
        color = 0xFFFF6767;
    }

    public TopToastEvent(String msg, int color) {
        this.msg = msg;
        this.color = color;
    }

    public String getMsg() {
        return msg;
    }

    public int getColor() {
        return color;
    }
}
