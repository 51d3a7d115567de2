/*
 * Empty class with no fields; the constructor performs no work.
 */
package com.evmebex.android.events;

/**
 * Event - 微信失败
 */
public class EventWxFailed {
	public EventWxFailed() {
	}
}
