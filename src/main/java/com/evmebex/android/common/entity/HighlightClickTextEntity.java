/*
 * Holds the three values of a highlighted clickable span and lets them travel in an Intent or
 * Bundle as a Parcelable. writeToParcel and the Parcel constructor must keep the same d, t, e
 * order. A field added to one but not the other would shift every later value.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The JSON inside a &lt;lyg-hlc&gt; tag: the text shown ("d"), the click type ("t") and its extra
 * value ("e", e.g. the user id of type "1").
 */
public class HighlightClickTextEntity implements Parcelable {
    /**
     * Protected, so subclasses read and set these directly.
     */
    protected String d;
    protected String t;
    protected String e;

    public HighlightClickTextEntity() {
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.d);
        dest.writeString(this.t);
        dest.writeString(this.e);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: d, then t, then e.
     */
    protected HighlightClickTextEntity(Parcel in) {
        this.d = in.readString();
        this.t = in.readString();
        this.e = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild objects; newArray only allocates the
     * array.
     */
    public static final Creator<HighlightClickTextEntity> CREATOR = new Creator<HighlightClickTextEntity>() {
        @Override
        public HighlightClickTextEntity createFromParcel(Parcel source) {
            return new HighlightClickTextEntity(source);
        }

        @Override
        public HighlightClickTextEntity[] newArray(int size) {
            return new HighlightClickTextEntity[size];
        }
    };
}
