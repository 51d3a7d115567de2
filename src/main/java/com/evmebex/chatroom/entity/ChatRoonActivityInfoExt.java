/*
 * Wraps a list of ChatRoomPkInfoEntity entries named progress and carries it through a Parcel
 * using the typed-list calls.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.chatroom.ChatRoomPkInfoEntity;

import java.util.List;

public class ChatRoonActivityInfoExt implements Parcelable{
    private List<ChatRoomPkInfoEntity> progress;

    public List<ChatRoomPkInfoEntity> getProgress() {
        return progress;
    }

    public void setProgress(List<ChatRoomPkInfoEntity> progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count followed by each element, or -1 for a null list, which
        // createTypedArrayList turns back into null. An empty list comes back as an empty
        // ArrayList.
        dest.writeTypedList(this.progress);
    }

    public ChatRoonActivityInfoExt() {
    }

    protected ChatRoonActivityInfoExt(Parcel in) {
        // Relies on ChatRoomPkInfoEntity.CREATOR to rebuild each element. The result is an
        // ArrayList or null.
        this.progress = in.createTypedArrayList(ChatRoomPkInfoEntity.CREATOR);
    }

    public static final Creator<ChatRoonActivityInfoExt> CREATOR = new Creator<ChatRoonActivityInfoExt>() {
        @Override
        public ChatRoonActivityInfoExt createFromParcel(Parcel source) {
            return new ChatRoonActivityInfoExt(source);
        }

        @Override
        public ChatRoonActivityInfoExt[] newArray(int size) {
            return new ChatRoonActivityInfoExt[size];
        }
    };
}
