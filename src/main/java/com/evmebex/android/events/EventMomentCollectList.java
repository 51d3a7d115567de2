/*
 * Mutable holder for a feed id, a collect flag kept as a string, and an int position, either built
 * empty or filled at once by the three-argument constructor.
 */
package com.evmebex.android.events;

public class EventMomentCollectList {

    private int position;
    private String feedId;
    private String is_collect;

    /**
     * Leaves feedId and is_collect null and position 0 until the setters run.
     */
    public EventMomentCollectList() {
    }

    public EventMomentCollectList(String feedId, String is_collect, int position) {
        this.feedId = feedId;
        this.is_collect = is_collect;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

}
