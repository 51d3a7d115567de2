/*
 * Carries one group's details as plain fields filled through setters, including a nested
 * OtherGroupUser owner, and moves them through an Android Parcel. writeToParcel writes every field
 * in a fixed order. The Parcel constructor, which CREATOR calls when a Parcel is unpacked, reads
 * them back in that same order. Parcel data carries no field names, so the write list and the read
 * list must always be changed together.
 */
package com.evmebex.android.regroup.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherGroup implements Parcelable {

    private String activity_id;
    /**
     * Int fields such as this one stay 0 until a setter runs, and that 0 is what gets parceled.
     */
    private int apply_verify;
    private String avatar;
    private String desc;
    private String game_id;
    private String game_name;
    private String gouhao;
    private String group_card;
    private String group_id;
    private int is_chat_root;
    private int member_notify;
    private int member_num;
    /**
     * Nested Parcelable that may be null. It is written with writeParcelable, which records its
     * class name so it can be rebuilt.
     */
    private OtherGroupUser owner;
    private String position;
    private String privacy;
    private int role;
    private String theme;
    private String theme_id;
    private String title;
    private int type;
    private String update_time;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public int getApply_verify() {
        return apply_verify;
    }

    public void setApply_verify(int apply_verify) {
        this.apply_verify = apply_verify;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getGroup_card() {
        return group_card;
    }

    public void setGroup_card(String group_card) {
        this.group_card = group_card;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getIs_chat_root() {
        return is_chat_root;
    }

    public void setIs_chat_root(int is_chat_root) {
        this.is_chat_root = is_chat_root;
    }

    public int getMember_notify() {
        return member_notify;
    }

    public void setMember_notify(int member_notify) {
        this.member_notify = member_notify;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public OtherGroupUser getOwner() {
        return owner;
    }

    public void setOwner(OtherGroupUser owner) {
        this.owner = owner;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activity_id);
        dest.writeInt(this.apply_verify);
        dest.writeString(this.avatar);
        dest.writeString(this.desc);
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.gouhao);
        dest.writeString(this.group_card);
        dest.writeString(this.group_id);
        dest.writeInt(this.is_chat_root);
        dest.writeInt(this.member_notify);
        dest.writeInt(this.member_num);
        // The caller's flags are passed on so the owner is written under the same conditions as
        // this group.
        dest.writeParcelable(this.owner, flags);
        dest.writeString(this.position);
        dest.writeString(this.privacy);
        dest.writeInt(this.role);
        dest.writeString(this.theme);
        dest.writeString(this.theme_id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.update_time);
    }

    /**
     * Leaves every string and the owner null and every int 0; the fields are then filled through
     * the setters.
     */
    public OtherGroup() {
    }

    /**
     * Rebuilds a group from a Parcel. Each read must match the type and position of its write, so
     * the int for apply_verify is read right after the activity_id string, just as it was written.
     */
    protected OtherGroup(Parcel in) {
        this.activity_id = in.readString();
        this.apply_verify = in.readInt();
        this.avatar = in.readString();
        this.desc = in.readString();
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.gouhao = in.readString();
        this.group_card = in.readString();
        this.group_id = in.readString();
        this.is_chat_root = in.readInt();
        this.member_notify = in.readInt();
        this.member_num = in.readInt();
        // Uses OtherGroupUser's class loader so the owner's class can be found when another
        // component reads the Parcel. An owner written as null comes back as null.
        this.owner = in.readParcelable(OtherGroupUser.class.getClassLoader());
        this.position = in.readString();
        this.privacy = in.readString();
        this.role = in.readInt();
        this.theme = in.readString();
        this.theme_id = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.update_time = in.readString();
    }

    /**
     * Android looks up this static field by name to unpack OtherGroup instances, including the
     * elements of OtherGroupsBean's typed lists.
     */
    public static final Parcelable.Creator<OtherGroup> CREATOR = new Parcelable.Creator<OtherGroup>() {
        @Override
        public OtherGroup createFromParcel(Parcel source) {
            return new OtherGroup(source);
        }

        @Override
        public OtherGroup[] newArray(int size) {
            return new OtherGroup[size];
        }
    };
}
