/*
 * Carries a single extras string across Android parcel boundaries; writeToParcel writes it and the
 * Parcel constructor, called through CREATOR, reads it back.
 */
package com.evmebex.android.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationMessage implements Parcelable {
    private String extras;

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.extras);
    }

    public NotificationMessage() {
    }

    /**
     * Fields must be read here in the same order writeToParcel writes them, so any new field has
     * to be added in both places at the same position.
     */
    protected NotificationMessage(Parcel in) {
        this.extras = in.readString();
    }

    public static final Parcelable.Creator<NotificationMessage> CREATOR = new Parcelable.Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel source) {
            return new NotificationMessage(source);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
