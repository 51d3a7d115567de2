/*
 * Deprecated abstract contract for game order work: opening a game's detail or order page, looking
 * up a RankGamesEntity by rank type, and cancelling, querying, updating and submitting orders by
 * ID. Subclasses supply all behavior, and the class holds no state.
 */
package com.evmebex.core;

import android.app.Activity;
import android.content.Context;

import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.RankGamesEntity;

@Deprecated
public abstract class GameOrderActions {
    public GameOrderActions() {
    }

    public abstract void openGameDetail(Context context, String orderId, String gameId, String gameName, boolean openFromBanner);

    public abstract void openGameOrder(Activity activity, String gameId, String serverId, String roleId, int gameTypeRank);

    /**
     * Takes the same gameTypeRank int that openGameOrder accepts.
     */
    public abstract RankGamesEntity getRankGame(int gameTypeRank);

    public abstract void cancelOrder(String orderId);

    public abstract void queryOrder(String gameId, String serverId);

    public abstract void updateOrder(String gameId, int status, String orderId, String roleId);

    public abstract void submitOrder(String orderId, String gameId, String serverId, OrderMasterInfo orderMasterInfo);

    public abstract void openGameLink(Context context, String link);
}
