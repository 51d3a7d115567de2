/*
 * Immutable event with a group's id and its new title and avatar, all fixed at construction.
 */
package com.evmebex.android.events.group;

/**
 * A group's name or avatar changed.
 */
public class EventGroupInfoModify {

    /**
     * getGroupID identifies the group; the title and avatar are whatever the sender passed, and
     * nothing here checks them for null.
     */
    private final String groupID;
    private final String groupTitle;
    private final String groupAvatar;

    public EventGroupInfoModify(String groupID, String groupTitle, String groupAvatar) {
        this.groupID = groupID;
        this.groupTitle = groupTitle;
        this.groupAvatar = groupAvatar;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }
}
