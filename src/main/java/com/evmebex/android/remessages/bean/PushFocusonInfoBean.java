/*
 * Parcelable wrapper that pairs an action string with a nested PushFocusonBean body. It writes the
 * action first and then the body as a nested Parcelable, and reads them back in that order.
 */
package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushFocusonInfoBean implements Parcelable {

    private String action;
    private PushFocusonBean body;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public PushFocusonBean getBody() {
        return body;
    }

    public void setBody(PushFocusonBean body) {
        this.body = body;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        // writeParcelable records the body's class name before its contents, so the reader can
        // rebuild the right type. A null body is written as a null marker.
        dest.writeParcelable(this.body, 0);
    }

    public PushFocusonInfoBean() {
    }

    protected PushFocusonInfoBean(Parcel in) {
        this.action = in.readString();
        // The PushFocusonBean class loader is passed so the recorded class name can be resolved
        // when the body is rebuilt.
        this.body = in.readParcelable(PushFocusonBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PushFocusonInfoBean> CREATOR = new Parcelable.Creator<PushFocusonInfoBean>() {
        @Override
        public PushFocusonInfoBean createFromParcel(Parcel source) {
            return new PushFocusonInfoBean(source);
        }

        @Override
        public PushFocusonInfoBean[] newArray(int size) {
            return new PushFocusonInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
