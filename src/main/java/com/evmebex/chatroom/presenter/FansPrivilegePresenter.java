/*
 * Fetches the fans privilege list for the room's first speaker and shows it on a
 * FansPrivilegeContract.View2. The room and the user both come from ChatRoomManager. The result
 * and any error pass through one ApiCallback to showPrivileges or showErrorMessage, and both skip
 * the view once it is detached. No request is held in a field, so cancelRequestOnDestroy has
 * nothing to cancel.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.FansPrivilegeContract;
import com.evmebex.chatroom.entity.FansPrivilege4RadioList;
import com.evmebex.chatroom.manager.ChatRoomManager;

public class FansPrivilegePresenter extends MvpBasePresenter implements FansPrivilegeContract.Presenter {

    @Override
    public void attachView(MvpView view) {
        bindView((FansPrivilegeContract.View2) view);
    }

    public void bindView(FansPrivilegeContract.View2 v) {
        super.attachView(v);
    }

    @Override
    public void loadFansPrivilege(long roomId) {
        ChatRoomUserEntity user = ChatRoomManager.getInstance()
                .getFirstSpeaker();
        // Without a first speaker no request is made and the view receives no callback at all.
        if (user == null) return;
        ApiCallback<FansPrivilege4RadioList> callback = new ApiCallback<>(getMvpView(),
                privilege -> showPrivileges(privilege),
                e -> showErrorMessage(e));
        // The room id sent is ChatRoomManager's, and the user id is the speaker's id converted by
        // ValueOf.toLong.
        ChatRoomApi.getInstance().getFansPrivilegeList(getLifecycleProvider(),
                ChatRoomManager.getInstance().getRoomId(),
                ValueOf.toLong(user.getId()), callback);
    }

    private void showPrivileges(FansPrivilege4RadioList result) {
        if (!isViewAttached()) return;
        ((FansPrivilegeContract.View2) getMvpView()).showFansPrivilege(result);
    }

    private void showErrorMessage(ApiException e) {
        if (!isViewAttached()) return;
        ((FansPrivilegeContract.View2) getMvpView()).showError(e.getErrorMsg());
    }

    @Override
    public void cancelRequestOnDestroy() {

    }
}
