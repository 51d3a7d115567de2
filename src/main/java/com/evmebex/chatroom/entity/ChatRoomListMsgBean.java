/*
 * Holds one entry of a chat room message list: an int type code, a room id and a set of optional
 * payload objects, each with its own getter and setter. The list adapter reads the type code
 * through getItemType to choose the row's view type. The object crosses component boundaries as a
 * Parcelable, so writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. clone makes a deep copy by turning the object into JSON and parsing it back.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomBuyFansBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritNotify;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomSurpriseMsgBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomSysNotify;
import com.evmebex.chatroom.cmd.bean.ChatRoomUserMsgNotify;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomOfficialTipsBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;

public class ChatRoomListMsgBean implements Parcelable, MultiItemEntity {
    /**
     * Type code of the entry. getItemType and getMsgType both return it unchanged, so changing it
     * also changes which view type the adapter picks. Nothing in this class ties a value to a
     * particular payload field; setting the matching payload is up to the caller.
     */
    private int msgType;

    /**
     * Required by MultiItemEntity. The multi-type adapter calls this to choose a layout, so it
     * simply exposes msgType.
     */
    public int getItemType() {
        return msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * This and the payload fields below start as null, and any of them may still be null when the
     * entry is parcelled.
     */
    private ChatRoomOfficialTipsBean chatRoomOfficialTipsBean;

    public ChatRoomOfficialTipsBean getChatRoomOfficialTipsBean() {
        return chatRoomOfficialTipsBean;
    }

    public void setChatRoomOfficialTipsBean(ChatRoomOfficialTipsBean chatRoomOfficialTipsBean) {
        this.chatRoomOfficialTipsBean = chatRoomOfficialTipsBean;
    }

    private RedPacketPushBean redPacketPushBean;

    public RedPacketPushBean getRedPacketPushBean() {
        return redPacketPushBean;
    }

    public void setRedPacketPushBean(RedPacketPushBean redPacketPushBean) {
        this.redPacketPushBean = redPacketPushBean;
    }

    private ChatRoomMsgBean chatRoomMsgBean;

    public ChatRoomMsgBean getChatRoomMsgBean() {
        return chatRoomMsgBean;
    }

    public void setChatRoomMsgBean(ChatRoomMsgBean chatRoomMsgBean) {
        this.chatRoomMsgBean = chatRoomMsgBean;
    }

    private ChatRoomIntoOutBean chatRoomIntoRoomBean;

    public ChatRoomIntoOutBean getChatRoomIntoRoomBean() {
        return chatRoomIntoRoomBean;
    }

    public void setChatRoomIntoRoomBean(ChatRoomIntoOutBean chatRoomIntoRoomBean) {
        this.chatRoomIntoRoomBean = chatRoomIntoRoomBean;
    }

    private ChatRoomSubscribeRoomBean chatRoomSubscribeRoomBean;

    public ChatRoomSubscribeRoomBean getChatRoomSubscribeRoomBean() {
        return chatRoomSubscribeRoomBean;
    }

    public void setChatRoomSubscribeRoomBean(ChatRoomSubscribeRoomBean chatRoomSubscribeRoomBean) {
        this.chatRoomSubscribeRoomBean = chatRoomSubscribeRoomBean;
    }

    private MatchUserSelectInfo matchUserSelectInfo;

    public MatchUserSelectInfo getMatchUserSelectInfo() {
        return matchUserSelectInfo;
    }

    public void setMatchUserSelectInfo(MatchUserSelectInfo matchUserSelectInfo) {
        this.matchUserSelectInfo = matchUserSelectInfo;
    }

    private ChatRoomBuyFansBean chatRoomBuyFansBean;

    public ChatRoomBuyFansBean getChatRoomBuyFansBean() {
        return chatRoomBuyFansBean;
    }

    public void setChatRoomBuyFansBean(ChatRoomBuyFansBean chatRoomBuyFansBean) {
        this.chatRoomBuyFansBean = chatRoomBuyFansBean;
    }

    private ChatRoomUserMsgNotify chatRoomUserMsgNotify;

    public ChatRoomUserMsgNotify getChatRoomUserMsgNotify() {
        return chatRoomUserMsgNotify;
    }

    public void setChatRoomUserMsgNotify(ChatRoomUserMsgNotify chatRoomUserMsgNotify) {
        this.chatRoomUserMsgNotify = chatRoomUserMsgNotify;
    }

    /**
     * The no-arg constructor leaves every payload null and both msgType and roomId at 0.
     */
    public ChatRoomListMsgBean() {
    }

    /**
     * Gift payload. It is the second object written to and read from the Parcel even though it is
     * declared later, so parcel order does not follow declaration order.
     */
    private ChatRoomReceiveGiftBean chatRoomGiftsBean;

    public ChatRoomReceiveGiftBean getChatRoomGiftsBean() {
        return chatRoomGiftsBean;
    }

    public void setChatRoomGiftsBean(ChatRoomReceiveGiftBean chatRoomGiftsBean) {
        this.chatRoomGiftsBean = chatRoomGiftsBean;
    }

    private ChatRoomSysNotify chatRoomSysNotify;

    public ChatRoomSysNotify getChatRoomSysNotify() {
        return chatRoomSysNotify;
    }

    public void setChatRoomSysNotify(ChatRoomSysNotify chatRoomSysNotify) {
        this.chatRoomSysNotify = chatRoomSysNotify;
    }

    private ChatRoomCritNotify chatRoomCritNotify;

    public ChatRoomCritNotify getChatRoomCritNotify() {
        return chatRoomCritNotify;
    }

    public void setChatRoomCritNotify(ChatRoomCritNotify chatRoomCritNotify) {
        this.chatRoomCritNotify = chatRoomCritNotify;
    }


    private ChatRoomSurpriseMsgBean chatRoomSurpriseMsgBean;

    public ChatRoomSurpriseMsgBean getChatRoomSurpriseMsgBean() {
        return chatRoomSurpriseMsgBean;
    }

    public void setChatRoomSurpriseMsgBean(ChatRoomSurpriseMsgBean chatRoomSurpriseMsgBean) {
        this.chatRoomSurpriseMsgBean = chatRoomSurpriseMsgBean;
    }

    @Override
    public ChatRoomListMsgBean clone() {
        // Serialises this object to JSON and parses the text into a new instance, so nested
        // payloads become new objects rather than shared references. Only what the JSON mapping
        // keeps survives the copy. Each call costs one full serialise and one full parse.
        return GSON.create().data(GSON.create().json(this)).getSync(ChatRoomListMsgBean.class);

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: an int type, a long room id, then twelve nullable
        // Parcelables. The Parcel constructor reads in the same order, so adding, removing or
        // moving a field must be done in both places.
        dest.writeInt(this.msgType);
        dest.writeLong(this.roomId);
        // writeParcelable records the class name before the data and writes a null marker for a
        // missing payload, so null fields come back as null.
        dest.writeParcelable(this.chatRoomOfficialTipsBean, flags);
        dest.writeParcelable(this.chatRoomGiftsBean, flags);
        dest.writeParcelable(this.chatRoomMsgBean, flags);
        dest.writeParcelable(this.chatRoomIntoRoomBean, flags);
        dest.writeParcelable(this.chatRoomSubscribeRoomBean, flags);
        dest.writeParcelable(this.matchUserSelectInfo, flags);
        dest.writeParcelable(this.chatRoomBuyFansBean, flags);
        dest.writeParcelable(this.chatRoomSysNotify, flags);
        dest.writeParcelable(this.chatRoomCritNotify, flags);
        dest.writeParcelable(this.chatRoomUserMsgNotify, flags);
        dest.writeParcelable(this.redPacketPushBean, flags);
        dest.writeParcelable(this.chatRoomSurpriseMsgBean, flags);
    }

    protected ChatRoomListMsgBean(Parcel in) {
        // Mirrors writeToParcel field by field. Reading out of order would shift every later value
        // and misread the rest of the parcel.
        this.msgType = in.readInt();
        this.roomId = in.readLong();
        // Each nested read passes that payload class's loader, so the class named in the parcel
        // can be found when it is unpacked.
        this.chatRoomOfficialTipsBean = in.readParcelable(ChatRoomOfficialTipsBean.class.getClassLoader());
        this.chatRoomGiftsBean = in.readParcelable(ChatRoomReceiveGiftBean.class.getClassLoader());
        this.chatRoomMsgBean = in.readParcelable(ChatRoomMsgBean.class.getClassLoader());
        this.chatRoomIntoRoomBean = in.readParcelable(ChatRoomIntoOutBean.class.getClassLoader());
        this.chatRoomSubscribeRoomBean = in.readParcelable(ChatRoomSubscribeRoomBean.class.getClassLoader());
        this.matchUserSelectInfo = in.readParcelable(MatchUserSelectInfo.class.getClassLoader());
        this.chatRoomBuyFansBean = in.readParcelable(ChatRoomBuyFansBean.class.getClassLoader());
        this.chatRoomSysNotify = in.readParcelable(ChatRoomSysNotify.class.getClassLoader());
        this.chatRoomCritNotify = in.readParcelable(ChatRoomCritNotify.class.getClassLoader());
        this.chatRoomUserMsgNotify = in.readParcelable(ChatRoomUserMsgNotify.class.getClassLoader());
        this.redPacketPushBean = in.readParcelable(RedPacketPushBean.class.getClassLoader());
        this.chatRoomSurpriseMsgBean = in.readParcelable(ChatRoomSurpriseMsgBean.class.getClassLoader());
    }

    /**
     * Used by the framework to rebuild instances. newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<ChatRoomListMsgBean> CREATOR = new Creator<ChatRoomListMsgBean>() {
        @Override
        public ChatRoomListMsgBean createFromParcel(Parcel source) {
            return new ChatRoomListMsgBean(source);
        }

        @Override
        public ChatRoomListMsgBean[] newArray(int size) {
            return new ChatRoomListMsgBean[size];
        }
    };
}
