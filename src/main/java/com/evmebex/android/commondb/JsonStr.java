/*
 * Holds one stored JSON string together with its id, owning user id and an int type, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order (id, userId, JsonStr, type), or values are read back
 * into the wrong fields.
 */
package com.evmebex.android.commondb;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonStr implements Parcelable {
    //ID
    private Long id;
    //用户ID
    private String userId;
    private String JsonStr;
    private int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJsonStr() {
        return JsonStr;
    }

    public void setJsonStr(String jsonStr) {
        JsonStr = jsonStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used because id is a boxed Long that may be null, which writeLong could
        // not carry.
        dest.writeValue(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.JsonStr);
        dest.writeInt(this.type);
    }

    public JsonStr() {
    }

    protected JsonStr(Parcel in) {
        // readValue returns an Object, so the cast is needed; a null id written by writeValue
        // comes back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readString();
        this.JsonStr = in.readString();
        this.type = in.readInt();
    }

    public JsonStr(Long id, String userId, String JsonStr, int type) {
        this.id = id;
        this.userId = userId;
        this.JsonStr = JsonStr;
        this.type = type;
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<JsonStr> CREATOR = new Creator<JsonStr>() {
        @Override
        public JsonStr createFromParcel(Parcel source) {
            return new JsonStr(source);
        }

        @Override
        public JsonStr[] newArray(int size) {
            return new JsonStr[size];
        }
    };
}
