/*
 * Reads the wallet balance and wallet details for the current user through the wallet service,
 * using the PurseApi from the service package. loadBalance unwraps the BaseHttpResult like the
 * other models, while loadWalletInfo builds its JSON body by hand with fastjson instead of
 * jsonRequest().
 */
package com.evmebex.chatroom.api;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.entity.WalletInfoEntity;
import com.evmebex.chatroom.service.PurseApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WalletModel extends BaseModel {
    public static WalletModel instance;

    private WalletModel() {

    }

    public static synchronized WalletModel getInstance() {
        if (instance == null) {
            synchronized (WalletModel.class) {
                if (instance == null) {
                    instance = new WalletModel();
                }
            }
        }
        return instance;
    }

    private synchronized PurseApi getService() {
        return ServiceHolder.getInstance().getWalletService(PurseApi.class);
    }

    /**
     * 余额
     */
    public void loadBalance(Observer<BalanceEntity> observer) {
        Observable<BalanceEntity> result = getService().getBalance(UserStore.getHxUserId())
                .map(new HttpResultFunc<>());
        makeSubscribe(result, observer);
    }


    /**
     * 钱包详情
     */
    public void loadWalletInfo(ApiObserver<WalletInfoEntity> observer) {
        Map<String, Object> requestMap = new HashMap<>();
        // The id is parsed to an int so the body reads {"mid":1024} rather than {"mid":"1024"}; a
        // null or non-numeric id makes Integer.parseInt throw NumberFormatException here, on the
        // caller's thread, before any request exists.
        requestMap.put("mid", Integer.parseInt(UserStore.getHxUserId()));
        // The content type is set to JSON in UTF-8 so the service reads the hand-built string as a
        // JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                JSON.toJSONString(requestMap));
        Observable<WalletInfoEntity> result = getService().getWalletInfo(body).map(new HttpResultFunc<>());
        makeSubscribe(result, observer);
    }
}
