/*
 * Immutable event with a user id, an optional name and an int status for the recommended-friends
 * list.
 */
package com.evmebex.android.events.tag;

/**
 * The recommended-friends list should be reloaded: userId's recommendation changed to status.
 */
public class EventRefreshRecommendList {

    private final String userId;
    private final String name;
    private final int status;

    public EventRefreshRecommendList(String userId, String name, int status) {
        this.userId = userId;
        this.name = name;
        this.status = status;
    }

    /**
     * Shorthand for events without a name; getName then returns null.
     */
    public EventRefreshRecommendList(String userId, int status) {
        this(userId, null, status);
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
