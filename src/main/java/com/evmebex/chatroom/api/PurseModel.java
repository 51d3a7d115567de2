/*
 * Reads the wallet balance and wedding-room info through the wallet service. loadBalance follows
 * the same unwrap-and-makeSubscribe path as the other models, while requestWeddingRoomInfo
 * subscribes on its own and hands the Consumer the raw BaseHttpResult, leaving it to read the
 * envelope.
 */
package com.evmebex.chatroom.api;

import android.annotation.SuppressLint;

import com.evmebex.android.chatroom.RoomStartInfo;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PurseModel extends BaseModel {
    private static PurseModel instance;

    private PurseModel() {

    }

    /**
     * Creation is guarded by the synchronized method alone, with no inner block; that lock is
     * enough for a single instance.
     */
    public static synchronized PurseModel getInstance() {
        if (instance == null) {
            instance = new PurseModel();
        }
        return instance;
    }

    private PurseApi getService() {
        return ServiceHolder.getInstance().getWalletService(PurseApi.class);
    }

    /**
     * 余额
     */
    public void loadBalance(LifecycleProvider lifecycle, Observer<BalanceEntity> observer) {
        Observable<BalanceEntity> result = getService().getBalance(UserStore.getHxUserId())
                .map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, result, observer);
    }

    /**
     * 获取婚礼房间信息
     */
    @SuppressLint("CheckResult")
    public void requestWeddingRoomInfo(LifecycleProvider lifecycle,
                                       long roomId,
                                       Consumer<BaseHttpResult<RoomStartInfo>> observer) {
        // The request and its disposal run on the IO scheduler and the result arrives on the main
        // thread; bindToLifecycle ends the stream at the lifecycle's matching end event, and
        // errors are only printed, so the Consumer is never called on failure.
        getService().getWeddingRoomInfo(jsonRequest().p("room_id", roomId).body())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

}
