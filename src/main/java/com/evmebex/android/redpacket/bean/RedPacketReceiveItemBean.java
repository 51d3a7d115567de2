/*
 * One receive record: receive and user ids, a best flag, a rewards count, nested user info, and a
 * gift id and gift text. Gson maps the JSON keys gift_id and gift_text onto giftId and giftText
 * through @SerializedName, while the other fields match their keys by name.
 * RedPacketDetailsListAdapter reads best, rewards, giftText and user_info. Parceling writes the
 * gift fields last, after the nested user info, and reads them in the same order.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.greendao.model.UserInfoBean;

/**
 * Description:红包item 领取
 */

public class RedPacketReceiveItemBean implements Parcelable {
    private String receive_id;
    private String user_id;
    /**
     * RedPacketDetailsListAdapter shows its marker only when this is 1.
     */
    private int best;
    /**
     * An int, shown by the adapter when displayType is not 2.
     */
    private int rewards;
    /**
     * May be null; the adapter then sets no avatar or name.
     */
    private UserInfoBean user_info;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftText() {
        return giftText;
    }

    public void setGiftText(String giftText) {
        this.giftText = giftText;
    }

    /**
     * Gson reads the JSON key gift_id here rather than the field name.
     */
    @SerializedName("gift_id")
    private int giftId;
    /**
     * The adapter shows this text instead of rewards when displayType is 2.
     */
    @SerializedName("gift_text")
    private String giftText;


    public RedPacketReceiveItemBean() {
    }

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getBest() {
        return best;
    }

    public void setBest(int best) {
        this.best = best;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.receive_id);
        dest.writeString(this.user_id);
        dest.writeInt(this.best);
        dest.writeInt(this.rewards);
        // Nested Parcelable, written with its class so the reader can rebuild it; null is allowed.
        dest.writeParcelable(this.user_info, flags);
        // The gift fields come after user_info, and the reader must keep that position.
        dest.writeInt(this.giftId);
        dest.writeString(this.giftText);
    }

    protected RedPacketReceiveItemBean(Parcel in) {
        this.receive_id = in.readString();
        this.user_id = in.readString();
        this.best = in.readInt();
        this.rewards = in.readInt();
        // UserInfoBean's class loader resolves the nested type; a null written value reads back as
        // null.
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.giftId = in.readInt();
        this.giftText = in.readString();
    }

    public static final Creator<RedPacketReceiveItemBean> CREATOR = new Creator<RedPacketReceiveItemBean>() {
        @Override
        public RedPacketReceiveItemBean createFromParcel(Parcel source) {
            return new RedPacketReceiveItemBean(source);
        }

        @Override
        public RedPacketReceiveItemBean[] newArray(int size) {
            return new RedPacketReceiveItemBean[size];
        }
    };
}
