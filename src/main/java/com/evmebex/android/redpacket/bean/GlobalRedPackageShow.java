package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable result telling whether something is available (have), plus a header URL and a
 * nickname. GlobalRedPacketPresenter opens its dialog only when isHave is true. headerURL and
 * nickName have getters but no setters; in this class they are assigned only by the Parcel
 * constructor.
 */
public class GlobalRedPackageShow implements Parcelable {
    private boolean have;
    private String headerURL;
    private String nickName;

    public boolean isHave() {
        return have;
    }

    public String getHeaderURL() {
        return headerURL;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        return "GlobalRedPackageShow{" +
                "have=" + have +
                ", headerURL='" + headerURL + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }

    public void setHave(boolean have) {
        this.have = have;
    }



    public GlobalRedPackageShow() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.have ? (byte) 1 : (byte) 0);
        dest.writeString(this.headerURL);
        dest.writeString(this.nickName);
    }

    protected GlobalRedPackageShow(Parcel in) {
        // Any nonzero byte reads back as true.
        this.have = in.readByte() != 0;
        this.headerURL = in.readString();
        this.nickName = in.readString();
    }

    public static final Creator<GlobalRedPackageShow> CREATOR = new Creator<GlobalRedPackageShow>() {
        @Override
        public GlobalRedPackageShow createFromParcel(Parcel source) {
            return new GlobalRedPackageShow(source);
        }

        @Override
        public GlobalRedPackageShow[] newArray(int size) {
            return new GlobalRedPackageShow[size];
        }
    };
}
