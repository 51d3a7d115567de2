/*
 * Wraps VipApi calls for the VIP features behind one shared instance. Each public method builds a
 * request Observable and maps it through HttpResultFunc, so the observer receives the bare payload
 * instead of the BaseHttpResult wrapper. It then hands that Observable to BaseModel.makeSubscribe
 * together with the caller's lifecycle provider. Sending a horn first assembles a JSON body and
 * only then posts it.
 */
package com.evmebex.vip.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.vip.NobilityPrivilegeBean;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.android.vip.VipResource;
import com.evmebex.base.config.SyncResult;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.vip.api.VipApi;
import com.evmebex.vip.bean.SpeakerResult;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;

import java.util.List;

import okhttp3.RequestBody;

public class VipModel extends BaseModel {

    public static VipModel instance;

    /**
     * Looks the service up from ServiceHolder on every call rather than keeping it in a field.
     */
    private synchronized VipApi getApi() {
        return ServiceHolder.getInstance().getGiftService(VipApi.class);
    }

    public static synchronized VipModel getInstance() {
        if (instance == null) {
            synchronized (VipModel.class) {
                if (instance == null) {
                    instance = new VipModel();
                }
            }
        }
        return instance;
    }

    private VipModel() {
        super();
    }

    public void fetchDecorateConfig(LifecycleProvider lifeCycle, Observer<List<VipResource>> observer) {
        makeSubscribe(lifeCycle, getApi().getDecorateConfig().map(new HttpResultFunc<List<VipResource>>()),observer);
    }

    public void fetchTitles(LifecycleProvider lifeCycle, Observer<List<NobilityTitleBean>> observer){
        makeSubscribe(lifeCycle,getApi().getTitleList().map(new HttpResultFunc<List<NobilityTitleBean>>()),observer);
    }

    public void fetchPrivileges(LifecycleProvider lifeCycle,Observer<List<NobilityPrivilegeBean>> observer){
        makeSubscribe(lifeCycle,getApi().getPowerList().map(new HttpResultFunc<List<NobilityPrivilegeBean>>()),observer);
    }

    public void syncChatRoom(LifecycleProvider lifecycle,String roomId,Observer<SyncResult> observer){
        makeSubscribe(lifecycle,getApi().getChatroomSync(roomId).map(new HttpResultFunc<SyncResult>()),observer);
    }

    /**
     * roomId is sent as a long under room_id, and ats as the at list. The POST starts only inside
     * the body callback, once jsonRequest has produced the RequestBody.
     */
    public void sendHorn(LifecycleProvider lifecycle, Observer<SpeakerResult> observer, String content, long roomId, String roomType,List<Integer> ats) {

        jsonRequest().p("content", content).p("room_id", roomId).p("room_type", roomType).p("at",ats)
            .body(requestBody -> submitHorn(lifecycle,observer,requestBody));
    }

    /**
     * Takes the observer passed in by sendHorn; it receives the SpeakerResult carrying the
     * remaining horn count.
     */
    private void submitHorn(LifecycleProvider lifecycle,Observer observer,RequestBody requestBody) {
        makeSubscribe(lifecycle, getApi().postHorn(requestBody).map(new HttpResultFunc<SpeakerResult>()),observer);
    }


}
