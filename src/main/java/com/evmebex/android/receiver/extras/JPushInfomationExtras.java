/*
 * Push extras for information messages, made Parcelable for passing between components. They hold
 * a JPushInfomationExtInfo payload plus id, creation time, type and three text fields. ext is
 * written and read first, before the scalar fields, so both sides of the Parcel code must keep
 * that order. New instances start with empty strings, type -1 and a fresh payload object.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送之资讯Extras
 */
public class JPushInfomationExtras implements Parcelable {

    /**
     * Starts as a fresh instance, so getExt on a new object never returns null. setExt(null), or a
     * Parcel that carried a null ext, replaces it with null.
     */
    private JPushInfomationExtInfo ext = new JPushInfomationExtInfo();
    private String id ="";
    private long create_time =0;
    private int type =-1;
    private String content ="";
    private String default_title="";
    private String default_content="";

    public JPushInfomationExtras() {
    }

    public JPushInfomationExtInfo getExt() {
        return ext;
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


    public void setExt(JPushInfomationExtInfo ext) {
        this.ext = ext;
    }

    /**
     * Reads in the order writeToParcel writes: ext, id, create_time, type, content, default_title,
     * default_content. Swapping any two entries breaks decoding of every field after them.
     */
    protected JPushInfomationExtras(Parcel in) {
        ext = in.readParcelable(JPushInfomationExtInfo.class.getClassLoader());
        id = in.readString();
        create_time = in.readLong();
        type = in.readInt();
        content = in.readString();
        default_title = in.readString();
        default_content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // 0 means no field is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray returns an array of nulls.
     */
    public static final Creator<JPushInfomationExtras> CREATOR = new Creator<JPushInfomationExtras>() {
        @Override
        public JPushInfomationExtras createFromParcel(Parcel in) {
            return new JPushInfomationExtras(in);
        }

        @Override
        public JPushInfomationExtras[] newArray(int size) {
            return new JPushInfomationExtras[size];
        }
    };

}
