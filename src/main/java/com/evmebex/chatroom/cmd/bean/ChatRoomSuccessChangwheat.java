/*
 * Carries the room id, two seat strings, a mute flag, a user id, a username, a role and t, and
 * lets Android pass them between components as a Parcel. The class does no work beyond holding the
 * values: writeToParcel flattens them, and the protected Parcel constructor, reached through
 * CREATOR, rebuilds them. Both methods must handle the fields in the same order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomSuccessChangwheat  implements Parcelable{

    /**
     * Parceled with writeLong and readLong, so changing this type means changing both parcel
     * methods together.
     */
    private long	room_id;
    private String	from_seat;
    private String	to_seat;
    private int		mute;
    private int		user_id;
    private String		username;
    private int		role;

    /**
     * Goes into the parcel just before role, not in the order the fields are declared.
     */
    private String  t;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public String getFrom_seat() {
        return from_seat;
    }

    public void setFrom_seat(String from_seat) {
        this.from_seat = from_seat;
    }

    public String getTo_seat() {
        return to_seat;
    }

    public void setTo_seat(String to_seat) {
        this.to_seat = to_seat;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public ChatRoomSuccessChangwheat() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position with no names, so this order (room_id, from_seat,
        // to_seat, mute, user_id, username, t, role) is the contract. Moving a line in only one of
        // the two methods shifts every later read.
        dest.writeLong(this.room_id);
        dest.writeString(this.from_seat);
        dest.writeString(this.to_seat);
        dest.writeInt(this.mute);
        dest.writeInt(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.t);
        dest.writeInt(this.role);
    }

    /**
     * Mirrors writeToParcel step by step, for example it reads t and then role.
     */
    protected ChatRoomSuccessChangwheat(Parcel in) {
        this.room_id = in.readLong();
        this.from_seat = in.readString();
        this.to_seat = in.readString();
        this.mute = in.readInt();
        this.user_id = in.readInt();
        this.username = in.readString();
        this.t = in.readString();
        this.role = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by its exact name when it unparcels the class, so it
     * must keep that name.
     */
    public static final Parcelable.Creator<ChatRoomSuccessChangwheat> CREATOR = new Parcelable.Creator<ChatRoomSuccessChangwheat>() {
        @Override
        public ChatRoomSuccessChangwheat createFromParcel(Parcel source) {
            return new ChatRoomSuccessChangwheat(source);
        }

        @Override
        public ChatRoomSuccessChangwheat[] newArray(int size) {
            return new ChatRoomSuccessChangwheat[size];
        }
    };
}
