/*
 * Holds a user-to-user notice in a room: room, sender and receiver ids, content, highlight text
 * and link, align, show type, and a nested UserInfoBean for the sender. Gson fills the annotated
 * fields from snake_case keys and the rest from their field names. For parceling, writeToParcel
 * emits the primitives and strings in a fixed order and then the sender object. The Parcel
 * constructor reads them back in exactly that order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.greendao.model.UserInfoBean;

public class ChatRoomUserMsgNotify implements Parcelable{

    @SerializedName(value = "room_id")
    private long roomId;
    @SerializedName(value = "sender_id")
    private long senderId;
    @SerializedName(value = "receiver_id")
    private long receiverId;
    /**
     * Content, highlight and align carry no annotation, so Gson expects the keys "content",
     * "highlight" and "align".
     */
    private String content;
    private String highlight;
    /**
     * Here align is a String, parceled with writeString. In ChatRoomSysNotify it is a long.
     */
    private String align;
    @SerializedName(value = "highlight_href")
    private String highlightHref;
    @SerializedName(value = "show_type")
    private int showType;

    /**
     * The nested object under "sender_info" becomes a UserInfoBean. The class relies on
     * UserInfoBean being Parcelable, because writeParcelable needs that.
     */
    @SerializedName(value = "sender_info")
    private UserInfoBean sender;//发送方信息


    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getHighlightHref() {
        return highlightHref;
    }

    public void setHighlightHref(String highlightHref) {
        this.highlightHref = highlightHref;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public UserInfoBean getSender() {
        return sender;
    }

    public void setSender(UserInfoBean sender) {
        this.sender = sender;
    }

    public ChatRoomUserMsgNotify() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positional layout: roomId, senderId and receiverId as longs, then four strings, showType
        // as an int, and sender last. Any reorder must be repeated in the Parcel constructor.
        dest.writeLong(this.roomId);
        dest.writeLong(this.senderId);
        dest.writeLong(this.receiverId);
        dest.writeString(this.content);
        dest.writeString(this.highlight);
        dest.writeString(this.align);
        dest.writeString(this.highlightHref);
        dest.writeInt(this.showType);
        // writeParcelable records the object's class name before its own data, or a null marker
        // when sender is null. On reading, readParcelable then returns null.
        dest.writeParcelable(this.sender, flags);
    }

    protected ChatRoomUserMsgNotify(Parcel in) {
        this.roomId = in.readLong();
        this.senderId = in.readLong();
        this.receiverId = in.readLong();
        this.content = in.readString();
        this.highlight = in.readString();
        this.align = in.readString();
        this.highlightHref = in.readString();
        this.showType = in.readInt();
        // Resolves the class name that writeParcelable stored, using UserInfoBean's class loader,
        // and builds the sender through that class's CREATOR.
        this.sender = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChatRoomUserMsgNotify> CREATOR = new Parcelable.Creator<ChatRoomUserMsgNotify>() {
        @Override
        public ChatRoomUserMsgNotify createFromParcel(Parcel source) {
            return new ChatRoomUserMsgNotify(source);
        }

        @Override
        public ChatRoomUserMsgNotify[] newArray(int size) {
            return new ChatRoomUserMsgNotify[size];
        }
    };
}
