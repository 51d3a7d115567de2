/*
 * A ranking HTTP result holding a list of ranked users, from the JSON key list, and the current
 * user's own entry, from current_user. writeToParcel writes the superclass data, then the current
 * user, then the list, and the Parcel constructor reads them back in that same order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.retrofit.RichHttpResult;

import java.util.List;

/**
 * 返回周星排行
 */

public class WeeklyRank extends RichHttpResult implements Parcelable {

    @SerializedName("list")
    private List<WeeklyRankUser> weeklyRankUserList;
    @SerializedName("current_user")
    private WeeklyRankUser curUser;

    public WeeklyRankUser getCurUser() {
        return curUser;
    }

    public void setCurUser(WeeklyRankUser curUser) {
        this.curUser = curUser;
    }

    public List<WeeklyRankUser> getWeeklyRankUserList() {
        return weeklyRankUserList;
    }

    public void setWeeklyRankUserList(List<WeeklyRankUser> weeklyRankUserList) {
        this.weeklyRankUserList = weeklyRankUserList;
    }

    public WeeklyRank() {
    }

    public static final Creator<WeeklyRank> CREATOR = new Creator<WeeklyRank>() {
        @Override
        public WeeklyRank createFromParcel(Parcel in) {
            return new WeeklyRank(in);
        }

        @Override
        public WeeklyRank[] newArray(int size) {
            return new WeeklyRank[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the object's class name ahead of its data, so readParcelable in
        // the constructor needs a class loader that can see WeeklyRankUser.
        dest.writeParcelable(this.curUser, flags);
        // Unlike curUser, the list is written as a typed list with no class names, so it must be
        // read with WeeklyRankUser.CREATOR.
        dest.writeTypedList(this.weeklyRankUserList);
    }

    protected WeeklyRank(Parcel in) {
        super(in);
        this.curUser = in.readParcelable(WeeklyRankUser.class.getClassLoader());
        this.weeklyRankUserList = in.createTypedArrayList(WeeklyRankUser.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
