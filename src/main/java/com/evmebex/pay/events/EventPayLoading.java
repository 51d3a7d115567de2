/*
 * Parcelable payment event that carries a loading state and a pay type, plus whichever payment
 * payload applies. That payload is a transaction number, Alipay info with an order id, or a WeChat
 * order object, each with an optional PayOrderInfo. Each payload has its own constructor, and the
 * other payload fields stay null. writeToParcel and the Parcel constructor copy the same fields in
 * the same order, so CREATOR can rebuild an event from a Parcel.
 */
package com.evmebex.pay.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.wechat.PayWeChatOrderInfo;

/**
 * 支付的一些事件
 */
public class EventPayLoading implements Parcelable {

    public int getmPayType() {
        return mPayType;
    }

    public void setmPayType(int mPayType) {
        this.mPayType = mPayType;
    }

    /**
     * 加载状态
     */
    int mLoadingState;

    /**
     * Leaves both ints at 0 and every reference null; values are then filled in through the
     * setters.
     */
    public EventPayLoading() {
    }

    public EventPayLoading(int loadingState) {
        mLoadingState = loadingState;
    }

    /**
     * Transaction-number variant; the Alipay info, order id and WeChat info stay null.
     */
    public EventPayLoading(int loadingState, int payType, String paymentTransNo, PayOrderInfo orderInfo) {
        mLoadingState = loadingState;
        mPayType = payType;
        this.paymentTransNo = paymentTransNo;
        mPayOrderInfo = orderInfo;
    }

    /**
     * Alipay variant, which stores the info string and order id; paymentTransNo and the WeChat
     * info stay null.
     */
    public EventPayLoading(int loadingState, int payType, String alipayInfo, String orderId,
                           PayOrderInfo orderInfo) {
        mLoadingState = loadingState;
        mPayType = payType;
        mAlipayInfo = alipayInfo;
        mOrderid = orderId;
        mPayOrderInfo = orderInfo;
    }

    /**
     * WeChat variant, which stores the WeChat order object; the three string payload fields stay
     * null.
     */
    public EventPayLoading(int loadingState, int payType, PayWeChatOrderInfo payOrderInfo,
                           PayOrderInfo orderInfo) {
        this.mLoadingState = loadingState;
        this.mPayType = payType;
        this.mPayWeChatOrderInfo = payOrderInfo;
        this.mPayOrderInfo = orderInfo;
    }

    /**
     * 支付类型
     */
    int mPayType;

    public int getmLoadingState() {
        return mLoadingState;
    }

    public void setmLoadingState(int mLoadingState) {
        this.mLoadingState = mLoadingState;
    }

    String paymentTransNo;

    public String getPaymentTransNo() {
        return paymentTransNo;
    }

    public void setPaymentTransNo(String paymentTransNo) {
        this.paymentTransNo = paymentTransNo;
    }

    String mAlipayInfo;//阿里信息
    String mOrderid;//订单id

    public String getmAlipayInfo() {
        return mAlipayInfo;
    }

    public void setmAlipayInfo(String mAlipayInfo) {
        this.mAlipayInfo = mAlipayInfo;
    }

    public String getmOrderid() {
        return mOrderid;
    }

    public void setmOrderid(String mOrderid) {
        this.mOrderid = mOrderid;
    }

    PayWeChatOrderInfo mPayWeChatOrderInfo;

    public PayWeChatOrderInfo getmPayWeChatOrderInfo() {
        return mPayWeChatOrderInfo;
    }

    public void setmPayWeChatOrderInfo(PayWeChatOrderInfo mPayWeChatOrderInfo) {
        this.mPayWeChatOrderInfo = mPayWeChatOrderInfo;
    }

    PayOrderInfo mPayOrderInfo;

    public PayOrderInfo getmPayOrderInfo() {
        return mPayOrderInfo;
    }

    public void setmPayOrderInfo(PayOrderInfo mPayOrderInfo) {
        this.mPayOrderInfo = mPayOrderInfo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field for field;
        // mPayOrderInfo is not written.
        dest.writeInt(this.mLoadingState);
        dest.writeInt(this.mPayType);
        dest.writeString(this.paymentTransNo);
        dest.writeString(this.mAlipayInfo);
        dest.writeString(this.mOrderid);
        dest.writeParcelable(this.mPayWeChatOrderInfo, flags);
    }

    /**
     * Reads the fields in write order, so mPayOrderInfo keeps its default null in a rebuilt
     * instance.
     */
    protected EventPayLoading(Parcel in) {
        this.mLoadingState = in.readInt();
        this.mPayType = in.readInt();
        this.paymentTransNo = in.readString();
        this.mAlipayInfo = in.readString();
        this.mOrderid = in.readString();
        // Uses PayWeChatOrderInfo's class loader so the nested Parcelable can be instantiated; a
        // null that was written reads back as null.
        this.mPayWeChatOrderInfo = in.readParcelable(PayWeChatOrderInfo.class.getClassLoader());
    }

    /**
     * Required by Parcelable; the system uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<EventPayLoading> CREATOR = new Creator<EventPayLoading>() {
        @Override
        public EventPayLoading createFromParcel(Parcel source) {
            return new EventPayLoading(source);
        }

        @Override
        public EventPayLoading[] newArray(int size) {
            return new EventPayLoading[size];
        }
    };
}
