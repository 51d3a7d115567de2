/*
 * A Parcelable record of one side in a room PK match, filled by Gson. Only the team name needs a
 * mapping, from "team_name"; the other fields use their own names as JSON keys. The score is kept
 * as text, the percent as a double, and the team and crown as ints. writeToParcel and the Parcel
 * constructor share one order: teamName, team, score, percent, avatar, crown. Adding a field means
 * adding it at the same position in both.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomPkInfoEntity implements Parcelable {
    @SerializedName(value = "team_name")
    private String teamName;
    private int team;
    private String score;
    /**
     * The percent is written and read as a full double, so the value survives a parcel round trip
     * exactly.
     */
    private double percent;
    private String avatar;
    private int crown;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCrown() {
        return crown;
    }

    public void setCrown(int crown) {
        this.crown = crown;
    }

    public ChatRoomPkInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format. The constructor below reads it back in the same
        // order, with the double between the two string fields.
        dest.writeString(this.teamName);
        dest.writeInt(this.team);
        dest.writeString(this.score);
        dest.writeDouble(this.percent);
        dest.writeString(this.avatar);
        dest.writeInt(this.crown);
    }

    /**
     * Each read must match the write above in both type and position. Reading the double as an
     * int, for instance, shifts every later field.
     */
    protected ChatRoomPkInfoEntity(Parcel in) {
        this.teamName = in.readString();
        this.team = in.readInt();
        this.score = in.readString();
        this.percent = in.readDouble();
        this.avatar = in.readString();
        this.crown = in.readInt();
    }

    /**
     * Android finds this CREATOR through reflection and uses it to rebuild parcelled instances and
     * arrays of them.
     */
    public static final Creator<ChatRoomPkInfoEntity> CREATOR = new Creator<ChatRoomPkInfoEntity>() {
        @Override
        public ChatRoomPkInfoEntity createFromParcel(Parcel source) {
            return new ChatRoomPkInfoEntity(source);
        }

        @Override
        public ChatRoomPkInfoEntity[] newArray(int size) {
            return new ChatRoomPkInfoEntity[size];
        }
    };
}
