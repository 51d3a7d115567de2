/*
 * Describes one user entry with profile fields and counters on top of what VipBean holds, read
 * from JSON and copied through a Parcel. The parcel code writes the VipBean part first and then
 * this class's own fields. The Parcel constructor reads them back in the same order after
 * super(in).
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.vip.VipBean;

public class GodInOrder extends VipBean implements Parcelable {

    private long id;
    private String nickname;
    private String gender;
    private int age;
    private String t;
    private int times;
    private String avatar;
    /**
     * Filled from the JSON key "gl".
     */
    @SerializedName("gl")
    private long gouLiang;
    @SerializedName(value = "uniprice")
    private String uniprice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getGouLiang() {
        return gouLiang;
    }

    public void setGouLiang(long gouLiang) {
        this.gouLiang = gouLiang;
    }

    public String getUniprice() {
        return uniprice;
    }

    public void setUniprice(String uniprice) {
        this.uniprice = uniprice;
    }

    // never less than 1
    public int getTimes() {
        // A stored 0 or a negative count such as -3 reads as 1, while 5 reads as 5. The parcel
        // code writes the raw field, so the stored value, not the clamped one, is what survives a
        // round trip.
        return times > 0 ? times : 1;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run before this class's fields because the Parcel constructor calls super(in)
        // first. Each read there mirrors a write here by type and position, so a new field must be
        // added at the same place in both.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.t);
        dest.writeInt(this.times);
        dest.writeString(this.avatar);
        dest.writeLong(this.gouLiang);
        dest.writeString(this.uniprice);
    }

    public GodInOrder() {
    }

    protected GodInOrder(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.nickname = in.readString();
        this.gender = in.readString();
        this.age = in.readInt();
        this.t = in.readString();
        this.times = in.readInt();
        this.avatar = in.readString();
        this.gouLiang = in.readLong();
        this.uniprice = in.readString();
    }

    public static final Parcelable.Creator<GodInOrder> CREATOR = new Parcelable.Creator<GodInOrder>() {
        @Override
        public GodInOrder createFromParcel(Parcel source) {
            return new GodInOrder(source);
        }

        @Override
        public GodInOrder[] newArray(int size) {
            return new GodInOrder[size];
        }
    };
}
