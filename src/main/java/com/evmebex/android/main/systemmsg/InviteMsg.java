/*
 * Parcelable holder for an invite-style system message. It carries the sender's id, avatar and
 * nickname, a numeric game id, creation and expiry times and a tip line. It also holds an H5 card
 * made of title, h5_title, url and content, plus a reason, a user id and a game icon list. Getters
 * and setters pass fields through unchanged. writeToParcel and the Parcel constructor behind
 * CREATOR copy all fifteen fields in one fixed order.
 */
package com.evmebex.android.main.systemmsg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InviteMsg implements Parcelable{

    private String id;
    private String avatar;
    private String nickname;
    private int gameid;
    private long createtime;
    /**
     * ut is reached through two accessor pairs, getUt/setUt and getUpdate_time/setUpdate_time,
     * which read and write this same field.
     */
    private String ut;
    /**
     * tips and the four card fields start as empty strings and expire_time at zero, so a fresh
     * instance never returns null for them; a Parcel can still bring back null if null was
     * written.
     */
    private String tips="";
    private long expire_time=0l;

    private String title="";
    private String h5_title="";
    private String url="";
    private String content="";
    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * reason, user_id and game_icons are declared after the accessors above but take part in the
     * parcel like the other fields.
     */
    private String reason;

    private String user_id;
    private ArrayList<String> game_icons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5_title() {
        return h5_title;
    }

    public void setH5_title(String h5_title) {
        this.h5_title = h5_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Alias of getUt: both return ut.
     */
    public String getUpdate_time() {
        return ut;
    }

    public void setUpdate_time(String ut) {
        this.ut = ut;
    }

    public ArrayList<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(ArrayList<String> game_icons) {
        this.game_icons = game_icons;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        // Types are mixed: gameid is an int, while createtime and expire_time are longs. The
        // reader must call readInt and readLong at the matching positions, or every later value is
        // misread.
        dest.writeInt(this.gameid);
        dest.writeLong(this.createtime);
        dest.writeString(this.reason);
        dest.writeString(this.user_id);
        // A null list comes back from the round trip as null.
        dest.writeStringList(this.game_icons);
        dest.writeString(this.ut);
        dest.writeString(this.tips);
        dest.writeLong(this.expire_time);

        // The four card fields come last in both the write and the read order, matching position
        // for position.
        dest.writeString(this.title);
        dest.writeString(this.h5_title);
        dest.writeString(this.url);
        dest.writeString(this.content);
    }

    public InviteMsg() {
    }

    /**
     * Mirrors writeToParcel field by field; skipping or reordering one read shifts all later
     * values, so a string would land where a long is expected.
     */
    protected InviteMsg(Parcel in) {
        this.id = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.gameid = in.readInt();
        this.createtime = in.readLong();
        this.reason = in.readString();
        this.user_id = in.readString();
        this.game_icons =in.createStringArrayList();
        this.ut = in.readString();
        this.tips = in.readString();
        this.expire_time = in.readLong();
        this.title = in.readString();
        this.h5_title = in.readString();
        this.url = in.readString();
        this.content = in.readString();
    }

    /**
     * Android finds this public static field by name to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<InviteMsg> CREATOR = new Parcelable.Creator<InviteMsg>() {
        @Override
        public InviteMsg createFromParcel(Parcel source) {
            return new InviteMsg(source);
        }

        @Override
        public InviteMsg[] newArray(int size) {
            return new InviteMsg[size];
        }
    };
}
