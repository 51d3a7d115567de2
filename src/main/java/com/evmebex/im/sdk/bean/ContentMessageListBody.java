/*
 * Wraps a list of ContentMessage objects with one offline flag and carries both through Gson and
 * Parcel; reading the list copies the flag onto each message.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentMessageListBody extends MessageBody {
    /**
     * A value of 1 marks the batch as offline; any other value counts as online.
     */
    @SerializedName("OFF")
    private int offline;

    @SerializedName("M")
    private List<ContentMessage> messages;

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    /**
     * Stamps every message with offline == 1 on each call, because the flag arrives once for the
     * whole list. A null or empty list is returned as it is.
     */
    public List<ContentMessage> getMessages() {
        if (messages != null && !messages.isEmpty()) {
            boolean flag = offline == 1;
            for (ContentMessage m : messages) {
                m.setOffline(flag);
            }
        }
        return messages;
    }

    public void setMessages(List<ContentMessage> messages) {
        this.messages = messages;
    }

    /**
     * Superclass fields are written first, matching super(in) in the Parcel constructor. Messages
     * are written as a typed list and read back with ContentMessage.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.offline);
        dest.writeTypedList(this.messages);
    }

    public ContentMessageListBody() {
    }

    protected ContentMessageListBody(Parcel in) {
        super(in);
        this.offline = in.readInt();
        this.messages = in.createTypedArrayList(ContentMessage.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContentMessageListBody> CREATOR = new Parcelable.Creator<ContentMessageListBody>() {
        @Override
        public ContentMessageListBody createFromParcel(Parcel source) {
            return new ContentMessageListBody(source);
        }

        @Override
        public ContentMessageListBody[] newArray(int size) {
            return new ContentMessageListBody[size];
        }
    };
}
