/*
 * Holds one gift record. Gson fills its seven string fields from JSON keys of the same names
 * through SerializedName, and the record passes between components through Parcel. writeToParcel
 * and the Parcel constructor walk the fields in the same order, from gift_id to gift_desc, so
 * changing one without the other shifts every later value. YardItemBean stores these beans as
 * values in its giftinfo map and rebuilds each one with this class's CREATOR.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class YardGiftBean implements Parcelable{
    /**
     * gift_id : 24
     * gift_type : HJ	礼物类型： HJ对应荣誉勋章 ， XL对应限量勋章
     * gift_name : 新生骑士勋章
     * gift_key : knight-bronze	对应key值 可以根据不同的key值 去显示不同的icon
     * gift_time : 2019	获得时间
     * gift_time_view : 2019.02.20	获得时间对应的界面显示
     * gift_desc : 2019年2月20日获得	 详情用
     */
    @SerializedName("gift_id")
    private String gift_id;
    @SerializedName("gift_type")
    private String gift_type;
    @SerializedName("gift_name")
    private String gift_name;
    @SerializedName("gift_key")
    private String gift_key;
    @SerializedName("gift_time")
    private String gift_time;
    @SerializedName("gift_time_view")
    private String gift_time_view;
    /**
     * 感谢您为游戏做出的贡献（与姓名相拼接）
     */
    @SerializedName("gift_desc")
    private String gift_desc;

    /**
     * Gives Gson and setter-based callers an empty bean in which every field starts null.
     */
    public YardGiftBean() {
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_key() {
        return gift_key;
    }

    public void setGift_key(String gift_key) {
        this.gift_key = gift_key;
    }

    public String getGift_time() {
        return gift_time;
    }

    public void setGift_time(String gift_time) {
        this.gift_time = gift_time;
    }

    public String getGift_time_view() {
        return gift_time_view;
    }

    public void setGift_time_view(String gift_time_view) {
        this.gift_time_view = gift_time_view;
    }

    public String getGift_desc() {
        return gift_desc;
    }

    public void setGift_desc(String gift_desc) {
        this.gift_desc = gift_desc;
    }



    /**
     * Writes all seven strings in declaration order. flags goes unused because this bean holds no
     * nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gift_id);
        dest.writeString(this.gift_type);
        dest.writeString(this.gift_name);
        dest.writeString(this.gift_key);
        dest.writeString(this.gift_time);
        dest.writeString(this.gift_time_view);
        dest.writeString(this.gift_desc);
    }

    /**
     * Mirrors writeToParcel field by field, so a null written for any field reads back as null.
     */
    protected YardGiftBean(Parcel in) {
        this.gift_id = in.readString();
        this.gift_type = in.readString();
        this.gift_name = in.readString();
        this.gift_key = in.readString();
        this.gift_time = in.readString();
        this.gift_time_view = in.readString();
        this.gift_desc = in.readString();
    }

    /**
     * createFromParcel and newArray delegate to parseParcel and newBeanArray, which build one bean
     * or a null-filled array of the given size.
     */
    public static final Creator<YardGiftBean> CREATOR = new Creator<YardGiftBean>() {
        public YardGiftBean parseParcel(Parcel source) {
            return new YardGiftBean(source);
        }

        public YardGiftBean[] newBeanArray(int size) {
            return new YardGiftBean[size];
        }

        @Override
        public YardGiftBean createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public YardGiftBean[] newArray(int size) {
            return newBeanArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
