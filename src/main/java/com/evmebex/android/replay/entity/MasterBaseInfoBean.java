/*
 * Carries four integer statistics, two income figures and two counts, and parcels them as four
 * consecutive ints. The Parcel constructor reads month_income, total_income, accept_num and
 * comment_num in the same order that writeToParcel writes them. CREATOR connects unparcelling to
 * that constructor.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterBaseInfoBean implements Parcelable {
    /**
     * month_income : 23065
     * total_income : 240112
     * accept_num : 15
     * comment_num : 15
     */

    private int month_income;
    private int total_income;
    private int accept_num;
    private int comment_num;

    public MasterBaseInfoBean() {
    }

    /**
     * The four slots are plain ints with no tags. A swapped read would therefore not fail; it
     * would silently put, for example, total_income into month_income.
     */
    protected MasterBaseInfoBean(Parcel in) {
        month_income = in.readInt();
        total_income = in.readInt();
        accept_num = in.readInt();
        comment_num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month_income);
        dest.writeInt(total_income);
        dest.writeInt(accept_num);
        dest.writeInt(comment_num);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the four int fields is a file descriptor.
        return 0;
    }

    public static final Creator<MasterBaseInfoBean> CREATOR = new Creator<MasterBaseInfoBean>() {
        @Override
        public MasterBaseInfoBean createFromParcel(Parcel in) {
            return new MasterBaseInfoBean(in);
        }

        @Override
        public MasterBaseInfoBean[] newArray(int size) {
            return new MasterBaseInfoBean[size];
        }
    };

    public int getMonth_income() {
        return month_income;
    }

    public void setMonth_income(int month_income) {
        this.month_income = month_income;
    }

    public int getTotal_income() {
        return total_income;
    }

    public void setTotal_income(int total_income) {
        this.total_income = total_income;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }
}
