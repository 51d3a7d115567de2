/*
 * Envelope of an unforbid push message, Parcelable so it can be handed between components. It
 * pairs a JPushUnforbidExtInfo payload with id, creation time, type and three text fields. The
 * nested payload is written before the plain fields and read back in the same order. A blank
 * instance has empty strings, create_time 0, type -1 and a new payload.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushUnforbidExtras implements Parcelable {

    /**
     * Never null on a new instance. Only setExt(null), or a Parcel carrying a null ext, makes
     * getExt return null.
     */
    private JPushUnforbidExtInfo ext = new JPushUnforbidExtInfo();
    private String id = "";
    private long create_time = 0;
    private int type = -1;
    private String content = "";
    private String default_title = "";
    private String default_content = "";

    /**
     * Leaves every field at its initializer, ready for the setters.
     */
    public JPushUnforbidExtras() {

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

    public JPushUnforbidExtInfo getExt() {
        return ext;
    }

    public void setExt(JPushUnforbidExtInfo ext) {
        this.ext = ext;
    }

    /**
     * Each read consumes the value of one write, so this sequence is tied to writeToParcel.
     * Reordering either side puts wrong values into every later field.
     */
    protected JPushUnforbidExtras(Parcel in) {
        ext = in.readParcelable(JPushUnforbidExtInfo.class.getClassLoader());
        id = in.readString();
        create_time = in.readLong();
        type = in.readInt();
        content = in.readString();
        default_title = in.readString();
        default_content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores ext's class name ahead of its data, which the constructor's
        // readParcelable needs to find the Creator.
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
        return 0;
    }

    /**
     * Rebuilds an instance through the protected constructor. newArray allocates an array of nulls
     * for the caller to fill.
     */
    public static final Creator<JPushUnforbidExtras> CREATOR = new Creator<JPushUnforbidExtras>() {
        @Override
        public JPushUnforbidExtras createFromParcel(Parcel in) {
            return new JPushUnforbidExtras(in);
        }

        @Override
        public JPushUnforbidExtras[] newArray(int size) {
            return new JPushUnforbidExtras[size];
        }
    };

}
