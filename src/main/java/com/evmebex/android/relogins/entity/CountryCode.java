/*
 * Models one country dialling code with its display names for a country picker. Setting the
 * Chinese name also derives a one-letter index key in name, using PinyinHelper's romanisation. The
 * object is Parcelable: code, name_cn, name and name_py are written and read back in a fixed
 * order.
 */
package com.evmebex.android.relogins.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.widget.PinyinHelper;

public class CountryCode implements Parcelable {
    private String code;
    private String name;
    private String name_cn;
    private String name_py;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the Chinese name and overwrites name with an index letter. If PinyinHelper returns
     * "zhongguo", first becomes "Z" and name is "Z". A null or empty result, or one that starts
     * with a non-letter such as a digit, leaves name as "#". Calling setName afterwards replaces
     * the derived letter.
     */
    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;

        String py = PinyinHelper.toPinyin(name_cn);
        String first = "";
        if (py != null && py.length() > 0) {
            first = py.substring(0, 1).toUpperCase();
        }
        try {
            // The pattern matches exactly one uppercase ASCII letter, so accented or non-Latin
            // first characters also fall to "#".
            if (first.matches("[A-Z]")) {
                this.name = first.toUpperCase();
            } else {
                this.name = "#";
            }
        }catch (Exception e){
            this.name = "#";
        }
    }

    public String getName_py() {
        return name_py;
    }

    public void setName_py(String name_py) {
        this.name_py = name_py;
    }

    /**
     * name is left out of this text, so two objects that differ only in their index letter print
     * the same.
     */
    @Override
    public String toString() {
        return "CountryCode{" +
                "code='" + code + '\'' +
                ", name_cn='" + name_cn + '\'' +
                ", name_py='" + name_py + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order code, name_cn, name, name_py must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name_cn);
        dest.writeString(this.name);
        dest.writeString(this.name_py);
    }

    public CountryCode() {
    }

    protected CountryCode(Parcel in) {
        this.code = in.readString();
        this.name_cn = in.readString();
        this.name = in.readString();
        this.name_py = in.readString();
    }

    public static final Parcelable.Creator<CountryCode> CREATOR = new Parcelable.Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return newEntityArray(size);
        }

        public CountryCode readEntity(Parcel source) {
            return new CountryCode(source);
        }

        public CountryCode[] newEntityArray(int size) {
            return new CountryCode[size];
        }
    };
}
