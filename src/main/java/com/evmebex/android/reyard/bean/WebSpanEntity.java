/*
 * Pairs a display text with a target address and passes both through Parcel as two strings, value
 * first and then url.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebSpanEntity implements Parcelable {

    /**
     * Both fields start as empty strings, not null. The setters and the Parcel constructor can
     * still store null.
     */
    private String value = ""; //显示的文字

    private String url = ""; //跳转地址

    public WebSpanEntity() {
    }

    /**
     * Reads value and then url, the same order writeToParcel uses. Any null that was written comes
     * back as null.
     */
    protected WebSpanEntity(Parcel in) {
        this.value = in.readString();
        this.url = in.readString();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel and newArray only delegate to parseParcel and newBeanArray.
     */
    public static final Creator<WebSpanEntity> CREATOR = new Creator<WebSpanEntity>() {
        public WebSpanEntity parseParcel(Parcel source) {
            return new WebSpanEntity(source);
        }

        public WebSpanEntity[] newBeanArray(int size) {
            return new WebSpanEntity[size];
        }

        @Override
        public WebSpanEntity createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public WebSpanEntity[] newArray(int size) {
            return newBeanArray(size);
        }
    };
}
