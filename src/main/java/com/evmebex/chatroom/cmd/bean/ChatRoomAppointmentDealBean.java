/*
 * Carries an appointment result with a status, a text, a list of user entities and a target room
 * id from the JSON keys status, text, lovers and date_room_id. Its fields, keys and parcel layout
 * match ChatRoomAppointmentByeByeBean's, but the two are separate classes, so a change to one does
 * not carry over to the other. The superclass ChatRoomCMDBean's data comes first in the parcel,
 * and the constructor reads it through super(in) before these four fields.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.List;

public class ChatRoomAppointmentDealBean extends ChatRoomCMDBean implements Parcelable{

    @SerializedName("status")                   private int status;
    @SerializedName("text")                     private String text;
    /**
     * writeTypedList stores null as a -1 count, and createTypedArrayList returns null for it, so
     * an absent list stays null rather than becoming empty.
     */
    @SerializedName("lovers")                    private List<ChatRoomUserEntity> lovers;
    @SerializedName("date_room_id")             private long toChatRoomId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ChatRoomUserEntity> getLovers() {
        return lovers;
    }

    public void setLovers(List<ChatRoomUserEntity> lovers) {
        this.lovers = lovers;
    }

    public long getToChatRoomId() {
        return toChatRoomId;
    }

    public void setToChatRoomId(long toChatRoomId) {
        this.toChatRoomId = toChatRoomId;
    }

    public ChatRoomAppointmentDealBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first to match the super(in) call that opens the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.status);
        dest.writeString(this.text);
        // Each ChatRoomUserEntity is written in its own parcel format, and the constructor
        // rebuilds the elements through ChatRoomUserEntity.CREATOR.
        dest.writeTypedList(this.lovers);
        dest.writeLong(this.toChatRoomId);
    }

    /**
     * Reads status, text, lovers and toChatRoomId in the order writeToParcel wrote them, after
     * super(in) has consumed the superclass part.
     */
    protected ChatRoomAppointmentDealBean(Parcel in) {
        super(in);
        this.status = in.readInt();
        this.text = in.readString();
        this.lovers = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.toChatRoomId = in.readLong();
    }

    /**
     * Public static and named CREATOR so the platform can find it when unparcelling.
     */
    public static final Creator<ChatRoomAppointmentDealBean> CREATOR = new Creator<ChatRoomAppointmentDealBean>(){
        @Override
        public ChatRoomAppointmentDealBean createFromParcel(Parcel source) {
            return new ChatRoomAppointmentDealBean(source);
        }

        @Override
        public ChatRoomAppointmentDealBean[] newArray(int size) {
            return new ChatRoomAppointmentDealBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
