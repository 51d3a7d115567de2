/*
 * A Parcelable record of one room seat, filled by Gson. The JSON keys "u_id", "s_id", "s_num" and
 * "boss_pic" map to the user id, seat id, seat number and boss picture. The team, here held as a
 * string, and the pk value use their own names as keys. writeToParcel and the Parcel constructor
 * share one order: userId, sId, sNum, team, pk, bossPic. Both must change together.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomSeat implements Parcelable {
    @SerializedName("u_id")
    private long userId;
    @SerializedName("s_id")
    private String sId;
    @SerializedName("s_num")
    private int sNum;
    private String team;
    private long pk;
    @SerializedName("boss_pic")
    private String bossPic;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * These accessor names follow the field names. Gson reads and writes the fields directly, so
     * renaming accessors does not change the JSON mapping.
     */
    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public int getsNum() {
        return sNum;
    }

    public void setsNum(int sNum) {
        this.sNum = sNum;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public String getBossPic() {
        return bossPic;
    }

    public void setBossPic(String bossPic) {
        this.bossPic = bossPic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is long, string, int, string, long, string. The constructor below must
        // read exactly this sequence.
        dest.writeLong(this.userId);
        dest.writeString(this.sId);
        dest.writeInt(this.sNum);
        dest.writeString(this.team);
        dest.writeLong(this.pk);
        dest.writeString(this.bossPic);
    }

    public ChatRoomSeat() {
    }

    /**
     * This mirrors writeToParcel field for field. Any field added there must be read here at the
     * same position, or the later values shift.
     */
    protected ChatRoomSeat(Parcel in) {
        this.userId = in.readLong();
        this.sId = in.readString();
        this.sNum = in.readInt();
        this.team = in.readString();
        this.pk = in.readLong();
        this.bossPic = in.readString();
    }

    /**
     * The Parcelable framework looks up this CREATOR by name to rebuild seats and seat arrays.
     */
    public static final Creator<ChatRoomSeat> CREATOR = new Creator<ChatRoomSeat>() {
        @Override
        public ChatRoomSeat createFromParcel(Parcel source) {
            return new ChatRoomSeat(source);
        }

        @Override
        public ChatRoomSeat[] newArray(int size) {
            return new ChatRoomSeat[size];
        }
    };
}
