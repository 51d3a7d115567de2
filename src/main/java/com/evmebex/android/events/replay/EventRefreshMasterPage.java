/*
 * Read-only record of a price flag, a game id and an index; with no setters, values stay fixed
 * once the object is constructed.
 */
package com.evmebex.android.events.replay;

/**
 * Event - 详情页更新
 */
public class EventRefreshMasterPage {
    private boolean isPlayPrice = false;
    private int gameId;
    private int index;

    /**
     * The no-argument form leaves the values at false, 0 and 0.
     */
    public EventRefreshMasterPage() {
    }

    public EventRefreshMasterPage(boolean isPlayPrice, int gameId, int index) {
        this.isPlayPrice = isPlayPrice;
        this.gameId = gameId;
        this.index = index;
    }

    public boolean isPlayPrice() {
        return isPlayPrice;
    }

    public int getGameId() {
        return gameId;
    }

    public int getIndex() {
        return index;
    }
}
