/*
 * Keeps three backgrounds (left, right and room) that arrive as JSON strings inside the outer
 * JSON, and turns each into an AndroidResource on demand. Each getter passes its held string
 * through JsonUtils.getRealJSONString, parses it with a newly built Gson, stores the result in the
 * matching object field and returns it. writeToParcel relies on those getters, so only parsed
 * objects cross a Parcel. A copy read back from a Parcel holds no JSON strings, so its getters
 * return the objects as read.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.JsonUtils;

/**
 * 聊天气泡
 */
public class ChatBubble implements Parcelable {
    /**
     * Only Gson fills this string, under the key "left"; no setter exists, so it stays null on
     * objects built in code or read from a Parcel.
     */
    @SerializedName(value = "left")
    String leftBackgroundJson;

    @SerializedName(value = "right")
    String rightBackgroundJson;

    @SerializedName(value = "room")
    String roomBackgroundJson;

    /**
     * Has no SerializedName, so Gson would fill it from a "leftBackground" key, but a non-null
     * leftBackgroundJson replaces that value on the first get.
     */
    AndroidResource leftBackground;

    AndroidResource rightBackground;

    AndroidResource roomBackground;

    public AndroidResource getLeftBackground() {
        // Parsing runs on every call while the string is held, so a value given to
        // setLeftBackground is replaced here. For example, after setLeftBackground(a) with
        // leftBackgroundJson non-null, this returns a fresh parse, not a.
        if(leftBackgroundJson != null){
            Gson gson = new GsonBuilder()
                    .create();

            leftBackground = gson.fromJson(JsonUtils.getRealJSONString(leftBackgroundJson), AndroidResource.class);
        }
        return leftBackground;
    }

    public void setLeftBackground(AndroidResource leftBackground) {
        this.leftBackground = leftBackground;
    }

    public AndroidResource getRightBackground() {
        if(rightBackgroundJson != null){
            Gson gson = new GsonBuilder()
                    .create();

            rightBackground = gson.fromJson(JsonUtils.getRealJSONString(rightBackgroundJson), AndroidResource.class);
        }
        return rightBackground;
    }

    public void setRightBackground(AndroidResource rightBackground) {
        this.rightBackground = rightBackground;
    }

    public AndroidResource getRoomBackground() {
        if(roomBackgroundJson != null){
            Gson gson = new GsonBuilder()
                    .create();

            roomBackground = gson.fromJson(JsonUtils.getRealJSONString(roomBackgroundJson), AndroidResource.class);
        }
        return roomBackground;
    }

    public void setRoomBackground(AndroidResource roomBackground) {
        this.roomBackground = roomBackground;
    }

    public ChatBubble() {
    }

    /**
     * Only the parsed objects are parcelled, never the JSON strings. Each object is read through
     * its getter, so a held JSON string is parsed before the object is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getLeftBackground(), flags);
        dest.writeParcelable(getRightBackground(), flags);
        dest.writeParcelable(getRoomBackground(), flags);
    }

    protected ChatBubble(Parcel in) {
        // Reads the three objects in the order they were written; a null written by
        // writeParcelable comes back as null.
        this.leftBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.rightBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.roomBackground = in.readParcelable(AndroidResource.class.getClassLoader());
    }

    public static final Creator<ChatBubble> CREATOR = new Creator<ChatBubble>() {
        @Override
        public ChatBubble createFromParcel(Parcel source) {
            return new ChatBubble(source);
        }

        @Override
        public ChatBubble[] newArray(int size) {
            return new ChatBubble[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
