/*
 * Holds a name and a url as a Parcelable so that an agreement can be passed between screens.
 * writeToParcel writes name then url, and the Parcel constructor reads them back in the same
 * order, so both must change together.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One agreement of a protocol: its name and the page that shows it.
 */
public class Content implements Parcelable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Content() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    protected Content(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks this field up by name when reading from a parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
