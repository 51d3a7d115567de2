/*
 * Pages through the user's billing records for a BillingContract view, either from the server or
 * from a local database cache. loadPage records the requested page in pageIndex and sends a JSON
 * request through billingRequest. The listener then uses pageIndex to choose: page 1 replaces
 * billingList and rewrites the cache, and later pages are appended. loadCachedPage rebuilds
 * billingList from the cache on an io thread and delivers it on the main thread. loadWalletInfo
 * fetches wallet details separately, and view calls are skipped once the view has detached.
 */
package com.evmebex.android.pay.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.me.model.WalletModel;
import com.evmebex.android.pay.contract.BillingContract;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.pay.bean.ReBillingEntity;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.entity.WalletInfoEntity;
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

public class BillingPresenter extends MvpBasePresenter implements BillingContract.Presenter {

    private ApiObserver billingRequest;
    private ApiObserver walletInfoRequest;
    /**
     * Accumulated records shown to the view; replaced on page 1 and on each cached load, and
     * appended to on later pages.
     */
    protected ArrayList<ReBillingDetaiEntity> billingList = null;
    /**
     * Page number of the latest loadPage call, read by the billing listener when the response
     * arrives to choose between replace and append.
     */
    private int pageIndex;

    public BillingPresenter() {
        billingList = new ArrayList<>();
    }

    @Override
    public void attachView(MvpView view) {
        bindView((BillingContract.View) view);
    }

    public void bindView(BillingContract.View view) {
        super.attachView(view);

        billingRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<ReBillingEntity>() {
            @Override
            public void observerOnNext(ReBillingEntity value) {
                handleBillings(value);
            }

            private void handleBillings(ReBillingEntity value) {
                if (!isViewAttached()) return;

                // A null response, a null list and an empty list all end in onListEmpty; an empty
                // list returns before billingList or the cache is touched.
                if (value != null && value.getTrade_streams() != null) {
                    if (value.getTrade_streams().size() == 0) {
                        ((BillingContract.View) getMvpView()).onListEmpty();
                        return;
                    }
                    // the first page replaces the cached bills
                    if (pageIndex == 1) {
                        // billingList now refers to the response's own list object, so later pages
                        // append into that same list.
                        billingList = value.getTrade_streams();
                        DaoFactory.getReBillingDetailDao().clearAll();
                        // Clears the cached rows before inserting this page's records; later pages
                        // are appended in memory but are not written here. The 2 passed here
                        // matches the "2" that loadCachedPage reads with.
                        DaoFactory.getReBillingDetailDao().insertAll(billingList, 2);
                    } else {
                        billingList.addAll(value.getTrade_streams());
                    }
                    // A response last_id of "37" is passed on as 37; null or empty becomes 1, and
                    // a non-numeric string throws NumberFormatException.
                    int last_id = !TextUtils.isEmpty(value.getLast_id()) ? Integer.parseInt(value.getLast_id()) : 1;
                    ((BillingContract.View) getMvpView()).showBillingList(billingList, last_id);
                } else {
                    ((BillingContract.View) getMvpView()).onListEmpty();
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
            }
        });

        walletInfoRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<WalletInfoEntity>() {
            @Override
            public void observerOnNext(WalletInfoEntity value) {
                handleWalletInfo(value);
            }

            private void handleWalletInfo(WalletInfoEntity value) {
                if (!isViewAttached()) return;

                ((BillingContract.View) getMvpView()).showWalletInfo(value);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
            }
        });

    }

    @Override
    public void cancelRequestOnDestroy() {
        if (billingRequest != null) {
            billingRequest.cancel();
        }
    }

    @Override
    public void loadPage(int page) {
        // Stored before the request so the listener can tell a first page from a later one:
        // loadPage(1) resets the list, and loadPage(2) appends to it.
        pageIndex = page;
        // The same observer is reused for every page, so any request still running is cancelled
        // before the new one is issued.
        if (billingRequest != null) {
            billingRequest.cancel();
        }
        Map<String,Object> requestParams = new HashMap<>();
        // The hx user id must be a numeric string, because parseInt throws NumberFormatException
        // otherwise.
        requestParams.put("mid", Integer.parseInt(UserStore.getHxUserId()));
        requestParams.put("last_id", page);
        requestParams.put("bl_type", 1);
        WalletModel.getInstance().fetchBillingPage(JSON.toJSONString(requestParams), billingRequest);
    }

    @Override
    public void loadWalletInfo() {
        com.evmebex.chatroom.api.WalletModel.getInstance().loadWalletInfo(walletInfoRequest);
    }

    @Override
    public void loadCachedPage(int page) {
        // Starts from an empty list, so the cached rows replace whatever the view was showing.
        billingList = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<List<ReBillingDetaiEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ReBillingDetaiEntity>> e) throws Exception {
                List<ReBillingDetaiEntity> list = DaoFactory.getReBillingDetailDao().loadPage(page, "2");
                // Rows are emitted only when the cache has some; otherwise the emitter just
                // completes and onNext is not called.
                if (!list.isEmpty()){
                    e.onNext(list);
                }else{
                    // This runs on the io thread, so the view hears of it on the main thread.
                    UIHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                ((BillingContract.View) getMvpView()).onListEmpty();
                            }
                        }
                    });
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ReBillingDetaiEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ReBillingDetaiEntity> value) {
                        handleCachedBills(value);
                    }

                    private void handleCachedBills(List<ReBillingDetaiEntity> value) {
                        Log.e("", "getbill value   ====   " + value.size());
                        // Runs on the main thread because of observeOn; the cached rows are
                        // appended and shown with a last id of 1.
                        billingList.addAll(value);
                        if (getMvpView() != null) {
                            ((BillingContract.View) getMvpView()).showBillingList(billingList, 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
