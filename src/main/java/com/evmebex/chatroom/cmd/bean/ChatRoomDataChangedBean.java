/*
 * Carries updated room figures parsed by Gson: user and room IDs, a value string, four GuardRank
 * rank lists, and a room heat value, heat percentage and heat level. Parceling writes the IDs and
 * value string, then the lists in the order shyb, shzb, fsb, top3, then the three heat fields. The
 * Parcel constructor reads them back in exactly that order, since values are matched by position.
 * The list fields are public, so callers can read or replace them without the accessors.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.chatroom.entity.GuardRank;

import java.util.List;

public class ChatRoomDataChangedBean implements Parcelable {
    @SerializedName("user_id")
    private String userId;//用户ID
    @SerializedName("room_id")
    private long roomId;//聊天房间id

    @SerializedName("caz")
    private String congAiZhi;//魅力值

    /**
     * shyb, shzb and fsb have no annotation, so Gson binds them to JSON keys with the same names.
     */
    public List<GuardRank> shyb; //身怀异宝

    public List<GuardRank> shzb;//守护者

    public List<GuardRank> fsb;//风送排行榜

    /**
     * top3 is read from the key "top" and takes whatever length the JSON array has.
     */
    @SerializedName("top")
    public List<GuardRank> top3;


    /**
     * The heat value is kept as the string sent under room_hot; it is null when the key is
     * missing.
     */
    @SerializedName("room_hot")
    private String roomHot4Marry;//婚恋房间热度值

    /**
     * Gson converts the JSON number to a float; the value stays 0.0f when room_hot_percent is
     * absent.
     */
    @SerializedName("room_hot_percent")
    private float roomHot4Percent4Marry;//婚恋房间热度百分比

    /**
     * The level is 0 when room_hot_level is absent, and it is the last value in the parcel.
     */
    @SerializedName("room_hot_level")
    private int roomHotLevel;
    public int getRoomHotLevel() {
        return roomHotLevel;
    }

    public void setRoomHotLevel(int roomHotLevel) {
        this.roomHotLevel = roomHotLevel;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getCongAiZhi() {
        return congAiZhi;
    }

    public void setCongAiZhi(String congAiZhi) {
        this.congAiZhi = congAiZhi;
    }

    public List<GuardRank> getShyb() {
        return shyb;
    }

    public void setShyb(List<GuardRank> shyb) {
        this.shyb = shyb;
    }

    public List<GuardRank> getShzb() {
        return shzb;
    }

    public void setShzb(List<GuardRank> shzb) {
        this.shzb = shzb;
    }

    public List<GuardRank> getFsb() {
        return fsb;
    }

    public void setFsb(List<GuardRank> fsb) {
        this.fsb = fsb;
    }

    public List<GuardRank> getTop3() {
        return top3;
    }

    public void setTop3(List<GuardRank> top3) {
        this.top3 = top3;
    }

    public String getRoomHot4Marry() {
        return roomHot4Marry;
    }

    public void setRoomHot4Marry(String roomHot4Marry) {
        this.roomHot4Marry = roomHot4Marry;
    }

    public float getRoomHot4Percent4Marry() {
        return roomHot4Percent4Marry;
    }

    public void setRoomHot4Percent4Marry(float roomHot4Percent4Marry) {
        this.roomHot4Percent4Marry = roomHot4Percent4Marry;
    }

    public ChatRoomDataChangedBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeLong(this.roomId);
        dest.writeString(this.congAiZhi);
        // writeTypedList writes a count, then each GuardRank through its own writeToParcel; a null
        // list is written as a negative count.
        dest.writeTypedList(this.shyb);
        dest.writeTypedList(this.shzb);
        dest.writeTypedList(this.fsb);
        dest.writeTypedList(this.top3);
        dest.writeString(this.roomHot4Marry);
        // The float is written with writeFloat and must be read with readFloat. Changing the width
        // on one side only would throw off the heat level that follows.
        dest.writeFloat(this.roomHot4Percent4Marry);
        dest.writeInt(this.roomHotLevel);
    }

    protected ChatRoomDataChangedBean(Parcel in) {
        this.userId = in.readString();
        this.roomId = in.readLong();
        this.congAiZhi = in.readString();
        // Each list is rebuilt with GuardRank.CREATOR into a new ArrayList, or set to null when
        // null was written.
        this.shyb = in.createTypedArrayList(GuardRank.CREATOR);
        this.shzb = in.createTypedArrayList(GuardRank.CREATOR);
        this.fsb = in.createTypedArrayList(GuardRank.CREATOR);
        this.top3 = in.createTypedArrayList(GuardRank.CREATOR);
        this.roomHot4Marry = in.readString();
        this.roomHot4Percent4Marry = in.readFloat();
        this.roomHotLevel = in.readInt();
    }

    public static final Creator<ChatRoomDataChangedBean> CREATOR = new Creator<ChatRoomDataChangedBean>() {
        @Override
        public ChatRoomDataChangedBean createFromParcel(Parcel source) {
            return new ChatRoomDataChangedBean(source);
        }

        @Override
        public ChatRoomDataChangedBean[] newArray(int size) {
            return new ChatRoomDataChangedBean[size];
        }
    };
}
