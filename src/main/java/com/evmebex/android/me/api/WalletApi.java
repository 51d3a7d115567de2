/*
 * Declares Retrofit endpoints for the wallet screen: first-page data, protocol text, withdrawal
 * notices, recharge amount lists, order creation and withdrawal applications. Every method returns
 * an RxJava Observable of a BaseHttpResult, so callers subscribe to run the request. GET calls
 * take query parameters, and most POST calls send form fields.
 */
package com.evmebex.android.me.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.android.pay.bean.ReBillingEntity;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.android.replay.bean.WalletDataBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WalletApi {

    /**
     * 钱包界面数据
     */
    @GET("/services/v1/purse/firstpage")
    Observable<BaseHttpResult<WalletDataBean>> getWalletData();

    /**
     * 协议
     *
     * @param pId 协议类型
     */
    @FormUrlEncoded
    @POST("/services/v1/purse/protocol")
    Observable<BaseHttpResult<Object>> getProtocol(@Field("p_id") int pId);

    /**
     * 提现提示
     */
    @FormUrlEncoded
    @POST("/services/v1/purse/wdnotice")
    Observable<BaseHttpResult<Notice>> getWithdrawNotice(@Field("amount") int amount, @Field("bl_type") int blType);

    /**
     * 充值金额列表
     */
    @GET("/services/v1/purse/rclist")
    Observable<BaseHttpResult<ArrayList<RcListBean>>> getRechargeList(@Query("pf") String pf);

    /**
     * 请求服务器生成订单
     */
    @POST("/services/v1/purse/deal")
    Observable<BaseHttpResult<ReBillingEntity>> createDeal(@Body RequestBody requestBody);


    /**
     * 提现申请
     */
    @POST("/services/v1/purse/wdapplyv2")
    Observable<BaseHttpResult<WalletApplyResultBean>> applyWithdraw(@Body RequestBody requestBody);

}
