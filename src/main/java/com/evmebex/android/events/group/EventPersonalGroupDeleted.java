/*
 * Immutable event with the dissolved group's id and a text to show, both fixed at construction.
 */
package com.evmebex.android.events.group;

/**
 * A group the signed-in user was in was dissolved; message is an optional text to show.
 */
public class EventPersonalGroupDeleted {

    private final String groupId;
    /**
     * Nothing here checks the message for null or empty.
     */
    private final String message;

    public EventPersonalGroupDeleted(String groupId, String message) {
        this.groupId = groupId;
        this.message = message;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessage() {
        return message;
    }
}
