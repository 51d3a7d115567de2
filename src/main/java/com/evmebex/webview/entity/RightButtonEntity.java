/*
 * Holds seven strings that PhotoUrlParser.parseRightButton fills from "&&"-separated URL
 * parameters. parseFeedback sets only url and leaves the rest at their defaults. The object then
 * crosses component boundaries as a Parcel, written and read as seven strings in one fixed order.
 */
package com.evmebex.webview.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RightButtonEntity implements Parcelable {
    public static final Parcelable.Creator<RightButtonEntity> CREATOR = new Parcelable.Creator<RightButtonEntity>() {
        @Override
        public RightButtonEntity createFromParcel(Parcel source) {
            return new RightButtonEntity(source);
        }

        @Override
        public RightButtonEntity[] newArray(int size) {
            return new RightButtonEntity[size];
        }
    };

    /**
     * Every field starts as an empty string except loadCurrentWindow, which starts as "0". A
     * parsed URL that omits a key therefore leaves that key at these defaults rather than null.
     */
    private String title = "";
    private String url = "";
    private String buttonTitle = "";
    private String buttonImageUrl = "";
    private String showIcon = "";
    private String loadCurrentWindow = "0";
    private String ext = "";

    public RightButtonEntity() {

    }

    /**
     * The seven readString calls mirror writeToParcel one for one. A new field must be added at
     * the same position in both methods.
     */
    protected RightButtonEntity(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.buttonTitle = in.readString();
        this.buttonImageUrl = in.readString();
        this.showIcon = in.readString();
        this.loadCurrentWindow = in.readString();
        this.ext = in.readString();
    }

    public String getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public String getButtonImageUrl() {
        return buttonImageUrl;
    }

    public void setButtonImageUrl(String buttonImageUrl) {
        this.buttonImageUrl = buttonImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getLoadCurrentWindow() {
        return loadCurrentWindow;
    }

    public void setLoadCurrentWindow(String loadCurrentWindow) {
        this.loadCurrentWindow = loadCurrentWindow;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.buttonTitle);
        dest.writeString(this.buttonImageUrl);
        dest.writeString(this.showIcon);
        dest.writeString(this.loadCurrentWindow);
        dest.writeString(this.ext);
    }
}
