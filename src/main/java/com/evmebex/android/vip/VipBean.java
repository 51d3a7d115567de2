/*
 * Holds one user's VIP display data as parsed by Gson from JSON, and passes it between Android
 * components as a Parcelable. Two resources arrive as JSON text ("vip_plate_android" and
 * "vip_bg_android"). Each is kept both as the raw string and as a parsed AndroidResource. The
 * string setters and the getters getVipPlate and getChatRoomDialogBackground turn the text into
 * the parsed bean. writeToParcel, the Parcel constructor and readFromParcel all share one fixed
 * value order.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.StringUtils;

public class VipBean implements Parcelable{

    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("vip_status")
    private int vipStatus;
    @SerializedName("vip_icon")
    @Deprecated
    private String vipIcon;
    @SerializedName("vip_frame")
    @Deprecated
    private String vipFrame;
    /**
     * Raw JSON text for the plate resource. setVipPlateJson and getVipPlate parse it into
     * vipPlateBean, after first passing it through JsonUtils.getRealJSONString.
     */
    @SerializedName("vip_plate_android")
    @Deprecated
    private String vipPlateJson;
    @Deprecated
    private AndroidResource vipPlateBean;
    @SerializedName("mic")
    @Deprecated
    private String vipSpeakAnim;
    @SerializedName("bubble_android")
    @Deprecated
    private ChatBubble chatBubble;
    /**
     * Raw JSON text for the chat room dialog background. It is parsed into
     * chatRoomDialogBackground the same way vipPlateJson is parsed into vipPlateBean.
     */
    @SerializedName("vip_bg_android")
    @Deprecated
    private String chatRoomDialogBackgroundJson;
    @Deprecated
    private AndroidResource chatRoomDialogBackground;
    @SerializedName("vip_seatframe")
    @Deprecated
    private String chatRoomSeatFrame;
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

    @Deprecated
    public String getVipIcon() {
        return vipIcon;
    }

    @Deprecated
    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    @Deprecated
    public String getVipFrame() {
        return vipFrame;
    }

    @Deprecated
    public void setVipFrame(String vipFrame) {
        this.vipFrame = vipFrame;
    }

    @Deprecated
    public String getVipSpeakAnim() {
        return vipSpeakAnim;
    }

    @Deprecated
    public void setVipSpeakAnim(String vipSpeakAnim) {
        this.vipSpeakAnim = vipSpeakAnim;
    }

    @Deprecated
    public ChatBubble getChatBubble() {
        return chatBubble;
    }

    @Deprecated
    public void setChatBubble(ChatBubble chatBubble) {
        this.chatBubble = chatBubble;
    }

    public int getFansLevel4ChatRoomRadio() {
        return fansLevel4ChatRoomRadio;
    }

    public void setFansLevel4ChatRoomRadio(int fansLevel4ChatRoomRadio) {
        this.fansLevel4ChatRoomRadio = fansLevel4ChatRoomRadio;
    }

    @Deprecated
    public String getChatRoomSeatFrame() {
        return chatRoomSeatFrame;
    }

    @Deprecated
    public void setChatRoomSeatFrame(String chatRoomSeatFrame) {
        this.chatRoomSeatFrame = chatRoomSeatFrame;
    }

    public String getVipPlateJson() {
        return vipPlateJson;
    }

    /**
     * Parses only when the text is non-empty. A null or empty string keeps the previously parsed
     * bean. For example, after setVipPlateJson with valid JSON and then setVipPlateJson(""),
     * vipPlateBean still holds the first result.
     */
    public void setVipPlateJson(String vipPlateJson) {
        this.vipPlateJson = vipPlateJson;
        if(!StringUtils.isEmptyOrNullStr(vipPlateJson))
            this.vipPlateBean = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(vipPlateJson),AndroidResource.class);
    }

    public String getChatRoomDialogBackgroundJson() {
        return chatRoomDialogBackgroundJson;
    }

    /**
     * Same rule as setVipPlateJson: empty or null text leaves the earlier parsed background in
     * place.
     */
    public void setChatRoomDialogBackgroundJson(String chatRoomDialogBackgroundJson) {
        this.chatRoomDialogBackgroundJson = chatRoomDialogBackgroundJson;
        if(!StringUtils.isEmptyOrNullStr(chatRoomDialogBackgroundJson))
            chatRoomDialogBackground = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(chatRoomDialogBackgroundJson),AndroidResource.class);
    }

    /**
     * Gson writes fields directly and skips the setters. So after deserialization this field is
     * only filled here, by parsing the stored JSON again on every call. While the JSON text is
     * non-empty, any value passed to setChatRoomDialogBackground is overwritten by the parsed one.
     * The stored bean is returned as is only when the text is null or empty.
     */
    public AndroidResource getChatRoomDialogBackground() {
        if(!StringUtils.isEmptyOrNullStr(chatRoomDialogBackgroundJson))
            chatRoomDialogBackground = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(chatRoomDialogBackgroundJson),AndroidResource.class);
        return chatRoomDialogBackground;
    }

    public void setChatRoomDialogBackground(AndroidResource chatRoomDialogBackground) {
        this.chatRoomDialogBackground = chatRoomDialogBackground;
    }

    /**
     * Parses vipPlateJson on every call while it is non-empty, caching the result in vipPlateBean.
     * A value set through setVipPlateBean survives only when the JSON text is null or empty.
     */
    public AndroidResource getVipPlate() {
        if(!StringUtils.isEmptyOrNullStr(this.vipPlateJson))
            this.vipPlateBean = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(vipPlateJson),AndroidResource.class);
        return vipPlateBean;
    }

    /**
     * Returns the cached field without parsing. Right after Gson deserialization it is null until
     * setVipPlateJson or getVipPlate has run.
     */
    public AndroidResource getVipPlateBean() {
        return vipPlateBean;
    }

    public void setVipPlateBean(AndroidResource vipPlateBean) {
        this.vipPlateBean = vipPlateBean;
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

    public VipBean() {
    }

    /**
     * Reads the values in the order writeToParcel writes them. The reads must stay in
     * that order because parcel values have no names.
     */
    public void readFromParcel(Parcel source) {
        // The order must match writeToParcel exactly, since every read takes the next value in
        // sequence.
        this.vipLevel = source.readInt();
        this.vipStatus = source.readInt();
        this.vipIcon = source.readString();
        this.vipFrame = source.readString();
        this.vipPlateJson = source.readString();
        this.vipPlateBean = source.readParcelable(AndroidResource.class.getClassLoader());
        this.vipSpeakAnim = source.readString();
        this.chatBubble = source.readParcelable(ChatBubble.class.getClassLoader());
        this.chatRoomDialogBackgroundJson = source.readString();
        this.chatRoomDialogBackground = source.readParcelable(AndroidResource.class.getClassLoader());
        this.chatRoomSeatFrame = source.readString();
        this.fansLevel4ChatRoomRadio = source.readInt();
        this.nobilityInfo = source.readParcelable(NobilityInfo.class.getClassLoader());
        this.decorateInfo = source.readParcelable(DecorateInfo.class.getClassLoader());
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen values in a fixed order. The Parcel constructor and readFromParcel read them
     * back in that same order, so adding, removing or moving a field means changing all three.
     * writeParcelable records the class name, which lets the nested beans be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.vipStatus);
        dest.writeString(this.vipIcon);
        dest.writeString(this.vipFrame);
        dest.writeString(this.vipPlateJson);
        dest.writeParcelable(this.vipPlateBean,flags);
        dest.writeString(this.vipSpeakAnim);
        dest.writeParcelable(this.chatBubble,flags);
        dest.writeString(this.chatRoomDialogBackgroundJson);
        dest.writeParcelable(this.chatRoomDialogBackground,flags);
        dest.writeString(this.chatRoomSeatFrame);
        dest.writeInt(this.fansLevel4ChatRoomRadio);
        dest.writeParcelable(this.nobilityInfo, flags);
        dest.writeParcelable(this.decorateInfo, flags);
    }

    /**
     * Used by CREATOR. It repeats readFromParcel's sequence, and both must follow writeToParcel.
     */
    protected VipBean(Parcel in) {
        this.vipLevel = in.readInt();
        this.vipStatus = in.readInt();
        this.vipIcon = in.readString();
        this.vipFrame = in.readString();
        this.vipPlateJson = in.readString();
        this.vipPlateBean = in.readParcelable(AndroidResource.class.getClassLoader());
        this.vipSpeakAnim = in.readString();
        this.chatBubble = in.readParcelable(ChatBubble.class.getClassLoader());
        this.chatRoomDialogBackgroundJson = in.readString();
        this.chatRoomDialogBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.chatRoomSeatFrame = in.readString();
        this.fansLevel4ChatRoomRadio = in.readInt();
        this.nobilityInfo = in.readParcelable(NobilityInfo.class.getClassLoader());
        this.decorateInfo = in.readParcelable(DecorateInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild VipBean instances and arrays from a
     * Parcel.
     */
    public static final Creator<VipBean> CREATOR = new Creator<VipBean>() {
        @Override
        public VipBean createFromParcel(Parcel source) {
            return new VipBean(source);
        }

        @Override
        public VipBean[] newArray(int size) {
            return new VipBean[size];
        }
    };
}
