/*
 * Public-field holder for a sync type code, an order status and an order id, with constructors
 * that set none of them, only the type, or all three.
 */
package com.evmebex.android.events.replay;

public class InstantDataSyncEvent {

    /**
     * 同步类型
     */
    public int what;
    /**
     * 订单状态
     */
    public int status;
    public String order_id;

    public InstantDataSyncEvent() {
    }

    public InstantDataSyncEvent(int what) {
        this.what = what;
    }

    public InstantDataSyncEvent(int what, int status, String order_id) {
        this.what = what;
        this.status = status;
        this.order_id = order_id;
    }
}
