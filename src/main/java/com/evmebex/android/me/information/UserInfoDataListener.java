/*
 * Callback for a profile's user and game data, telling whether it was the first load or a change
 * event.
 */
package com.evmebex.android.me.information;

import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

public interface UserInfoDataListener {

    void onUserInfoDataLoadSuccessOrChangeEvent(boolean isFirstLoad, boolean isChangeEvent,
                                                V2UserInfoAndGameInfoListModle gameData);

}
