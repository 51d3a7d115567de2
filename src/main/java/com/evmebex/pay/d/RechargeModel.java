/*
 * Lazily created singleton that sends wallet and order requests through the ServicePayApi service
 * from ServiceHolder's wallet service. Most methods take a ready JSON string and wrap it unchanged
 * in a UTF-8 JSON request body. They then call the matching API method, map the result through
 * HttpResultFunc and pass it, with the lifecycle and observer, to BaseModel.makeSubscribe.
 * createOrder and queryApplyStatus assemble their body with the inherited jsonRequest builder
 * instead, and loadRcList subscribes without a lifecycle. Callers see results and errors only
 * through the Observer they pass in.
 */
package com.evmebex.pay.d;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.pay.bean.ApplyOrderStatus;
import com.evmebex.pay.bean.PayResultInfo;
import com.evmebex.pay.api.ServicePayApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RechargeModel extends BaseModel {

    /**
     * 创建订单
     *
     * @param lifecycle        Lifecycle
     * @param god_id          陪陪的ID
     * @param game_id         游戏的ID
     * @param region_id       大区的ID
     * @param gift_id         礼物的ID
     * @param account_id      账号的ID
     * @param hours           数量或者时长
     * @param order_page      来源页面
     * @param room_id         语音房间的ID
     * @param room_name       房间名称
     * @param payment_type    支付方式
     * @param observer        结果监听
     */
    public void createOrder(LifecycleProvider lifecycle, long god_id,
                            int game_id, int region_id, int gift_id, int account_id, long hours,
                            String order_page, long room_id, String room_name, int payment_type,
                            Observer<Object> observer) {
        // The p chain supplies the key and value pairs, and body() finishes them into the request
        // for createPlOrder. The class key is always sent as 1, and order_page goes out under the
        // key orderpage with no underscore.
        Observable<Object> outObservable = getService().createPlOrder(jsonRequest()
                .p("god_id", god_id)
                .p("class", 1)
                .p("game_id", game_id)
                .p("region_id", region_id)
                .p("gift_id", gift_id)
                .p("account_id", account_id)
                .p("hours", hours)
                .p("orderpage", order_page)
                .p("room_id", room_id)
                .p("room_name", room_name)
                .p("payment_type", payment_type)
                .body())
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, outObservable, observer);
    }

    /**
     * 提交订单
     *
     * @param lifecycle  Lifecycle
     * @param jsonString json字符串请求
     * @param observer   结果监听
     */
    public void placeOrder(LifecycleProvider lifecycle, String jsonString, Observer<Object> observer) {
        // The JSON string is sent exactly as given with content type
        // application/json;charset=UTF-8, so its keys and format are the caller's responsibility;
        // the string methods below follow this same pattern.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Observable<Object> subscribe = getService().placeOrder(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    /**
     * 送个礼物
     *
     * @param lifecycle  Lifecycle
     * @param jsonString json字符串请求
     * @param observer   结果监听
     */
    public void rechargePurse(LifecycleProvider lifecycle, String jsonString, Observer<Object> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        // The result is typed as Object, so callers receive whatever HttpResultFunc yields and
        // must cast or inspect it themselves.
        Observable<Object> subscribe = getService().rechargePurse(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);

    }

    /**
     * @param lifecycle  Lifecycle
     * @param jsonString json字符串请求
     * @param observer   结果监听
     */
    public void meetPay(LifecycleProvider lifecycle, String jsonString, Observer<Object> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Observable<Object> subscribe = getService().meetPay(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    /**
     * 取消订单
     *
     * @param lifecycle  Lifecycle
     * @param jsonString json字符串请求
     * @param observer   结果监听
     */
    public void pursePayment(LifecycleProvider lifecycle, String jsonString, Observer<Object> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        // This posts to the pursePayment endpoint; only the endpoint differs from placeOrder and
        // rechargePurse.
        Observable<Object> subscribe = getService().pursePayment(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    /**
     * 确认订单
     *
     * @param lifecycle  Lifecycle
     * @param jsonString json字符串请求
     * @param observer   结果监听
     */
    public void receiveFishOrder(LifecycleProvider lifecycle, String jsonString, Observer<Object> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        // This posts to the receiveFishOrder endpoint with the caller's JSON unchanged.
        Observable<Object> subscribe = getService().receiveFishOrder(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    /**
     * 完成订单
     *
     * @param lifecycle  Lifecycle
     * @param jsonString json字符串请求
     * @param observer   结果监听
     */
    public void createPlOrders(LifecycleProvider lifecycle, String jsonString, Observer<Object> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        // This posts to the createPlOrders endpoint, which takes a full JSON string, unlike
        // createOrder, which sends to createPlOrder a body built from typed parameters.
        Observable<Object> subscribe = getService().createPlOrders(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);

    }

    public void queryPayResult(LifecycleProvider lifecycle, String jsonString, Observer<PayResultInfo> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        // Unlike PayModel.queryPayResult, this version posts a JSON body to getFishOrderState and
        // leaves its keys to the caller.
        Observable<PayResultInfo> subscribe = getService().getFishOrderState(body).map(new HttpResultFunc());
        this.makeSubscribe(lifecycle, subscribe, observer);
    }

    public void queryApplyStatus(LifecycleProvider lifecycle, String transNo, Observer<ApplyOrderStatus> observer) {
        // The transaction number is sent under payment_trans_no, so a transNo of T1 yields a body
        // that holds payment_trans_no set to T1.
        Observable<ApplyOrderStatus> subscribe = getService().getPaymentDetail(jsonRequest()
                .p("payment_trans_no", transNo)
                .body()).map(new HttpResultFunc());
        this.makeSubscribe(lifecycle, subscribe, observer);
    }

    public void loadRcList(Observer<ArrayList<RcListBean>> observer) {
        // The list is always requested with the fixed argument "2", and no lifecycle is passed to
        // makeSubscribe for this call.
        Observable<ArrayList<RcListBean>> subscribe = getService().getRcList("2").map(new HttpResultFunc());
        this.makeSubscribe(subscribe, observer);
    }

    private RechargeModel() {

    }

    public static RechargeModel instance;

    /**
     * Synchronized so that concurrent first calls share a single instance instead of each creating
     * one.
     */
    public static synchronized RechargeModel getInstance() {
        if (instance == null) {
            instance = new RechargeModel();
        }
        return instance;
    }

    /**
     * Fetched from ServiceHolder's wallet service on each call, not cached here.
     */
    private synchronized ServicePayApi getService() {
        return ServiceHolder.getInstance().getWalletService(ServicePayApi.class);
    }
}
