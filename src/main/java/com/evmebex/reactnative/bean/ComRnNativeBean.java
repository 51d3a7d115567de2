/*
 * Carries an action string and a params string between components by flattening them into a Parcel
 * and rebuilding them through CREATOR; writeToParcel and the Parcel constructor must agree on the
 * field order.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ComRnNativeBean implements Parcelable {
    private String action;
    private String params;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Action goes first and params second; a null value is written as a null marker and comes
        // back as null.
        dest.writeString(this.action);
        dest.writeString(this.params);
    }

    public ComRnNativeBean() {
    }

    /**
     * Reads action, then params, mirroring writeToParcel so neither value lands in the other
     * field.
     */
    protected ComRnNativeBean(Parcel in) {
        this.action = in.readString();
        this.params = in.readString();
    }

    public static final Parcelable.Creator<ComRnNativeBean> CREATOR = new Parcelable.Creator<ComRnNativeBean>() {
        @Override
        public ComRnNativeBean createFromParcel(Parcel source) {
            return new ComRnNativeBean(source);
        }

        @Override
        public ComRnNativeBean[] newArray(int size) {
            return new ComRnNativeBean[size];
        }
    };
}
