/*
 * Plain data holder that groups a game account, an id-name pair and a directional-games entity
 * with a numeric id, stored and returned by reference through getters and setters with no checks.
 */
package com.evmebex.android.replay.entity;

import com.evmebex.android.replay.bean.gameaccount.GameAccount;

public class GameAccountInfo {

    private GameAccount account;
    private IdNameBean idName;
    private DirectionalGamesEntity directionalGames;


    /**
     * A primitive long, so it reads 0 until setId is called, while the three object fields start
     * as null.
     */
    private long id;

    public GameAccount getAccount() {
        return account;
    }

    public void setAccount(GameAccount account) {
        this.account = account;
    }

    public IdNameBean getIdName() {
        return idName;
    }

    public void setIdName(IdNameBean idName) {
        this.idName = idName;
    }

    public DirectionalGamesEntity getDirectionalGames() {
        return directionalGames;
    }

    public void setDirectionalGames(DirectionalGamesEntity directionalGames) {
        this.directionalGames = directionalGames;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
