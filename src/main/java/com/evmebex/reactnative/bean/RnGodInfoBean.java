/*
 * Holds a god id and a game id that Gson can fill from JSON under several key spellings, and
 * passes them between components as a Parcelable of two ints.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RnGodInfoBean implements Parcelable {
    /**
     * Gson writes this field as god_id but accepts any of the alternate keys when reading; if a
     * JSON object has several of them, the one read last wins, so {"id":3,"god_id":7} yields 7.
     */
    @SerializedName(value = "god_id", alternate = {"user_id", "userId", "anchor_id", "id"})
    private int godId;
    @SerializedName(value = "gameId", alternate = {"game_id"})
    private int gameId;

    public int getGodId() {
        return godId;
    }

    public void setGodId(int godId) {
        this.godId = godId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.godId);
        dest.writeInt(this.gameId);
    }

    public RnGodInfoBean() {
    }

    protected RnGodInfoBean(Parcel in) {
        this.godId = in.readInt();
        this.gameId = in.readInt();
    }

    public static final Parcelable.Creator<RnGodInfoBean> CREATOR = new Parcelable.Creator<RnGodInfoBean>() {
        @Override
        public RnGodInfoBean createFromParcel(Parcel source) {
            return new RnGodInfoBean(source);
        }

        @Override
        public RnGodInfoBean[] newArray(int size) {
            return new RnGodInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
