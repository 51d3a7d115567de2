/*
 * Holds one image reference: a url string with a local flag, a MIME type and a file name, all set
 * through plain setters. It travels between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the four fields in the same order, and CREATOR is what the
 * platform calls to rebuild an instance from that stream.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IMImageUrl implements Parcelable {
    private boolean local;
    private String mimeType;
    private String url;
    private String fileName;

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as a single byte, 1 for true and 0 for false; the Parcel
        // constructor treats any nonzero byte as true.
        dest.writeByte(this.local ? (byte) 1 : (byte) 0);
        dest.writeString(this.mimeType);
        dest.writeString(this.url);
        dest.writeString(this.fileName);
    }

    public IMImageUrl() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping two readString
     * calls would silently swap mimeType, url and fileName.
     */
    protected IMImageUrl(Parcel in) {
        this.local = in.readByte() != 0;
        this.mimeType = in.readString();
        this.url = in.readString();
        this.fileName = in.readString();
    }

    public static final Parcelable.Creator<IMImageUrl> CREATOR = new Parcelable.Creator<IMImageUrl>() {
        @Override
        public IMImageUrl createFromParcel(Parcel source) {
            return new IMImageUrl(source);
        }

        @Override
        public IMImageUrl[] newArray(int size) {
            return new IMImageUrl[size];
        }
    };
}
