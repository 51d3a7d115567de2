/*
 * Home-list banner made of four strings (id, title, img, jump). It cannot be changed once built
 * and is passed between components as a Parcelable.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner on the chat room home list: its id and title, the image shown and the link it opens.
 */
public class PlayChatBanner implements Parcelable {
    private String id;
    private String title;
    private String img;
    private String jump;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    /**
     * The link target exactly as given; this class neither checks nor parses it.
     */
    public String getJump() {
        return jump;
    }

    public PlayChatBanner() {
    }

    /**
     * Reads the four strings in writeToParcel's order. Because all four are strings, swapping two
     * would not fail; it would silently put the image address in the title, for example.
     */
    protected PlayChatBanner(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.jump = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.jump);
    }

    public static final Creator<PlayChatBanner> CREATOR = new Creator<PlayChatBanner>() {
        @Override
        public PlayChatBanner createFromParcel(Parcel source) {
            return new PlayChatBanner(source);
        }

        @Override
        public PlayChatBanner[] newArray(int size) {
            return new PlayChatBanner[size];
        }
    };
}
