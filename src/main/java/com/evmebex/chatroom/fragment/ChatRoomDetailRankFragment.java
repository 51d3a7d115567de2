/*
 * Lists fan rankings for a chat room, with the kind chosen by the "type" argument. Types 0 and 1
 * call loadFans and loadMoreFans once. Type 99 asks for numbered pages and adds load-more paging.
 * Results come back through the ChatRoomFansContract.View2 callbacks: showFanUsers replaces the
 * list and showFans appends to it. An empty or failed state shows a message that reloads when
 * tapped. The page counter is shared by loadNextPage, showFans and showError, which roll it back
 * when a page brings nothing or fails.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomRank4RadioFansAdapter;
import com.evmebex.chatroom.adapter.ChatRoomRankAdapter;
import com.evmebex.chatroom.contract.ChatRoomFansContract;
import com.evmebex.chatroom.entity.ChatRoomFans4RadioEntity;
import com.evmebex.chatroom.presenter.ChatRoomMicPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class ChatRoomDetailRankFragment extends BaseMvpFragment implements BaseQuickAdapter.RequestLoadMoreListener, ChatRoomFansContract.View2 {

    public static final String TAG = ChatRoomDetailRankFragment.class.getSimpleName();
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    protected int rankType;
    /**
     * One-based page for type 99. It goes up before each load-more request and back down when that
     * page comes back empty or fails.
     */
    protected int page = 1;

    private TextView emptyText;
    private EvmeBexSwipeRefreshLayout refreshLayout;


    @Override
    public MvpPresenter createPresenter() {
        return createRankPresenter();
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    /**
     * Subclasses can override this to supply another presenter; loadData and loadNextPage cast the
     * presenter to ChatRoomFansContract.Presenter, so whatever is returned must implement it.
     */
    public ChatRoomFansContract.Presenter createRankPresenter() {
        return new ChatRoomMicPresenter();
    }

    protected void initAdapter() {
        // Only type 99 gets load-more. Registering the listener needs recyclerView, so initAdapter
        // must run after the views are found in initWidgets.
        if (rankType == 99) {
            adapter = new ChatRoomRank4RadioFansAdapter();
            adapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            adapter = new ChatRoomRankAdapter();
        }
    }


    @Override
    protected void initWidgets() {
        super.initWidgets();
        recyclerView = (RecyclerView) findViewById(R.id.rv_chatroom_rank);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Pull-to-refresh is off, but the layout is still used: onLoadMoreRequested posts through
        // it and the offline path clears its refreshing flag.
        refreshLayout.setEnabled(false);
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave rankType at 0, the single loadFans request.
            rankType = args.getInt("type", 0);
        }

        initAdapter();
        WrapContentLinearLayoutManager linearLayout = new WrapContentLinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chat_room_detail_rank;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onLazyLoad() {
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    private void loadData() {
        // Any other rankType matches no case, so nothing loads and no loading dialog appears.
        switch (rankType) {
            case 0:
                showLoading();
                ((ChatRoomFansContract.Presenter) presenter).loadFans();
                break;
            case 1:
                showLoading();
                ((ChatRoomFansContract.Presenter) presenter).loadMoreFans();
                break;
            case 99:
                showLoading();
                ((ChatRoomFansContract.Presenter) presenter).loadFansPage(page);
                break;
        }

    }

    @Override
    public void showFans(List<ChatRoomFans4RadioEntity> list) {
        dismissLoading();
        // Only an empty first page shows the empty message. An empty later page undoes the
        // increment from loadNextPage and ends load-more: if page 3 comes back empty, page returns
        // to 2 and the footer shows that there is no more.
        if (page == 1 && (list == null || list.size() <= 0)) {
            showEmptyState(true);
        } else {
            if (list != null && list.size() > 0) {
                showEmptyState(false);
                adapter.loadMoreComplete();
                // addData appends, so successive pages build up one list.
                adapter.addData(list);
            } else {
                page--;
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showFanUsers(List<ChatRoomUserEntity> list) {
        dismissLoading();
        if (list != null && list.size() > 0) {
            showEmptyState(false);
            adapter.setNewData(list);
        } else {
            showEmptyState(true);
        }
    }

    @Override
    public void showEmpty() {
        showEmptyState(true);
    }

    @Override
    public void showError(String s) {
        dismissLoading();
        if (rankType == 99 && page > 1) {
            // A failed later page rolls the counter back so the retry asks for the same page.
            page--;
            adapter.loadMoreFail();
            return;
        }
        // Reached for types 0 and 1 and for a failed first page of type 99; the loading dialog has
        // already been dismissed.
        showEmptyState(true);
    }

    @Override
    public void showLoading() {
        if (isAdded()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the request to a later pass of the main thread instead of running it
        // inside the adapter's callback.
        refreshLayout.post(() -> {
            loadMoreOrFail();
        });
    }

    private void loadMoreOrFail() {
        // With no network the page counter is left alone and the adapter shows its failed footer,
        // so the same page is asked for on retry.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.loadMoreFail();
        } else {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // The counter goes up before the request, so showFans and showError see the page just
        // asked for. After page 1 loads, the first scroll to the end asks for page 2.
        page++;
        ((ChatRoomFansContract.Presenter) presenter).loadFansPage(page);
    }



    /**
     * Connectivity is checked at call time and picks the icon and text: the empty icon and text
     * when connected, the network-failure icon and text when offline. The flag only controls
     * visibility, and the tap listener reruns loadData with the current page.
     */
    private void showEmptyState(boolean flag) {
        if (emptyText != null) {
            boolean isConnected = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setVisibility(flag ? View.VISIBLE : View.GONE);
            EmptyViewHelper.setDrawable(getContext(), emptyText, isConnected ? R.drawable.icon_chat_room_empty : R.drawable.icon_network_fail, 1);
            emptyText.setText( isConnected ? ResUtil.getString(getContext(), R.string.a_1000056) : ResUtil.getString(getContext(), R.string.a_2373));
            emptyText.setOnClickListener(this::onEmptyRetry);
        }
    }


    private void onEmptyRetry(View v) {
        loadData();
    }
}
