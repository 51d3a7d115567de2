/*
 * Lists one chat room rank of users in a RecyclerView, with a text view that serves as the empty
 * state, the network-failure state and a retry button. The arguments carry a type and a scope.
 * initWidgets reads them and sets up the list, and the lazy load hook then runs loadData, which
 * asks ChatRoomUserListPresenter for seats according to the scope. The presenter answers through
 * the View2 callbacks: showSeatList fills the adapter, empty or failed results reveal the empty
 * text, and a tap on that text runs loadData again.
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
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomRankAdapter;
import com.evmebex.chatroom.contract.ChatRoomSeatListContract;
import com.evmebex.chatroom.presenter.ChatRoomUserListPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class ChatRoomTimeRankFragment extends BaseMvpFragment implements ChatRoomSeatListContract.View2 {

    public static final String TAG = ChatRoomTimeRankFragment.class.getSimpleName();

    public static ChatRoomTimeRankFragment newInstance(int rankScope, int type) {
        ChatRoomTimeRankFragment fragment = new ChatRoomTimeRankFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        // rankScope is stored under the key "pytentType" and read back from that same key in
        // initWidgets, so both keys must stay in step.
        args.putInt("pytentType", rankScope);
        fragment.setArguments(args);
        return fragment;
    }

    private EvmeBexSwipeRefreshLayout swipeRefresh;

    protected int type;
    protected int rankScope;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    protected int page = 1;

    private TextView emptyText;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can swap the presenter by overriding that one
        // method.
        return newPresenter();
    }

    @Override
    public boolean isAlived() {
        // Reports the view as alive only while the fragment is attached to an activity.
        return isAdded();
    }

    public ChatRoomSeatListContract.Presenter newPresenter() {
        return new ChatRoomUserListPresenter();
    }

    /**
     * Overridable hook; it must assign adapter, because initWidgets configures it right after this
     * call.
     */
    protected void initAdapter() {
        adapter = new ChatRoomRankAdapter();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        recyclerView = findViewById(R.id.rv_chatroom_rank);
        emptyText = findViewById(R.id.tv_empty_text);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh is switched off; reloads happen only through a tap on the empty view.
        swipeRefresh.setEnabled(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            rankScope = bundle.getInt("pytentType", 0);
        }
        initAdapter();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Stable ids must be set before the adapter is attached, because RecyclerView refuses this
        // change once the adapter has observers.
        adapter.setHasStableIds(true);
        // The default item animator is a SimpleItemAnimator, so the cast holds unless another
        // animator was installed. Turning off change animations stops rows from flashing when
        // their data is replaced.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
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
        // Scope 0 calls loadSeatList and scope 1 calls changeSeatPage, both with type. Any other
        // scope loads nothing and shows no loading dialog.
        switch (rankScope) {
            case 0:
                showLoading();
                ((ChatRoomSeatListContract.Presenter) presenter).loadSeatList(type);
                break;
            case 1:
                showLoading();
                ((ChatRoomSeatListContract.Presenter) presenter).changeSeatPage(type);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSeatList(List<ChatRoomUserEntity> entityList) {
        dismissLoading();
        // A null or empty list shows the empty view and leaves the adapter's data untouched.
        if (entityList != null && entityList.size() > 0) {
            updateEmptyView(false);
            adapter.setNewData(entityList);
        } else {
            updateEmptyView(true);
        }
    }

    @Override
    public void showEmpty() {
        updateEmptyView(true);
    }

    @Override
    public void showError(String msg) {
        dismissLoading();
        updateEmptyView(true);
    }

    @Override
    public void showLoading() {
        // isAdded keeps the dialog from being shown after the fragment has left its activity, when
        // getActivity would return null.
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

    private void updateEmptyView(boolean show) {
        // emptyText is null until initWidgets has run, so early calls do nothing.
        if (emptyText != null) {
            // Connectivity decides the look: when connected, the empty-data icon and tip are
            // shown, and when offline, the network-failure icon and tip. For example, a failed
            // load with no network shows the network-fail tip.
            boolean isNetWorkConnected = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setVisibility(show ? View.VISIBLE : View.GONE);
            EmptyViewHelper.setTextDrawable(getContext(), emptyText, isNetWorkConnected ? R.drawable.icon_chat_room_empty : R.drawable.icon_network_fail, 1);
            emptyText.setText(isNetWorkConnected ? ResUtil.getString(getContext(), R.string.empty_data_tip) : ResUtil.getString(getContext(), R.string.network_fail_tip));
            // Tapping the text reruns loadData with the same scope and type.
            emptyText.setOnClickListener(this::onRetryClick);
        }
    }

    private void onRetryClick(View view) {
        loadData();
    }
}
