/*
 * Carries one gift-display event that Gson fills from JSON keys such as room_id, gift_id and
 * sender_id, and that Android can pass between components as a Parcelable. Fields without
 * @SerializedName (senderAvatar, combo, region, receiverTime, curLiveId and msgType) map by their
 * own field names under Gson's default naming, or are filled through their setters. writeToParcel
 * and the Parcel constructor walk the same eighteen fields in the same order, and CREATOR is how
 * the platform reaches that constructor when unparcelling.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomAllRoomShowGiftBean implements  Parcelable{

    /**
     * Returning 0 tells the platform the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("room_id")                          private long roomID;
    @SerializedName("room_name")                        private String roomName;
    @SerializedName("gift_room_id")                     private long giftRoomID;
    @SerializedName("gift_room_name")                   private String giftRoomName;
    @SerializedName("template")                         private int giftRoomTemplate;//礼物的模板数值
    @SerializedName("gift_id")                          private int giftID;
    @SerializedName("sender_id")                        private long senderID;
    @SerializedName("sender_name")                      private String senderName;
    @SerializedName("receiver_name")                    private String receiverName;
    private String senderAvatar;

    private int combo; //连击次数
    /**
     * 地区服务
     */
    private int region;
    private long receiverTime;
    private long    curLiveId;

    /**
     * The Java names differ from the JSON keys: title4Marry is read from "text1" and text4Marry
     * from "text2", so match the server payload by key, not by field name.
     */
    @SerializedName("text1")
    private String title4Marry;
    @SerializedName("text2")
    private String text4Marry;
    /**
     * msgType has no annotation, so it maps from a key named msgType under default naming and
     * stays 0 when that key is absent.
     */
    private int msgType;

    @SerializedName("box_id")
    private int boxId;

    public String getTitle4Marry() {
        return title4Marry;
    }

    public void setTitle4Marry(String title4Marry) {
        this.title4Marry = title4Marry;
    }

    public String getText4Marry() {
        return text4Marry;
    }

    public void setText4Marry(String text4Marry) {
        this.text4Marry = text4Marry;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getGiftRoomID() {
        return giftRoomID;
    }

    public void setGiftRoomID(long giftRoomID) {
        this.giftRoomID = giftRoomID;
    }

    public String getGiftRoomName() {
        return giftRoomName;
    }

    public void setGiftRoomName(String giftRoomName) {
        this.giftRoomName = giftRoomName;
    }

    public int getGiftRoomTemplate() {
        return giftRoomTemplate;
    }

    public void setGiftRoomTemplate(int giftRoomTemplate) {
        this.giftRoomTemplate = giftRoomTemplate;
    }

    public int getGiftID() {
        return giftID;
    }

    public void setGiftID(int giftID) {
        this.giftID = giftID;
    }

    public long getSenderID() {
        return senderID;
    }

    public void setSenderID(long senderID) {
        this.senderID = senderID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public long getReceiverTime() {
        return receiverTime;
    }

    public void setReceiverTime(long receiverTime) {
        this.receiverTime = receiverTime;
    }

    public long getCurLiveId() {
        return curLiveId;
    }

    public void setCurLiveId(long curLiveId) {
        this.curLiveId = curLiveId;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public ChatRoomAllRoomShowGiftBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel's only layout: the Parcel constructor reads back in
        // exactly this sequence, for example roomID as a long and then roomName as a string.
        // Adding or moving a field on one side only shifts every later read onto the wrong bytes.
        dest.writeLong(this.roomID);
        dest.writeString(this.roomName);
        dest.writeLong(this.giftRoomID);
        dest.writeString(this.giftRoomName);
        dest.writeInt(this.giftRoomTemplate);
        dest.writeInt(this.giftID);
        dest.writeLong(this.senderID);
        dest.writeString(this.senderName);
        // senderAvatar is written after senderName and before receiverName, and the constructor
        // reads it at the same spot; keep both sides matched if this is reordered.
        dest.writeString(this.senderAvatar);
        dest.writeString(this.receiverName);
        dest.writeInt(this.combo);
        dest.writeInt(this.region);
        dest.writeLong(this.receiverTime);
        dest.writeLong(this.curLiveId);
        dest.writeString(this.title4Marry);
        dest.writeString(this.text4Marry);
        dest.writeInt(this.msgType);
        dest.writeInt(this.boxId);
    }

    /**
     * Reached through CREATOR; reads each field in the order writeToParcel wrote it. Strings
     * written as null come back as null, while the numeric fields have no null state and
     * round-trip as plain values.
     */
    protected ChatRoomAllRoomShowGiftBean(Parcel in) {
        this.roomID = in.readLong();
        this.roomName = in.readString();
        this.giftRoomID = in.readLong();
        this.giftRoomName = in.readString();
        this.giftRoomTemplate = in.readInt();
        this.giftID = in.readInt();
        this.senderID = in.readLong();
        this.senderName = in.readString();
        this.senderAvatar = in.readString();
        this.receiverName = in.readString();
        this.combo = in.readInt();
        this.region = in.readInt();
        this.receiverTime = in.readLong();
        this.curLiveId = in.readLong();
        this.title4Marry = in.readString();
        this.text4Marry = in.readString();
        this.msgType = in.readInt();
        this.boxId = in.readInt();
    }

    /**
     * The platform finds this field by name when unparcelling, so it must stay public, static and
     * named CREATOR; newArray lets typed arrays of this bean be rebuilt.
     */
    public static final Creator<ChatRoomAllRoomShowGiftBean> CREATOR = new Creator<ChatRoomAllRoomShowGiftBean>(){
        @Override
        public ChatRoomAllRoomShowGiftBean createFromParcel(Parcel source) {
            return new ChatRoomAllRoomShowGiftBean(source);
        }

        @Override
        public ChatRoomAllRoomShowGiftBean[] newArray(int size) {
            return new ChatRoomAllRoomShowGiftBean[size];
        }
    };
}
