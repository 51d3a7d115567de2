/*
 * Holds one user id, which Gson fills from the JSON key user_id, and moves it across Android
 * parcels as a single string.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoteValueEntity implements Parcelable {
    @SerializedName("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public VoteValueEntity() {
    }

    public static final Creator<VoteValueEntity> CREATOR = new Creator<VoteValueEntity>() {
        @Override
        public VoteValueEntity createFromParcel(Parcel in) {
            return new VoteValueEntity(in);
        }

        @Override
        public VoteValueEntity[] newArray(int size) {
            return new VoteValueEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, and the Parcel constructor reads exactly one string
        // back, so a new field has to be added to both sides in the same position.
        dest.writeString(this.userId);
    }

    protected VoteValueEntity(Parcel in) {
        this.userId = in.readString();
    }
}
