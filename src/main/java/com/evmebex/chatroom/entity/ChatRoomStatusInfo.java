/*
 * Describes a room's status for both JSON and Parcel use: id, title, background, a string t, an
 * int template and optional activity info. Gson annotations let the id and the activity info be
 * read under two different keys. covert builds an instance from a ChatRoomEntity. writeToParcel
 * and the Parcel constructor share one field order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomEntity;

public class ChatRoomStatusInfo implements Parcelable {

    /**
     * Gson reads this from either "id" or "room_id". If both appear, the key that comes later in
     * the JSON wins, and serialisation always writes "id".
     */
    @SerializedName(value = "id", alternate = {"room_id"})
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Mapped to the JSON key "bg" instead of the field name.
     */
    @SerializedName(value = "bg")
    private String background;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    private String t;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    private int template;

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    /**
     * Accepted under "activity_info" or "ext", and written back as "activity_info".
     */
    @SerializedName(value = "activity_info",alternate = {"ext"})
    private ChatRoomActivityInfo activityInfo;

    public ChatRoomActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ChatRoomActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }


    /**
     * Returns null for null input; otherwise it copies id, template, title, t and background.
     * activityInfo is not copied and stays null, so a converted instance parcels that field as
     * null.
     */
    public static ChatRoomStatusInfo covert(ChatRoomEntity chatRoomEntity){
        if (chatRoomEntity == null)return null;
        ChatRoomStatusInfo chatRoomStatusInfo = new ChatRoomStatusInfo();
        chatRoomStatusInfo.setId(chatRoomEntity.getId());
        chatRoomStatusInfo.setTemplate(chatRoomEntity.getTemplate());
        chatRoomStatusInfo.setTitle(chatRoomEntity.getTitle());
        chatRoomStatusInfo.setT(chatRoomEntity.getT());
        chatRoomStatusInfo.setBackground(chatRoomEntity.getBackground());
        return chatRoomStatusInfo;
    }
    public ChatRoomStatusInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, String, String, String, int, Parcelable must match the Parcel
        // constructor. Note that background is written between title and t.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.background);
        dest.writeString(this.t);
        dest.writeInt(this.template);
        dest.writeParcelable(this.activityInfo, flags);
    }

    protected ChatRoomStatusInfo(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.background = in.readString();
        this.t = in.readString();
        this.template = in.readInt();
        this.activityInfo = in.readParcelable(ChatRoomActivityInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChatRoomStatusInfo> CREATOR = new Parcelable.Creator<ChatRoomStatusInfo>() {
        @Override
        public ChatRoomStatusInfo createFromParcel(Parcel source) {
            return new ChatRoomStatusInfo(source);
        }

        @Override
        public ChatRoomStatusInfo[] newArray(int size) {
            return new ChatRoomStatusInfo[size];
        }
    };
}
