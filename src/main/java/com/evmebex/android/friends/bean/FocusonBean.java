/*
 * Holds one followed user's profile as string fields and lets it move between Android components
 * as a Parcelable. getDisplayName returns the alias when one is set and the name otherwise.
 * writeToParcel and the Parcel constructor handle the same eleven fields in the same order, and
 * CREATOR passes incoming parcels to that constructor, so the write list and the read list must
 * change together.
 */
package com.evmebex.android.friends.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusonBean implements Parcelable {

    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Returns alias unless it is null or empty, in which case name is returned; with alias "" and
     * name "n1" the result is "n1", and if name is also unset the result is null.
     */
    public String getDisplayName() {
        if (alias == null || alias.isEmpty()) {
            return name;
        } else {
            return alias;
        }
    }

    /**
     * The user icon accessors read and write the user_v_icon field, so getUser_icon and the
     * user_v_icon slot in the parcel hold the same value.
     */
    public String getUser_icon() {
        return user_v_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_v_icon = user_icon;
    }

    public String getCate_desc() {
        return cate_desc;
    }

    public void setCate_desc(String cate_desc) {
        this.cate_desc = cate_desc;
    }

    private String photo;
    private String introduce;
    private String name;
    private String mid;
    private String auth;
    private String user_v_icon;
    private String cate_desc;
    private String state;
    private String grade;
    private String update_time;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade){
        this.grade = grade;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Leaves every field null, for code that fills the bean through its setters, such as a JSON
     * mapper.
     */
    public FocusonBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout, from mid first to cate_desc last; the
        // Parcel constructor must read in exactly this order, or each value lands in a
        // neighbouring field.
        dest.writeString(this.mid);
        dest.writeString(this.photo);
        dest.writeString(this.introduce);
        dest.writeString(this.auth);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.state);
        dest.writeString(this.grade);
        dest.writeString(this.update_time);
        dest.writeString(this.user_v_icon);
        dest.writeString(this.cate_desc);

    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; callers reach it through
     * CREATOR rather than directly.
     */
    protected FocusonBean(Parcel in) {
        this.mid = in.readString();
        this.photo = in.readString();
        this.introduce = in.readString();
        this.auth = in.readString();
        this.name = in.readString();
        this.alias = in.readString();
        this.state = in.readString();
        this.grade = in.readString();
        this.update_time = in.readString();
        this.user_v_icon = in.readString();
        this.cate_desc = in.readString();

    }

    /**
     * Parcel looks up this static CREATOR field to rebuild beans; newArray only allocates an array
     * of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<FocusonBean> CREATOR = new Parcelable.Creator<FocusonBean>() {
        @Override
        public FocusonBean createFromParcel(Parcel source) {
            return new FocusonBean(source);
        }

        @Override
        public FocusonBean[] newArray(int size) {
            return new FocusonBean[size];
        }
    };
}
