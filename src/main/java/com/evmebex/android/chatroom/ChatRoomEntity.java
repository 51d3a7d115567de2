/*
 * A chat-room record that Gson fills from JSON and Android passes between components as a
 * Parcelable. Fields whose JSON key differs are mapped with @SerializedName; the rest use their
 * own names as keys. writeToParcel and the Parcel constructor handle every field in one fixed
 * sequence, so a field added to one must go in the same spot in the other. getMaxManage is the
 * only accessor that changes a stored value: a non-positive limit reads as 12.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomEntity implements Parcelable {

    /**
     * Gson fills the id from either "id" or "room_id".
     */
    @SerializedName(value = "id", alternate = "room_id")
    private long id;
    private String title;
    @SerializedName("bg")
    private String background;
    private int template;
    private String t;
    @SerializedName("online_cnt")
    private String onlineCount;
    /**
     * Both lists are written with writeStringList and read with createStringArrayList. A null list
     * goes into the parcel as a marker and comes back as null.
     */
    private List<String> tag, tag_urls;
    private int status;
    private int role;
    private int subscribed;
    private String avatar;
    @SerializedName("caz")
    private String congAiZhi;
    private boolean has_pwd;
    private int procedure;
    /**
     * The owner is written with writeParcelable, so ChatRoomUserEntity must be Parcelable. It is
     * read back with that class's loader.
     */
    private ChatRoomUserEntity owner;
    private List<Long> managers;
    private String icon;
    /**
     * When the JSON omits "max_manage", the field stays 0. The getter maps that 0 to 12.
     */
    @SerializedName(value = "max_manage")
    private int maxManage;
    @SerializedName(value = "notice_title")
    private String noticeTitle;
    @SerializedName(value = "notice_content")
    private String noticeContent;
    @SerializedName("completion_rate")
    private String orderRate;
    private long timing;
    private String welcome;
    @SerializedName("template_name")
    private String templateName;
    @SerializedName("presenter_id")
    private int presenterId;

    @SerializedName("webp_ring_img")
    private String ring;
    @SerializedName("marriage_time")
    private String marriageTime;
    @SerializedName("cp_avatar")
    private String cpAvatar;
    @SerializedName("lcp_avatar")
    private String lcpAvatar;
    @SerializedName("rcp_avatar")
    private String rcpAvatar;

    /**
     * The flag is carried through the parcel as a single byte: 1 for true, 0 for false.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getTag_urls() {
        return tag_urls;
    }

    public void setTag_urls(List<String> tag_urls) {
        this.tag_urls = tag_urls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCongAiZhi() {
        return congAiZhi;
    }

    public void setCongAiZhi(String congAiZhi) {
        this.congAiZhi = congAiZhi;
    }

    public ChatRoomUserEntity getOwner() {
        return owner;
    }

    public void setOwner(ChatRoomUserEntity owner) {
        this.owner = owner;
    }

    public List<Long> getManagers() {
        return managers;
    }

    public void setManagers(List<Long> managers) {
        this.managers = managers;
    }

    /**
     * The raw field goes into the parcel unchanged, so this default is applied again after
     * unparcelling. For example, 0 or -3 gives 12, and 5 gives 5.
     */
    public int getMaxManage() {
        return maxManage <= 0 ? 12 : maxManage;
    }

    public void setMaxManage(int maxManage) {
        this.maxManage = maxManage;
    }

    public boolean isHas_pwd() {
        return has_pwd;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public int getProcedure() {
        return procedure;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public String getOrderRate() {
        return orderRate;
    }

    public void setOrderRate(String orderRate) {
        this.orderRate = orderRate;
    }

    public long getTiming() {
        return timing;
    }

    public void setTiming(long timing) {
        this.timing = timing;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(int presenterId) {
        this.presenterId = presenterId;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getMarriageTime() {
        return marriageTime;
    }

    public void setMarriageTime(String marriageTime) {
        this.marriageTime = marriageTime;
    }

    public String getCpAvatar() {
        return cpAvatar;
    }

    public void setCpAvatar(String cpAvatar) {
        this.cpAvatar = cpAvatar;
    }

    public String getLcpAvatar() {
        return lcpAvatar;
    }

    public void setLcpAvatar(String lcpAvatar) {
        this.lcpAvatar = lcpAvatar;
    }

    public String getRcpAvatar() {
        return rcpAvatar;
    }

    public void setRcpAvatar(String rcpAvatar) {
        this.rcpAvatar = rcpAvatar;
    }

    public ChatRoomEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format the Parcel constructor reads back. Longs, ints
        // and strings must line up one for one, or later fields are read from the wrong bytes.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.background);
        dest.writeInt(this.template);
        dest.writeString(this.t);
        dest.writeString(this.onlineCount);
        dest.writeStringList(this.tag);
        dest.writeStringList(this.tag_urls);
        dest.writeInt(this.status);
        dest.writeInt(this.role);
        dest.writeInt(this.subscribed);
        dest.writeString(this.avatar);
        dest.writeString(this.congAiZhi);
        dest.writeInt(this.procedure);
        // writeParcelable records the owner's class name before its content, and a null owner is
        // written as a null marker.
        dest.writeParcelable(this.owner, flags);
        // writeList tags each Long with its type so readList can restore it.
        dest.writeList(this.managers);
        dest.writeString(this.icon);
        dest.writeInt(this.maxManage);
        dest.writeString(this.noticeTitle);
        dest.writeString(this.noticeContent);
        dest.writeString(this.orderRate);
        dest.writeLong(this.timing);
        dest.writeString(this.welcome);
        dest.writeString(this.templateName);
        dest.writeInt(this.presenterId);
        dest.writeString(this.ring);
        dest.writeString(this.marriageTime);
        dest.writeString(this.cpAvatar);
        dest.writeString(this.lcpAvatar);
        dest.writeString(this.rcpAvatar);
        // A boolean is stored as one byte here rather than through a dedicated boolean write.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected ChatRoomEntity(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.background = in.readString();
        this.template = in.readInt();
        this.t = in.readString();
        this.onlineCount = in.readString();
        this.tag = in.createStringArrayList();
        this.tag_urls = in.createStringArrayList();
        this.status = in.readInt();
        this.role = in.readInt();
        this.subscribed = in.readInt();
        this.avatar = in.readString();
        this.congAiZhi = in.readString();
        this.procedure = in.readInt();
        // The class loader given here resolves the owner class named in the parcel. Without it,
        // the framework's default loader may not find the app's class.
        this.owner = in.readParcelable(ChatRoomUserEntity.class.getClassLoader());
        // readList appends into an existing list, so one is created first. After unparcelling,
        // managers is therefore never null: a null list written by writeList comes back empty.
        this.managers = new ArrayList<>();
        in.readList(this.managers, Long.class.getClassLoader());
        this.icon = in.readString();
        this.maxManage = in.readInt();
        this.noticeTitle = in.readString();
        this.noticeContent = in.readString();
        this.orderRate = in.readString();
        this.timing = in.readLong();
        this.welcome = in.readString();
        this.templateName = in.readString();
        this.presenterId = in.readInt();
        this.ring = in.readString();
        this.marriageTime = in.readString();
        this.cpAvatar = in.readString();
        this.lcpAvatar = in.readString();
        this.rcpAvatar = in.readString();
        // Any nonzero byte reads back as true.
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<ChatRoomEntity> CREATOR = new Creator<ChatRoomEntity>() {
        @Override
        public ChatRoomEntity createFromParcel(Parcel source) {
            return new ChatRoomEntity(source);
        }

        @Override
        public ChatRoomEntity[] newArray(int size) {
            return new ChatRoomEntity[size];
        }
    };
}
