/*
 * Handles style 6 by attaching the seat position and calling enterAnim. Other styles go to the
 * next handler. When this handler has no next, an unmatched style triggers callback.palyEnd, so
 * the callback is still notified.
 */
package com.evmebex.chatroom.enteranim;

import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;

public class StyleSixEntranceHandler extends EntranceAnimHandler {

    public StyleSixEntranceHandler(EntranceAnimCallback callback) {
        super (callback);
    }

    @Override
    public void handle(ChatRoomIntoOutBean bean, int seatPosition) {
        if (null != callback && bean != null) {
            if (bean.getJinChangTeXiao ().getStyle () == 6) {
                callback.attach (seatPosition);
                callback.enterAnim (bean);
            } else {
                if (getNext () != null) {
                    getNext ().handle (bean, seatPosition);
                } else {
                    callback.palyEnd ();
                }
            }
        }
    }
}
