/*
 * Sends WeChat payment requests through one shared IWXAPI handle, created on demand and dropped by
 * release.
 */
package com.evmebex.pay.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 支付管理类
 */
public class WeChatPayManager {

    private IWXAPI api;

    /**
     * Holder idiom: the instance is built lazily on first call, thread-safe through class
     * initialisation.
     */
    public static final WeChatPayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final WeChatPayManager INSTANCE = new WeChatPayManager();
    }

    /**
     * Creates and registers the handle only when none exists, then copies the order into a PayReq;
     * the appId argument, not the order's appid, goes into the request.
     */
    public void pay(Context context, PayWeChatOrderInfo orderInfo, String appId) {
        if (null == api) {
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = orderInfo.getPartnerid();
        req.prepayId = orderInfo.getPrepayid();
        req.packageValue = orderInfo.getPackage_key();
        req.nonceStr = orderInfo.getNonceStr();
        req.timeStamp = orderInfo.getTimeStamp() ;
        req.sign = orderInfo.getSign();
        api.sendReq(req);
    }

    /**
     * Always builds and registers a fresh handle, replacing any existing one, so a later pay
     * reuses it.
     */
    public boolean checkInstalled(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        return api.isWXAppInstalled();
    }

    /**
     * 注销 WXAPI
     */
    public void release() {
        // Clearing api makes the next pay or checkInstalled create and register a handle again.
        if (null != api) {
            api.unregisterApp();
            api = null;
        }
    }

}
