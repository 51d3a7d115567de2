/*
 * Payload of a group-pull push message: inviter name and id, group id, avatar and title, the
 * invited games and a words string. It is Parcelable so it can be nested inside
 * JPushPullGroupExtras. The Parcel constructor and writeToParcel walk the nine fields in one fixed
 * order, and that order is the only format shared between them. A new instance has empty strings,
 * gameIds 0 and no icon list.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JPushPullGroupExtInfo implements Parcelable {

    /**
     * invite_username : xxx
     * group_id ： xxx
     * group_avatar : xxxx
     * invite_id : xxxx
     */

    private String invite_username = "";
    private String group_id = "";
    private String group_avatar = "";
    private String invite_id = "";
    private String invite_game_ids = "";
    /**
     * Held and parcelled independently of the string invite_game_ids. Setting one does not change
     * the other.
     */
    private int gameIds = 0;
    /**
     * The only field without an initializer, so it is null until set. The getter hands back this
     * same list, so a caller's changes to it show up here.
     */
    private ArrayList<String> invite_game_icons;
    private String group_title = "";
    private String words = "";

    public ArrayList<String> getInvite_game_icons() {
        return invite_game_icons;
    }

    public void setInvite_game_icons(ArrayList<String> invite_game_icons) {
        this.invite_game_icons = invite_game_icons;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getGameIds() {
        return gameIds;
    }

    public void setGameIds(int gameIds) {
        this.gameIds = gameIds;
    }

    public JPushPullGroupExtInfo() {
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getInvite_username() {
        return invite_username;
    }

    public void setInvite_username(String invite_username) {
        this.invite_username = invite_username;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getInvite_game_ids() {
        return invite_game_ids;
    }

    public void setInvite_game_ids(String invite_game_ids) {
        this.invite_game_ids = invite_game_ids;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    /**
     * Reads must follow writeToParcel exactly, from invite_username first to words last. gameIds
     * is the sole int, read sixth, and the icon list is read seventh.
     */
    protected JPushPullGroupExtInfo(Parcel in) {
        invite_username = in.readString();
        group_id = in.readString();
        group_avatar = in.readString();
        invite_id = in.readString();
        invite_game_ids = in.readString();
        gameIds = in.readInt();
        // Pairs with writeStringList: a list written as null comes back null, and an empty one as
        // a new empty ArrayList.
        invite_game_icons = in.createStringArrayList();
        group_title = in.readString();
        words = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invite_username);
        dest.writeString(group_id);
        dest.writeString(group_avatar);
        dest.writeString(invite_id);
        dest.writeString(invite_game_ids);
        dest.writeInt(gameIds);
        // Writes the list size followed by each string, or a -1 size when the list is null.
        dest.writeStringList(invite_game_icons);
        dest.writeString(group_title);
        dest.writeString(words);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the payload when an enclosing extras object reads it with readParcelable. newArray
     * allocates an array of nulls.
     */
    public static final Creator<JPushPullGroupExtInfo> CREATOR = new Creator<JPushPullGroupExtInfo>() {
        @Override
        public JPushPullGroupExtInfo createFromParcel(Parcel in) {
            return new JPushPullGroupExtInfo(in);
        }

        @Override
        public JPushPullGroupExtInfo[] newArray(int size) {
            return new JPushPullGroupExtInfo[size];
        }
    };
}
