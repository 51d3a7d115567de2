/*
 * Saves a room tag name and loads the list of available tags for a ChatRoomTagContract view. Two
 * observers built at attach time keep the calls apart: nameRequest feeds NameObserver, which shows
 * the saved tag string, and tagRequest feeds TagObserver, which shows the list or an empty state.
 * Both use an ErrorObserver to display the error message. Each entry point cancels its own
 * observer before reuse, and cancelRequestOnDestroy cancels both.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomTagContract;
import com.evmebex.chatroom.entity.ChatRoomTag;

import java.util.List;

public class ChatRoomTagPresenter extends MvpBasePresenter implements ChatRoomTagContract.Presenter {

    private ApiObserver nameRequest;
    private ApiObserver tagRequest;

    @Override
    public void attachView(MvpView view) {
        initRequests((ChatRoomTagContract.View) view);
    }

    public void initRequests(ChatRoomTagContract.View view) {
        super.attachView(view);
        // Each observer gets its own ErrorObserver instance; the two instances behave the same.
        nameRequest = new ApiObserver<>(
                getMvpView(),
                new NameObserver(),
                new ErrorObserver());
        tagRequest = new ApiObserver<>(
                getMvpView(),
                new TagObserver(),
                new ErrorObserver());
    }

    @Override
    public void saveTag(String name) {
        if (nameRequest != null) {
            nameRequest.cancel();
        }
        // The name is passed to submitRoomSettings as given; ChatRoomWelcomePresenter passes a
        // JSON string to the same call.
        ChatRoomApi.getInstance().submitRoomSettings(getLifecycleProvider(), name, nameRequest);
    }

    @Override
    public void loadTags() {
        if (tagRequest != null) {
            tagRequest.cancel();
        }
        ChatRoomApi.getInstance().getRoomTags(getLifecycleProvider(), tagRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (nameRequest != null) {
            nameRequest.cancel();
        }
        if (tagRequest != null) {
            tagRequest.cancel();
        }
    }

    private class TagObserver implements ApiObserver.NextListener<List<ChatRoomTag>> {
        @Override
        public void observerOnNext(List<ChatRoomTag> tags) {
            showTags(tags);
        }

        public void showTags(List<ChatRoomTag> tags) {
            if (!isViewAttached()) return;
            // A null or empty tag list shows the empty state.
            if (tags != null && tags.size() > 0) {
                ((ChatRoomTagContract.View) getMvpView()).showTagList(tags);
            } else {
                ((ChatRoomTagContract.View) getMvpView()).showEmpty();
            }
        }
    }

    private class NameObserver implements ApiObserver.NextListener<Object> {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached()) return;
            ((ChatRoomTagContract.View) getMvpView()).showTag(o == null ? "" : (String) o);
        }
    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {

        @Override
        public void observerOnError(ApiException ex) {
            if (!isViewAttached()) return;
            ((ChatRoomTagContract.View) getMvpView()).showError(ex.getErrorMsg());
        }
    }
}
