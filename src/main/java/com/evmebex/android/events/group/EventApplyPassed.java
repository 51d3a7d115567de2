/*
 * Event carrying one group id string, set in the constructor and read with getGroupId.
 */
package com.evmebex.android.events.group;

/**
 * A request to join a group was approved; carries the group's id.
 */
public class EventApplyPassed {

	private String groupId;

	public EventApplyPassed(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
}
