/*
 * Flat Parcelable of configuration limits: a length for deac text, minimum and maximum amounts,
 * minimum and maximum counts, and four description strings. The class only stores values and never
 * checks that a minimum is at most its maximum. writeToParcel and the Parcel constructor share one
 * fixed field order; dog_food_max alone is a long, so its slot must be written and read with the
 * long methods.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:用户红包配置数据
 */

public class RedPacketConfigDataBean implements Parcelable {
    /**
     * An int limit kept exactly as set; nothing in this class enforces it.
     */
    private int deac_length;
    /**
     * A long, unlike its int minimum, so a maximum can exceed the int range while dog_food_min
     * cannot.
     */
    private long dog_food_max;
    private int dog_food_min;
    /**
     * Stored as given; nothing here keeps number_min at or below number_max.
     */
    private int number_max;
    private int number_min;

    private String one_desc;
    private String two_desc;
    private String three_desc;

    private String nobility_desc;

    public RedPacketConfigDataBean() {
    }

    public int getDeac_length() {
        return deac_length;
    }

    public void setDeac_length(int deac_length) {
        this.deac_length = deac_length;
    }

    public long getDog_food_max() {
        return dog_food_max;
    }

    public void setDog_food_max(long dog_food_max) {
        this.dog_food_max = dog_food_max;
    }

    public int getDog_food_min() {
        return dog_food_min;
    }

    public void setDog_food_min(int dog_food_min) {
        this.dog_food_min = dog_food_min;
    }

    public int getNumber_max() {
        return number_max;
    }

    public void setNumber_max(int number_max) {
        this.number_max = number_max;
    }

    public int getNumber_min() {
        return number_min;
    }

    public void setNumber_min(int number_min) {
        this.number_min = number_min;
    }

    public String getOne_desc() {
        return one_desc;
    }

    public void setOne_desc(String one_desc) {
        this.one_desc = one_desc;
    }

    public String getTwo_desc() {
        return two_desc;
    }

    public void setTwo_desc(String two_desc) {
        this.two_desc = two_desc;
    }

    public String getThree_desc() {
        return three_desc;
    }

    public void setThree_desc(String three_desc) {
        this.three_desc = three_desc;
    }

    public String getNobility_desc() {
        return nobility_desc;
    }

    public void setNobility_desc(String nobility_desc) {
        this.nobility_desc = nobility_desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: int, long, three ints, then four strings.
        dest.writeInt(this.deac_length);
        // The only long slot; reading it with readInt would shift every field after it.
        dest.writeLong(this.dog_food_max);
        dest.writeInt(this.dog_food_min);
        dest.writeInt(this.number_max);
        dest.writeInt(this.number_min);
        dest.writeString(this.one_desc);
        dest.writeString(this.two_desc);
        dest.writeString(this.three_desc);
        dest.writeString(this.nobility_desc);
    }

    /**
     * Each read mirrors the write at the same position; adding a field means adding it at the same
     * place on both sides.
     */
    protected RedPacketConfigDataBean(Parcel in) {
        this.deac_length = in.readInt();
        this.dog_food_max = in.readLong();
        this.dog_food_min = in.readInt();
        this.number_max = in.readInt();
        this.number_min = in.readInt();
        this.one_desc = in.readString();
        this.two_desc = in.readString();
        this.three_desc = in.readString();
        this.nobility_desc = in.readString();
    }

    public static final Creator<RedPacketConfigDataBean> CREATOR = new Creator<RedPacketConfigDataBean>() {
        @Override
        public RedPacketConfigDataBean createFromParcel(Parcel source) {
            return new RedPacketConfigDataBean(source);
        }

        @Override
        public RedPacketConfigDataBean[] newArray(int size) {
            return new RedPacketConfigDataBean[size];
        }
    };
}
