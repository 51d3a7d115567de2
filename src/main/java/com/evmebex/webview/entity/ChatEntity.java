/*
 * Holds a user id and a name that parsePrivateChat reads from JSON with Gson. It travels between
 * components as a Parcel holding both strings in write order.
 */
package com.evmebex.webview.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatEntity implements Parcelable{
    public static final Creator<ChatEntity> CREATOR = new Creator<ChatEntity>() {
        @Override
        public ChatEntity createFromParcel(Parcel source) {
            return new ChatEntity(source);
        }

        @Override
        public ChatEntity[] newArray(int size) {
            return new ChatEntity[size];
        }
    };

    /**
     * Gson maps the JSON keys "uid" and "name" onto these fields. Gson runs the no-arg
     * constructor, so a missing key leaves the empty-string default in place.
     */
    @SerializedName("uid")
    private String userId = "";
    @SerializedName("name")
    private String userName = "";

    public ChatEntity(){

    }

    /**
     * Must read userId before userName to match writeToParcel.
     */
    protected ChatEntity(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int aparcel) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
    }
}
