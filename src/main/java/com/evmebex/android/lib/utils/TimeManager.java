/*
 * Hands out a single eagerly made instance whose time is the device clock, with no offset applied.
 */
package com.evmebex.android.lib.utils;

/**
 * The time requests are stamped with, in milliseconds.
 */
public class TimeManager {

    private static final TimeManager instance = new TimeManager();

    public static TimeManager getInstance() {
        return instance;
    }

    public long getServiceTime() {
        return System.currentTimeMillis();
    }
}
