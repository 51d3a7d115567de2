/*
 * Holds one title entry: an id, a name, a description, an icon string and four integers under the
 * keys "o_p", "c_p", "o_g" and "c_g". It can be built empty, filled by Gson or by setters, built
 * from all eight values at once, or copied through a Parcel.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NobilityTitleBean implements Parcelable {

    /**
     * Has no SerializedName, so Gson fills it from a key named "id".
     */
    private long id;
    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("icon")
    private String icon;

    @SerializedName("o_p")
    private int o_p;

    @SerializedName("c_p")
    private int c_p;

    @SerializedName("o_g")
    private int o_g;

    @SerializedName("c_g")
    private int c_g;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getO_p() {
        return o_p;
    }

    public void setO_p(int o_p) {
        this.o_p = o_p;
    }

    public int getC_p() {
        return c_p;
    }

    public void setC_p(int c_p) {
        this.c_p = c_p;
    }

    public int getO_g() {
        return o_g;
    }

    public void setO_g(int o_g) {
        this.o_g = o_g;
    }

    public int getC_g() {
        return c_g;
    }

    public void setC_g(int c_g) {
        this.c_g = c_g;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, then the three strings, then the four ints; both the Parcel
        // constructor and the all-values constructor follow this same order.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.icon);
        dest.writeInt(this.o_p);
        dest.writeInt(this.c_p);
        dest.writeInt(this.o_g);
        dest.writeInt(this.c_g);
    }

    public NobilityTitleBean() {
    }

    /**
     * Reads each value in the writer's order; a null name, desc or icon is carried through as
     * null.
     */
    protected NobilityTitleBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.desc = in.readString();
        this.icon = in.readString();
        this.o_p = in.readInt();
        this.c_p = in.readInt();
        this.o_g = in.readInt();
        this.c_g = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR; newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<NobilityTitleBean> CREATOR = new Creator<NobilityTitleBean>() {
        @Override
        public NobilityTitleBean createFromParcel(Parcel source) {
            return new NobilityTitleBean(source);
        }

        @Override
        public NobilityTitleBean[] newArray(int size) {
            return new NobilityTitleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The arguments follow the Parcel order, so new NobilityTitleBean(5, "n", "d", "i", 1, 2, 3,
     * 4) sets id to 5, o_p to 1 and c_g to 4.
     */
    public NobilityTitleBean(long id, String name, String desc, String icon, int o_p, int c_p, int o_g, int c_g) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
        this.o_p = o_p;
        this.c_p = c_p;
        this.o_g = o_g;
        this.c_g = c_g;
    }
}
