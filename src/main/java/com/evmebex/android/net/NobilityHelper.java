/*
 * Stores a user's nobility and decoration info in UserStore, and answers whether a user's room is
 * visible. Missing user or nobility data counts as visible.
 */
package com.evmebex.android.net;

import com.evmebex.android.vip.DecorateInfo;
import com.evmebex.android.vip.NobilityInfo;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;

public class NobilityHelper {

    public static void cacheNobility(NobilityInfo nobilityInfo, DecorateInfo decorateInfo) {
        // Null arguments are skipped, leaving whatever UserStore already holds for that part.
        if (nobilityInfo != null) {
            UserStore.setNobilityInfo(nobilityInfo);
        }

        if (decorateInfo != null) {
            UserStore.setDecorateInfo(decorateInfo);
        }
    }

    public static boolean checkUserRoomVisible(UserInfoBean user) {
        if (user == null) {
            // With no user there is nothing to restrict, so visibility defaults to allowed.
            return true;
        }

        NobilityInfo info = user.getNobilityInfo();
        return checkRoomVisible(info);
    }

    /**
     * 检测房间可见权限是否允许
     */
    public static boolean checkRoomVisible(NobilityInfo nobility) {
        if (nobility == null) {
            return true;
        }

        return nobility.isRoomVisible();
    }
}
