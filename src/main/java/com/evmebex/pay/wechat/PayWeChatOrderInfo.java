/*
 * Carries the signed fields of one WeChat payment order and can be passed between Android
 * components as a Parcelable. writeToParcel writes the seven strings in a fixed order and the
 * Parcel constructor reads them back in exactly that order, while CREATOR lets Android rebuild
 * instances. WeChatPayManager.pay copies the getters into a PayReq.
 */
package com.evmebex.pay.wechat;

import android.os.Parcel;
import android.os.Parcelable;

public class PayWeChatOrderInfo implements Parcelable{

    /**
     * 应用ID
     */
    private String appid;
    /**
     * 商户号
     */
    private String partnerid;
    /**
     * Becomes PayReq.packageValue when the order is sent to WeChat.
     */
    private String package_key;
    /**
     * 时间戳
     */
    private String timeStamp;
    /**
     * 随机字符串
     */
    private String nonceStr;
    /**
     * Copied into PayReq.prepayId by WeChatPayManager.pay.
     */
    private String prepayid;
    /**
     * 签名
     */
    private String sign;

    /**
     * WeChatPayManager.pay fills PayReq.appId from its own appId argument, not from this field.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPackage_key() {
        return package_key;
    }

    public void setPackage_key(String package_key) {
        this.package_key = package_key;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "PayWeChatOrderInfo{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", package_key='" + package_key + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; adding or moving a field means changing the Parcel
     * constructor the same way, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.package_key);
        dest.writeString(this.timeStamp);
        dest.writeString(this.nonceStr);
        dest.writeString(this.prepayid);
        dest.writeString(this.sign);
    }

    public PayWeChatOrderInfo() {
    }

    protected PayWeChatOrderInfo(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.package_key = in.readString();
        this.timeStamp = in.readString();
        this.nonceStr = in.readString();
        this.prepayid = in.readString();
        this.sign = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an order from a parcel and newArray for arrays of
     * them.
     */
    public static final Creator<PayWeChatOrderInfo> CREATOR = new Parcelable.Creator<PayWeChatOrderInfo>() {

        @Override
        public PayWeChatOrderInfo createFromParcel(Parcel source) {
            return new PayWeChatOrderInfo(source);
        }

        @Override
        public PayWeChatOrderInfo[] newArray(int size) {
            return new PayWeChatOrderInfo[size];
        }
    };
}
