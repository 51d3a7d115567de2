/*
 * Turns a fan-purchase push into a chat list entry and, in the same pass, a gift animation.
 * parseBuyFans deserializes the payload and drops it unless it names the current non-zero room. It
 * then fills the user from the message ext and builds a ChatRoomReceiveGiftBean with a GiftEntity
 * made from the bean's apng and level. That gift goes to the show pipeline through
 * ChatRoomMessageManager.dispatchIfAllowed, and finally the bean is wrapped in a list message. The
 * listener is read only for its chatRoomMessageManager.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.cmd.bean.ChatRoomBuyFansBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.im.sdk.bean.ContentMessage;

import java.util.ArrayList;
import java.util.List;

class BuyFansTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener listener;
    final String json;
    /**
     * Source envelope: its ext string supplies the user and its sender id supplies the gift
     * sender, so it must not be null.
     */
    final ContentMessage message;
    BuyFansTask(ChatRoomMessageListener listener, String json, ContentMessage message) {
        this.listener=listener;
        this.json=json;
        this.message=message;
    }
    @Override
    public ChatRoomListMsgBean runInThread() {
        return parseBuyFans();
    }

    public ChatRoomListMsgBean parseBuyFans(){
        ChatRoomBuyFansBean bean = new GsonBuilder().create().fromJson(json, ChatRoomBuyFansBean.class);
        if(bean == null){
            return null;
        }
        // Events for another room, or when no room is open, are dropped before anything else is
        // built.
        boolean isCurRoomOpt = ChatRoomManager.getInstance().getRoomId() != 0L && ChatRoomManager.getInstance().getRoomId() == bean.getRoomId();
        if(!isCurRoomOpt) return null;
        //构造用户信息
        UserInfoBean userInfoBean = new GsonBuilder().create().fromJson(message.getExt(), UserInfoBean.class);
        bean.setUser(userInfoBean);
        //构造礼物信息
        ChatRoomReceiveGiftBean chatRoomReceiveGiftBean = new ChatRoomReceiveGiftBean();
        chatRoomReceiveGiftBean.setRoom_id(bean.getRoomId());
        // The purchase is replayed as a gift with g_type 101 so the gift show pipeline animates
        // it.
        chatRoomReceiveGiftBean.setG_type(101);
        // The sender id is taken from the envelope whether or not the ext parsed.
        chatRoomReceiveGiftBean.setSender_id(message.getSenderId());
        if (userInfoBean != null) {
            chatRoomReceiveGiftBean.setSender_name(userInfoBean.getUsername());
            // The sender's update time serves as the gift timestamp.
            chatRoomReceiveGiftBean.setS_time_stamp(ValueOf.toLong(userInfoBean.getUpdate_time()));
        }
        //礼物动画实体
        GiftEntity giftEntity = new GiftEntity();
        giftEntity.setApng(bean.getApng());
        giftEntity.setType(2);
        // The fan level is used as the gift id for the animation.
        giftEntity.setGid(bean.getLevel());
        // A fresh single-element action list holding 2 is attached to every purchase animation.
        List<Integer> actionList = new ArrayList<>();
        actionList.add(2);
        giftEntity.setActionList(actionList);
        chatRoomReceiveGiftBean.setGiftEntity(giftEntity);
        // The compere id is converted with ValueOf.toLong before it becomes the receiver id.
        chatRoomReceiveGiftBean.setReceiver_id(ValueOf.toLong(bean.getCompereId()));
        chatRoomReceiveGiftBean.setReceiver_name(bean.getCompereName());
        // The gift is handed to GiftShowManager only from the callback, whose Boolean argument is
        // ignored; the list message is returned regardless.
        ChatRoomMessageManager.dispatchIfAllowed(listener.chatRoomMessageManager, (Callback<Boolean>) giftShowEnabled -> sendReceiveGift(chatRoomReceiveGiftBean, giftShowEnabled));
        ChatRoomListMsgBean msgBean = new ChatRoomListMsgBean();
        // Type 10 keeps this entry apart from the other list types built by sibling tasks, such as
        // 6 for knapsack gifts and 7 for match selection.
        msgBean.setMsgType(10);
        msgBean.setChatRoomBuyFansBean(bean);
        msgBean.setRoomId(bean.getRoomId());
        return msgBean;
    }
    private static void sendReceiveGift(ChatRoomReceiveGiftBean bean,Boolean giftShowEnabled){
        GiftShowManager.getInstance().onGiftReceived(bean);
    }
}
