/*
 * Holds extra user details: five strings, three string lists and a long time value. These are
 * filled either by setters or by fastjson, and the object is passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order.
 * That order differs from the declaration order: the lists go gameIcons, game_ids, marks. A new
 * field must be added at the same position in both methods.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UserExt implements Parcelable {
    private String avatar;
    private String gouhao;
    private String username;
    private String tag;
    private String ut;
    private List<String> game_ids;
    /**
     * fastjson maps the JSON key game_icons onto this camel-case field, whereas game_ids keeps the
     * underscore in both its field name and its accessor names.
     */
    @JSONField(name = "game_icons")
    private List<String> gameIcons;
    private List<String> marks;
    /**
     * Stays 0 unless a setter, a JSON value or the Parcel constructor replaces it.
     */
    private long time = 0L;

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public List<String> getGame_ids() {
        return game_ids;
    }


    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    public UserExt() {
    }

    protected UserExt(Parcel in) {
        this.avatar = in.readString();
        this.gouhao = in.readString();
        this.username = in.readString();
        this.tag = in.readString();
        this.ut = in.readString();
        // createStringArrayList pairs with writeStringList in writeToParcel. The order here
        // mirrors that method, with gameIcons read before game_ids even though game_ids is
        // declared first.
        this.gameIcons = in.createStringArrayList();
        this.game_ids = in.createStringArrayList();
        this.marks = in.createStringArrayList();
        this.time = in.readLong();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getGameIcons() {
        return gameIcons;
    }

    public void setGameIcons(List<String> gameIcons) {
        this.gameIcons = gameIcons;
    }

    public List<String> getMarks() {
        return marks;
    }

    public void setMarks(List<String> marks) {
        this.marks = marks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.gouhao);
        dest.writeString(this.username);
        dest.writeString(this.tag);
        dest.writeString(this.ut);
        // The list order written here is the contract the Parcel constructor relies on; reordering
        // these three calls without changing the reader would swap the lists' contents.
        dest.writeStringList(this.gameIcons);
        dest.writeStringList(this.game_ids);
        dest.writeStringList(this.marks);
        dest.writeLong(this.time);
    }

    public static final Parcelable.Creator<UserExt> CREATOR = new Parcelable.Creator<UserExt>() {
        @Override
        public UserExt createFromParcel(Parcel source) {
            return new UserExt(source);
        }

        @Override
        public UserExt[] newArray(int size) {
            return new UserExt[size];
        }
    };
}
