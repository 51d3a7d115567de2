/*
 * Holds four strings, rtmp plus roomName, roomToken and userId, which SerializedName maps from
 * snake_case JSON keys. It extends HttpResult and parcels the four strings in a fixed order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.retrofit.HttpResult;

public class PublishData extends HttpResult implements Parcelable {
    private String rtmp;
    /**
     * SerializedName ties this camelCase field to the snake_case JSON key, so renaming the field
     * keeps the JSON mapping, while changing the annotation value breaks it.
     */
    @SerializedName("room_name")
    private String roomName;
    @SerializedName("room_token")
    private String roomToken;
    @SerializedName("user_id")
    private String userId;

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order rtmp, roomName, roomToken, userId is positional. Because all four are strings,
        // a mismatch with the constructor would swap values without any error.
        dest.writeString(this.rtmp);
        dest.writeString(this.roomName);
        dest.writeString(this.roomToken);
        dest.writeString(this.userId);
    }

    public PublishData() {
    }

    protected PublishData(Parcel in) {
        this.rtmp = in.readString();
        this.roomName = in.readString();
        this.roomToken = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<PublishData> CREATOR = new Creator<PublishData>() {
        @Override
        public PublishData createFromParcel(Parcel source) {
            return new PublishData(source);
        }

        @Override
        public PublishData[] newArray(int size) {
            return new PublishData[size];
        }
    };
}
