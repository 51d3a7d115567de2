/*
 * Holds a style number and three strings (two backgrounds and a text color) mapped from short JSON
 * keys, and copies them through a Parcel as one int followed by three strings.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JCTX implements Parcelable {
    /**
     * 特效风格
     */
    @SerializedName("v")
    private int style;
    /**
     * Filled from the JSON key "webp", while jcdhBackground below comes from "bg". The keys, not
     * the field names, decide which value lands where.
     */
    @SerializedName("webp")
    private String background;
    @SerializedName("bg")
    private String jcdhBackground;
    /**
     * 文字颜色
     */
    @SerializedName("c")
    private String textColor;

    /**
     * Returns 0 when the "v" key was missing from the JSON or the object was built empty.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getJcdhBackground() {
        return jcdhBackground;
    }

    public void setJcdhBackground(String jcdhBackground) {
        this.jcdhBackground = jcdhBackground;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public JCTX() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.style);
        dest.writeString(this.background);
        dest.writeString(this.jcdhBackground);
        dest.writeString(this.textColor);
    }

    /**
     * Reads the int first and then the strings in the writer's order; any of the strings may come
     * back null.
     */
    protected JCTX(Parcel in) {
        this.style = in.readInt();
        this.background = in.readString();
        this.jcdhBackground = in.readString();
        this.textColor = in.readString();
    }

    public static final Creator<JCTX> CREATOR = new Creator<JCTX>() {
        @Override
        public JCTX createFromParcel(Parcel source) {
            return new JCTX(source);
        }

        @Override
        public JCTX[] newArray(int size) {
            return new JCTX[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
