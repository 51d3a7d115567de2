/*
 * Immutable event carrying the id of the group whose info is to be reloaded.
 */
package com.evmebex.android.events.group;

/**
 * A group's info should be reloaded.
 */
public class EventRefGroupInfo {

    private final String groupId;

    public EventRefGroupInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
