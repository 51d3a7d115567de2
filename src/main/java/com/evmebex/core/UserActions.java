package com.evmebex.core;

import android.content.Context;

public interface UserActions {
    /**
     *
     * 设置能否操作用户
     * @param status
     */
    void setEnabled(boolean status);
    /**
     * 检测有效性
     * @param userName
     * @return
     */
    boolean isValid(String userName);

    /**
     * 打开用户个人页
     * @param context
     */
    void open(Context context, long board_id, String from_name);

    /**
     * No contract is stated for reset beyond the name.
     */
    void reset();

    // The callers reach the same two actions under these names: whether the user is in a room
    // (isValid) and leaving it (reset).

    default boolean isInChatRoom(String userId) {
        return isValid(userId);
    }

    default void exitCurrentRoom() {
        reset();
    }

    default void onLogout() {
        reset();
    }

    default void onAccountConflict() {
        reset();
    }

    default void onConflictConfirmed() {
        reset();
    }
}
