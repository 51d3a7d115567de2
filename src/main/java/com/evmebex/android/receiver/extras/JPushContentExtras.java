/*
 * Push message extras carrying a JPushContentExtInfo payload and a urlScheme string, packaged as a
 * Parcelable so they can be put into Intents or Bundles. Strings default to empty and type to -1.
 * An instance rebuilt from a Parcel takes whatever was written, null included. writeToParcel and
 * the protected constructor must keep one field order, with urlScheme just before ext in both.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushContentExtras implements Parcelable{

    private String id = "";
    private long create_time = 0;
    private int type = -1;
    private String content = "";
    private String default_title = "";
    private String default_content = "";

    private JPushContentExtInfo ext;

    /**
     * Has no initializer, unlike the other string fields, so it is null until setUrlScheme or a
     * Parcel sets it.
     */
    private String urlScheme;

    public String getUrlScheme() {
        return urlScheme;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }

    public JPushContentExtras() {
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

    public JPushContentExtInfo getExt() {
        return ext;
    }

    public void setExt(JPushContentExtInfo ext) {
        this.ext = ext;
    }

    /**
     * Field initializers run before this body, so each read replaces its default. urlScheme must
     * stay the seventh read to match writeToParcel.
     */
    protected JPushContentExtras(Parcel in) {
        id = in.readString();
        create_time = in.readLong();
        type = in.readInt();
        content = in.readString();
        default_title = in.readString();
        default_content = in.readString();
        urlScheme = in.readString();
        ext = in.readParcelable(JPushContentExtInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(create_time);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(default_title);
        dest.writeString(default_content);
        dest.writeString(urlScheme);
        // ext goes last. writeParcelable records its class name, so readParcelable can locate its
        // Creator through the JPushContentExtInfo class loader.
        dest.writeParcelable(ext, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance. newArray only allocates an array of
     * nulls for the caller to fill.
     */
    public static final Creator<JPushContentExtras> CREATOR = new Creator<JPushContentExtras>() {
        @Override
        public JPushContentExtras createFromParcel(Parcel in) {
            return new JPushContentExtras(in);
        }

        @Override
        public JPushContentExtras[] newArray(int size) {
            return new JPushContentExtras[size];
        }
    };
}
