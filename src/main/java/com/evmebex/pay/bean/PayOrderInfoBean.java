/*
 * Holds the payment inputs for one order: a WeChat order object, Alipay app and H5 strings, a
 * WeChat H5 string, plus reco_type and referer. Only plain getters and setters touch the fields.
 * The object is parceled field by field, and the write side and the reading constructor must keep
 * the same six-step order.
 */
package com.evmebex.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.pay.wechat.PayWeChatOrderInfo;

public class PayOrderInfoBean implements Parcelable {
    /**
     * This is the only structured field; it is a Parcelable of its own, nested inside this
     * object's parcel.
     */
    private PayWeChatOrderInfo weixin_info;
    private String alipay_info;
    private String alipay_h5_info;//支付宝h5支付信息
    private String weixin_h5_info;//微信h5支付信息
    private String reco_type;
    private String referer;

    public PayWeChatOrderInfo getWeixin_info() {
        return weixin_info;
    }

    public void setWeixin_info(PayWeChatOrderInfo weixin_info) {
        this.weixin_info = weixin_info;
    }

    public String getAlipay_info() {
        return alipay_info;
    }

    public void setAlipay_info(String alipay_info) {
        this.alipay_info = alipay_info;
    }

    public String getWeixin_h5_info() {
        return weixin_h5_info;
    }

    public void setWeixin_h5_info(String weixin_h5_info) {
        this.weixin_h5_info = weixin_h5_info;
    }

    public String getAlipay_h5_info() {
        return alipay_h5_info;
    }

    public void setAlipay_h5_info(String alipay_h5_info) {
        this.alipay_h5_info = alipay_h5_info;
    }

    public String getReco_type() {
        return reco_type;
    }

    public void setReco_type(String reco_type) {
        this.reco_type = reco_type;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public PayOrderInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are passed as 0 here rather than the incoming flags, so the nested object never
        // sees the caller's flags. PayOrderInfo forwards its flags instead.
        dest.writeParcelable(this.weixin_info, 0);
        // The five strings follow in declaration order. alipay_h5_info goes before weixin_h5_info
        // in the parcel even though the getters list the WeChat one first.
        dest.writeString(this.alipay_info);
        dest.writeString(this.alipay_h5_info);
        dest.writeString(this.weixin_h5_info);
        dest.writeString(this.reco_type);
        dest.writeString(this.referer);
    }

    protected PayOrderInfoBean(Parcel in) {
        // The class loader of PayWeChatOrderInfo is needed to rebuild the nested object from the
        // class name that writeParcelable stored; null comes back if null was written.
        this.weixin_info = in.readParcelable(PayWeChatOrderInfo.class.getClassLoader());
        this.alipay_info = in.readString();
        this.alipay_h5_info = in.readString();
        this.weixin_h5_info = in.readString();
        this.reco_type = in.readString();
        this.referer = in.readString();
    }

    public static final Creator<PayOrderInfoBean> CREATOR = new Creator<PayOrderInfoBean>() {
        @Override
        public PayOrderInfoBean createFromParcel(Parcel source) {
            return new PayOrderInfoBean(source);
        }

        @Override
        public PayOrderInfoBean[] newArray(int size) {
            return new PayOrderInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
