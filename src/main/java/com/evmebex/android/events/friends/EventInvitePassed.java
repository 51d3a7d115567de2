/*
 * Event carrying one user id string, set in the constructor and read with getUserId.
 */
package com.evmebex.android.events.friends;

/**
 * A friend invitation was accepted; carries the other user's id.
 */
public class EventInvitePassed {

	private String userId;

	public EventInvitePassed(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
