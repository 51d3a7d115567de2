/*
 * Parcelable, cloneable pair of status and content strings for a push popup.
 */
package com.evmebex.pay.events;

import android.os.Parcel;
import android.os.Parcelable;

public class EventPlayPushPopup implements Parcelable, Cloneable {
    /**
     * 状态
     */
    public String status;
    /**
     * 要显示的信息
     */
    public String content;

    public EventPlayPushPopup(String status, String content) {
        this.status = status;
        this.content = content;
    }

    /**
     * Implementing Cloneable lets Object.clone succeed; the copy is shallow and shares the same
     * String objects, which cannot change.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status is written before content, and the Parcel constructor reads them back in that
        // same order.
        dest.writeString(this.status);
        dest.writeString(this.content);
    }

    protected EventPlayPushPopup(Parcel in) {
        this.status = in.readString();
        this.content = in.readString();
    }

    public static final Creator<EventPlayPushPopup> CREATOR = new Creator<EventPlayPushPopup>() {
        @Override
        public EventPlayPushPopup createFromParcel(Parcel source) {
            return new EventPlayPushPopup(source);
        }

        @Override
        public EventPlayPushPopup[] newArray(int size) {
            return new EventPlayPushPopup[size];
        }
    };
}
