/*
 * Loads a list for a room and user and lets the user select an entry, both through ChatRoomApi,
 * reporting to a PDGodListContract.View. No observer is kept in a field: each call builds a new
 * ApiObserver, so cancelRequestOnDestroy has nothing to cancel. Every callback checks that a view
 * is attached before touching it.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.PDGodListContract;
import com.evmebex.chatroom.entity.PDGodList;

public class GodListPresenter extends MvpBasePresenter
        implements PDGodListContract.Presenter {

    @Override
    public void attachView(MvpView view) {
        bindView((PDGodListContract.View) view);
    }

    public void bindView(PDGodListContract.View v) {
        super.attachView(v);
    }

    @Override
    public void loadGodList(long roomId, long userId, String roomWhere) {
        // Three outcomes: data goes to showGodList, an InfoCaller goes to showGodListError, and an
        // ApiException shows its message and then hides loading.
        ChatRoomApi.getInstance().getPdGodList(getLifecycleProvider(), roomId, userId, roomWhere,
                new ApiObserver(getMvpView(), data -> showGodList((PDGodList) data),
                        caller -> showGodListError(caller), new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        ((PDGodListContract.View) getMvpView()).showError(e.getErrorMsg());
                        ((PDGodListContract.View) getMvpView()).hideLoading();
                    }
                }));
    }

    private void showGodList(PDGodList pdGodList) {
        if (!isViewAttached()) return;
        // A null list hides loading rather than calling showGodList.
        if (pdGodList != null) {
            ((PDGodListContract.View) getMvpView()).showGodList(pdGodList);
        } else {
            ((PDGodListContract.View) getMvpView()).hideLoading();
        }
    }

    private void showGodListError(InfoCaller caller) {
        if (!isViewAttached()) return;
        // An InfoCaller with code 0 or a blank message is dropped. Only a non-zero code that has a
        // message shows the error and hides loading.
        if (caller.getErrorCode() == 0) return;
        if (StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) return;
        ((PDGodListContract.View) getMvpView()).showError(caller.getErrorMsg());
        ((PDGodListContract.View) getMvpView()).hideLoading();
    }

    @Override
    public void selectGod(long roomId, long userToId, String roomWhere) {
        // The payload is ignored and the InfoCaller goes to showResult whatever its code.
        // GodListErrorObserver shows the message but, unlike the loadGodList error path, does not
        // hide loading.
        ChatRoomApi.getInstance().selectPdGod(getLifecycleProvider(), roomId, userToId, roomWhere,
                new ApiObserver(getMvpView(), object -> ignoreResult(object),
                        caller -> showCallerResult(caller), new GodListErrorObserver()));
    }

    private static void ignoreResult(Object object) {
    }

    private void showCallerResult(InfoCaller caller) {
        if (!isViewAttached()) return;
        ((PDGodListContract.View) getMvpView()).showResult(caller);
    }

    @Override
    public void cancelRequestOnDestroy() {
    }

    private class GodListErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError(ApiException e) {
            if (!isViewAttached()) return;
            ((PDGodListContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }

}
