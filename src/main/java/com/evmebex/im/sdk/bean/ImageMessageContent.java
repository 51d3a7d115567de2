/*
 * Describes an image attached to a message: its size, MIME type, thumbnail URL, upload progress
 * and whether the original is sent, on top of FileMessageContent. getLocalJSONFields extends the
 * parent's set of names with uploadPercent and sendOriginalImage. The Parcel form writes six
 * fields, and the Parcel constructor reads them back in the same order.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class ImageMessageContent extends FileMessageContent {

    private int width;
    private int height;
    private String mimeType;
    private String thumbnailUrl;
    private int uploadPercent;
    private boolean sendOriginalImage;

    /**
     * One set is shared by all instances. It is built on the first call to getLocalJSONFields and
     * reused after that.
     */
    private static Set<String> localJSONFields;

    @Override
    protected Set<String> getLocalJSONFields() {
        // On the first call this copies the names from the parent's getLocalJSONFields and adds
        // two of its own. For example, a parent set {a, b} becomes {a, b, uploadPercent,
        // sendOriginalImage}. Later calls return the same set.
        if (localJSONFields == null) {
            localJSONFields = new HashSet<>();
            localJSONFields.addAll(super.getLocalJSONFields());
            localJSONFields.add("uploadPercent");
            localJSONFields.add("sendOriginalImage");
        }
        return localJSONFields;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor: width, height, mimeType,
        // thumbnailUrl, uploadPercent, then one byte for the flag.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mimeType);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.uploadPercent);
        // Writes 1 for true and 0 for false; the constructor reads any nonzero byte as true.
        dest.writeByte(this.sendOriginalImage ? (byte) 1 : (byte) 0);
    }

    public ImageMessageContent() {
    }

    protected ImageMessageContent(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.thumbnailUrl = in.readString();
        this.uploadPercent = in.readInt();
        this.sendOriginalImage = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ImageMessageContent> CREATOR = new Parcelable.Creator<ImageMessageContent>() {
        @Override
        public ImageMessageContent createFromParcel(Parcel source) {
            return new ImageMessageContent(source);
        }

        @Override
        public ImageMessageContent[] newArray(int size) {
            return new ImageMessageContent[size];
        }
    };
}
