/*
 * Holds a group's summary as seen by one signed-in user and carries it across an Android Parcel.
 * setGroup_id ties the record to the current user: it reads the user id from the AppMaster
 * singleton, stores it in user_id and builds the composite key groupIdAndUserId from the group id
 * and that user id. The other setters, the full constructor and the Parcel constructor assign
 * fields directly, so they never rebuild that key. writeToParcel and the Parcel constructor use
 * one shared field order.
 */
package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

import java.util.List;

public class DBGroupBean implements Parcelable {

    /**
     * Composite key of the form group_id + "_" + user id; for example, group "g7" read by user
     * "u2" gives "g7_u2".
     */
    private String groupIdAndUserId;
    private String group_id;
    private String user_id;
    private String gouhao;
    private String title;
    /**
     * Like role and mute, this defaults to 0 when never set and is parcelled with
     * writeInt/readInt.
     */
    private int member_num;
    private List<String> admins;
    private String game_id;
    private String game_name;
    private int role;
    private String alias;
    private int mute;

    private String desc;
    private String update_time;
    private String url;

    public String getGroupIdAndUserId() {
        return groupIdAndUserId;
    }

    public void setGroupIdAndUserId(String groupIdAndUserId) {
        this.groupIdAndUserId = groupIdAndUserId;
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

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public List<String> getAdmins() {
        return admins;
    }

    public void setAdmins(List<String> admins) {
        this.admins = admins;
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

    /**
     * Leaves the strings and the admins list null and the ints 0.
     */
    public DBGroupBean() {
    }


    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        // The user id is read at call time, so the key reflects whoever is signed in when this
        // setter runs. A null group_id still yields a key, "null_" plus the user id, through
        // string concatenation.
        this.groupIdAndUserId = group_id+"_"+ AppMaster.getInstance().getUserId();
        this.group_id = group_id;
        // user_id is overwritten with the current user, so the key and user_id agree right after
        // this call.
        this.user_id = AppMaster.getInstance().getUserId();
    }


    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        // Changes only user_id; groupIdAndUserId keeps whatever value it held before.
        this.user_id = user_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format; the Parcel constructor must read the same fields in the
        // same order. writeStringList also carries a null admins list, which comes back as null.
        dest.writeString(this.groupIdAndUserId);
        dest.writeString(this.group_id);
        dest.writeString(this.user_id);
        dest.writeString(this.gouhao);
        dest.writeString(this.title);
        dest.writeInt(this.member_num);
        dest.writeStringList(this.admins);
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeInt(this.role);
        dest.writeString(this.alias);
        dest.writeInt(this.mute);
        dest.writeString(this.desc);
        dest.writeString(this.update_time);
        dest.writeString(this.url);
    }

    /**
     * Assigns the key straight from the parcel instead of calling setGroup_id, so the receiver
     * keeps the sender's key and user_id rather than rebuilding them from its own signed-in user.
     */
    protected DBGroupBean(Parcel in) {
        this.groupIdAndUserId = in.readString();
        this.group_id = in.readString();
        this.user_id = in.readString();
        this.gouhao = in.readString();
        this.title = in.readString();
        this.member_num = in.readInt();
        this.admins = in.createStringArrayList();
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.role = in.readInt();
        this.alias = in.readString();
        this.mute = in.readInt();
        this.desc = in.readString();
        this.update_time = in.readString();
        this.url = in.readString();
    }

    /**
     * Android finds this field by name; it delegates to the protected constructor and allocates
     * typed arrays.
     */
    public static final Parcelable.Creator<DBGroupBean> CREATOR = new Parcelable.Creator<DBGroupBean>() {
        @Override
        public DBGroupBean createFromParcel(Parcel source) {
            return new DBGroupBean(source);
        }

        @Override
        public DBGroupBean[] newArray(int size) {
            return new DBGroupBean[size];
        }
    };

    /**
     * Takes groupIdAndUserId as passed and does not derive it from group_id and user_id, so the
     * caller must keep the three consistent.
     */
    public DBGroupBean(String groupIdAndUserId, String group_id, String user_id, String gouhao, String title, int member_num, List<String> admins, String game_id, String game_name, int role, String alias, int mute, String desc, String update_time, String url) {
        this.groupIdAndUserId = groupIdAndUserId;
        this.group_id = group_id;
        this.user_id = user_id;
        this.gouhao = gouhao;
        this.title = title;
        this.member_num = member_num;
        this.admins = admins;
        this.game_id = game_id;
        this.game_name = game_name;
        this.role = role;
        this.alias = alias;
        this.mute = mute;
        this.desc = desc;
        this.update_time = update_time;
        this.url = url;
    }
}
