/*
 * Carries one group's search-result data, a flat set of strings and ints plus a nested OwnerBean,
 * and flattens it into a Parcel and back. Getters and setters only store and return fields with no
 * checks, so any value, including null strings, passes through. writeToParcel and the Parcel
 * constructor walk the 24 fields in the same order, and that shared order is the only thing tying
 * each written value to its field. GroupItemsBean nests one instance of this class when it is
 * parceled.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfoBean implements Parcelable {
    private String group_id;
    private String title;
    private String desc;
    private String gouhao;
    private int type;
    private String avatar;
    /**
     * Kept as a 32-bit int both in the bean and in the Parcel. No conversion happens here, so
     * whatever number was set comes back unchanged after parceling.
     */
    private int update_time;
    private int is_chat_room;
    private String position;
    /**
     * The only field that is neither a string nor a primitive. It is written as a nested
     * Parcelable and may be null.
     */
    private OwnerBean owner;
    private int role;
    private String group_card;
    private int member_notify;
    private String game_id;
    private String theme_id;
    private String game_name;
    private String theme;
    private int privacy;
    private int apply_verify;
    private int member_num;
    private String activity_id;
    private String name_hl;
    private String desc_hl;
    private String gouhao_hl;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getIs_chat_room() {
        return is_chat_room;
    }

    public void setIs_chat_room(int is_chat_room) {
        this.is_chat_room = is_chat_room;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getGroup_card() {
        return group_card;
    }

    public void setGroup_card(String group_card) {
        this.group_card = group_card;
    }

    public int getMember_notify() {
        return member_notify;
    }

    public void setMember_notify(int member_notify) {
        this.member_notify = member_notify;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public int getApply_verify() {
        return apply_verify;
    }

    public void setApply_verify(int apply_verify) {
        this.apply_verify = apply_verify;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getDesc_hl() {
        return desc_hl;
    }

    public void setDesc_hl(String desc_hl) {
        this.desc_hl = desc_hl;
    }

    public String getGouhao_hl() {
        return gouhao_hl;
    }

    public void setGouhao_hl(String gouhao_hl) {
        this.gouhao_hl = gouhao_hl;
    }

    /**
     * Appends every field in declaration order: strings with writeString, ints with writeInt, and
     * owner with writeParcelable. writeParcelable also records the owner's class name so the
     * reader can recreate it, and flags is passed on unchanged to that nested write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.gouhao);
        dest.writeInt(this.type);
        dest.writeString(this.avatar);
        dest.writeInt(this.update_time);
        dest.writeInt(this.is_chat_room);
        dest.writeString(this.position);
        // A null owner is written as a null marker and reads back as null, so no OwnerBean is
        // created for it.
        dest.writeParcelable(this.owner, flags);
        dest.writeInt(this.role);
        dest.writeString(this.group_card);
        dest.writeInt(this.member_notify);
        dest.writeString(this.game_id);
        dest.writeString(this.theme_id);
        dest.writeString(this.game_name);
        dest.writeString(this.theme);
        dest.writeInt(this.privacy);
        dest.writeInt(this.apply_verify);
        dest.writeInt(this.member_num);
        dest.writeString(this.activity_id);
        dest.writeString(this.name_hl);
        dest.writeString(this.desc_hl);
        dest.writeString(this.gouhao_hl);
    }

    public GroupInfoBean() {
    }

    /**
     * Mirrors writeToParcel step by step. Adding or reordering a field on one side only would
     * shift every later read, so an int would be read from bytes written as a string and all
     * remaining fields would be misassigned.
     */
    protected GroupInfoBean(Parcel in) {
        this.group_id = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.gouhao = in.readString();
        this.type = in.readInt();
        this.avatar = in.readString();
        this.update_time = in.readInt();
        this.is_chat_room = in.readInt();
        this.position = in.readString();
        // OwnerBean's class loader lets readParcelable find the OwnerBean class named in the
        // stream and call its CREATOR.
        this.owner = in.readParcelable(OwnerBean.class.getClassLoader());
        this.role = in.readInt();
        this.group_card = in.readString();
        this.member_notify = in.readInt();
        this.game_id = in.readString();
        this.theme_id = in.readString();
        this.game_name = in.readString();
        this.theme = in.readString();
        this.privacy = in.readInt();
        this.apply_verify = in.readInt();
        this.member_num = in.readInt();
        this.activity_id = in.readString();
        this.name_hl = in.readString();
        this.desc_hl = in.readString();
        this.gouhao_hl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild a GroupInfoBean, for
     * instance when one arrives nested inside GroupItemsBean. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array of nulls.
     */
    public static final Parcelable.Creator<GroupInfoBean> CREATOR = new Parcelable.Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel source) {
            return new GroupInfoBean(source);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            return new GroupInfoBean[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
