package com.evmebex.pay.c;

import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.replay.bean.gameaccount.GameAccount;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.android.replay.entity.RegionBean;
import com.evmebex.pay.events.EventPayLoading;

import java.util.HashMap;
import java.util.List;

/**
 * View contract for the pay screen; the index getters give the current selection positions in the
 * game, region and item lists.
 */
public interface PayView {

    List<DirectionalGamesEntity> getGames();

    List<RegionBean> getRegions();

    HashMap<String, Object> getExtras();

    String getGameId();

    String getGameIcon();

    long getGameIdValue();

    String getRoomName();

    ImageView getAvatarView();

    int getGameIndex();

    int getRegionIndex();

    int getItemIndex();

    String getAccountName();

    EventPayLoading getLoadingEvent();

    /**
     * Reports a game and a region chosen together, separately from the single-selection callbacks
     * below.
     */
    void onGameAndItemSelected(DirectionalGamesEntity game, IdNameBean regionInfo);

    void onGameSelected(DirectionalGamesEntity game);

    void onItemSelected(IdNameBean item);

    void onAccountSelected(GameAccount account);

    void showError(String error);

    void showMessage(String message);

    void setGames(List<DirectionalGamesEntity> list);

    void showRegions(List<RegionBean> list);

    void showGames(List<DirectionalGamesEntity> list);

    /**
     * The pay type the sheet was opened with (key_pay_type: 1, 2, 4, 16, 32, 64, 128, ...).
     */
    int getPayType();

    /**
     * The game the order was opened for, 0 when none was given.
     */
    int getPresetGameId();

    void setPayAmount(String amount);

    void setPayText(String text);

    View getActionButton();

    /**
     * Called before the game account picker is started; its result (request code 100) reaches the
     * host activity first.
     */
    void onSelectGameAccount();
}
