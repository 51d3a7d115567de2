/*
 * Describes one tab with an integer rank id, taken from the JSON key rank_id, and a title, and
 * carries both across parcels as an int followed by a string.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WeeklyInterTab implements Parcelable {
    /**
     * A primitive int, so it stays 0 when Gson finds no rank_id key.
     */
    @SerializedName("rank_id")
    private int rankId;
    private String title;

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WeeklyInterTab() {
    }

    public static final Creator<WeeklyInterTab> CREATOR = new Creator<WeeklyInterTab>() {
        @Override
        public WeeklyInterTab createFromParcel(Parcel in) {
            return new WeeklyInterTab(in);
        }

        @Override
        public WeeklyInterTab[] newArray(int size) {
            return new WeeklyInterTab[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, then the string; the Parcel constructor reads them in this order, so
        // swapping either side would misread the title.
        dest.writeInt(this.rankId);
        dest.writeString(this.title);
    }

    protected WeeklyInterTab(Parcel in) {
        this.rankId = in.readInt();
        this.title = in.readString();
    }
}
