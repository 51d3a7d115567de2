/*
 * Holds one pay order's data: the order id, a pay-parameters string, the price as text, a payment
 * transaction number, sub-order ids and a nested OrderMasterInfo. PayContract's showPayOrder
 * receives it together with a PayOrderInfoBean. It travels through a Parcel, with writeToParcel
 * and the Parcel constructor handling the six fields in one fixed order.
 */
package com.evmebex.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.OrderMasterInfo;

import java.util.List;

public class PayOrderInfo implements Parcelable {
    private String order_id;
    private String pay_params;
    /**
     * The price is kept as a String, so it is passed on as received; no arithmetic is done on it
     * here.
     */
    private String price;
    private String payment_trans_no;
    private List<String> sub_order_ids;
    private OrderMasterInfo info;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_params() {
        return pay_params;
    }

    public void setPay_params(String pay_params) {
        this.pay_params = pay_params;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getSub_order_ids() {
        return sub_order_ids;
    }

    public void setSub_order_ids(List<String> sub_order_ids) {
        this.sub_order_ids = sub_order_ids;
    }

    public String getPayment_trans_no() {
        return payment_trans_no;
    }

    public void setPayment_trans_no(String payment_trans_no) {
        this.payment_trans_no = payment_trans_no;
    }

    public OrderMasterInfo getInfo() {
        return info;
    }

    public void setInfo(OrderMasterInfo info) {
        this.info = info;
    }

    public PayOrderInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: four strings, then the string list,
        // then the nested parcelable. Swapping any two would shift every later read.
        dest.writeString(this.order_id);
        dest.writeString(this.pay_params);
        dest.writeString(this.price);
        dest.writeString(this.payment_trans_no);
        dest.writeStringList(this.sub_order_ids);
        // writeParcelable records the class name ahead of the object, which is why the reader
        // supplies a class loader. A null info is written and read back as null.
        dest.writeParcelable(this.info, flags);
    }

    protected PayOrderInfo(Parcel in) {
        this.order_id = in.readString();
        this.pay_params = in.readString();
        this.price = in.readString();
        this.payment_trans_no = in.readString();
        // createStringArrayList returns null when a null list was written, so sub_order_ids can
        // still be null after unparceling.
        this.sub_order_ids = in.createStringArrayList();
        this.info = in.readParcelable(OrderMasterInfo.class.getClassLoader());
    }

    public static final Creator<PayOrderInfo> CREATOR = new Creator<PayOrderInfo>() {
        @Override
        public PayOrderInfo createFromParcel(Parcel source) {
            return new PayOrderInfo(source);
        }

        @Override
        public PayOrderInfo[] newArray(int size) {
            return new PayOrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
