/*
 * Decides whether the current user may manage a chat room target by OR-ing four checks. They are
 * the inherited visibility check on the user or nobility, whether unionId is the logged-in user,
 * whether the user holds a seat in the current room, and whether the user owns the room. Each long
 * overload converts the id with ValueOf.toString and delegates to its String overload.
 */
package com.evmebex.chatroom.helper;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.vip.NobilityInfo;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.android.net.NobilityHelper;

public class ChatRoomPermission extends NobilityHelper {

    public static boolean canManage(long unionId, UserInfoBean user) {
        return canManage(ValueOf.toString(unionId), user);
    }

    public static boolean canManage(String unionId, UserInfoBean user) {
        return checkUserRoomVisible(user)
                || UserStore.isCurrentUser(unionId)
                || ChatRoomManager.getInstance().isSelfOnSeat()
                || isPrivileged(ChatRoomManager.getInstance().getOwnerUser());
    }

    public static boolean canManageByNobility(long unionId, NobilityInfo nobility) {
        return canManageByNobility(ValueOf.toString(unionId), nobility);
    }

    public static boolean canManageByNobility(String unionId, NobilityInfo nobility) {
        return checkRoomVisible(nobility)
                || UserStore.isCurrentUser(unionId)
                || ChatRoomManager.getInstance().isSelfOnSeat()
                || isPrivileged(ChatRoomManager.getInstance().getOwnerUser());
    }

    /**
     * True when the user holds a nobility title; such a user is shown under the own nickname.
     */
    public static boolean isNobilityPrivileged(NobilityInfo nobility) {
        return nobility != null && nobility.getId() > 0;
    }

    /**
     * True only when the room's owner entity is the logged-in user; a null owner gives false.
     */
    private static boolean isPrivileged(ChatRoomUserEntity entity) {
        if (null == entity) return false;
        if (UserStore.isCurrentUser(entity.getId())) {
            return true;
        }
        return false;
    }
}
