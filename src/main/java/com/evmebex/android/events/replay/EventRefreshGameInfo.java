/*
 * Holds one string of game info, set by the constructor and replaceable through the setter; the
 * string is neither parsed nor checked here.
 */
package com.evmebex.android.events.replay;

/**
 * 修改游戏信息成功通知
 *
 */
public class EventRefreshGameInfo {
    private String gameInfoStr;
    public EventRefreshGameInfo(String gameInfoStr) {
        this.gameInfoStr = gameInfoStr;
    }

    public String getGameInfoStr() {
        return gameInfoStr;
    }

    public void setGameInfoStr(String gameInfoStr) {
        this.gameInfoStr = gameInfoStr;
    }
}
