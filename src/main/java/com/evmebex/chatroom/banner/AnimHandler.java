/*
 * Base link in a chain of banner-animation handlers: each handler either animates a banner it
 * recognises through its listener or passes the banner to next.
 */
package com.evmebex.chatroom.banner;

import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBannerBase;

public abstract class AnimHandler {
    protected AnimHandler next = null;

    public AnimListener listener;

    public AnimHandler(AnimListener listener) {
        this.listener = listener;
    }

    public abstract void doAnim(ChatRoomCMDBannerBase base);

    public void setNext(AnimHandler handler){
        next = handler;
    }


}
