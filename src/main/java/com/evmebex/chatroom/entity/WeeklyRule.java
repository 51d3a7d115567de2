/*
 * Plain data holder for a title and a content string that Android can parcel between components.
 * writeToParcel writes the title and then the content, and the protected Parcel constructor reads
 * them back in that same order. CREATOR is the hook the framework uses to rebuild single instances
 * and arrays.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The weekly star rules: a title and the text shown in the rules dialog.
 */
public class WeeklyRule implements Parcelable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public WeeklyRule() {
    }

    /**
     * The field order here must match writeToParcel exactly, or the two strings come back swapped.
     */
    protected WeeklyRule(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public static final Creator<WeeklyRule> CREATOR = new Creator<WeeklyRule>() {
        @Override
        public WeeklyRule createFromParcel(Parcel source) {
            return new WeeklyRule(source);
        }

        @Override
        public WeeklyRule[] newArray(int size) {
            return new WeeklyRule[size];
        }
    };
}
