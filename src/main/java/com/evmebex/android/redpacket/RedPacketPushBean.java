/*
 * Carries a pushed red-packet event as a Parcelable. The event holds a room id, the sender's id
 * and name, a description, the nested RedPacketInfoBean, a receive time, an int type, a string
 * packet type, an origin code and a gift id. It extends VipBean, but writeToParcel and the Parcel
 * constructor cover only the fields declared here, so any inherited state is not written into the
 * parcel. The write order starts with redPacketType, fromWhere, room_id and gift_id, which differs
 * from the declaration order, and the read order must keep matching it.
 */
package com.evmebex.android.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.vip.VipBean;

public class RedPacketPushBean extends VipBean implements Parcelable {

    private long room_id;
    private String user_id;
    private String desc;
    private String user_name;
    /**
     * Nested packet details, written with writeParcelable so it may be null on either side.
     */
    private RedPacketInfoBean red_package;
    private long receiver_time;
    private int type;
    /**
     * A string packet type, kept separately from the int type and parcelled independently of it.
     */
    private String redPacketType;
    private int fromWhere;
    private int gift_id;//礼物ID



    public RedPacketPushBean() {
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public RedPacketInfoBean getRed_package() {
        return red_package;
    }

    public void setRed_package(RedPacketInfoBean red_package) {
        this.red_package = red_package;
    }

    public long getReceiver_time() {
        return receiver_time;
    }

    public void setReceiver_time(long receiver_time) {
        this.receiver_time = receiver_time;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setRedPacketType(String redPacketType) {
        this.redPacketType = redPacketType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here defines the parcel layout; the constructor below reads the same ten
        // values in the same order, so reordering one side alone corrupts every later field.
        dest.writeString(this.redPacketType);
        dest.writeInt(this.fromWhere);
        dest.writeLong(this.room_id);
        dest.writeInt(this.gift_id);
        dest.writeString(this.user_id);
        dest.writeString(this.desc);
        dest.writeString(this.user_name);
        // flags are passed through so the nested RedPacketInfoBean is written with the same write
        // flags as this object.
        dest.writeParcelable(this.red_package, flags);
        dest.writeLong(this.receiver_time);
        dest.writeInt(this.type);
    }

    protected RedPacketPushBean(Parcel in) {
        this.redPacketType = in.readString();
        this.fromWhere = in.readInt();
        this.room_id = in.readLong();
        this.gift_id = in.readInt();
        this.user_id = in.readString();
        this.desc = in.readString();
        this.user_name = in.readString();
        this.red_package = in.readParcelable(RedPacketInfoBean.class.getClassLoader());
        this.receiver_time = in.readLong();
        this.type = in.readInt();
    }

    /**
     * Must stay public, static and named CREATOR for Android to rebuild this type from a Parcel.
     */
    public static final Parcelable.Creator<RedPacketPushBean> CREATOR = new Parcelable.Creator<RedPacketPushBean>() {
        @Override
        public RedPacketPushBean createFromParcel(Parcel source) {
            return new RedPacketPushBean(source);
        }

        @Override
        public RedPacketPushBean[] newArray(int size) {
            return new RedPacketPushBean[size];
        }
    };
}
