/*
 * Pairs two WeeklyStarUser values, filled from JSON keys "s_user" and "r_user", and copies them
 * through a Parcel as nested Parcelables.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LastWeekStar implements Parcelable {

    @SerializedName("s_user")
    private WeeklyStarUser sUser;
    @SerializedName("r_user")
    private WeeklyStarUser rUser;

    public WeeklyStarUser getsUser() {
        return sUser;
    }

    public void setsUser(WeeklyStarUser sUser) {
        this.sUser = sUser;
    }

    public WeeklyStarUser getrUser() {
        return rUser;
    }

    public void setrUser(WeeklyStarUser rUser) {
        this.rUser = rUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name with each value, so either user can be null and
        // reads back as null; this write order must match the read order in the Parcel
        // constructor.
        dest.writeParcelable(this.sUser, flags);
        dest.writeParcelable(this.rUser, flags);
    }

    public LastWeekStar() {
    }

    protected LastWeekStar(Parcel in) {
        // Passes the class loader from WeeklyStarUser so that the nested class named in the parcel
        // can be found when it is rebuilt.
        this.sUser = in.readParcelable(WeeklyStarUser.class.getClassLoader());
        this.rUser = in.readParcelable(WeeklyStarUser.class.getClassLoader());
    }

    public static final Parcelable.Creator<LastWeekStar> CREATOR = new Parcelable.Creator<LastWeekStar>() {
        @Override
        public LastWeekStar createFromParcel(Parcel source) {
            return new LastWeekStar(source);
        }

        @Override
        public LastWeekStar[] newArray(int size) {
            return new LastWeekStar[size];
        }
    };
}
