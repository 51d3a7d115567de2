/*
 * Carries three strings through a parcel, written and read in the order title, tips, reason.
 * CREATOR rebuilds an instance from that parcel.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ext object nested inside JPushUnforbidExtras: the title, tips and reason shown for a
 * forbid or unforbid system message.
 */
public class JPushUnforbidExtInfo implements Parcelable {

    /**
     * All three start as empty strings, but a setter or a parcel carrying null can still make them
     * null.
     */
    private String title = "";
    private String tips = "";
    private String reason = "";

    public JPushUnforbidExtInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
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
        // Swapping any two of these writes without swapping the matching reads would deliver the
        // strings into the wrong fields.
        dest.writeString(this.title);
        dest.writeString(this.tips);
        dest.writeString(this.reason);
    }

    protected JPushUnforbidExtInfo(Parcel in) {
        this.title = in.readString();
        this.tips = in.readString();
        this.reason = in.readString();
    }

    public static final Creator<JPushUnforbidExtInfo> CREATOR = new Creator<JPushUnforbidExtInfo>() {
        @Override
        public JPushUnforbidExtInfo createFromParcel(Parcel source) {
            return new JPushUnforbidExtInfo(source);
        }

        @Override
        public JPushUnforbidExtInfo[] newArray(int size) {
            return new JPushUnforbidExtInfo[size];
        }
    };
}
