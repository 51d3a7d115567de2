/*
 * Holds a user's profile fields, strings, ints and two lists, and converts them to and from a
 * Parcel; GroupInfoBean nests it as the group owner. Accessors store and return values directly,
 * and the list setters keep the caller's list object rather than copying it. writeToParcel and the
 * Parcel constructor process all 21 fields in one shared order, which is what matches each value
 * to its field. The two lists use different Parcel calls, so they behave differently when null.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OwnerBean implements Parcelable {

    private String user_id;
    private String username;
    private int update_time;
    private String user_group;
    private String unique_phone;
    private int gender;
    private String birthday2;
    private String birthday_show;
    private String signature;
    private int privacy;
    private String question_photo;
    private String avatar;
    private int game_star;
    private String gouhao;
    private String backgroud_image;
    private String position;
    private String distance;
    private String shareurl;
    private String phone;
    /**
     * A list of boxed Integers, so a null element is possible in memory. writeList records each
     * element with its own type tag.
     */
    private List<Integer> game_ids;
    private List<String> game_icons;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getUser_group() {
        return user_group;
    }

    public void setUser_group(String user_group) {
        this.user_group = user_group;
    }

    public String getUnique_phone() {
        return unique_phone;
    }

    public void setUnique_phone(String unique_phone) {
        this.unique_phone = unique_phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday2() {
        return birthday2;
    }

    public void setBirthday2(String birthday2) {
        this.birthday2 = birthday2;
    }

    public String getBirthday_show() {
        return birthday_show;
    }

    public void setBirthday_show(String birthday_show) {
        this.birthday_show = birthday_show;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getQuestion_photo() {
        return question_photo;
    }

    public void setQuestion_photo(String question_photo) {
        this.question_photo = question_photo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGame_star() {
        return game_star;
    }

    public void setGame_star(int game_star) {
        this.game_star = game_star;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getBackgroud_image() {
        return backgroud_image;
    }

    public void setBackgroud_image(String backgroud_image) {
        this.backgroud_image = backgroud_image;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also changes this bean.
     */
    public List<Integer> getGame_ids() {
        return game_ids;
    }

    public void setGame_ids(List<Integer> game_ids) {
        this.game_ids = game_ids;
    }

    public List<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(List<String> game_icons) {
        this.game_icons = game_icons;
    }

    /**
     * Writes the scalars first in declaration order, then the two lists. Each list is prefixed by
     * its length, so the lists must stay last here or be moved together with their reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeInt(this.update_time);
        dest.writeString(this.user_group);
        dest.writeString(this.unique_phone);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday2);
        dest.writeString(this.birthday_show);
        dest.writeString(this.signature);
        dest.writeInt(this.privacy);
        dest.writeString(this.question_photo);
        dest.writeString(this.avatar);
        dest.writeInt(this.game_star);
        dest.writeString(this.gouhao);
        dest.writeString(this.backgroud_image);
        dest.writeString(this.position);
        dest.writeString(this.distance);
        dest.writeString(this.shareurl);
        dest.writeString(this.phone);
        // writeList stores a length and then each Integer through writeValue. A null list is
        // written as length -1.
        dest.writeList(this.game_ids);
        // writeStringList also writes -1 for a null list; otherwise it writes the count followed
        // by each string.
        dest.writeStringList(this.game_icons);
    }

    public OwnerBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. The string, int and list reads
     * carry no field tags, so any mismatch shifts every later field.
     */
    protected OwnerBean(Parcel in) {
        this.user_id = in.readString();
        this.username = in.readString();
        this.update_time = in.readInt();
        this.user_group = in.readString();
        this.unique_phone = in.readString();
        this.gender = in.readInt();
        this.birthday2 = in.readString();
        this.birthday_show = in.readString();
        this.signature = in.readString();
        this.privacy = in.readInt();
        this.question_photo = in.readString();
        this.avatar = in.readString();
        this.game_star = in.readInt();
        this.gouhao = in.readString();
        this.backgroud_image = in.readString();
        this.position = in.readString();
        this.distance = in.readString();
        this.shareurl = in.readString();
        this.phone = in.readString();
        // A fresh list is made first because readList only appends into an existing list. If -1
        // was written, nothing is appended, so a null game_ids comes back as an empty list.
        // Example: writing null gives an empty ArrayList, and writing [3, 7] gives [3, 7].
        this.game_ids = new ArrayList<>();
        in.readList(this.game_ids, Integer.class.getClassLoader());
        // createStringArrayList returns null on a written -1, so game_icons, unlike game_ids,
        // keeps a null value across parceling.
        this.game_icons = in.createStringArrayList();
    }

    /**
     * CREATOR is the static factory Android reads by name. GroupInfoBean's readParcelable ends up
     * here when it meets an OwnerBean in the stream.
     */
    public static final Parcelable.Creator<OwnerBean> CREATOR = new Parcelable.Creator<OwnerBean>() {
        @Override
        public OwnerBean createFromParcel(Parcel source) {
            return new OwnerBean(source);
        }

        @Override
        public OwnerBean[] newArray(int size) {
            return new OwnerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
