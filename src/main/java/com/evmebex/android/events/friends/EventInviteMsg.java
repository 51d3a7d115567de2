/*
 * Wraps a single InviteMsg reference that is set at construction and can be replaced through
 * setMsg; a null argument is stored as is.
 */
package com.evmebex.android.events.friends;

import com.evmebex.android.main.systemmsg.InviteMsg;

/**
 * 消息信息-如收到好友邀请
 */
public class EventInviteMsg {
    private InviteMsg msg;
    public EventInviteMsg(InviteMsg msg) {
        this.msg = msg;
    }

    public InviteMsg getMsg() {
        return msg;
    }

    public void setMsg(InviteMsg msg) {
        this.msg = msg;
    }
}
