/*
 * Extends ChatRoomCMDBean with a type code, a message text and a ring id, read by Gson from the
 * JSON keys type, msg and ring_id. Parcelling writes the superclass data and then type, text and
 * ringId. The Parcel constructor reads them back in that same order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomMarryTipsBean extends ChatRoomCMDBean implements Parcelable{

    @SerializedName("type")
    private int type;
    /**
     * The JSON key msg fills a field named text, so code that builds JSON by hand must use msg,
     * not text.
     */
    @SerializedName("msg")
    private String text;
    @SerializedName("ring_id")
    private String ringId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public ChatRoomMarryTipsBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data first, then int, string, string; the Parcel constructor depends on this
        // exact sequence.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeString(this.ringId);
    }

    protected ChatRoomMarryTipsBean(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.text = in.readString();
        this.ringId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomMarryTipsBean> CREATOR = new Creator<ChatRoomMarryTipsBean>() {
        @Override
        public ChatRoomMarryTipsBean createFromParcel(Parcel source) {
            return new ChatRoomMarryTipsBean(source);
        }

        @Override
        public ChatRoomMarryTipsBean[] newArray(int size) {
            return new ChatRoomMarryTipsBean[size];
        }
    };
}
