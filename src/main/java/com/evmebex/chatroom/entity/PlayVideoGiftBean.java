/*
 * Wraps a ChatRoomReceiveGiftBean under the JSON key "M" together with two ints keyed "CTT" and
 * "ST". Gson maps those short upper-case keys onto ctt, st and giftBean, and the whole object,
 * including the nested gift bean, can be sent as a Parcelable.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;

public class PlayVideoGiftBean implements Parcelable {
    @SerializedName("CTT")
    private int ctt;
    @SerializedName("ST")
    private int st;
    @SerializedName("M")
    private ChatRoomReceiveGiftBean giftBean;

    public int getCtt() {
        return ctt;
    }

    public void setCtt(int ctt) {
        this.ctt = ctt;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public ChatRoomReceiveGiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(ChatRoomReceiveGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public PlayVideoGiftBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints come before the nested bean. writeParcelable stores the bean's class name
        // followed by its own fields, or a null marker when giftBean is null.
        dest.writeInt(this.ctt);
        dest.writeInt(this.st);
        dest.writeParcelable(this.giftBean, flags);
    }

    protected PlayVideoGiftBean(Parcel in) {
        this.ctt = in.readInt();
        this.st = in.readInt();
        // Passing ChatRoomReceiveGiftBean's class loader lets readParcelable resolve the class
        // name written above and call that class's CREATOR. A bean that was null comes back as
        // null.
        this.giftBean = in.readParcelable(ChatRoomReceiveGiftBean.class.getClassLoader());
    }

    public static final Creator<PlayVideoGiftBean> CREATOR = new Creator<PlayVideoGiftBean>() {
        @Override
        public PlayVideoGiftBean createFromParcel(Parcel source) {
            return new PlayVideoGiftBean(source);
        }

        @Override
        public PlayVideoGiftBean[] newArray(int size) {
            return new PlayVideoGiftBean[size];
        }
    };
}
