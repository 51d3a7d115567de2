/*
 * Callback with one method for a picked game entity and another for a picked item given as an
 * IdNameBean.
 */
package com.evmebex.pay.c;

import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.IdNameBean;

public interface PickerListener {
    void onGameSelected(DirectionalGamesEntity game);

    void onItemSelected(IdNameBean itemInfo);
}
