/*
 * Carries two strings through a parcel. writeToParcel writes title and then reason, and the Parcel
 * constructor reads them back in that order; CREATOR is what rebuilds an instance.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ext object nested inside JPushInfomationExtras: the title and reason of an information push.
 */
public class JPushInfomationExtInfo implements Parcelable {

    /**
     * Both start as empty strings, but a setter or a parcel carrying null can still make them
     * null.
     */
    private String title = "";
    private String reason = "";

    public JPushInfomationExtInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor below must match this write order exactly, or
        // title and reason trade places.
        dest.writeString(this.title);
        dest.writeString(this.reason);
    }

    protected JPushInfomationExtInfo(Parcel in) {
        this.title = in.readString();
        this.reason = in.readString();
    }

    public static final Creator<JPushInfomationExtInfo> CREATOR = new Creator<JPushInfomationExtInfo>() {
        @Override
        public JPushInfomationExtInfo createFromParcel(Parcel source) {
            return new JPushInfomationExtInfo(source);
        }

        @Override
        public JPushInfomationExtInfo[] newArray(int size) {
            return new JPushInfomationExtInfo[size];
        }
    };
}
