/*
 * Pairs an img string with a jump_url string as plain bean properties, and carries the pair
 * through a Parcel so it can move between Android components.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayChatPendant implements Parcelable {

    private String img;
    private String jump_url;

    /**
     * Gets img.
     *
     * @return the img
     */
    public String getImg() {
        return img;
    }

    /**
     * Sets img.
     *
     * @param img the img
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Gets jump url.
     *
     * @return the jump url
     */
    public String getJump_url() {
        return jump_url;
    }

    /**
     * Sets jump url.
     *
     * @param jump_url the jump url
     */
    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // img is written before jump_url, and the Parcel constructor reads them in the same order.
        // Swapping one side would silently exchange the two values, because both are strings and
        // nothing catches the mismatch.
        dest.writeString(this.img);
        dest.writeString(this.jump_url);
    }

    public PlayChatPendant() {
    }

    protected PlayChatPendant(Parcel in) {
        this.img = in.readString();
        this.jump_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable machinery looks up CREATOR by name. newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Creator<PlayChatPendant> CREATOR = new Creator<PlayChatPendant>() {
        @Override
        public PlayChatPendant createFromParcel(Parcel source) {
            return new PlayChatPendant(source);
        }

        @Override
        public PlayChatPendant[] newArray(int size) {
            return new PlayChatPendant[size];
        }
    };
}
