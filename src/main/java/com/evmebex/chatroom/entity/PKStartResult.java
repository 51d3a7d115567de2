/*
 * Extends ChatRoomPKStartBean with a list of SeatUser entries named remove, and keeps that list
 * across Parcel transfers by appending it after whatever the parent writes.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.chatroom.cmd.bean.ChatRoomPKStartBean;

import java.util.List;

public class PKStartResult extends ChatRoomPKStartBean {

    private List<SeatUser> remove;

    public List<SeatUser> getRemove() {
        return remove;
    }

    public void setRemove(List<SeatUser> remove) {
        this.remove = remove;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must come first, because the Parcel constructor calls super(in)
        // before it reads remove.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.remove);
    }

    public PKStartResult() {
    }

    protected PKStartResult(Parcel in) {
        super(in);
        this.remove = in.createTypedArrayList(SeatUser.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR on the concrete class, so this field makes unparcelling yield a
     * PKStartResult with its remove list instead of the parent type.
     */
    public static final Parcelable.Creator<PKStartResult> CREATOR = new Parcelable.Creator<PKStartResult>() {
        @Override
        public PKStartResult createFromParcel(Parcel source) {
            return new PKStartResult(source);
        }

        @Override
        public PKStartResult[] newArray(int size) {
            return new PKStartResult[size];
        }
    };
}
