/*
 * Carries a chat room activity's state: main and sub type codes, a status, a countdown end time,
 * the voted user id, a vote switch and a nested ChatRoonActivityInfoExt. Gson fills it from the
 * JSON keys in the annotations. The Parcelable methods copy the same seven fields in one fixed
 * order, with the extension last.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomActivityInfo implements Parcelable {
    @SerializedName("activity")
    private int activityType;//活动 主类型
    @SerializedName("type")
    private int activitySonType;//活动 子类型
    @SerializedName("status")
    private int activityStatus;//活动 状态
    @SerializedName("end_time")
    private long activityEndTime;//倒计时结束时间
    @SerializedName("vote")
    private String votedUserId;//被点名的userId
    /**
     * Stored as the raw int from JSON so Gson can read it directly; callers see it only as a
     * boolean, through isVoteSwitch and setVoteSwitch.
     */
    @SerializedName("vote_on")
    private int isVoteSwitch;//是否开启点名功能
    @SerializedName("ext")
    private ChatRoonActivityInfoExt activityExt;//扩展数据

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getActivitySonType() {
        return activitySonType;
    }

    public void setActivitySonType(int activitySonType) {
        this.activitySonType = activitySonType;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getVotedUserId() {
        return votedUserId;
    }

    public void setVotedUserId(String votedUserId) {
        this.votedUserId = votedUserId;
    }

    /**
     * True only for exactly 1, so a stored 0, 2 or -1 all read as off.
     */
    public boolean isVoteSwitch() {
        return this.isVoteSwitch == 1;
    }

    /**
     * Stores 1 or 0, so after this call the field holds one of those two values even if the JSON
     * had supplied another number.
     */
    public void setVoteSwitch(boolean voteSwitch) {
        this.isVoteSwitch = (voteSwitch ? 1 : 0);
    }

    public ChatRoonActivityInfoExt getActivityExt() {
        return activityExt;
    }

    public void setActivityExt(ChatRoonActivityInfoExt activityExt) {
        this.activityExt = activityExt;
    }

    public ChatRoomActivityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activityType);
        dest.writeInt(this.activitySonType);
        dest.writeInt(this.activityStatus);
        dest.writeLong(this.activityEndTime);
        dest.writeString(this.votedUserId);
        // The raw int is parceled rather than the boolean, so a JSON value such as 2 survives the
        // copy unchanged and still reads as off.
        dest.writeInt(this.isVoteSwitch);
        // writeParcelable records the class name before the data, which is why the constructor
        // reads it with ChatRoonActivityInfoExt's class loader; a null ext is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.activityExt, flags);
    }

    protected ChatRoomActivityInfo(Parcel in) {
        this.activityType = in.readInt();
        this.activitySonType = in.readInt();
        this.activityStatus = in.readInt();
        this.activityEndTime = in.readLong();
        this.votedUserId = in.readString();
        this.isVoteSwitch = in.readInt();
        this.activityExt = in.readParcelable(ChatRoonActivityInfoExt.class.getClassLoader());
    }

    public static final Creator<ChatRoomActivityInfo> CREATOR = new Creator<ChatRoomActivityInfo>() {
        @Override
        public ChatRoomActivityInfo createFromParcel(Parcel source) {
            return new ChatRoomActivityInfo(source);
        }

        @Override
        public ChatRoomActivityInfo[] newArray(int size) {
            return new ChatRoomActivityInfo[size];
        }
    };
}
