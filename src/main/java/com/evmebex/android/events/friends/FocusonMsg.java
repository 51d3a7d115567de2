/*
 * Empty class with no state beyond its type and constructor.
 */
package com.evmebex.android.events.friends;

/**
 * 关注信息
 */
public class FocusonMsg {
    public FocusonMsg() {
    }
}
