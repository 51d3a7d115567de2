/*
 * Chain link for noble banners: it logs each call, sends TYPE_NOBELE events that are
 * ChatRoomOpenNobleShowBean to the listener, and forwards the rest.
 */
package com.evmebex.chatroom.banner;

import android.util.Log;

import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBannerBase;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobleShowBean;

public class NobleAnimHandler extends AnimHandler{
    public NobleAnimHandler(AnimListener listener) {
        super(listener);
    }

    @Override
    public void doAnim(ChatRoomCMDBannerBase base) {
        Log.i("Alex","doAnim: ");
        // A missing listener or banner stops here without reaching any next handler.
        if(listener == null || base == null){
            return;
        }
        if(base!=null && base.getType() == ChatRoomCMDBannerBase.TYPE_NOBELE && base instanceof ChatRoomOpenNobleShowBean){
            ChatRoomOpenNobleShowBean bean =  (ChatRoomOpenNobleShowBean)base;
            listener.enterAnim(bean);
        }else if(next!=null){
            next.doAnim(base);
        }
    }
}
