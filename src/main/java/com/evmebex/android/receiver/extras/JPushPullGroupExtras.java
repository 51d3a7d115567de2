/*
 * Envelope of a group-pull push message, made Parcelable so it can be passed in Intents. It wraps
 * a JPushPullGroupExtInfo payload with the common fields: id, creation time, type and three text
 * fields. ext is parcelled first and the scalar fields after it, and both directions must keep
 * that order. A new instance starts with empty strings, type -1 and an empty payload.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushPullGroupExtras implements Parcelable {

    /**
     * On a fresh instance getExt returns an empty payload whose strings are empty, not null. A
     * Parcel that carried a null ext leaves this null after reading.
     */
    private JPushPullGroupExtInfo ext = new JPushPullGroupExtInfo();
    private String id = "";
    private long create_time = 0;
    /**
     * Stays -1 until setType or a Parcel supplies a type.
     */
    private int type = -1;
    private String content = "";
    private String default_title = "";
    private String default_content = "";

    public JPushPullGroupExtras() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDefault_title() {
        return default_title;
    }

    public void setDefault_title(String default_title) {
        this.default_title = default_title;
    }

    public String getDefault_content() {
        return default_content;
    }

    public void setDefault_content(String default_content) {
        this.default_content = default_content;
    }

    public JPushPullGroupExtInfo getExt() {
        return ext;
    }

    public void setExt(JPushPullGroupExtInfo ext) {
        this.ext = ext;
    }

    protected JPushPullGroupExtras(Parcel in) {
        // The nested payload is read first through its own class loader. If this order and
        // writeToParcel's differ, id and every later field decode from the wrong bytes.
        ext = in.readParcelable(JPushPullGroupExtInfo.class.getClassLoader());
        id = in.readString();
        create_time = in.readLong();
        type = in.readInt();
        content = in.readString();
        default_title = in.readString();
        default_content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passing flags on lets the nested payload see the same write context as this object.
        dest.writeParcelable(ext, flags);
        dest.writeString(id);
        dest.writeLong(create_time);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(default_title);
        dest.writeString(default_content);
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * Android calls createFromParcel with a Parcel positioned at this object's data. newArray
     * returns an array of nulls.
     */
    public static final Creator<JPushPullGroupExtras> CREATOR = new Creator<JPushPullGroupExtras>() {
        @Override
        public JPushPullGroupExtras createFromParcel(Parcel in) {
            return new JPushPullGroupExtras(in);
        }

        @Override
        public JPushPullGroupExtras[] newArray(int size) {
            return new JPushPullGroupExtras[size];
        }
    };
}
