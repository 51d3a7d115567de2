package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mark shown beside a user's name: its text, text color, icon background and type, stored
 * per user_id.
 */
public class UserMarkInfoModel implements Parcelable {

    private Long id;
    private String user_id;
    private String text;
    private String color;
    private String markIconbg;
    private String type;

    public UserMarkInfoModel() {
    }

    public UserMarkInfoModel(Long id, String user_id, String text, String color, String markIconbg, String type) {
        this.id = id;
        this.user_id = user_id;
        this.text = text;
        this.color = color;
        this.markIconbg = markIconbg;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMarkIconbg() {
        return markIconbg;
    }

    public void setMarkIconbg(String markIconbg) {
        this.markIconbg = markIconbg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.text);
        dest.writeString(this.color);
        dest.writeString(this.markIconbg);
        dest.writeString(this.type);
    }

    protected UserMarkInfoModel(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.user_id = in.readString();
        this.text = in.readString();
        this.color = in.readString();
        this.markIconbg = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<UserMarkInfoModel> CREATOR = new Parcelable.Creator<UserMarkInfoModel>() {
        @Override
        public UserMarkInfoModel createFromParcel(Parcel source) {
            return new UserMarkInfoModel(source);
        }

        @Override
        public UserMarkInfoModel[] newArray(int size) {
            return new UserMarkInfoModel[size];
        }
    };
}
