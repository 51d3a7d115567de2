/*
 * Immutable event carrying only the group id; it holds no member data, so receivers must look up
 * the changes themselves.
 */
package com.evmebex.android.events.group;

/**
 * The members of a group the signed-in user is in changed.
 */
public class EventPersonalGroupMemberChange {

    private final String groupID;

    public EventPersonalGroupMemberChange(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupID() {
        return groupID;
    }
}
