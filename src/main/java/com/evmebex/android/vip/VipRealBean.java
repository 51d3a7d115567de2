/*
 * Holds the same VIP display data as VipBean, but Gson fills the plate, bubble and dialog
 * background straight from JSON objects instead of from JSON text. It has no parsing logic: every
 * accessor just reads or writes its field. The object travels between components as a Parcelable,
 * with writeToParcel and the Parcel constructor sharing one value order.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipRealBean implements Parcelable{

    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("vip_status")
    private int vipStatus;
    @SerializedName("vip_icon")
    private String vipIcon;
    @SerializedName("vip_frame")
    private String vipFrame;
    /**
     * Uses the same key as VipBean's vipPlateJson, but here the type is AndroidResource, so Gson
     * reads the value as a nested object rather than a string.
     */
    @SerializedName("vip_plate_android")
    private AndroidResource vipPlateBean;
    @SerializedName("mic")
    private String vipSpeakAnim;
    /**
     * Typed as ChatRealBubble, which VipBean does not use. The "bubble_android" value is
     * deserialized into that class.
     */
    @SerializedName("bubble_android")
    private ChatRealBubble chatBubble;
    /**
     * Filled directly from the "vip_bg_android" object, with no raw JSON copy kept next to it.
     */
    @SerializedName("vip_bg_android")
    private AndroidResource chatRoomDialogBackground;
    @SerializedName("vip_seatframe")
    private String chatRoomSeatFrame;
    /**
     * Read from the "f_level" key. It is one of the three int values in the parcel, written right
     * after chatRoomSeatFrame.
     */
    @SerializedName("f_level")
    private int fansLevel4ChatRoomRadio;

    @SerializedName("nobility")
    private NobilityInfo nobilityInfo;

    @SerializedName("decorates")
    private DecorateInfo decorateInfo;

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipFrame() {
        return vipFrame;
    }

    public void setVipFrame(String vipFrame) {
        this.vipFrame = vipFrame;
    }

    public String getVipSpeakAnim() {
        return vipSpeakAnim;
    }

    public void setVipSpeakAnim(String vipSpeakAnim) {
        this.vipSpeakAnim = vipSpeakAnim;
    }

    public ChatRealBubble getChatBubble() {
        return chatBubble;
    }

    public void setChatBubble(ChatRealBubble chatBubble) {
        this.chatBubble = chatBubble;
    }

    public int getFansLevel4ChatRoomRadio() {
        return fansLevel4ChatRoomRadio;
    }

    public void setFansLevel4ChatRoomRadio(int fansLevel4ChatRoomRadio) {
        this.fansLevel4ChatRoomRadio = fansLevel4ChatRoomRadio;
    }

    public String getChatRoomSeatFrame() {
        return chatRoomSeatFrame;
    }

    public void setChatRoomSeatFrame(String chatRoomSeatFrame) {
        this.chatRoomSeatFrame = chatRoomSeatFrame;
    }

    public AndroidResource getVipPlateBean() {
        return vipPlateBean;
    }

    public void setVipPlateBean(AndroidResource vipPlateBean) {
        this.vipPlateBean = vipPlateBean;
    }

    public AndroidResource getChatRoomDialogBackground() {
        return chatRoomDialogBackground;
    }

    public void setChatRoomDialogBackground(AndroidResource chatRoomDialogBackground) {
        this.chatRoomDialogBackground = chatRoomDialogBackground;
    }

    public NobilityInfo getNobilityInfo() {
        return nobilityInfo;
    }

    public void setNobilityInfo(NobilityInfo nobilityInfo) {
        this.nobilityInfo = nobilityInfo;
    }

    public DecorateInfo getDecorateInfo() {
        return decorateInfo;
    }

    public void setDecorateInfo(DecorateInfo decorateInfo) {
        this.decorateInfo = decorateInfo;
    }

    public VipRealBean() {
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values and, unlike VipBean, has no slots for JSON strings. The two parcel
     * layouts therefore differ, and a parcel written by one class cannot be read by the other. The
     * Parcel constructor reads them in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.vipStatus);
        dest.writeString(this.vipIcon);
        dest.writeString(this.vipFrame);
        dest.writeParcelable(this.vipPlateBean,flags);
        dest.writeString(this.vipSpeakAnim);
        dest.writeParcelable(this.chatBubble,flags);
        dest.writeParcelable(this.chatRoomDialogBackground,flags);
        dest.writeString(this.chatRoomSeatFrame);
        dest.writeInt(this.fansLevel4ChatRoomRadio);
        dest.writeParcelable(this.nobilityInfo, flags);
        dest.writeParcelable(this.decorateInfo, flags);
    }

    /**
     * Reads in writeToParcel's order. The nested Parcelables use their own class loaders so that
     * readParcelable can find their CREATORs.
     */
    protected VipRealBean(Parcel in) {
        this.vipLevel = in.readInt();
        this.vipStatus = in.readInt();
        this.vipIcon = in.readString();
        this.vipFrame = in.readString();
        this.vipPlateBean = in.readParcelable(AndroidResource.class.getClassLoader());
        this.vipSpeakAnim = in.readString();
        this.chatBubble = in.readParcelable(ChatRealBubble.class.getClassLoader());
        this.chatRoomDialogBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.chatRoomSeatFrame = in.readString();
        this.fansLevel4ChatRoomRadio = in.readInt();
        this.nobilityInfo = in.readParcelable(NobilityInfo.class.getClassLoader());
        this.decorateInfo = in.readParcelable(DecorateInfo.class.getClassLoader());
    }

    /**
     * Rebuilds VipRealBean from a Parcel through the protected constructor. newArray supplies
     * typed arrays for Parcel's array reads.
     */
    public static final Creator<VipRealBean> CREATOR = new Creator<VipRealBean>() {
        @Override
        public VipRealBean createFromParcel(Parcel source) {
            return new VipRealBean(source);
        }

        @Override
        public VipRealBean[] newArray(int size) {
            return new VipRealBean[size];
        }
    };
}
