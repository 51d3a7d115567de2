/*
 * Chain link for crit banners: a TYPE_CRIT event that is a ChatRoomCritShowBean goes to the
 * listener, and anything else goes to the next handler.
 */
package com.evmebex.chatroom.banner;

import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBannerBase;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritShowBean;

public class CritShowAnimHandler extends AnimHandler{
    public CritShowAnimHandler(AnimListener listener) {
        super(listener);
    }

    @Override
    public void doAnim(ChatRoomCMDBannerBase base) {
        // A missing listener or banner ends the chain here, even when a next handler is set.
        if(listener == null || base == null){
            return;
        }
        if(base!=null && base.getType() == ChatRoomCMDBannerBase.TYPE_CRIT && base instanceof ChatRoomCritShowBean){
            ChatRoomCritShowBean bean =  (ChatRoomCritShowBean)base;
            listener.enterAnim(bean);
        }else if(next!=null){
            next.doAnim(base);
        }
    }
}
