/*
 * Holds a set of user fields (avatar, username, user_gouhao, id, a list of game icons), group
 * fields (id, group_gouhao, title, avatar), a creation time, text content and a ut string. Values
 * come in through the setters or by unparcelling, and go out through the getters, toString and
 * writeToParcel, so an instance can be passed inside an Intent or Bundle.
 */
package com.evmebex.android.main.systemmsg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuitGroupMsg implements Parcelable {

    private String user_avatar;
    private String user_username;
    private String user_gouhao;
    /**
     * Starts as an empty string rather than null, but setUser_id and unparcelling can still store
     * null here.
     */
    private String user_id = "";
    /**
     * Null until set; a null list survives a parcel round trip as null, because writeStringList
     * and createStringArrayList both encode it as length -1.
     */
    private ArrayList<String> game_icons;
    private String group_id;
    private String group_gouhao;
    private String group_title;
    private String group_avatar;
    /**
     * A plain long with 0 as the unset value; no unit is fixed by this class.
     */
    private long create_time = 0L;
    private String content;
    /**
     * Carried by its getter, setter and the parcel, but left out of toString.
     */
    private String ut;

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public QuitGroupMsg() {
    }


    @Override
    public String toString() {
        // Prints every field except ut, with strings in quotes, so a null string shows as 'null'.
        return "QuitGroupMsg{" +
                "user_avatar='" + user_avatar + '\'' +
                ", user_username='" + user_username + '\'' +
                ", user_gouhao='" + user_gouhao + '\'' +
                ", user_id='" + user_id + '\'' +
                ", game_icons=" + game_icons +
                ", group_id='" + group_id + '\'' +
                ", group_gouhao='" + group_gouhao + '\'' +
                ", group_title='" + group_title + '\'' +
                ", group_avatar='" + group_avatar + '\'' +
                ", create_time=" + create_time +
                ", content='" + content + '\'' +
                '}';
    }
    // Parcelling part

    protected QuitGroupMsg(Parcel in) {
        // A Parcel has no field names, so reads must follow exactly the order writeToParcel
        // writes: user strings, the icon list, group strings, ut, the long time, then content.
        // Moving one write without its read shifts every later value into the wrong field.
        this.user_avatar = in.readString();
        this.user_username = in.readString();
        this.user_gouhao = in.readString();
        this.user_id = in.readString();
        this.game_icons = in.createStringArrayList();
        this.group_id = in.readString();
        this.group_gouhao = in.readString();
        this.group_title = in.readString();
        this.group_avatar = in.readString();
        this.ut = in.readString();
        this.create_time = in.readLong();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; only strings, a string list and a long
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; keep it in step with the Parcel constructor.
        dest.writeString(this.user_avatar);
        dest.writeString(this.user_username);
        dest.writeString(this.user_gouhao);
        dest.writeString(this.user_id);
        dest.writeStringList(this.game_icons);
        dest.writeString(this.group_id);
        dest.writeString(this.group_gouhao);
        dest.writeString(this.group_title);
        dest.writeString(this.group_avatar);
        dest.writeString(this.ut);
        dest.writeLong(this.create_time);
        dest.writeString(this.content);
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it must stay public,
     * static and keep that name.
     */
    public static final Creator<QuitGroupMsg> CREATOR = new Creator<QuitGroupMsg>() {
        @Override
        public QuitGroupMsg createFromParcel(Parcel source) {
            return new QuitGroupMsg(source);
        }

        @Override
        public QuitGroupMsg[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new QuitGroupMsg[size];
        }
    };
}
