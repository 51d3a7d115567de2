/*
 * Holds the author id, avatar and text of one comment and flattens them into a Parcel, so a list
 * of them can be passed between Android components. The Creator rebuilds each object by reading
 * the three strings back in the order writeToParcel wrote them.
 */
package com.evmebex.webview.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment of a news page shown in the marquee: who wrote it (id, avatar) and its text.
 */
public class V2NewsCommentMarqueeEntity implements Parcelable {
    private String userid;
    private String avatar;
    private String content;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public V2NewsCommentMarqueeEntity() {
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order userid, avatar, content must match the reads in the Parcel constructor;
        // reordering one side swaps fields on the way back. Null strings survive the round trip as
        // null.
        dest.writeString(this.userid);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
    }

    protected V2NewsCommentMarqueeEntity(Parcel in) {
        this.userid = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<V2NewsCommentMarqueeEntity> CREATOR = new Parcelable.Creator<V2NewsCommentMarqueeEntity>() {
        @Override
        public V2NewsCommentMarqueeEntity createFromParcel(Parcel source) {
            return new V2NewsCommentMarqueeEntity(source);
        }

        @Override
        public V2NewsCommentMarqueeEntity[] newArray(int size) {
            return new V2NewsCommentMarqueeEntity[size];
        }
    };
}
