/*
 * Holds no fields; only an empty constructor is declared in it.
 */
package com.evmebex.android.events.friends;

/**
 * 粉丝信息
 */
public class FanMsg {
    public FanMsg() {
    }

}
