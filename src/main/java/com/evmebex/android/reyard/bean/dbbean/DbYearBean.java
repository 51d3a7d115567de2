/*
 * Holds one yard record as a Parcelable: a nullable row id, a type, a user id, a yard value and a
 * yard id. A nullable Long id survives the round trip through Parcel.writeValue and readValue,
 * which carry their own type tag. The four strings follow in a fixed order. The CREATOR field and
 * getCREATOR return the same factory, and writeToParcel must match the Parcel constructor field
 * for field.
 */
package com.evmebex.android.reyard.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DbYearBean implements Parcelable {
    private Long id;
    private String type;
    private String userid;
    private String yard;
    private String yardid;

    public DbYearBean() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYard() {
        return yard;
    }

    public void setYard(String yard) {
        this.yard = yard;
    }

    public String getYardid() {
        return yardid;
    }

    public void setYardid(String yardid) {
        this.yardid = yardid;
    }

    /**
     * Returns the same static CREATOR instance that the Parcelable framework uses.
     */
    public static Creator<DbYearBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it, so a null id is written and comes
        // back as null without a separate flag byte.
        dest.writeValue(this.id);
        dest.writeString(this.type);
        dest.writeString(this.userid);
        dest.writeString(this.yard);
        dest.writeString(this.yardid);
    }

    protected DbYearBean(Parcel in) {
        // The cast is safe only because writeToParcel wrote either a Long or null in this slot.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readString();
        this.userid = in.readString();
        this.yard = in.readString();
        this.yardid = in.readString();
    }

    public static final Creator<DbYearBean> CREATOR = new Creator<DbYearBean>() {
        @Override
        public DbYearBean createFromParcel(Parcel source) {
            return new DbYearBean(source);
        }

        @Override
        public DbYearBean[] newArray(int size) {
            return new DbYearBean[size];
        }
    };

    public DbYearBean(Long id, String type, String userid, String yard, String yardid) {
        this.id = id;
        this.type = type;
        this.userid = userid;
        this.yard = yard;
        this.yardid = yardid;
    }
}
