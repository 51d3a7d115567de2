/*
 * Holds one red packet's data and moves it between Android components as a Parcelable. The data
 * covers ids, a description, status codes, dog-food amounts, counts, a start time, a countdown, a
 * type and the sender's UserInfoBean. writeToParcel and the Parcel constructor work as a pair: the
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR is how
 * Android reaches that constructor. The mold constants are values that other code compares against
 * a display type; this class never reads them itself.
 */
package com.evmebex.android.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class RedPacketInfoBean implements Parcelable {
    private String red_package_id;
    private String user_id;
    private String relevance_id;
    private String desc;
    private int status;
    private String type_desc;
    /**
     * RedPacketDetailsActivity treats 1 as the received case and shows receive_dog_food. Any other
     * value makes it show the receive_result text instead.
     */
    private int receive_status;
    private String receive_result;
    private int receive_dog_food;
    private int dog_food;
    /**
     * Total packet count; the chat-room header shows it after receive, so 3 taken out of 10
     * renders as "3/10".
     */
    private int number;
    private int receive;
    private long start_time;
    private int countdown;
    private int type;

    /**
     * May be null; the details screen then leaves the avatar and username as laid out.
     */
    private UserInfoBean user_info;
    //房间红包
    public static final int moldChatRoom = 1;
    //短片
    public static final int moldShortVideo = 2;
    //短片直播
    public static final int moldShortVideoLive = 3;


    public RedPacketInfoBean() {
    }

    public String getRed_package_id() {
        return red_package_id;
    }

    public void setRed_package_id(String red_package_id) {
        this.red_package_id = red_package_id;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public String getReceive_result() {
        return receive_result;
    }

    public void setReceive_result(String receive_result) {
        this.receive_result = receive_result;
    }

    public int getDog_food() {
        return dog_food;
    }

    public void setDog_food(int dog_food) {
        this.dog_food = dog_food;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getRelevance_id() {
        return relevance_id;
    }

    public void setRelevance_id(String relevance_id) {
        this.relevance_id = relevance_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getReceive_dog_food() {
        return receive_dog_food;
    }

    public void setReceive_dog_food(int receive_dog_food) {
        this.receive_dog_food = receive_dog_food;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. A field added here must be read at the
        // same position in the Parcel constructor, or every field after it is read from the wrong
        // bytes.
        dest.writeString(this.red_package_id);
        dest.writeString(this.user_id);
        dest.writeString(this.relevance_id);
        dest.writeString(this.desc);
        dest.writeInt(this.status);
        dest.writeString(this.type_desc);
        dest.writeInt(this.receive_status);
        dest.writeString(this.receive_result);
        dest.writeInt(this.receive_dog_food);
        dest.writeInt(this.dog_food);
        dest.writeInt(this.number);
        dest.writeInt(this.receive);
        dest.writeLong(this.start_time);
        dest.writeInt(this.countdown);
        dest.writeInt(this.type);
        // writeParcelable also handles a null user_info, and readParcelable then returns null, so
        // the nested user is optional.
        dest.writeParcelable(this.user_info, flags);
    }

    /**
     * Only reachable through CREATOR during unmarshalling, and it must mirror writeToParcel step
     * for step.
     */
    protected RedPacketInfoBean(Parcel in) {
        this.red_package_id = in.readString();
        this.user_id = in.readString();
        this.relevance_id = in.readString();
        this.desc = in.readString();
        this.status = in.readInt();
        this.type_desc = in.readString();
        this.receive_status = in.readInt();
        this.receive_result = in.readString();
        this.receive_dog_food = in.readInt();
        this.dog_food = in.readInt();
        this.number = in.readInt();
        this.receive = in.readInt();
        this.start_time = in.readLong();
        this.countdown = in.readInt();
        this.type = in.readInt();
        // Passes UserInfoBean's class loader so the nested parcelable's class can be resolved when
        // it is read back.
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    /**
     * Android finds the unmarshalling factory by this public static field named CREATOR, so the
     * name and modifiers must not change.
     */
    public static final Parcelable.Creator<RedPacketInfoBean> CREATOR = new Parcelable.Creator<RedPacketInfoBean>() {
        @Override
        public RedPacketInfoBean createFromParcel(Parcel source) {
            return new RedPacketInfoBean(source);
        }

        @Override
        public RedPacketInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable array contract
            // expects.
            return new RedPacketInfoBean[size];
        }
    };
}
