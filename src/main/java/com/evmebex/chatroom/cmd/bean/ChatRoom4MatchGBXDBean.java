/*
 * Chat-room command payload that extends ChatRoomCMDBean with a select_info object, an AnimInfo
 * array and the JSON "list" array of MatchXDDX. writeToParcel writes the parent's fields first and
 * then these three in declaration order. The Parcel constructor reads them back in the same order
 * after super(in).
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoom4MatchGBXDBean extends ChatRoomCMDBean implements Parcelable {

    @SerializedName("select_info")
    private MatchUserSelectInfo selectInfo;
    private AnimInfo[] animInfos;
    @SerializedName("list")
    private MatchXDDX[] xddxList;

    public MatchUserSelectInfo getSelectInfo() {
        return selectInfo;
    }

    public void setSelectInfo(MatchUserSelectInfo selectInfo) {
        this.selectInfo = selectInfo;
    }

    public MatchXDDX[] getXddxList() {
        return xddxList;
    }

    public void setXddxList(MatchXDDX[] xddxList) {
        this.xddxList = xddxList;
    }

    public ChatRoom4MatchGBXDBean() {
    }

    /**
     * Parcels its three strings in declaration order (forground, background, animUrl), and its
     * Parcel constructor reads them in that same order.
     */
    public static class AnimInfo implements Parcelable {
        String forground;
        String background;
        String animUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.forground);
            dest.writeString(this.background);
            dest.writeString(this.animUrl);
        }

        public AnimInfo() {
        }

        protected AnimInfo(Parcel in) {
            this.forground = in.readString();
            this.background = in.readString();
            this.animUrl = in.readString();
        }

        public static final Parcelable.Creator<AnimInfo> CREATOR = new Parcelable.Creator<AnimInfo>() {
            @Override
            public AnimInfo createFromParcel(Parcel source) {
                return new AnimInfo(source);
            }

            @Override
            public AnimInfo[] newArray(int size) {
                return new AnimInfo[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.selectInfo, flags);
        // writeTypedArray writes -1 for a null array and createTypedArray turns that back into
        // null, so null arrays survive the round trip; each element is written through its own
        // writeToParcel.
        dest.writeTypedArray(this.animInfos, flags);
        dest.writeTypedArray(this.xddxList, flags);
    }

    protected ChatRoom4MatchGBXDBean(Parcel in) {
        super(in);
        // writeParcelable stored the concrete class name, so readParcelable needs
        // MatchUserSelectInfo's class loader to instantiate it; a null selectInfo reads back as
        // null.
        this.selectInfo = in.readParcelable(MatchUserSelectInfo.class.getClassLoader());
        this.animInfos = in.createTypedArray(AnimInfo.CREATOR);
        this.xddxList = in.createTypedArray(MatchXDDX.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChatRoom4MatchGBXDBean> CREATOR = new Parcelable.Creator<ChatRoom4MatchGBXDBean>() {
        @Override
        public ChatRoom4MatchGBXDBean createFromParcel(Parcel source) {
            return new ChatRoom4MatchGBXDBean(source);
        }

        @Override
        public ChatRoom4MatchGBXDBean[] newArray(int size) {
            return new ChatRoom4MatchGBXDBean[size];
        }
    };
}
