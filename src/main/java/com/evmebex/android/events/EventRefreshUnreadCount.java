/*
 * Empty class; the constructor only calls Object's constructor, adding no state.
 */
package com.evmebex.android.events;

public class EventRefreshUnreadCount {
	public EventRefreshUnreadCount() {
		super();
	}
}
