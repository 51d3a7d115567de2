/*
 * Holds a message JSON string, an id, a user id and a long time value, and passes them in a Parcel
 * in the order id, msgJson, UserId, time.
 */
package com.evmebex.android.me.bean.databean;

import android.os.Parcel;
import android.os.Parcelable;

public class DBMsgBean implements Parcelable {

    /**
     * id is boxed and goes through writeValue, so a null id survives the round trip. time is a
     * primitive long written with writeLong, so it is 0, not null, when never set.
     */
    private Long id;

    private String msgJson;
    private String UserId;
    private long time;

    public DBMsgBean(Long id, String msgJson, String UserId, long time) {
        this.id = id;
        this.msgJson = msgJson;
        this.UserId = UserId;
        this.time = time;
    }

    public DBMsgBean() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.id);
        parcel.writeString(this.msgJson);
        parcel.writeString(this.UserId);
        parcel.writeLong(this.time);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgJson() {
        return this.msgJson;
    }

    public void setMsgJson(String msgJson) {
        this.msgJson = msgJson;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    protected DBMsgBean(Parcel parcel) {
        // The Long cast matches the type tag that writeValue stored; time is read last because
        // writeToParcel writes it last.
        this.id = (Long) parcel.readValue(Long.class.getClassLoader());
        this.msgJson = parcel.readString();
        this.UserId = parcel.readString();
        this.time = parcel.readLong();
    }

    public static final Creator<DBMsgBean> CREATOR = new Creator<DBMsgBean>() {
        @Override
        public DBMsgBean createFromParcel(Parcel source) {
            return new DBMsgBean(source);
        }

        @Override
        public DBMsgBean[] newArray(int size) {
            return new DBMsgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
