/*
 * Singleton wrapper over WalletApi from ServiceHolder's wallet service, covering wallet data,
 * protocol text, withdrawal notices, the recharge list, billing pages and history, and withdrawal
 * requests. Each method builds a request, unwraps the response with HttpResultFunc and subscribes
 * through BaseModel.makeSubscribe, passing a lifecycle provider where the caller gives one.
 * Billing pages and billing history both use the createDeal endpoint: one sends caller-built JSON,
 * the other builds its JSON from the stored user id.
 */
package com.evmebex.android.me.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.me.api.WalletApi;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.android.pay.bean.ReBillingEntity;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.android.replay.bean.WalletDataBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.base.net.ApiObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WalletModel extends BaseModel {
    public  static WalletModel instance;
    /**
     * Creation happens at most once while the method's own lock is held.
     */
    public static synchronized WalletModel getInstance(){
        if(instance ==null){
            synchronized (WalletModel.class){
                if(instance ==null){
                    instance = new WalletModel();
                }
            }

        }
        return instance;
    }

    public WalletModel() {
    }

    private synchronized WalletApi getService() {
        // Uses getWalletService, not the getRetrofitService used by the other models.
        return ServiceHolder.getInstance().getWalletService(WalletApi.class);
    }



    public void fetchWalletData(ApiObserver<WalletDataBean> observer){
        Observable<WalletDataBean> observable = this.getService().getWalletData().map(new HttpResultFunc<WalletDataBean>());
        super.makeSubscribe(observable,observer);

    }

    public void fetchProtocol(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer<Object> observer,int protocolId){
        // The diamond lets HttpResultFunc's type be inferred as Object here.
        Observable<Object> observable = this.getService().getProtocol(protocolId).map(new HttpResultFunc<>());
        super.makeSubscribe(lifecycle,observable,observer);
    }



    public void fetchNotices(com.trello.rxlifecycle2.LifecycleProvider lifecycle,int amount,int blType,Observer<Notice> observer){
        // amount and blType are passed straight to the withdrawal-notice query.
        Observable<Notice> observable = this.getService().getWithdrawNotice(amount,blType).map(new HttpResultFunc<Notice>());
        super.makeSubscribe(lifecycle,observable,observer);
    }

    public void fetchRcList(Observer<ArrayList<RcListBean>> observer){
        // The caller gives no filter; the list is always requested with the fixed argument "2".
        Observable<ArrayList<RcListBean>> observable = this.getService().getRechargeList("2").map(new HttpResultFunc<ArrayList<RcListBean>>());
        super.makeSubscribe(observable,observer);
    }

    /**
     * The request string is sent as a raw JSON body and must already be serialized JSON.
     */
    public void fetchBillingPage(String request, Observer<ReBillingEntity> observer) {
        // The request string goes out unchanged as a UTF-8 JSON body.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(mediaType, request);
        Observable<ReBillingEntity> observable = this.getService().createDeal(body).map(new HttpResultFunc<ReBillingEntity>());
        super.makeSubscribe(observable, observer);
    }

    public void fetchBillingHistory(com.trello.rxlifecycle2.LifecycleProvider lifecycle,int lastId,Observer<ReBillingEntity> observer){
        // Builds JSON with mid as the parsed user id, last_id as lastId and bl_type fixed at 2.
        // Integer.parseInt throws NumberFormatException if the stored id is missing or not
        // numeric.
        Observable<ReBillingEntity> observable = this.getService().createDeal(jsonRequest().p("mid", Integer.parseInt(UserStore.getHxUserId())).p("last_id",lastId).p("bl_type",2).body()).map(new HttpResultFunc<ReBillingEntity>());
        super.makeSubscribe(lifecycle,observable,observer);
    }




    /**
     * 提现接口
     */
    public void applyWithdraw(String json, Observer<WalletApplyResultBean> observer) {
        // Like fetchBillingPage, the json string must already be serialized JSON and is sent
        // unchanged.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Observable<WalletApplyResultBean> observable = getService().applyWithdraw(body).map(new HttpResultFunc<WalletApplyResultBean>());
        super.makeSubscribe(observable, observer);
    }

}
