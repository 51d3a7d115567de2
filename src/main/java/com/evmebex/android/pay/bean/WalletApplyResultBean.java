/*
 * Carries the single desc string returned by a withdrawal application, made parcelable so it can
 * pass between Android components; WalletPresenter and WithdrawPresenter hand it to their views
 * through showApplyResult.
 */
package com.evmebex.android.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletApplyResultBean implements Parcelable {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public WalletApplyResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
    }

    /**
     * Reads desc back with readString, matching the single writeString in writeToParcel; a new
     * field has to be added to both, in the same position.
     */
    protected WalletApplyResultBean(Parcel in) {
        this.desc = in.readString();
    }

    public static final Creator<WalletApplyResultBean> CREATOR = new
            Creator<WalletApplyResultBean>() {
                @Override
                public WalletApplyResultBean createFromParcel(Parcel source) {
                    return new WalletApplyResultBean(source);
                }

                @Override
                public WalletApplyResultBean[] newArray(int size) {
                    return new WalletApplyResultBean[size];
                }
            };
}
