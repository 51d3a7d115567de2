/*
 * Holds the full details of one group: its identity, member count, the user's role, alias and mute
 * setting, admin and sample-member id lists, age and gender figures, description, notice, share
 * link and a verify flag. Every setter stores its argument as given. Unlike DBGroupBean,
 * setGroup_id here has no side effects and no key is derived. The object is carried across an
 * Android Parcel, where writeToParcel and the Parcel constructor walk the fields in one shared
 * order.
 */
package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DBGroupInfoBean implements Parcelable {
    /**
     * Stored as given; user_id is separate and is not filled in from the signed-in user here.
     */
    private String group_id;
    private String user_id;
    private String gouhao;
    private String title;
    private String update_time;
    /**
     * Like role, mute and verify, this is an int that defaults to 0 when unset; 0 cannot be told
     * apart from a value that was never set.
     */
    private int member_num;
    private String game_id;
    private String game_name;
    private int role;
    private String alias;
    private int mute;
    /**
     * admins and few_members are lists of strings; either may be null, and the getters return the
     * stored reference itself.
     */
    private List<String> admins;
    private List<String> few_members;
    /**
     * avg_age and girls are kept as strings, so no number parsing or range check happens in this
     * class.
     */
    private String avg_age;
    private String girls;
    private String desc;
    private String notice;
    private String share_url;
    private int verify;


    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        // Only stores the id; no composite key or user id is built.
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getAvg_age() {
        return avg_age;
    }

    public void setAvg_age(String avg_age) {
        this.avg_age = avg_age;
    }

    public String getGirls() {
        return girls;
    }

    public void setGirls(String girls) {
        this.girls = girls;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }


    /**
     * Returns the stored list itself, so changes made by a caller are visible in this object.
     */
    public List<String> getAdmins() {
        return admins;
    }

    public void setAdmins(List<String> admins) {
        this.admins = admins;
    }

    public List<String> getFew_members() {
        return few_members;
    }

    public void setFew_members(List<String> few_members) {
        this.few_members = few_members;
    }

    /**
     * Leaves all strings and lists null and all ints 0.
     */
    public DBGroupInfoBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format. Note that update_time comes before member_num
        // and the lists come after mute, which differs from the order in which the fields are
        // declared.
        dest.writeString(this.group_id);
        dest.writeString(this.user_id);
        dest.writeString(this.gouhao);
        dest.writeString(this.title);
        dest.writeString(this.update_time);
        dest.writeInt(this.member_num);
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeInt(this.role);
        dest.writeString(this.alias);
        dest.writeInt(this.mute);
        // writeStringList writes a length before the items, or a marker for a null list, so
        // createStringArrayList can restore an empty list, a null list or a full list.
        dest.writeStringList(this.admins);
        dest.writeStringList(this.few_members);
        dest.writeString(this.avg_age);
        dest.writeString(this.girls);
        dest.writeString(this.desc);
        dest.writeString(this.notice);
        dest.writeString(this.share_url);
        dest.writeInt(this.verify);
    }

    /**
     * Must read exactly the sequence writeToParcel writes; one read out of place shifts every
     * later field and mixes ints with strings.
     */
    protected DBGroupInfoBean(Parcel in) {
        this.group_id = in.readString();
        this.user_id = in.readString();
        this.gouhao = in.readString();
        this.title = in.readString();
        this.update_time = in.readString();
        this.member_num = in.readInt();
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.role = in.readInt();
        this.alias = in.readString();
        this.mute = in.readInt();
        // Builds new ArrayList instances, so the received object does not share list objects with
        // the sender.
        this.admins = in.createStringArrayList();
        this.few_members = in.createStringArrayList();
        this.avg_age = in.readString();
        this.girls = in.readString();
        this.desc = in.readString();
        this.notice = in.readString();
        this.share_url = in.readString();
        this.verify = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances; it delegates to the protected
     * constructor.
     */
    public static final Parcelable.Creator<DBGroupInfoBean> CREATOR = new Parcelable.Creator<DBGroupInfoBean>() {
        @Override
        public DBGroupInfoBean createFromParcel(Parcel source) {
            return new DBGroupInfoBean(source);
        }

        @Override
        public DBGroupInfoBean[] newArray(int size) {
            return new DBGroupInfoBean[size];
        }
    };

    /**
     * Assigns all nineteen arguments in the parcel order, without checks and without copying the
     * lists.
     */
    public DBGroupInfoBean(String group_id, String user_id, String gouhao, String title, String update_time, int member_num, String game_id, String game_name, int role, String alias, int mute, List<String> admins, List<String> few_members, String avg_age, String girls, String desc, String notice, String share_url, int verify) {
        this.group_id = group_id;
        this.user_id = user_id;
        this.gouhao = gouhao;
        this.title = title;
        this.update_time = update_time;
        this.member_num = member_num;
        this.game_id = game_id;
        this.game_name = game_name;
        this.role = role;
        this.alias = alias;
        this.mute = mute;
        this.admins = admins;
        this.few_members = few_members;
        this.avg_age = avg_age;
        this.girls = girls;
        this.desc = desc;
        this.notice = notice;
        this.share_url = share_url;
        this.verify = verify;
    }
}
