/*
 * Holds room-level sync settings (three android_ strings, the buy_first, android_alert and
 * buy_first_url strings, a nested RedPackage and a list of BatchGift) and passes them between
 * Android components as a Parcelable. Setters fill it and writeToParcel flattens it. The Parcel
 * constructor, reached through CREATOR, rebuilds it by reading the fields in exactly the order
 * they were written.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatRoomSyncData implements Parcelable {
    private String android_620;
    private String android_930;
    private String android_1240;
    private String buy_first;               //是否显示活动
    private String android_alert;           //送礼弹框的活动弹框
    private String buy_first_url;           //活动地址
    private RedPackage money_detail;
    /**
     * Rebuilt with BatchGift.CREATOR when unparcelled, so every element has to be a BatchGift
     * written through writeTypedList.
     */
    private List<BatchGift> btn_num;

    public String getAndroid_620() {
        return android_620;
    }

    public void setAndroid_620(String android_620) {
        this.android_620 = android_620;
    }

    public String getAndroid_930() {
        return android_930;
    }

    public void setAndroid_930(String android_930) {
        this.android_930 = android_930;
    }

    public String getAndroid_1240() {
        return android_1240;
    }

    public void setAndroid_1240(String android_1240) {
        this.android_1240 = android_1240;
    }

    public String getBuy_first() {
        return buy_first;
    }

    public void setBuy_first(String buy_first) {
        this.buy_first = buy_first;
    }

    public String getAndroid_alert() {
        return android_alert;
    }

    public void setAndroid_alert(String android_alert) {
        this.android_alert = android_alert;
    }

    public String getBuy_first_url() {
        return buy_first_url;
    }

    public void setBuy_first_url(String buy_first_url) {
        this.buy_first_url = buy_first_url;
    }

    public RedPackage getMoney_detail() {
        return money_detail;
    }

    public void setMoney_detail(RedPackage money_detail) {
        this.money_detail = money_detail;
    }

    public List<BatchGift> getBtn_num() {
        return btn_num;
    }

    public void setBtn_num(List<BatchGift> btn_num) {
        this.btn_num = btn_num;
    }


    public ChatRoomSyncData() {
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buy_first);
        dest.writeString(this.android_alert);
        dest.writeString(this.buy_first_url);
        // writeParcelable stores the class name before the contents, so a null money_detail is
        // written as a null marker and comes back as null.
        dest.writeParcelable(this.money_detail, flags);
        dest.writeString(this.android_620);
        dest.writeString(this.android_930);
        dest.writeString(this.android_1240);
        // A null btn_num is written as a length of -1, which createTypedArrayList turns back into
        // null rather than an empty list.
        dest.writeTypedList(this.btn_num);
    }

    protected ChatRoomSyncData(Parcel in) {
        this.buy_first = in.readString();
        this.android_alert = in.readString();
        this.buy_first_url = in.readString();
        // The RedPackage class loader is passed so the class name stored by writeParcelable can be
        // resolved to that class's CREATOR.
        this.money_detail = in.readParcelable(RedPackage.class.getClassLoader());
        this.android_620 = in.readString();
        this.android_930 = in.readString();
        this.android_1240 = in.readString();
        this.btn_num = in.createTypedArrayList(BatchGift.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object from a
     * Parcel, for example in readParcelable.
     */
    public static final Parcelable.Creator<ChatRoomSyncData> CREATOR = new Parcelable.Creator<ChatRoomSyncData>() {
        @Override
        public ChatRoomSyncData createFromParcel(Parcel source) {
            return new ChatRoomSyncData(source);
        }

        @Override
        public ChatRoomSyncData[] newArray(int size) {
            return new ChatRoomSyncData[size];
        }
    };
}
