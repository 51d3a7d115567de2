/*
 * Carries the details of one order between components: price text, payment type, region and level
 * ids, quantity, a proprietary flag with its id, a discount flag, descriptive text and two order
 * ids. Three constructors fill different subsets: one takes only ids and counts, one adds money,
 * content, discount and description, and one takes money, the two order ids and the flag. All
 * other fields keep Java defaults. writeToParcel and the parcel constructor walk one shared order
 * of twelve fields.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {

    private String money;
    private int payment_type;
    private int region_id;
    private int region_id2;
    private int level_id;
    private int goods_num;
    private int is_god_proprietary;
    private int god_id;
    /**
     * The explicit 0 matches the default int value, so constructors that do not take this argument
     * leave it at 0.
     */
    private int discount_activity = 0;
    private String goods_desc;
    /**
     * Exposed as getOrder_id and setOrder_id, without the m prefix.
     */
    private String mOrder_id;
    private String master_order_id;
    private String content;
    public OrderInfoBean() {
    }


    /**
     * Leaves money, content, goods_desc and both order ids null, and payment_type and
     * discount_activity at 0.
     */
    public OrderInfoBean(int region_id, int level_id, int goods_num, int is_god_proprietary, int god_id) {
        this.region_id = region_id;
        this.level_id = level_id;
        this.goods_num = goods_num;
        this.is_god_proprietary = is_god_proprietary;
        this.god_id = god_id;
    }

    /**
     * Reads in writeToParcel's order, where mOrder_id comes before goods_desc even though the
     * fields are declared the other way round; keep both methods in step when adding a field.
     */
    protected OrderInfoBean(Parcel in) {
        money = in.readString();
        payment_type = in.readInt();
        region_id = in.readInt();
        level_id = in.readInt();
        goods_num = in.readInt();
        is_god_proprietary = in.readInt();
        god_id = in.readInt();
        discount_activity = in.readInt();
        mOrder_id = in.readString();
        goods_desc = in.readString();
        master_order_id = in.readString();
        content = in.readString();
    }

    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };

    public int getRegion_id2() {
        return region_id2;
    }

    public void setRegion_id2(int region_id2) {
        this.region_id2 = region_id2;
    }

    /**
     * Nine arguments mixing Strings and ints: money and content come first, then the ints, then
     * goods_desc. payment_type is not among them.
     */
    public OrderInfoBean(String money, String content, int region_id, int level_id, int goods_num, int is_god_proprietary, int god_id, int discount_activity, String goods_desc) {
        this.money = money;
        this.content = content;
        this.region_id = region_id;
        this.level_id = level_id;
        this.goods_num = goods_num;
        this.is_god_proprietary = is_god_proprietary;
        this.god_id = god_id;
        this.discount_activity = discount_activity;
        this.goods_desc = goods_desc;
    }

    /**
     * Sets only money, both order ids and the flag; every region, level and count field stays 0.
     */
    public OrderInfoBean(String money, String mOrder_id, String master_order_id, int is_god_proprietary) {
        this.money = money;
        this.mOrder_id = mOrder_id;
        this.master_order_id = master_order_id;
        this.is_god_proprietary = is_god_proprietary;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getIs_god_proprietary() {
        return is_god_proprietary;
    }

    public void setIs_god_proprietary(int is_god_proprietary) {
        this.is_god_proprietary = is_god_proprietary;
    }

    public int getGod_id() {
        return god_id;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public int getDiscount_activity() {
        return discount_activity;
    }

    public void setDiscount_activity(int discount_activity) {
        this.discount_activity = discount_activity;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public String getOrder_id() {
        return mOrder_id;
    }

    public void setOrder_id(String mOrder_id) {
        this.mOrder_id = mOrder_id;
    }

    public String getMaster_order_id() {
        return master_order_id;
    }

    public void setMaster_order_id(String master_order_id) {
        this.master_order_id = master_order_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The ints sit between the first string and the last four strings, so each read must use the
     * matching readInt or readString call at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        // payment_type is set only through its setter, yet it is parceled like any other field.
        dest.writeInt(payment_type);
        dest.writeInt(region_id);
        dest.writeInt(level_id);
        dest.writeInt(goods_num);
        dest.writeInt(is_god_proprietary);
        dest.writeInt(god_id);
        dest.writeInt(discount_activity);
        dest.writeString(mOrder_id);
        dest.writeString(goods_desc);
        dest.writeString(master_order_id);
        dest.writeString(content);
    }
}
