/*
 * Wraps a nested RedPacketConfigDataBean together with a text field, deac. The nested bean is
 * parceled with writeParcelable, followed by the string, and the Parcel constructor reads them
 * back in that order.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:用户红包配置
 */

public class RedPacketConfigBean implements Parcelable {
    private RedPacketConfigDataBean config;
    private String deac;


    public RedPacketConfigBean() {
    }

    public RedPacketConfigDataBean getConfig() {
        return config;
    }

    public void setConfig(RedPacketConfigDataBean config) {
        this.config = config;
    }


    public String getDeac() {
        return deac;
    }

    public void setDeac(String deac) {
        this.deac = deac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested class, and a null config is written as null.
        dest.writeParcelable(this.config, flags);
        dest.writeString(this.deac);
    }

    protected RedPacketConfigBean(Parcel in) {
        // The nested class's loader lets the Parcel recreate a RedPacketConfigDataBean; a null
        // config comes back as null.
        this.config = in.readParcelable(RedPacketConfigDataBean.class.getClassLoader());
        this.deac = in.readString();
    }

    public static final Creator<RedPacketConfigBean> CREATOR = new Creator<RedPacketConfigBean>() {
        @Override
        public RedPacketConfigBean createFromParcel(Parcel source) {
            return new RedPacketConfigBean(source);
        }

        @Override
        public RedPacketConfigBean[] newArray(int size) {
            return new RedPacketConfigBean[size];
        }
    };


}
