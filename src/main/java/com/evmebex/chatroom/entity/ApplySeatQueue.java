/*
 * Holds one numbered queue of ChatRoomUserEntity applicants. It is filled from the JSON keys no
 * and lists, and it is Parcelable so it can be passed between Android components.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.ArrayList;

public class ApplySeatQueue implements Parcelable {
    /**
     * Gson reads and writes this field under the key no; the Java name never appears in the JSON.
     */
    @SerializedName("no")
    private int number;
    @SerializedName("lists")
    private ArrayList<ChatRoomUserEntity> list;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public ArrayList<ChatRoomUserEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ChatRoomUserEntity> list) {
        this.list = list;
    }

    public ApplySeatQueue() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The number goes first, then the list, and the Parcel constructor reads them in that
        // order. createTypedArrayList restores a null list as null.
        dest.writeInt(this.number);
        dest.writeTypedList(this.list);
    }

    protected ApplySeatQueue(Parcel in) {
        this.number = in.readInt();
        this.list = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
    }

    /**
     * Android reads this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ApplySeatQueue> CREATOR = new Parcelable.Creator<ApplySeatQueue>() {
        @Override
        public ApplySeatQueue createFromParcel(Parcel source) {
            return new ApplySeatQueue(source);
        }

        @Override
        public ApplySeatQueue[] newArray(int size) {
            return new ApplySeatQueue[size];
        }
    };
}
