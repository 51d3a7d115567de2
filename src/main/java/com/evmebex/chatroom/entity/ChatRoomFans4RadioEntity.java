/*
 * Adds a list of radio fan privileges to the chat-room user entity. Gson fills the list from the
 * "privileges" key, and the list is carried across Android Parcels. Writing and reading each let
 * the parent handle its own fields first and then append the list, so both sides must keep that
 * order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.ArrayList;

public class ChatRoomFans4RadioEntity extends ChatRoomUserEntity implements Parcelable {

    @SerializedName("privileges")
    private ArrayList<FansPrivilege4Radio> privileges;

    public ArrayList<FansPrivilege4Radio> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(ArrayList<FansPrivilege4Radio> privileges) {
        this.privileges = privileges;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes a negative count for a null list, and createTypedArrayList then
        // returns null, so a missing list stays null after the round trip.
        dest.writeTypedList(this.privileges);
    }

    public ChatRoomFans4RadioEntity() {
    }

    protected ChatRoomFans4RadioEntity(Parcel in) {
        // super(in) must run first so it reads exactly what super.writeToParcel wrote before this
        // class reads the list.
        super(in);
        this.privileges = in.createTypedArrayList(FansPrivilege4Radio.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomFans4RadioEntity> CREATOR = new Creator<ChatRoomFans4RadioEntity>() {
        @Override
        public ChatRoomFans4RadioEntity createFromParcel(Parcel source) {
            return new ChatRoomFans4RadioEntity(source);
        }

        @Override
        public ChatRoomFans4RadioEntity[] newArray(int size) {
            return new ChatRoomFans4RadioEntity[size];
        }
    };
}
