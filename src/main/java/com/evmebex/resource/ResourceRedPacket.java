/*
 * Parcelable GSON model of a red-packet pack's list.json: creation and update times plus the
 * coloured, coloured-rocket, open and rain animation entries. ResourceCacheManager sets zipUrl
 * after parsing and stores the whole object as JSON in preferences, so the URL survives restarts.
 */
package com.evmebex.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResourceRedPacket implements Parcelable{
    /**
     * Has no SerializedName, so GSON maps it by field name. saveRedPacket sets it, and
     * handleChatRoomResources compares it with the server URL.
     */
    private String zipUrl;
    @SerializedName("createdtime")
    private String createdTime;
    @SerializedName("coloured_anim")
    private String colouredAnim;
    @SerializedName("coloured_rocket_anim")
    private String colouredRocketAnim;
    @SerializedName("open")
    private String openAnim;
    @SerializedName("rain")
    private String rainAnim;
    /**
     * Parsed as an int, unlike the String update time in ResourceQSCGItem. A missing key leaves it
     * at 0.
     */
    @SerializedName("update_time")
    private int updateTime;

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getColouredAnim() {
        return colouredAnim;
    }

    public void setColouredAnim(String colouredAnim) {
        this.colouredAnim = colouredAnim;
    }

    public String getColouredRocketAnim() {
        return colouredRocketAnim;
    }

    public void setColouredRocketAnim(String colouredRocketAnim) {
        this.colouredRocketAnim = colouredRocketAnim;
    }

    public String getOpenAnim() {
        return openAnim;
    }

    public void setOpenAnim(String openAnim) {
        this.openAnim = openAnim;
    }

    public String getRainAnim() {
        return rainAnim;
    }

    public void setRainAnim(String rainAnim) {
        this.rainAnim = rainAnim;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public ResourceRedPacket() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // zipUrl is parcelled first and the int last. The constructor below reads the same seven
        // values in the same order, and any mismatch would shift every later field.
        dest.writeString(this.zipUrl);
        dest.writeString(this.createdTime);
        dest.writeString(this.colouredAnim);
        dest.writeString(this.colouredRocketAnim);
        dest.writeString(this.openAnim);
        dest.writeString(this.rainAnim);
        dest.writeInt(this.updateTime);
    }

    protected ResourceRedPacket(Parcel in) {
        this.zipUrl = in.readString();
        this.createdTime = in.readString();
        this.colouredAnim = in.readString();
        this.colouredRocketAnim = in.readString();
        this.openAnim = in.readString();
        this.rainAnim = in.readString();
        this.updateTime = in.readInt();
    }

    public static final Creator<ResourceRedPacket> CREATOR = new Creator<ResourceRedPacket>() {
        @Override
        public ResourceRedPacket createFromParcel(Parcel source) {
            return new ResourceRedPacket(source);
        }

        @Override
        public ResourceRedPacket[] newArray(int size) {
            return new ResourceRedPacket[size];
        }
    };
}
