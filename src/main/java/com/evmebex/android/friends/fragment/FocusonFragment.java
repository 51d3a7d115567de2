/*
 * Shows a paged list of FocusonBean entries for the user whose id comes in through newInstance, in
 * a RecyclerView inside a pull-to-refresh layout, with a header row that shows a count.
 * Pull-to-refresh sets page to 1 and load-more increments it; both call requestData, which asks
 * FriendPresenter for that page. The presenter answers through showList, showEmpty or
 * showLoadError, which clear or append dataList depending on page and then end the refresh or
 * load-more animation. Tapping a row's follow button stores that row's position and bean in
 * fields, then follows directly or asks for confirmation and unfollows. onFollowResult and
 * onUnfollowResult write the returned relation into that stored bean and redraw only that row.
 */
package com.evmebex.android.friends.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.friends.contract.FriendContract;
import com.evmebex.android.friends.adapter.FocusonAdapter;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.presenter.FriendPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.refresh.lib.listener.LoadMoreListener;
import com.evmebex.refresh.lib.listener.RefreshListener;
import com.evmebex.refresh.lib.api.RefreshHandle;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusonFragment extends BaseLazyMvpFragment implements FriendContract.View2 {
    /**
     * Simple class name, returned by getFragmentTag.
     */
    public static final String fragmentTag = FocusonFragment.class.getSimpleName();
    @BindView(R.id.common_child_recyclerview)
    RecyclerView mCommonChildRecyclerview;
    @BindView(R.id.common_child_refresh)
    EvmeBexRefreshLayout mCommonChildRefresh;
    @BindView(R.id.friend_emptylayout)
    GameEmptyView mFriendEmptylayout;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * The count label inside headView, looked up in initViews.
     */
    TextView numView;
    /**
     * Holds the latest unfollow confirmation so that its own buttons can dismiss it.
     */
    CommonDialog dialog;

    /**
     * Created in initViews; showList clears it for page 1 and appends to it for later pages.
     */
    private List<FocusonBean> dataList = null;
    /**
     * 1-based. resetAndLoad sets it to 1, loadNextPage increments it and a failed load-more
     * decrements it.
     */
    private int page = 1;
    /**
     * Sent as text; showList tests for the last page by comparing the result size with the literal
     * 20.
     */
    private String pageSize = "20";
    private String queryUserId;
    private FocusonAdapter adapter;
    private View contentView;
    private View headView;
    /**
     * Put before the count text when the list belongs to another user.
     */
    private String fromSex;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * createPresenter delegates here, and the rest of the class casts mPresenter to
     * FriendContract.Presenter.
     */
    public FriendContract.Presenter buildPresenter() {
        return new FriendPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match the ones newInstance writes.
        queryUserId = getArguments().getString("mQueryUserId");
        fromSex = getArguments().getString("from_sex");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so headView is not added to the container and can be
        // handed to the adapter as a header later.
        contentView = inflater.inflate(R.layout.fragment_comment_friend, container, false);
        headView = inflater.inflate(R.layout.re_friend_headview, container, false);
        // Fills the three @BindView fields; this must happen before initViews uses them.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; a second unbind throws IllegalStateException, as
        // FocusonFragment_ViewBinding shows.
        unbinder.unbind();
        // Cancels pending requests so that presenter callbacks do not reach views that are already
        // unbound.
        if (mPresenter != null) {
            ((FriendContract.Presenter) mPresenter).cancelRequestOnDestroy();
        }
    }


    /**
     * True when the list being shown belongs to the logged-in user.
     */
    private boolean isCurrentUserPage() {
        String localUserId = UserStore.getHxUserId();
        if (queryUserId.equals(localUserId)) {
            return true;
        }
        return false;
    }

    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    /**
     * Writes userId and fromSex under the keys that onCreate reads back.
     */
    public static FocusonFragment newInstance(String userId, String fromSex) {
        FocusonFragment fragment = new FocusonFragment();
        Bundle args = new Bundle();
        args.putString("mQueryUserId", userId);
        args.putString("from_sex", fromSex);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * When offline, only a toast and the retry view are shown. When online, autoRefresh fires the
     * RefreshListener from initViews, which calls resetAndLoad.
     */
    @Override
    public void refresh() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getResources().getString(R.string.a_0210));
            showRetryView();
            return;
        }
        mCommonChildRefresh.autoRefresh();
    }

    private void initViews() {
        dataList = new ArrayList<>();
        numView = headView.findViewById(R.id.mTv_Num);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonChildRecyclerview.setLayoutManager(linearLayoutManager);
        mCommonChildRefresh.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshHandle handle) {
                // Clears the no-more-data state that showList sets after a short page, so
                // load-more works again after a refresh.
                mCommonChildRefresh.resetNoMoreData();
                resetAndLoad();
            }
        });

        mCommonChildRefresh.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(RefreshHandle handle) {
                loadNextPage();
            }
        });

        adapter = new FocusonAdapter();
        adapter.setOwnerMode(true);
        adapter.addHeaderView(headView);
        mCommonChildRecyclerview.setAdapter(adapter);

        adapter.setOnFocusClickListener(new FocusonAdapter.OnFocusClickListener() {
            @Override
            public void onFocusClick(int position,FocusonBean bean) {
                // Saved before the login check; the result callbacks update whichever row was
                // tapped last.
                FocusonFragment.this.position = position;
                selectedBean = bean;
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLogin(FocusonFragment.this.getContext());
                    return;
                }
                // Both the state and the mid are parsed as int, so non-numeric text throws
                // NumberFormatException. For example, mid "1024" becomes userId 1024, which is
                // sent as the string "1024".
                int state = Integer.parseInt(selectedBean.getState());
                final int userId = Integer.parseInt(selectedBean.getMid());
                // States 4 and 1 go straight to followUser. Every other state asks for
                // confirmation first and then calls unfollowUser.
                if (state == 4 || state == 1) {
                    if(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())){
                        ToastUtil.showToast(getResources().getString(R.string.a_0210));
                        return;
                    }
                    ((FriendContract.Presenter) mPresenter).followUser("" + userId, "FocusonFragment");
                } else {
                    showUnfollowDialog(userId);
                }

            }
        });


    }

    /**
     * The positive button checks the network, calls unfollowUser and dismisses the dialog. The
     * negative button only dismisses it.
     */
    private void showUnfollowDialog(final int userId) {
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112))
                .setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2245))
                .setPositiveButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The offline path returns before dismiss, so the dialog stays open.
                        if(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())){
                            ToastUtil.showToast(getResources().getString(R.string.a_0210));
                            return;
                        }
                        ((FriendContract.Presenter) mPresenter).unfollowUser("" + userId, "FocusonFragment");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                    }
                }).show();
    }



    /**
     * Same test as isCurrentUserPage; requestData uses it to decide which user id to send.
     */
    private boolean isOwnQueryUser() {
        String localUserId = UserStore.getHxUserId();
        if (queryUserId.equals(localUserId)) {
            return true;
        }
        return false;
    }

    /**
     * Called by pull-to-refresh and by taps on the error views.
     */
    private void resetAndLoad() {
        page = 1;
        requestData();
    }

    private void loadNextPage() {
        // The page number advances before the request. A failed load-more steps it back in
        // showLoadError, so the next load-more asks for that page again.
        page++;
        requestData();
    }

    /**
     * For example, page 2 of the user's own list calls loadFocusonList(2, "20", "1", localId, "").
     * For another user's list, queryUserId is passed instead of the empty string.
     */
    private void requestData() {
        ((FriendContract.Presenter) mPresenter).loadFocusonList(page, pageSize, "1", UserStore.getHxUserId(), isOwnQueryUser() ? "" : queryUserId);
    }

    @Override
    public void showError(String tag) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
        }
    }

    @Override
    public boolean isAlived() {
        // Reports the fragment as alive only while it is added to an activity.
        return isAdded();
    }

    @Override
    public void showList(String flag, List<FocusonBean> mFriendsBeen) {
        // A page 1 result replaces all rows; any later page is appended.
        if (page == 1) {
            dataList.clear();
        }
        hideLoadingDialog();
        // An empty flag leaves the header text unchanged. Otherwise the text is fromSex, or
        // nothing on the user's own page, followed by a_2266 formatted with flag.
        if (!TextUtils.isEmpty(flag)) {
            numView.setVisibility(View.VISIBLE);
            String text = isCurrentUserPage() ? "" : fromSex;
            numView.setText(text + getString(R.string.a_2266, flag));
        }
        dataList.addAll(mFriendsBeen);
        mFriendEmptylayout.setVisibility(View.GONE);
        adapter.setNewData(dataList);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
        // With 45 entries, the pages hold 20, 20 and 5 items, and only the third marks no more
        // data. An exact multiple of 20 allows one more load-more, which may end in showEmpty.
        if (mFriendsBeen.size() < 20)
            mCommonChildRefresh.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showLoadError() {
        // A failure on page 1 covers the list with an error view; tapping it reloads from page 1.
        if (page == 1) {
            showNetworkErrorView();
        } else {
            page--;
        }
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    @Override
    public void showEmpty() {
        hideLoadingDialog();
        // An empty later page keeps the rows already shown.
        if (page == 1) {
            showEmptyView();
        }
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    /**
     * Differs from showRetryView only in its text; a tap on either reloads from page 1.
     */
    private void showNetworkErrorView() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0378),
                ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        mFriendEmptylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetAndLoad();
            }
        });
    }

    private void showRetryView() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2373),
                ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        mFriendEmptylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetAndLoad();
            }
        });
    }

    /**
     * No click listener is set here, so a listener set earlier by an error view stays active.
     */
    private void showEmptyView() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        isCurrentUserPage();
        mFriendEmptylayout.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2464),
                ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
    }

    /**
     * Only one follow or unfollow action is tracked at a time; a new tap overwrites these fields.
     */
    private FocusonBean selectedBean;
    private int position;

    @Override
    public void onFollowResult(FocusonState state) {
        hideLoadingDialog();
        String currState = state.getRelation();
        selectedBean.setState(currState);
        adapter.notifyItemChanged(position, selectedBean);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    @Override
    public void onUnfollowResult(FocusonState state) {
        hideLoadingDialog();
        String currState = state.getRelation();
        selectedBean.setState(currState);
        adapter.notifyItemChanged(position, selectedBean);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
        // Hands the new state to UserRelationHelper, deletes the stored friend entry for
        // queryUserId, then posts EventRefreshFriendList on the default EventBus for any
        // subscriber.
        UserRelationHelper.handleFocusState(state);
        DaoFactory.getFriendDao().deleteByUserId(queryUserId);
        EventBus.getDefault().post(new EventRefreshFriendList());
    }


}
