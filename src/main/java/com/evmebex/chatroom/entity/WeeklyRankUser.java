/*
 * One row of a ranking: a user's UserInfoBean, a WeeklyRoomInfo, a gift count and a rank (both
 * held as strings), and a scheme string. Gson maps user_info, room_info and gift_count onto the
 * renamed fields. Parcelling writes the three strings first and then the two nested Parcelables,
 * and the Parcel constructor mirrors that order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.greendao.model.UserInfoBean;

public class WeeklyRankUser implements Parcelable {
    private String scheme;
    @SerializedName("user_info")
    private UserInfoBean userInfo;
    @SerializedName("room_info")
    private WeeklyRoomInfo roomInfo;
    /**
     * Held as a string, so any arithmetic or numeric sorting on it needs the caller to parse it
     * first.
     */
    @SerializedName("gift_count")
    private String giftCount;

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * Declared below the gift count accessors; in the parcel it comes third, after giftCount and
     * scheme.
     */
    private String rank;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public WeeklyRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(WeeklyRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public WeeklyRankUser() {
    }

    public static final Creator<WeeklyRankUser> CREATOR = new Creator<WeeklyRankUser>() {
        @Override
        public WeeklyRankUser createFromParcel(Parcel in) {
            return new WeeklyRankUser(in);
        }

        @Override
        public WeeklyRankUser[] newArray(int size) {
            return new WeeklyRankUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // giftCount is written first even though it is declared later, and the constructor also
        // reads it first, so both sides must change together.
        dest.writeString(this.giftCount);
        dest.writeString(this.scheme);
        dest.writeString(this.rank);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.roomInfo, flags);
    }

    protected WeeklyRankUser(Parcel in) {
        this.giftCount=in.readString();
        this.scheme = in.readString();
        this.rank = in.readString();

        // Each nested object is read with its own class's loader, matching the writeParcelable
        // calls that stored its class name.
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.roomInfo = in.readParcelable(WeeklyRoomInfo.class.getClassLoader());
    }


}
