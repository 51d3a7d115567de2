/*
 * Entrance-animation handler for styles 1, 2, 3 and 5: it calls callback.attach with the seat
 * position and then enterAnim. Any other style goes to the next handler, and nothing happens when
 * there is no next handler. A null callback or bean is ignored.
 */
package com.evmebex.chatroom.enteranim;

import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;

public class DefaultEntranceHandler extends EntranceAnimHandler {

    public DefaultEntranceHandler(EntranceAnimCallback callback) {
        super (callback);
    }

    @Override
    public void handle(ChatRoomIntoOutBean bean, int seatPosition) {
        if (null != callback && bean != null) {
            if (bean.getJinChangTeXiao ().getStyle () == 1
                    || bean.getJinChangTeXiao ().getStyle () == 2
                    || bean.getJinChangTeXiao ().getStyle () == 3
                    || bean.getJinChangTeXiao ().getStyle () == 5
            ) {
                callback.attach (seatPosition);
                callback.enterAnim (bean);
            } else {
                if (getNext () != null) {
                    getNext ().handle (bean, seatPosition);
                }
            }
        }
    }

}
