/*
 * Empty class with no fields; only its type can tell instances apart.
 */
package com.evmebex.android.events;

/**
 * Event - 应用切换至前台
 */
public class EventAppToFront {
	public EventAppToFront() {
	}
}
