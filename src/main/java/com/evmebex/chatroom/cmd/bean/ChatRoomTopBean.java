/*
 * Read-only holder of one ranked user from a PK result. It is filled from the JSON keys user_id,
 * nickname, avatar, team, pk_get and bosses, and passed on as a Parcelable. There are only
 * getters, so values come from Gson or from a parcel. Parcel order follows field order, so the
 * reader and the writer must change together.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One ranked user of a PK result: who, which team (1 red, 2 blue), what he got, and the avatars of
 * his top supporters.
 */
public class ChatRoomTopBean implements Parcelable {
    @SerializedName("user_id")
    private long userId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("team")
    private int team;
    /**
     * Kept as the server's string; it is not parsed into a number.
     */
    @SerializedName("pk_get")
    private String pkGet;
    /**
     * Avatar addresses; the list stays null if the JSON has no bosses key.
     */
    @SerializedName("bosses")
    private List<String> bosses;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTeam() {
        return team;
    }

    public String getPkGet() {
        return pkGet;
    }

    public List<String> getBosses() {
        return bosses;
    }

    public ChatRoomTopBean() {
    }

    protected ChatRoomTopBean(Parcel in) {
        this.userId = in.readLong();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.team = in.readInt();
        this.pkGet = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a missing
        // list comes back as null rather than empty.
        this.bosses = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeInt(this.team);
        dest.writeString(this.pkGet);
        dest.writeStringList(this.bosses);
    }

    public static final Creator<ChatRoomTopBean> CREATOR = new Creator<ChatRoomTopBean>() {
        @Override
        public ChatRoomTopBean createFromParcel(Parcel source) {
            return new ChatRoomTopBean(source);
        }

        @Override
        public ChatRoomTopBean[] newArray(int size) {
            return new ChatRoomTopBean[size];
        }
    };
}
