/*
 * Holds no data; the constructor just invokes Object's constructor.
 */
package com.evmebex.android.events;

public class EventSyncBindRoleList {
	
	public EventSyncBindRoleList() {
		super();
	}
}
