/*
 * Loads a withdraw view's wallet and its paged bill records, either from the network through two
 * ApiObserver callbacks or from the local bill cache. bindView must run before loadWallet or
 * loadPage, because it creates the observers those calls hand to the models; attachView routes
 * through it. loadPage stores the requested id in lastId, and the bill callback reads it to decide
 * whether the response replaces the list and the cache or is appended. loadRecords reads the
 * cached first page on an io thread and shows it on the main thread.
 */
package com.evmebex.android.pay.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.pay.bean.ReBillingEntity;
import com.evmebex.android.pay.contract.WithdrawContract;
import com.evmebex.android.pay.wallet.WalletModel;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.DaoFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletPresenter2 extends MvpBasePresenter implements WithdrawContract.Presenter{

    /**
     * Both observers are created in bindView and reused for every request of their kind, so they
     * stay null until a view is bound.
     */
    private ApiObserver walletRequest;
    private ApiObserver billRequest;

    protected ArrayList<PayWalletEntity> wallets = null;
    /**
     * The list handed to showRecords: a first network page or loadRecords replaces it, and later
     * network pages append to it.
     */
    protected ArrayList<ReBillingDetaiEntity> bills = null;

    /**
     * Id last passed to loadPage; the bill callback treats 1 as the first page.
     */
    private int lastId;

    /**
     * Casts to View2, so a view of any other type throws ClassCastException here.
     */
    @Override
    public void attachView(MvpView view) {
        bindView((WithdrawContract.View2) view);
    }

    public WalletPresenter2() {
        wallets = new ArrayList<>();
        bills = new ArrayList<>();

    }

    public void bindView(WithdrawContract.View2 mView) {
        super.attachView(mView);
        walletRequest = new ApiObserver<PayWalletEntity>(getMvpView(), new ApiObserver.NextListener<PayWalletEntity>() {
            @Override
            public void observerOnNext(PayWalletEntity value) {
                handleWallet(value);
            }

            private void handleWallet(PayWalletEntity value) {
                // Responses can arrive after the view detaches, so every callback checks this
                // before touching the view.
                if (!isViewAttached()) return;
                Log.e("", "value   ====   " + value);
                if (value != null) {
                    ((WithdrawContract.View2) getMvpView()).showWallet(value);
                } else {
                    ((WithdrawContract.View2) getMvpView()).showEmpty();
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                if (!isViewAttached()) return;
                // Only these two codes reach the view; any other wallet error is dropped, whereas
                // the bill observer reports it through onLoadFailed.
                if (apiException.getErrorCode() == -10001) {
                    ((WithdrawContract.View2) getMvpView()).onLoadSuccess();
                } else if (apiException.getErrorCode() == -10002) {
                    ((WithdrawContract.View2) getMvpView()).hideLoading();
                }
            }
        });

        billRequest = new ApiObserver<ReBillingEntity>(getMvpView(), new ApiObserver.NextListener<ReBillingEntity>() {
            @Override
            public void observerOnNext(ReBillingEntity value) {
                handleRecords(value);
            }

            private void handleRecords(ReBillingEntity value) {
                if (!isViewAttached()) return;
                if (value != null && value.getTrade_streams() != null) {
                    // An empty page returns before bills or the cache change, so rows from earlier
                    // pages stay in the list.
                    if (value.getTrade_streams().size() == 0) {
                        ((WithdrawContract.View2) getMvpView()).showEmpty();
                        return;
                    }
                    // the first page replaces the cached bills
                    if (lastId == 1) {
                        // Clearing before insertAll leaves the cache holding only the latest first
                        // page.
                        bills = value.getTrade_streams();
                        DaoFactory.getBillDao().clearAll();
                        DaoFactory.getBillDao().insertAll(bills, 1);
                    } else {
                        // Later pages append to whatever bills holds, including a list that
                        // loadRecords has just refilled from the cache.
                        bills.addAll(value.getTrade_streams());
                    }

                    // The next id defaults to 1 when last_id is blank; for example, a last_id of
                    // "25" passes 25 to showRecords, and a non-numeric last_id makes parseInt
                    // throw inside this callback.
                    int requestId = 1;
                    if (!TextUtils.isEmpty(value.getLast_id())) {
                        requestId = Integer.parseInt(value.getLast_id());
                    }
                    ((WithdrawContract.View2) getMvpView()).showRecords(bills, requestId);

                } else {
                    ((WithdrawContract.View2) getMvpView()).showEmpty();
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                if (!isViewAttached()) return;
                // Unlike the wallet observer, any code other than the two above is reported as a
                // failed load.
                if (apiException.getErrorCode() == -10001) {
                    ((WithdrawContract.View2) getMvpView()).onLoadSuccess();
                } else if (apiException.getErrorCode() == -10002) {
                    ((WithdrawContract.View2) getMvpView()).hideLoading();
                } else {
                    ((WithdrawContract.View2) getMvpView()).onLoadFailed();
                }
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Stops both in-flight requests so no callback runs against a destroyed view.
        if (walletRequest != null) walletRequest.cancel();
        if (billRequest != null) billRequest.cancel();
    }

    @Override
    public void loadWallet() {
        // The previous wallet request is cancelled before the same observer is reused for the new
        // one.
        if (walletRequest != null) walletRequest.cancel();
        WalletModel.getInstance().fetchWallet(walletRequest);
    }

    @Override
    public void loadPage(int id) {
        // Set before the request goes out, so the callback sees the id that produced the response.
        lastId = id;
        if (billRequest != null) billRequest.cancel();
        Map<String, Object> param = new HashMap<String, Object>();
        // The user id is parsed as an int, so a non-numeric value throws before any request is
        // made.
        param.put("mid", Integer.parseInt(UserStore.getHxUserId()));
        param.put("last_id", id);
        param.put("bl_type", 0);
        // Uses a WalletModel from another package, passing the map as a fastjson string with the
        // keys mid, last_id and bl_type.
        com.evmebex.android.me.model.WalletModel.getInstance().fetchBillingPage(JSON.toJSONString(param), billRequest);
    }

    @Override
    public void loadRecords(final int type) {

        // Reset first, so cached rows are not appended to rows from an earlier load.
        bills = new ArrayList<>();

        Observable.create(new ObservableOnSubscribe<List<ReBillingDetaiEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ReBillingDetaiEntity>> observableEmitter) throws Exception {
                // Reads the cached rows for this type with the page key "1"; this local list
                // shadows the field.
                List<ReBillingDetaiEntity> bills = DaoFactory.getBillDao().loadPage(type, "1");

                // With an empty cache, onNext is never called and only onComplete follows, so
                // handleBills does not run.
                if (!bills.isEmpty()) {
                    observableEmitter.onNext(bills);
                } else {
                    // This runs on the io thread, so the view hears of it on the main thread.
                    UIHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                ((WithdrawContract.View2) getMvpView()).showEmpty();
                            }
                        }
                    });
                }
                observableEmitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(Object o) {
                        handleBills((List<ReBillingDetaiEntity>) o);
                    }

                    private void handleBills(List<ReBillingDetaiEntity> list) {
                        Log.e("", "getbill value   ====   " + list.size());
                        // Adds to the list reset at the start of loadRecords and always reports 1
                        // as the next id.
                        bills.addAll(list);
                        // This checks for a non-null view rather than calling isViewAttached.
                        if (getMvpView() != null) {
                            ((WithdrawContract.View2) getMvpView()).showRecords(bills, 1);
                        }
                    }

                    // An exception from the cache read ends here, and the view gets no call.
                    @Override
                    public void onError(Throwable throwable) { }

                    @Override
                    public void onComplete() { }
                });
    }
}
