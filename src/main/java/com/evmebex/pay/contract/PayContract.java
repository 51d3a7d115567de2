/*
 * MVP pair for the pay screen: the presenter loads the balance and creates and submits orders for
 * a pay_type. The view is given the balance, the created order with its ids and gl balance, the
 * user to pay, and whether payment succeeded, failed or is incomplete.
 */
package com.evmebex.pay.contract;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.bean.PayOrderInfoBean;

import java.util.HashMap;
import java.util.Map;

public interface PayContract {
    interface View2 extends MvpView {
        void showBalance(BalanceEntity balance);

        void onOrderPaid();

        void showPayOrder(PayOrderInfo payment_info, PayOrderInfoBean info, String order_ids,String gl_balance);

        void showPayUser(int userId, String userName);

        void onPayIncomplete();

        void onPaySuccess();
        
        void onPayFailed();
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadBalance();

        /**
         * createOrder is typed to HashMap<String, Object>, while submitOrder accepts a raw Map of
         * any key and value types.
         */
        void createOrder(int pay_type, HashMap<String, Object> requestParams);

        void submitOrder(int pay_type, Map requestParams);
        
    }
}
