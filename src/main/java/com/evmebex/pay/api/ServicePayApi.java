package com.evmebex.pay.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.pay.bean.ApplyOrderStatus;
import com.evmebex.pay.bean.PayResultInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 下单相关支付
 */
public interface ServicePayApi {
    /**
     * 列表信息，充值列表
     */
    @GET("/services/v1/purse/rclist")
    Observable<BaseHttpResult<ArrayList<RcListBean>>> getRcList(@Query("pf") String pf);

    /**
     * 创建订单
     */
    @POST("/services/v1/plorder/create")
    Observable<BaseHttpResult<Object>> createPlOrder(@Body RequestBody body);

    /**
     * 充值
     */
    @POST("/services/v1/purse/recharge")
    Observable<BaseHttpResult<Object>> rechargePurse(@Body RequestBody body);

    /**
     * 约见支付
     */
    @POST("/services/v1/plorder/meetpay")
    Observable<BaseHttpResult<Object>> meetPay(@Body RequestBody body);

    /**
     * 下单
     */
    @POST("/services/v1/order/place")
    Observable<BaseHttpResult<Object>> placeOrder(@Body RequestBody body);

    /**
     * 钱包支付
     */
    @POST("/services/v1/purse/payment")
    Observable<BaseHttpResult<Object>> pursePayment(@Body RequestBody body);

    /**
     * 创建多个订单
     */
    @POST("/services/v1/plorder/creates")
    Observable<BaseHttpResult<Object>> createPlOrders(@Body RequestBody body);

    /**
     * 获取订单状态信息
     */
    @POST("/services/v1/fish/orderstate")
    Observable<BaseHttpResult<PayResultInfo>> getFishOrderState(@Body RequestBody body);

    /**
     * 获取支付详情
     */
    @POST("/services/v1/payment/detail")
    Observable<BaseHttpResult<ApplyOrderStatus>> getPaymentDetail(@Body RequestBody body);

    /**
     * 接单
     */
    @POST("/services/v1/fish/receptorder")
    Observable<BaseHttpResult<Object>> receiveFishOrder(@Body RequestBody body);
}
