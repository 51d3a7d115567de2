/*
 * Lazily created singleton that turns each red-packet operation into a call on the RedPacketApi
 * Retrofit interface and hands the result to the caller's Observer. Every method builds an
 * Observable of BaseHttpResult, maps it through HttpResultFunc to unwrap the payload, and
 * subscribes through BaseModel.makeSubscribe. Only receiveRedPacket passes a LifecycleProvider on
 * to makeSubscribe. Calls to the shared moneyApi endpoint send a path such as "/v1/create" in the
 * req_url form field, while the global-packet calls go to their own paths with just pos and
 * relation_id.
 */
package com.evmebex.android.redpacket.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;
import com.evmebex.android.redpacket.bean.GlobalRedPackageShow;
import com.evmebex.android.redpacket.bean.RedPacketConfigBean;
import com.evmebex.android.redpacket.bean.RedPacketListItemBean;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;
import com.evmebex.android.redpacket.service.RedPacketApi;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class RedPacketModel extends BaseModel {

    /**
     * Once created, it is held in this static field for the rest of the process.
     */
    private static RedPacketModel instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot each construct an
     * instance; with the private constructor, this is the only way to obtain one.
     */
    public synchronized static RedPacketModel getInstance() {
        if (instance == null) {
            instance = new RedPacketModel();
        }
        return instance;
    }

    private RedPacketModel() {}

    /**
     * Asked of ServiceHolder on every call rather than kept in a field.
     */
    private RedPacketApi getApi() {
        return ServiceHolder.getInstance().getRetrofitService(RedPacketApi.class);
    }

    public void getConfig(Observer<RedPacketConfigBean> cb) {
        Observable<BaseHttpResult<RedPacketConfigBean>> result = getApi().getConfig("/v1/getConfig");
        makeSubscribe(result.map(new HttpResultFunc<RedPacketConfigBean>()), cb);
    }

    public void createRedPacket(String type, String userId, String callDogSum, String callDogPrice,
                                String redPacketRemark, String relevanceId, String giftid,
                                String mode, Observer<Object> cb) {
        // Arguments fill the API's form fields by position, not by name: type goes to mold, userId
        // to relevance_id, callDogSum to number, callDogPrice to dog_food, redPacketRemark to
        // desc, relevanceId to chatroom_type, giftid to chatroom_name and mode to gift_id. user_id
        // is always the stored Hx user id.
        Observable<BaseHttpResult<Object>> result = getApi().createRedPacket("/v1/create",
                UserStore.getHxUserId(), type, userId, callDogSum, callDogPrice, redPacketRemark, relevanceId, giftid, mode);
        makeSubscribe(result.map(new HttpResultFunc<Object>()), cb);
    }

    public void receiveRedPacket(LifecycleProvider lifecycle, String relevanceId, String mold,
                                      String redPacketId, String chatroomName, Observer<RedPacketReceiveNetBean> cb) {
        Observable<BaseHttpResult<RedPacketReceiveNetBean>> result = getApi().receiveChatroomRedPacket("/v1/receive",
                UserStore.getHxUserId(),redPacketId,chatroomName,relevanceId,mold);
        // This is the only call here that binds the subscription to the caller's lifecycle,
        // through the makeSubscribe overload that takes a LifecycleProvider.
        makeSubscribe(lifecycle, result.map(new HttpResultFunc<RedPacketReceiveNetBean>()), cb);
    }

    public void getRedPacketList(String mold, String relevanceId, Observer<RedPacketListItemBean> cb) {
        Observable<BaseHttpResult<RedPacketListItemBean>> result = getApi().getRedPacketList("/v1/getList",mold, relevanceId);
        makeSubscribe(result.map(new HttpResultFunc<RedPacketListItemBean>()), cb);
    }

    public void getRedPacketInfo(String redPacketId, String relevanceId, String mold, Observer<RedPacketReceiveNetBean> cb) {
        Observable<BaseHttpResult<RedPacketReceiveNetBean>> result = getApi().getRedPacketInfo("/v1/info",
                UserStore.getHxUserId(), redPacketId, relevanceId,mold);
        makeSubscribe(result.map(new HttpResultFunc<RedPacketReceiveNetBean>()), cb);
    }

    public void receiveGlobalRedPacket(LifecycleProvider lifecycle, String pos, String relationId, Observer<GlobalRedPackageDetail> callback) {
        Observable<BaseHttpResult<GlobalRedPackageDetail>> request = getApi().receiveGlobalRedPacket(pos, relationId);
        makeSubscribe(request.map(new HttpResultFunc<>()), callback);
    }

    public void checkLuck(String pos, String relationId, Observer<GlobalRedPackageShow> callback) {
        Observable<BaseHttpResult<GlobalRedPackageShow>> request = getApi().checkLuck(pos, relationId);
        makeSubscribe(request.map(new HttpResultFunc<>()), callback);
    }

}
