/*
 * Holds a chat room change payload that Gson fills from JSON. It adds a start countdown, a list of
 * manager IDs and seat data to what the parent command bean holds, and implements Parcelable so
 * the object can be passed through a Parcel. writeToParcel and the Parcel constructor must keep
 * the same order (managers, then seats, then the countdown), because a Parcel returns values by
 * position, not by name.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.Seat;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomChangedExtBean extends ChatRoomCMDBean implements Parcelable {

    /**
     * 开播倒计时，未下发时为-99
     */
    @SerializedName("live_duration")
    private long voiceStartLeftDuration = -99;

    private List<Long> managers;//管理员ID列表

    /**
     * 麦位数据
     */
    @SerializedName("seats")
    private List<Seat> seatList;


    public long getVoiceStartLeftDuration() {
        return voiceStartLeftDuration;
    }

    public void setVoiceStartLeftDuration(long voiceStartLeftDuration) {
        this.voiceStartLeftDuration = voiceStartLeftDuration;
    }

    public List<Long> getManagers() {
        return managers;
    }

    public void setManagers(List<Long> managers) {
        this.managers = managers;
    }

    public List<Seat> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<Seat> seatList) {
        this.seatList = seatList;
    }

    public ChatRoomChangedExtBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.managers);
        dest.writeTypedList(this.seatList);
        dest.writeLong(this.voiceStartLeftDuration);
    }

    protected ChatRoomChangedExtBean(Parcel in) {
        // readList adds into a list it is given rather than returning one, so the list is created
        // first; managers is therefore never null after unparceling.
        this.managers = new ArrayList<Long>();
        in.readList(this.managers, Long.class.getClassLoader());
        // createTypedArrayList rebuilds each Seat through Seat.CREATOR and returns null when a
        // null list was written, so a missing seat list stays null.
        this.seatList = in.createTypedArrayList(Seat.CREATOR);
        this.voiceStartLeftDuration = in.readLong();
    }

    public static final Creator<ChatRoomChangedExtBean> CREATOR = new Creator<ChatRoomChangedExtBean>() {
        @Override
        public ChatRoomChangedExtBean createFromParcel(Parcel source) {
            return new ChatRoomChangedExtBean(source);
        }

        @Override
        public ChatRoomChangedExtBean[] newArray(int size) {
            return new ChatRoomChangedExtBean[size];
        }
    };
}
