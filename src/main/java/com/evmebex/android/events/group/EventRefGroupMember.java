/*
 * Immutable event carrying the id of the group whose member list is to be reloaded.
 */
package com.evmebex.android.events.group;

/**
 * A group's member list should be reloaded.
 */
public class EventRefGroupMember {

    private final String groupId;

    public EventRefGroupMember(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
