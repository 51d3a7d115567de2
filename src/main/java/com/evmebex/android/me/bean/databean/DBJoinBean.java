/*
 * Holds a JSON string with an id and a user id, and passes them in a Parcel. It writes id,
 * joinJson and UserId in that order and reads them back the same way.
 */
package com.evmebex.android.me.bean.databean;

import android.os.Parcel;
import android.os.Parcelable;

public class DBJoinBean implements Parcelable {

    /**
     * id is boxed and may be null. It goes through writeValue, which tags the type so that a null
     * is read back as null instead of a number.
     */
    private Long id;

    private String joinJson;
    private String UserId;

    public DBJoinBean(Long id, String joinJson, String UserId) {
        this.id = id;
        this.joinJson = joinJson;
        this.UserId = UserId;
    }

    public DBJoinBean() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.id);
        parcel.writeString(this.joinJson);
        parcel.writeString(this.UserId);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJoinJson() {
        return this.joinJson;
    }

    public void setJoinJson(String joinJson) {
        this.joinJson = joinJson;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    protected DBJoinBean(Parcel parcel) {
        // The cast to Long holds only while writeToParcel keeps writing a Long or null as its
        // first value.
        this.id = (Long) parcel.readValue(Long.class.getClassLoader());
        this.joinJson = parcel.readString();
        this.UserId = parcel.readString();
    }

    public static final Creator<DBJoinBean> CREATOR = new Creator<DBJoinBean>() {
        @Override
        public DBJoinBean createFromParcel(Parcel source) {
            return new DBJoinBean(source);
        }

        @Override
        public DBJoinBean[] newArray(int size) {
            return new DBJoinBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
