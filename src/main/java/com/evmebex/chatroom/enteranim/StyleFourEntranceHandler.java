/*
 * Handles style 4 by calling enterAnim without attach, so the seat position goes unused. Other
 * styles go to the next handler; if there is none, or if the callback or bean is null, nothing
 * happens.
 */
package com.evmebex.chatroom.enteranim;

import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;

public class StyleFourEntranceHandler extends EntranceAnimHandler {

    public StyleFourEntranceHandler(EntranceAnimCallback callback) {
        super (callback);
    }

    @Override
    public void handle(ChatRoomIntoOutBean bean, int seatPosition) {
        if (null != callback && bean != null) {
            if (bean.getJinChangTeXiao ().getStyle () == 4) {
                callback.enterAnim (bean);
            } else {
                if (getNext () != null) {
                    getNext ().handle (bean, seatPosition);
                }
            }
        }
    }
}
