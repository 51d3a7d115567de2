/*
 * Holds a title string and a content string, filled from JSON keys "notice_title" and
 * "notice_content", and copies them through a Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Notice implements Parcelable {

    @SerializedName("notice_title")
    private String noticeTitle;
    @SerializedName("notice_content")
    private String noticeContent;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the title before the content, and the Parcel constructor reads in that same
        // order. Both are strings, so a mismatch would not fail; it would swap them.
        dest.writeString(this.noticeTitle);
        dest.writeString(this.noticeContent);
    }

    /**
     * Fields stay null until they are set or filled from JSON; writeString accepts null, so an
     * empty instance can still be parcelled.
     */
    public Notice() {
    }

    protected Notice(Parcel in) {
        this.noticeTitle = in.readString();
        this.noticeContent = in.readString();
    }

    public static final Parcelable.Creator<Notice> CREATOR = new Parcelable.Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
