/*
 * Callback that GiftShowManager posts through UIHandler, handing over one rocket gift or one room
 * gift per call, never null.
 */
package com.evmebex.chatroom.gift;

import android.support.annotation.NonNull;

import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomRocketGiftBean;

public interface GiftShowListener {

    void onRocketGiftReceived(@NonNull ChatRoomRocketGiftBean rocketGiftBean);

    void onGiftReceived(@NonNull ChatRoomReceiveGiftBean gift);
}
