/*
 * Holds three string values for one company entry and lets Android pass it between components in a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order (name, then
 * type, then icon), because a Parcel carries no field labels.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyArrBean implements Parcelable {

    private String company_name;
    private String company_type;
    private String company_icon;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getCompany_icon() {
        return company_icon;
    }

    public void setCompany_icon(String company_icon) {
        this.company_icon = company_icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string is written in a fixed position; a null field is written as a null marker and
        // is read back as null.
        dest.writeString(this.company_name);
        dest.writeString(this.company_type);
        dest.writeString(this.company_icon);
    }

    public CompanyArrBean() {
    }

    protected CompanyArrBean(Parcel in) {
        this.company_name = in.readString();
        this.company_type = in.readString();
        this.company_icon = in.readString();
    }

    /**
     * Parcel readers call createFromParcel to rebuild an instance through the protected
     * constructor, and newArray to get an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<CompanyArrBean> CREATOR = new Parcelable.Creator<CompanyArrBean>() {
        @Override
        public CompanyArrBean createFromParcel(Parcel source) {
            return new CompanyArrBean(source);
        }

        @Override
        public CompanyArrBean[] newArray(int size) {
            return new CompanyArrBean[size];
        }
    };
}
