/*
 * Parcelable holder for one group join request shown as a system message. It carries the
 * applicant's details, the reason, the target group's details, the creation time, a list of game
 * icon strings and the id and name of an inviter. Getters and setters expose each field unchanged.
 * writeToParcel and the Parcel constructor, reached through CREATOR, copy the object between
 * Android components. The parcel layout is purely positional, so the write order and the read
 * order must stay identical.
 */
package com.evmebex.android.main.systemmsg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupApplyMsg implements Parcelable {

    /**
     * All values, including the ids and create_time, are kept as strings without parsing.
     */
    private String user_avatar;
    private String user_username;
    private String user_gouhao;
    private String user_id;
    private String reason;
    private String group_id;
    private String group_gouhao;
    private String group_title;
    private String group_avatar;
    private String create_time;
    /**
     * May be null; the parcel round trip keeps null as null, since writeStringList records a null
     * list and createStringArrayList returns null for it.
     */
    private ArrayList<String> game_icons;
    private String invite_id;
    private String invite_username;

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getInvite_username() {
        return invite_username;
    }

    public void setInvite_username(String invite_username) {
        this.invite_username = invite_username;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_username() {
        return user_username;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    public String getUser_gouhao() {
        return user_gouhao;
    }

    public void setUser_gouhao(String user_gouhao) {
        this.user_gouhao = user_gouhao;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(ArrayList<String> game_icons) {
        this.game_icons = game_icons;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_gouhao() {
        return group_gouhao;
    }

    public void setGroup_gouhao(String group_gouhao) {
        this.group_gouhao = group_gouhao;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }



    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order differs from declaration order, since game_icons follows user_id. The Parcel
        // constructor must read in this exact order, and a field added to one method at a
        // different position from the other shifts every later field.
        dest.writeString(this.user_avatar);
        dest.writeString(this.user_username);
        dest.writeString(this.user_gouhao);
        dest.writeString(this.user_id);
        dest.writeStringList(this.game_icons);
        dest.writeString(this.reason);
        dest.writeString(this.group_id);
        dest.writeString(this.group_gouhao);
        dest.writeString(this.group_title);
        dest.writeString(this.group_avatar);
        dest.writeString(this.create_time);
        // The invite fields come last in both the write and the read sequence.
        dest.writeString(this.invite_id);
        dest.writeString(this.invite_username);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public GroupApplyMsg() {
    }

    /**
     * Reads back in the same sequence writeToParcel used; one out-of-place read would put, for
     * example, the reason into group_id and shift everything after it.
     */
    protected GroupApplyMsg(Parcel in) {
        this.user_avatar = in.readString();
        this.user_username = in.readString();
        this.user_gouhao = in.readString();
        this.user_id = in.readString();
        this.game_icons =in.createStringArrayList();
        this.reason = in.readString();
        this.group_id = in.readString();
        this.group_gouhao = in.readString();
        this.group_title = in.readString();
        this.group_avatar = in.readString();
        this.create_time = in.readString();
        this.invite_id = in.readString();
        this.invite_username = in.readString();
    }

    /**
     * Android looks this static field up by name to rebuild objects from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<GroupApplyMsg> CREATOR = new Parcelable.Creator<GroupApplyMsg>() {
        @Override
        public GroupApplyMsg createFromParcel(Parcel source) {
            return new GroupApplyMsg(source);
        }

        @Override
        public GroupApplyMsg[] newArray(int size) {
            // Used when a Parcel holds an array of this type; the slots start out null.
            return new GroupApplyMsg[size];
        }
    };
}
