/*
 * Carries an appointment message with a status, a text, a list of user entities and a target room
 * id, parsed from the JSON keys status, text, lovers and date_room_id. It extends ChatRoomCMDBean,
 * so its parcel begins with whatever that superclass writes, followed by these four fields. The
 * Parcel constructor calls super(in) first to consume that same prefix before reading its own
 * fields.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.List;

public class ChatRoomAppointmentByeByeBean extends ChatRoomCMDBean implements Parcelable{

    @SerializedName("status")                   private int status;
    @SerializedName("text")                     private String text;
    /**
     * A null list, for example when the key is absent, is written by writeTypedList as a -1
     * marker, and createTypedArrayList turns that back into null, so null stays null and an empty
     * list stays empty across a round trip.
     */
    @SerializedName("lovers")                   private List<ChatRoomUserEntity> lovers;
    /**
     * Read from date_room_id; stays 0 when the key is absent, because it is a primitive long.
     */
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

    public ChatRoomAppointmentByeByeBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must be written first, because the constructor calls super(in)
        // before reading status; otherwise every field after it would be misread.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.status);
        dest.writeString(this.text);
        dest.writeTypedList(this.lovers);
        dest.writeLong(this.toChatRoomId);
    }

    protected ChatRoomAppointmentByeByeBean(Parcel in) {
        super(in);
        this.status = in.readInt();
        this.text = in.readString();
        // Each element is rebuilt through ChatRoomUserEntity.CREATOR, which must match the element
        // layout that writeTypedList produced.
        this.lovers = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.toChatRoomId = in.readLong();
    }

    /**
     * Looked up by name by the platform; builds the bean through the Parcel constructor.
     */
    public static final Creator<ChatRoomAppointmentByeByeBean> CREATOR = new Creator<ChatRoomAppointmentByeByeBean>(){
        @Override
        public ChatRoomAppointmentByeByeBean createFromParcel(Parcel source) {
            return new ChatRoomAppointmentByeByeBean(source);
        }

        @Override
        public ChatRoomAppointmentByeByeBean[] newArray(int size) {
            return new ChatRoomAppointmentByeByeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
