/*
 * Holds five string fields about a game and a price, which map to JSON through Gson and copy
 * between components through Parcelable. All five are written and read as strings in declaration
 * order. The writer and the Parcel constructor stay aligned only while that order matches in both.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayEntity implements Parcelable {

    /**
     * The annotation fixes the JSON key to game_id whatever naming policy the Gson instance uses;
     * no other field here is annotated.
     */
    @SerializedName("game_id")
    private String gameId;

    /**
     * price and priceStr are separate strings; nothing in this class derives one from the other.
     */
    private String price;

    private String gameName;

    private String priceStr;

    private String userId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PlayEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same five-string order as the Parcel constructor: gameId, price, gameName,
        // priceStr, userId.
        dest.writeString(this.gameId);
        dest.writeString(this.price);
        dest.writeString(this.gameName);
        dest.writeString(this.priceStr);
        dest.writeString(this.userId);
    }

    protected PlayEntity(Parcel in) {
        this.gameId = in.readString();
        this.price = in.readString();
        this.gameName = in.readString();
        this.priceStr = in.readString();
        this.userId = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild instances. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<PlayEntity> CREATOR = new Parcelable.Creator<PlayEntity>() {
        @Override
        public PlayEntity createFromParcel(Parcel source) {
            return new PlayEntity(source);
        }

        @Override
        public PlayEntity[] newArray(int size) {
            return new PlayEntity[size];
        }
    };
}
