/*
 * Models one extension entry with a name, a type tag and a value whose shape depends on that tag,
 * and parcels it. The tag decides the value's encoding: array sends a list of strings, text sends
 * one string, and any other tag sends no value, so the reader leaves value null.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MasterExt<T> implements Parcelable {
    private String name;
    private String type;
    private T value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        if ("array".equals(type)) {
            if (value instanceof List) {
                // Unchecked cast: a List holding non-String elements passes here.
                dest.writeStringList((List<String>) value);
            } else if (value instanceof String) {
                // A lone String under type array is wrapped, so "x" goes out as the one-element
                // list ["x"].
                dest.writeStringList(Arrays.<String>asList((String) value));
            } else {
                dest.writeStringList(null);
            }
        } else if ("text".equals(type)) {
            dest.writeString((String) this.value);
        }
    }

    public MasterExt() {
    }

    protected MasterExt(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        // Must branch on type exactly as writeToParcel did, since type is read first and decides
        // what follows; for array the value always comes back as a new ArrayList.
        if ("array".equals(type)) {
            ArrayList<String> list = new ArrayList<String>();
            in.readStringList(list);
            this.value = (T) list;
        } else if ("text".equals(type)) {
            this.value = (T) in.readString();
        }
    }

    public static final Creator<MasterExt> CREATOR = new Creator<MasterExt>() {
        @Override
        public MasterExt createFromParcel(Parcel source) {
            return new MasterExt(source);
        }

        @Override
        public MasterExt[] newArray(int size) {
            return new MasterExt[size];
        }
    };
}
