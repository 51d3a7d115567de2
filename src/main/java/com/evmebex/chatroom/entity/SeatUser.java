/*
 * Describes a user on a numbered seat, with an id, nickname, avatar, team and selectNum, read from
 * JSON by Gson and carried between components as a Parcelable. PKSetDetail and PKStartResult hold
 * lists of it and rebuild those lists through this class's CREATOR.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatUser implements Parcelable {

    @SerializedName("s_num")
    private int seatNum;
    /**
     * Gson accepts either "u_id" or "user_id" for this field and serializes it under "u_id". If a
     * payload holds both keys, the one processed last wins.
     */
    @SerializedName(value = "u_id",alternate = "user_id")
    private long userId;
    private String nickname;
    private String avatar;
    private int team;
    private int selectNum;

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public SeatUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order is seatNum, userId, nickname, avatar, team, selectNum. userId is written
        // with writeLong and must be read with readLong; reading it as an int would shift every
        // following field by four bytes.
        dest.writeInt(this.seatNum);
        dest.writeLong(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.team);
        dest.writeInt(this.selectNum);
    }

    protected SeatUser(Parcel in) {
        this.seatNum = in.readInt();
        this.userId = in.readLong();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.team = in.readInt();
        this.selectNum = in.readInt();
    }

    public static final Creator<SeatUser> CREATOR = new Creator<SeatUser>() {
        @Override
        public SeatUser createFromParcel(Parcel source) {
            return new SeatUser(source);
        }

        @Override
        public SeatUser[] newArray(int size) {
            return new SeatUser[size];
        }
    };
}
