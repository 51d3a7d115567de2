/*
 * Loads paged room lists for a tab through ChatRoomApi.getGameRoomList and passes each page to a
 * MainTabContract.View. Each call builds a new ApiCallback with its own observer, so there is
 * nothing held for cancelRequestOnDestroy to cancel.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.MainTabContract;
import com.evmebex.chatroom.entity.MainTabChatRoomData;

public class MainTabPresenter extends MvpBasePresenter implements MainTabContract.Presenter {

    @Override
    public void attachView(MvpView view) {
        bindView((MainTabContract.View) view);
    }

    public void bindView(MainTabContract.View v) {
        super.attachView(v);
    }

    @Override
    public void loadTabData(int roomTemplate, String tabId) {
        // Starts from page 0.
        loadMainTabData(0, roomTemplate, tabId);
    }

    @Override
    public void loadMainTabData(int page, int roomTemplate, String tabId) {
        ChatRoomApi.getInstance().getGameRoomList(getLifecycleProvider(), roomTemplate, tabId, page,
                new ApiCallback(getMvpView(), new MainTabObserver(roomTemplate), new MainTabErrorObserver()));
    }

    @Override
    public void cancelRequestOnDestroy() {

    }

    private class MainTabObserver implements ApiCallback.NextListener {
        /**
         * Holds the roomTemplate of the request that made this observer. Each load has its own
         * instance, so overlapping replies each carry their own request's value.
         */
        int tabIndex = 0;

        public MainTabObserver(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void observerOnNext(Object o) {
            showMainTab((MainTabChatRoomData) o);
        }

        public void showMainTab(MainTabChatRoomData chatRoomData) {
            // The page is passed on as received, null included.
            if (!isViewAttached()) return;
            ((MainTabContract.View) getMvpView()).showTabData(tabIndex, chatRoomData);
        }
    }

    private class MainTabErrorObserver implements ApiCallback.ErrorCallback {
        @Override
        public void observerOnError(ApiException e) {
            // Failures show the exception's message through the view.
            if (!isViewAttached()) return;
            ((MainTabContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
