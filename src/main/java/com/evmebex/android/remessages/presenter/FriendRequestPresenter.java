/*
 * Presenter for agreeing to friend requests. bindView builds one shared ApiObserver, and each
 * agreeFriend call passes that observer to the model. On success the observer turns the response
 * into a FriendsEntity, updates local contact, recommend and friend stores, posts refresh events
 * and sends a greeting chat message to the stored friendId.
 */
package com.evmebex.android.remessages.presenter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.chat.EventChattingStranger;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.remessages.contract.FriendRequestContract;
import com.evmebex.android.remessages.model.FriendAgreeModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.android.news.RecommendDbHelper;
import com.evmebex.greendao.adapter.FriendsEntityAdapter;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendRequestPresenter extends MvpBasePresenter implements FriendRequestContract.Presenter {
    private FriendAgreeModel model = new FriendAgreeModel();
    /**
     * Created once in bindView and reused for every agreeFriend call, so bindView must run before
     * agreeFriend.
     */
    private ApiObserver subscriber;
    /**
     * Holds the friend id from the latest agreeFriend call, and the success callback uses it as
     * the chat target.
     */
    private String friendId;

    @Override
    public void attachView(MvpView mvpView) {
        // A view that does not implement View2 fails this cast with a ClassCastException.
        bindView((FriendRequestContract.View2) mvpView);
    }

    public void bindView(FriendRequestContract.View2 view) {
        super.attachView(view);
        subscriber = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object data) {
                // The response can arrive after the view is detached, and every later step needs
                // the view, so the callback returns early in that case.
                if (!isViewAttached())
                {
                    return;
                }
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(FriendsEntity.class, new FriendsEntityAdapter());
                Gson gson = gsonBuilder.create();
                Type type = new TypeToken<FriendsEntity>() {

                }.getType();

                // The untyped response is first serialized to JSON with fastjson, then parsed by
                // Gson with FriendsEntityAdapter registered, which turns it into a typed
                // FriendsEntity.
                FriendsEntity friendsEntity = gson.fromJson(JSON.toJSONString(data), type);
                ((FriendRequestContract.View2) getMvpView()).onAgreeSuccess();
                // Removes the new friend's id from synced contacts and deletes the recommend
                // record found for that id with argument 1, before saving the friend locally.
                ContactSyncManager.removeContacts(friendsEntity.getUser_id());
                RecommendDbHelper.delete(RecommendDbHelper.findRecommend(friendsEntity.getUser_id(), 1));
                DaoFactory.getFriendsDao().save(friendsEntity);

                //通知刷新好友列表
                EventBus.getDefault().post(new EventRefreshFriendList());
                //发送消息
                MessageSender sender = new MessageSender(((FriendRequestContract.View2) getMvpView()).getContext(), ChatConsts.ChatType.Friend, friendId, null);
                sender.setExternalSend(true);
                sender.sendText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0575));
                TagHelper.addFriendTag(friendsEntity);
                EventBus.getDefault().post(new EventChattingStranger());
            }

        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                // Errors are only shown as a toast built from the exception's message.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
            }
        });

    }

    @Override
    public List<SystemMessage> getMessages(int friendId){
        return DaoFactory.getSystemMessageDao().loadAll();
    }

    @Override
    public void agreeFriend(String friendId) {
        this.friendId = friendId;
        if (subscriber!=null){
            // Cancels the shared observer before passing it to the model for the new request.
            subscriber.cancel();
        }
        model.agreeFriend(friendId, subscriber);
    }

    @Override
    public void cancelRequestOnDestroy() {

    }
}
