/*
 * Holds the extras of one push message: id, creation time, type, three text fields and an
 * InviteMsg payload. It is Parcelable so it can travel between Android components. Values come in
 * through the setters, or CREATOR rebuilds them from a Parcel. In that case the protected
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.main.systemmsg.InviteMsg;

public class JPushBaseExtras implements Parcelable {

    /**
     * The string fields here have no initializer, so they stay null until set. Check getters for
     * null on an instance that was never filled.
     */
    private String id;
    private long create_time = 0;
    /**
     * Stays -1 until setType or a Parcel supplies a value.
     */
    private int type = -1;
    private String content;
    private String default_title;
    private String default_content;
    private InviteMsg ext;

    public InviteMsg getExt() {
        return ext;
    }

    public void setExt(InviteMsg ext) {
        this.ext = ext;
    }

    public JPushBaseExtras() {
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

    /**
     * Each read consumes the value of the matching write, so this sequence must mirror
     * writeToParcel field for field. A field added to one side but not the other shifts every
     * later read and corrupts the instance.
     */
    protected JPushBaseExtras(Parcel in) {
        id = in.readString();
        create_time = in.readLong();
        type = in.readInt();
        content = in.readString();
        default_title = in.readString();
        default_content = in.readString();
        ext = in.readParcelable(InviteMsg.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(create_time);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(default_title);
        dest.writeString(default_content);
        // A null ext is written as a null marker and comes back as null after the round trip. A
        // non-null ext is rebuilt through the class loader given in the constructor.
        dest.writeParcelable(ext, flags);
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields carries a file descriptor.
        return 0;
    }

    public static final Creator<JPushBaseExtras> CREATOR = new Creator<JPushBaseExtras>() {
        @Override
        public JPushBaseExtras createFromParcel(Parcel in) {
            return new JPushBaseExtras(in);
        }

        @Override
        public JPushBaseExtras[] newArray(int size) {
            return new JPushBaseExtras[size];
        }
    };

}
