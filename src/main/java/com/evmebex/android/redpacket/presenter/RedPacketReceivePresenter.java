/*
 * MVP presenter that fetches red-packet info for a RedPacketContract.View2 and passes the results
 * to it. Binding a view creates two ApiObservers, one for open results and one for details.
 * requestReceiveList reuses the detail observer after disposing its previous subscription. Every
 * callback first checks that a view is still attached, so replies that arrive after detach are
 * dropped.
 */
package com.evmebex.android.redpacket.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.api.RedPacketModel;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;
import com.evmebex.android.redpacket.contract.RedPacketContract;
import com.evmebex.base.net.ApiObserver;

public class RedPacketReceivePresenter extends MvpBasePresenter implements RedPacketContract.Presenter {

    private ApiObserver openObserver, detailObserver;

    @Override
    public void attachView(MvpView view) {
        // Casts to View2, so attaching any other MvpView throws a ClassCastException.
        bindView((RedPacketContract.View2)view);
    }

    public void bindView(RedPacketContract.View2 view) {
        super.attachView(view);
        // Created after super.attachView, so getMvpView already returns the newly bound view.
        openObserver = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override public void observerOnNext(Object o) {
                showOpenResult((RedPacketReceiveNetBean)o);
            }
            public void showOpenResult(RedPacketReceiveNetBean result) {
                if (!isViewAttached()) return;
                ((RedPacketContract.View2)getMvpView()).showReceiveError(result);
            }
        }, new ApiObserver.ErrorCallback() {
            // Errors on the open path only hide the loading indicator, with no toast.
            @Override public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ((RedPacketContract.View2)getMvpView()).onHideLoading();
            }
        });
        detailObserver = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override public void observerOnNext(Object o) {
                showDetailResult((RedPacketReceiveNetBean)o);
            }
            public void showDetailResult(RedPacketReceiveNetBean result) {
                if (!isViewAttached()) return;
                ((RedPacketContract.View2)getMvpView()).showReceiveList(result);
            }
        }, new ApiObserver.ErrorCallback() {
            // Errors on the detail path show the server message when there is one, then hide the
            // loading indicator.
            @Override public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                if (e != null) {
                    ToastUtil.s(e.getErrorMsg());
                }
                ((RedPacketContract.View2)getMvpView()).onHideLoading();
            }
        });
    }

    @Override
    public void requestReceiveList(String relevanceId, String enableRedPacket, String redPacketId){
        // Nothing is requested while no view is attached.
        if (!isViewAttached()) return;
        if(detailObserver != null) {
            detailObserver.dispose();
        }
        RedPacketModel.getInstance().getRedPacketInfo(redPacketId, relevanceId, enableRedPacket, detailObserver);
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Also returns early when detached, leaving any subscription as it is.
        if (!isViewAttached())
            return;
        if (detailObserver != null) {
            detailObserver.dispose();
        }
        if (detailObserver != null) {
            detailObserver.dispose();
        }
    }

}
