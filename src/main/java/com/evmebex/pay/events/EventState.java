/*
 * Holds one int state set at construction, with no accessor declared in this class.
 */
package com.evmebex.pay.events;

/**
 * 状态类
 */
public class EventState {
    public EventState(int type) {
        this.state = type;
    }

    /**
     * 状态
     */
    int state;


}
