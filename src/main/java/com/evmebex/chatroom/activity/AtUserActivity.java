/*
 * Lets the user pick a chat-room member to mention and returns that member to the caller. initData
 * chooses a loading mode from the room state: role 2, role 4, a user on a seat, or the owner loads
 * pages of 20 with loadUserPage, and anyone else loads the whole list with loadUserList. The
 * presenter answers through showUsers or showMoreUsers, and both drop the current user with
 * filterUsers. isRefreshing is set by refreshData and cleared by stopRefresh, and it decides
 * whether showUsers replaces the list or appends to it. Tapping a row finishes with RESULT_OK and
 * the chosen user in the "chatRoomUserEntity" parcelable extra.
 */
package com.evmebex.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.AtUserAdapter;
import com.evmebex.chatroom.contract.UserListContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ChatRoomUserPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AtUserActivity extends BaseMvpActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, UserListContract.View2 {

    private static final String TAG = "AtUserActivity";
    /**
     * Read from ChatRoomManager rather than from the intent, so it is always the room the manager
     * currently holds.
     */
    private long chatRoomId;

    private RecyclerView recyclerView;
    private EvmeBexSwipeRefreshLayout swipeRefreshLayout;
    private AtUserAdapter adapter;

    private List<ChatRoomUserEntity> users;

    /**
     * True from refreshData until stopRefresh, so the first showUsers after a refresh replaces the
     * list instead of appending.
     */
    private boolean isRefreshing;
    /**
     * Page counter; the offset sent is pageIndex * pageSize, so pageIndex 2 requests rows 40 to
     * 59.
     */
    private int pageIndex;
    private final int pageSize = 20;
    /**
     * When true the whole list arrives in one call and load-more never issues a request.
     */
    private boolean noPaging = true;

    @Override
    public MvpPresenter createPresenter() {
        return createUserPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ait_user;
    }

    @Override
    public boolean isAlived() {
        return !AtUserActivity.this.isFinishing();
    }

    public UserListContract.Presenter createUserPresenter(){
        return new ChatRoomUserPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        chatRoomId = ChatRoomManager.getInstance().getRoomId();

        // Paging is enabled for role 2, role 4, a user on a seat, or the room owner; every other
        // user gets the single unpaged list.
        if(ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat() || ChatRoomManager.getInstance().getRole() == 4 || ChatRoomManager.getInstance().isOwner()){
            noPaging = false;
        }else{
            noPaging = true;
        }
        users = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        titleBar  = findViewById(R.id.title_container);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(R.string.chat_room_at_select_user));
        titleBar.setLeftText(ResUtil.getString(R.string.at_user_back));
        titleBar.setTitleLeftImageVisibility(View.GONE);

        // The left text, not the hidden left image, acts as the back button.
        titleBar.getLeftText().setOnClickListener(view -> AtUserActivity.this.onAccountRemovedConfirmed(view));

        adapter = new AtUserAdapter(users);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Pull-to-refresh restarts from page 0 through the same path as the first load.
        swipeRefreshLayout.setOnRefreshListener(() -> AtUserActivity.this.refreshData());

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this,recyclerView);

        refreshData();
    }

    private void onAccountRemovedConfirmed(View v) {
        onBackPressed();
    }

    /**
     * Resets both flags before the request, so the response replaces the list rather than adding
     * to it.
     */
    private void refreshData() {
        isRefreshing = true;
        pageIndex = 0;
        swipeRefreshLayout.setRefreshing(true);
        if(noPaging){
            ((UserListContract.Presenter) presenter).loadUserList(chatRoomId);
        }else{
            ((UserListContract.Presenter) presenter).loadUserPage(chatRoomId,1,pageIndex,pageSize);
        }
    }

    private void loadNextPage() {
        // In unpaged mode there is no next page, so only the load-more state is re-enabled.
        if(noPaging){
            if(adapter != null)adapter.setEnableLoadMore(true);
        }else{
            // Incremented before use, so the first load-more after a refresh asks for offset 1 *
            // 20 = 20 with 20 rows.
            pageIndex += 1;
            ((UserListContract.Presenter) presenter).loadUserPage(chatRoomId,1,pageIndex * pageSize,pageSize);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's own data, which already excludes the current user.
        ChatRoomUserEntity chatRoomUserEntity = (ChatRoomUserEntity) adapter.getData().get(position);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("chatRoomUserEntity",chatRoomUserEntity);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the request to a later pass of the UI loop instead of running it inside
        // the adapter's callback.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                AtUserActivity.this.requestLoadMore();
            }
        });
    }

    private void requestLoadMore() {
        // When offline, no request is made and pageIndex stays unchanged; the spinner stops and
        // the adapter is put into its load-more-failed state.
        if(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())){
            stopRefresh();
            if(adapter != null){
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            }
            return;
        }
        loadNextPage();
    }

    @Override
    public void showUsers(List<ChatRoomUserEntity> users) {
        // A refresh replaces the list; any other response is appended as the next page.
        if (isRefreshing) {
            this.users = filterUsers(users);
            adapter.setNewData(this.users);
        } else {
            adapter.addData(filterUsers(users));
        }
        stopRefresh();
        // Marks this page as done so the adapter can request another one.
        adapter.loadMoreComplete();
    }

    @Override
    public void showMoreUsers(List<ChatRoomUserEntity> users) {
        // Always replaces the list and then calls loadMoreEnd, so no further pages are requested
        // after this response.
        this.users = filterUsers(users);
        adapter.setNewData(this.users);
        stopRefresh();
        adapter.loadMoreEnd();
    }

    /**
     * Removes the current user from the given list in place and returns that same list. Walking
     * from the end keeps the remaining indices valid after a removal. A null list is returned as
     * null, and null entries are kept.
     */
    private List<ChatRoomUserEntity> filterUsers(List<ChatRoomUserEntity> users) {
        if (users != null) {
            if(users.size() > 0){
                for (int i = users.size() - 1; i >= 0; i--) {
                    if(users.get(i) != null && UserStore.isCurrentUser(users.get(i).getId())){
                        users.remove(users.get(i));
                    }
                }
            }
            return users;
        } else {
            return users;
        }
    }

    @Override
    public void onShowLoading() {
        // Steps pageIndex back by one, so the next loadNextPage asks for the same offset again;
        // for example, 1 becomes 0 and the retry again requests offset 20.
        pageIndex = pageIndex - 1;
        stopRefresh();
    }

    @Override
    public void hideLoading() {
        stopRefresh();
        // Tells the adapter there is nothing more to load.
        adapter.loadMoreEnd();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition replaces the default one.
        overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
    }

    private void stopRefresh() {
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
