/*
 * Carries three strings taken from the JSON keys "1x", "2x" and "3x", and moves them through a
 * Parcel in that order. Any of them may be null, since writeString and readString carry null
 * through.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AndroidResource implements Parcelable {
    /**
     * These JSON keys start with a digit, which is not a legal Java field name, so SerializedName
     * maps them onto the fields.
     */
    @SerializedName("1x")
    private String oneX;

    @SerializedName("2x")
    private String twoX;

    @SerializedName("3x")
    private String threeX;

    public String getOneX() {
        return oneX;
    }

    public void setOneX(String oneX) {
        this.oneX = oneX;
    }

    public String getTwoX() {
        return twoX;
    }

    public void setTwoX(String twoX) {
        this.twoX = twoX;
    }

    public String getThreeX() {
        return threeX;
    }

    public void setThreeX(String threeX) {
        this.threeX = threeX;
    }

    public AndroidResource() {
    }

    /**
     * Reads oneX, twoX and threeX in the exact order writeToParcel wrote them; swapping two reads
     * would swap the values.
     */
    protected AndroidResource(Parcel in) {
        oneX = in.readString();
        twoX = in.readString();
        threeX = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oneX);
        dest.writeString(this.twoX);
        dest.writeString(this.threeX);
    }

    /**
     * Zero tells Android that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AndroidResource> CREATOR = new Creator<AndroidResource>() {
        @Override
        public AndroidResource createFromParcel(Parcel in) {
            return new AndroidResource(in);
        }

        @Override
        public AndroidResource[] newArray(int size) {
            return new AndroidResource[size];
        }
    };
}
