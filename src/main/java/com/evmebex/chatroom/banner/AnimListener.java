/*
 * Callback a banner handler invokes to start the entry animation for a matched banner.
 */
package com.evmebex.chatroom.banner;

import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBannerBase;

public interface AnimListener<T extends ChatRoomCMDBannerBase> {
    /**
     *  进场
     * @param t
     */
    void enterAnim(T t);
}
