/*
 * Lazily loaded MVP fragment that shows a paged list of the fans of the user id it receives, with
 * a header line giving their count. Pull-to-refresh resets page to 1 and load-more raises it; both
 * go through requestList to the FocusonPresenter, which answers through showList, showEmpty or
 * showLoadError. Tapping an item's button either follows that user at once or, after a confirm
 * dialog, unfollows them. position, selectedBean and selectedMid carry the tapped item from the
 * tap to onFollowResult or onUnfollowResult, so only the latest tap is tracked.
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
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.friends.adapter.FocusonAdapter;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.contract.FocusonContract;
import com.evmebex.android.friends.presenter.FocusonPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.me.utils.MePreferences;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.refresh.lib.api.RefreshHandle;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.LoadMoreListener;
import com.evmebex.refresh.lib.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansFragment extends BaseLazyMvpFragment implements FocusonContract.FocusonView {

    public static final String TAG = FansFragment.class.getSimpleName();

    @BindView(R.id.common_child_recyclerview)
    RecyclerView mCommonChildRecyclerview;
    @BindView(R.id.common_child_refresh)
    EvmeBexRefreshLayout mCommonChildRefresh;
    @BindView(R.id.friend_emptylayout)
    GameEmptyView mFriendEmptylayout;

    /**
     * Holds the ButterKnife binding made in onCreateView; released in onDestroyView.
     */
    Unbinder unbinder;

    private FocusonAdapter adapter;

    /**
     * Lives in headerView rather than contentView, so ButterKnife does not bind it and initViews
     * looks it up by hand.
     */
    TextView numText;

    CommonDialog dialog;

    /**
     * Id of the profile whose fans are listed, taken from the arguments; it is compared with the
     * logged-in user's id, so it must be non-null once onCreate has run.
     */
    private String queryUserId;
    private String fromSex;
    /**
     * Adapter position and bean of the last tapped item; the result callbacks update whatever
     * these hold when the answer arrives, so a second tap before then redirects the first result.
     */
    private int position;
    private FocusonBean selectedBean;
    /**
     * Set on both the dialog path and the direct unfollow path to the id of the tapped user.
     */
    private int selectedMid;

    /**
     * Accumulates every loaded page; it is null until initViews creates it and is handed to the
     * adapter whole after each load.
     */
    private List<FocusonBean> dataList = null;

    /**
     * One-based page number for the next request; it goes up on load-more, back to 1 on refresh,
     * and is rolled back when a later page fails.
     */
    private int page = 1;
    /**
     * showList treats a page shorter than the literal 20 as the last one, so this size and that
     * check go together.
     */
    private String pageSize = "20";
    private View headerView;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The two argument keys here must match the ones onCreate reads back.
     */
    public static FansFragment newInstance(String mQueryUserId, String from_sex) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mQueryUserId", mQueryUserId);
        bundle.putString("from_sex", from_sex);
        fragment.setArguments(bundle);
        return fragment;
    }


    public FocusonContract.Presenter newPresenter() {
        return new FocusonPresenter();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment has to be built through
        // newInstance.
        queryUserId = getArguments().getString("mQueryUserId");
        fromSex = getArguments().getString("from_sex");
    }

    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_comment_friend, container, false);
        // Inflated against the container but not attached; initViews adds it to the adapter as a
        // list header.
        headerView = inflater.inflate(R.layout.re_friend_headview, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the views bound in onCreateView, so it runs here and not in onCreate.
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(presenter != null){
            ((FocusonContract.Presenter) presenter).cancelRequestOnDestroy();
        }
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void refresh() {
        // Without a connection the list is left as it is, and a toast and the network error view
        // replace the refresh.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getResources().getString(R.string.a_0210));
            showNetworkError();
            return;
        }
        mCommonChildRefresh.autoRefresh();
    }

    @Override
    public void showError(String errMsg) {
    }

    private void initViews() {
        dataList = new ArrayList();
        numText = (TextView) headerView.findViewById(R.id.mTv_Num);

        WrapContentLinearLayoutManager lin = new WrapContentLinearLayoutManager(getActivity());
        lin.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonChildRecyclerview.setLayoutManager(lin);
        mCommonChildRefresh.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshHandle refreshLayout) {
                // Clears the no-more-data state that showList may have set, so load-more works
                // again after the reload.
                mCommonChildRefresh.resetNoMoreData();
                resetAndLoad();
            }
        });
        mCommonChildRefresh.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(RefreshHandle refreshLayout) {
                loadNextPage();
            }
        });

        adapter = new FocusonAdapter();
        adapter.setOwnerMode(false);
        adapter.addHeaderView(headerView);
        mCommonChildRecyclerview.setAdapter(adapter);
        adapter.setOnFocusClickListener(new FocusonAdapter.OnFocusClickListener() {
            @Override
            public void onFocusClick(int pos, FocusonBean bean) {
                // Position and bean are stored before the login check, so they change even when
                // the tap only opens the login screen.
                position = pos;
                selectedBean = bean;
                if(!UserRelationHelper.isLoggedIn()){
                    UserRelationHelper.openLogin(getContext());
                    return;
                }
                // State and mid arrive as strings; a non-numeric value makes parseInt throw
                // NumberFormatException here.
                int tmp_state = Integer.parseInt(selectedBean.getState());
                int tmp_mid = Integer.parseInt(selectedBean.getMid());
                // States 4 and 1 follow at once with no confirmation; every other state opens
                // the confirm dialog, which unfollows.
                if(tmp_state == 4 || tmp_state == 1){
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        ToastUtil.showToast(getResources().getString(R.string.a_0210));
                        return;
                    }
                    // selectedMid is set only after the network check passes, so a tap with no
                    // connection leaves it at the previous user.
                    selectedMid = tmp_mid;
                    ((FocusonContract.Presenter) presenter).followUser(tmp_mid+"","FansFragment");
                }else{
                    selectedMid = tmp_mid;
                    showUnfollowDialog(tmp_mid);
                }
            }
        });
    }

    /**
     * On the confirm button the dialog closes only when an unfollow request is sent; with no network
     * it stays open after the toast.
     */
    private void showUnfollowDialog(int tmp_mid) {
        // The dialog is kept in a field so both button handlers can dismiss it; each call replaces
        // the previous reference.
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112))
                .setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2245))
                .setPositiveButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                                    ToastUtil.showToast(getResources().getString(R.string.a_0210));
                                    return;
                                }
                                ((FocusonContract.Presenter) presenter).unfollowUser(tmp_mid+"","FansFragment");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                            }
                        })
                .setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
    }

    /**
     * True when the listed profile belongs to the logged-in user; isMyself below gives the same
     * answer.
     */
    private boolean isOwnProfile() {
        return queryUserId.equals(UserStore.getHxUserId());
    }

    private boolean isMyself() {
        return  queryUserId.equals(UserStore.getHxUserId()) ? true : false;
    }

    private void resetAndLoad() {
        page = 1;
        requestList();
    }

    private void loadNextPage() {
        // The page number goes up before the request; showLoadError rolls it back if that request
        // fails.
        page++;
        requestList();
    }

    /**
     * Passes the page, the size, a fixed "0" and the logged-in user's id, then an empty string on
     * one's own profile or queryUserId otherwise, and finally queryUserId again.
     */
    private void requestList() {
        ((FocusonContract.Presenter) presenter).loadFansList(page, pageSize, "0", UserStore.getHxUserId(), (isOwnProfile() ? "" : queryUserId), queryUserId);
    }

    @Override
    public void showList(String count, List<FocusonBean> list) {
        // Page 1 replaces the list and any other page appends, so after two full pages dataList
        // holds 40 items.
        if (page == 1) {
            dataList.clear();
        }

        hideLoading();

        if (!TextUtils.isEmpty(count)) {
            numText.setVisibility(View.VISIBLE);
            // The count line is the formatted a_2267 string, followed by a fixed suffix on one's
            // own profile or by the from_sex argument otherwise.
            String suffix = isMyself()
                    ? "\u6211" : fromSex;
            numText.setText(getString(R.string.a_2267, count) + suffix);
        }
        dataList.addAll(list);
        // Any empty or error view is hidden once data arrives.
        mFriendEmptylayout.setVisibility(View.GONE);
        adapter.setNewData(dataList);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
        // A page with fewer than 20 items ends paging: with 13 items, load-more is switched off
        // until the next refresh resets it.
        if(list.size()<20){
            mCommonChildRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLoadError() {
        hideLoading();
        // A failed first page shows the error view. A failed later page undoes the increment, so
        // if page 3 fails, page returns to 2 and the next load-more asks for 3 again.
        if (page == 1) {
            showLoadErrorView();
        } else {
            page--;
        }
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    @Override
    public void showEmpty() {
        hideLoading();
        // Only an empty first page shows the empty view; an empty later page keeps the items
        // already shown and leaves page advanced.
        if (page == 1) {
            showEmptyView();
        }
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    private void showLoadErrorView() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(
                ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0378)
                ,ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.icon_network_fail));
        mFriendEmptylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FansFragment.this.resetAndLoad();
            }
        });
    }

    private void showNetworkError() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(
                ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2373)
                ,ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.icon_network_fail));
        mFriendEmptylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FansFragment.this.resetAndLoad();
            }
        });
    }

    private void showEmptyView() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        // The text depends on whether the profile is one's own; no click listener is set here, so
        // one left by an error view stays active.
        mFriendEmptylayout.setTextAndImage(
                isOwnProfile()
                ? ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2465)
                : ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2470)
                ,ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
    }

    @Override
    public void onFollowResult(FocusonState state) {
        hideLoading();

        // The server's relation value becomes the bean's new state, and the row at the stored
        // position is redrawn with the bean as payload; this relies on position and selectedBean
        // still pointing at the tapped item.
        String relation = state.getRelation();
        selectedBean.setState(relation);
        adapter.notifyItemChanged(position, selectedBean);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    @Override
    public void onUnfollowResult(FocusonState state) {
        hideLoading();

        String relation = state.getRelation();
        selectedBean.setState(relation);
        adapter.notifyItemChanged(position, selectedBean);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();

        // Beyond updating the row, an unfollow also passes the state to UserRelationHelper,
        // deletes the local friends record keyed by queryUserId and the tag keyed by selectedMid,
        // then posts events so the tag and friend lists reload.
        UserRelationHelper.handleFocusState(state);
        DaoFactory.getFriendsManager().deleteByUserId(queryUserId);
        TagHelper.deleteTagById(ValueOf.toString(selectedMid));
        //发送更新tags的消息
        EventBus.getDefault().post(new EventRefreshTagList());
        EventBus.getDefault().post(new EventRefreshFriendList());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the focus-on preference flag is cleared and a FanMsg
        // is posted on the default EventBus.
        if (isVisibleToUser) {
            MePreferences.setFocusOn(false);
            FanMsg messageEvent = new FanMsg();
            EventBus.getDefault().post(messageEvent);
        }
    }
}
