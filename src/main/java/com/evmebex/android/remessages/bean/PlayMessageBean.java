/*
 * Parcelable value object for a displayed message: an icon, a title, content, a j_text and j_url
 * pair, an int layout and an audio string. All seven fields are copied one by one into a Parcel
 * and back. The writer and the reader must keep an identical field order, because Parcel values
 * carry no names.
 */
package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayMessageBean implements Parcelable {

    private String icon;
    private String title;
    private String content;
    private String j_text;
    private String j_url;
    private int layout;
    private String audio;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getJ_text() {
        return j_text;
    }

    public void setJ_text(String j_text) {
        this.j_text = j_text;
    }

    public String getJ_url() {
        return j_url;
    }

    public void setJ_url(String j_url) {
        this.j_url = j_url;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public PlayMessageBean() {
    }

    /**
     * Writes six strings and one int in a fixed sequence, and the Parcel constructor below relies
     * on that sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.j_text);
        dest.writeString(this.j_url);
        // The int sits between the string fields, so it has to be read with readInt at the same
        // position. Reading it as a string, or moving it, would shift both the layout and audio
        // values.
        dest.writeInt(this.layout);
        dest.writeString(this.audio);
    }

    /**
     * Mirrors writeToParcel field for field. If a field is added, it must be written and read at
     * the same position in both methods.
     */
    protected PlayMessageBean(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.j_text = in.readString();
        this.j_url = in.readString();
        this.layout = in.readInt();
        this.audio = in.readString();
    }

    public static final Parcelable.Creator<PlayMessageBean> CREATOR = new Parcelable.Creator<PlayMessageBean>() {
        @Override
        public PlayMessageBean createFromParcel(Parcel source) {
            return new PlayMessageBean(source);
        }

        @Override
        public PlayMessageBean[] newArray(int size) {
            return new PlayMessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
