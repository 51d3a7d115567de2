/*
 * Carries the follow push's four string fields and lets them pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order (user_id, title,
 * content, update_time), because fields are written and read by position. A new field has to be
 * added at the same place in both. Any field may be null; writeString and readString carry null
 * through.
 */
package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of a follow push (system message type 2011): who followed, and the text shown for it.
 */
public class PushFocusonBean implements Parcelable {

    private String user_id;
    private String title;
    private String content;
    private String update_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.update_time);
    }

    public PushFocusonBean() {
    }

    /**
     * Protected, so objects are rebuilt from a parcel through CREATOR.
     */
    protected PushFocusonBean(Parcel in) {
        this.user_id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.update_time = in.readString();
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<PushFocusonBean> CREATOR = new Parcelable.Creator<PushFocusonBean>() {
        @Override
        public PushFocusonBean createFromParcel(Parcel source) {
            return new PushFocusonBean(source);
        }

        @Override
        public PushFocusonBean[] newArray(int size) {
            return new PushFocusonBean[size];
        }
    };
}
