/*
 * Parcelable holder for a single guide url. writeToParcel and the Parcel constructor write and
 * read that one string in the same order, and CREATOR rebuilds the bean from it.
 */
package com.evmebex.fulltop.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideInfoBean implements Parcelable {
    private String guideUrl;

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guideUrl);
    }

    public GuideInfoBean() {
    }

    protected GuideInfoBean(Parcel in) {
        this.guideUrl = in.readString();
    }

    public static final Parcelable.Creator<GuideInfoBean> CREATOR = new Parcelable.Creator<GuideInfoBean>() {
        @Override
        public GuideInfoBean createFromParcel(Parcel source) {
            return new GuideInfoBean(source);
        }

        @Override
        public GuideInfoBean[] newArray(int size) {
            return new GuideInfoBean[size];
        }
    };
}
