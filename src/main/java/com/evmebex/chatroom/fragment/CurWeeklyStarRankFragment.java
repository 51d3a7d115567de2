/*
 * Shows the current week's star ranking for one gift: a header with the gift's image, name and
 * text and the tab views, followed by a list of ranked users. newInstance packs the tab, the gift
 * and an id into the arguments. initWidgets unpacks them into inherited fields, fills the header
 * through loadWeeklyData and attaches CurWeekRankAdapter over the shared rankUsers list.
 * onActivityCreated and each tab change ask WeeklyRankPresenter for the rank of the selected inner
 * tab. showWeeklyRank or showLoadFailed then refill rankUsers, swap the empty header in or out and
 * report the current user's entry to listener.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.CurWeekRankAdapter;
import com.evmebex.chatroom.contract.WeeklyRankContract;
import com.evmebex.chatroom.entity.WeeklyRank;
import com.evmebex.chatroom.entity.WeeklyRankUser;
import com.evmebex.chatroom.entity.WeeklyRoomInfo;
import com.evmebex.chatroom.entity.WeeklyInterTab;
import com.evmebex.chatroom.entity.WeeklyTab;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.WeeklyRankPresenter;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.android.net.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class CurWeeklyStarRankFragment extends BaseWeeklyRankFragment implements WeeklyRankContract.View2 {
    private static final String TAG = CurWeeklyStarRankFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private CurWeekRankAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place before
     * notifyDataSetChanged, so it must never be replaced by a new list.
     */
    private List<WeeklyRankUser> rankUsers;

    private TextView emptyText;
    /**
     * Last user entry reported to listener, kept so that onHiddenChanged can report it again.
     */
    private WeeklyRankUser currentUser;

    private View headView;

    private SimpleDraweeView giftImage;
    private TextView giftName;
    private TextView priceText;
    private TextView gouliangText;

    /**
     * Header shown below headView when there are no ranked users; it is added and removed at
     * runtime.
     */
    private View emptyHeadView;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static CurWeeklyStarRankFragment newInstance(long chatroomId, WeeklyTab tab, GiftEntity entity) {
        CurWeeklyStarRankFragment fragment = new CurWeeklyStarRankFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", tab);
        bundle.putParcelable("giftEntity", entity);
        // Stored under "chatroomId", but initWidgets reads it back into activityId.
        bundle.putLong("chatroomId", chatroomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both headers are inflated here so they exist before initWidgets and loadWeeklyData use
        // them. attachToRoot is false because the adapter adds them as headers itself.
        headView = inflater.inflate(R.layout.layout_head_cur_weekly_rank, container, false);
        emptyHeadView = inflater.inflate(R.layout.layout_head_cur_weekly_empty, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initWidgets() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            weeklyTab = bundle.getParcelable("tab");
            gift = bundle.getParcelable("giftEntity");
            activityId = bundle.getLong("chatroomId");
        }
        // Created before the adapter, which is built over this same list.
        rankUsers = new ArrayList<>();

        // Runs before the adapter exists; it only fills headView, which is attached to the adapter
        // a few lines below.
        loadWeeklyData();

        emptyText = emptyHeadView.findViewById(R.id.empty_text);
        recyclerView = findViewById(R.id.rv_weekly_rank);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        adapter = new CurWeekRankAdapter(rankUsers);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        WeeklyRankUser user = rankUsers.get(position);
        // Only the avatar and the enter button react, and only when the user has a non-empty
        // scheme.
        if (view.getId() == R.id.userHead || view.getId() == R.id.tvEnter) {
            if (user != null && !StringUtils.isEmpty(user.getScheme())) {
                // For rankId 3, the entry links to a room: a confirm dialog is shown with the
                // scheme. For any other rank, the weekly screen is closed and the scheme is routed
                // directly.
                if (rankId == 3) {
                    WeeklyRoomInfo roomInfo = user.getRoomInfo();
                    if (roomInfo != null && !StringUtils.isEmpty(ValueOf.toString(Long.valueOf(roomInfo.getRoomId())))) {
                        long currentRoomId = ChatRoomManager.getInstance().getRoomId();
                        // A tap on the room that ChatRoomManager already reports as current is
                        // ignored.
                        if (roomInfo.getRoomId() == currentRoomId) {
                            return;
                        }
                        showConfirmDialog(user.getScheme());
                    }
                } else {
                    closeWeeklyActivity();
                    UrlRouter.dispatch(getContext(), user.getScheme(), null);
                }
            }
        }
    }

    @Override
    protected void loadWeeklyData() {
        giftImage = headView.findViewById(R.id.iv_gift);
        giftName = headView.findViewById(R.id.tv_gift_name);
        gouliangText = headView.findViewById(R.id.tv_gouliang);
        priceText = headView.findViewById(R.id.tv_price);

        // Sets up the tab views inside the header; onTabChanged later reads interTabs at
        // selectedIndex.
        initTabViews(headView);

        // The header is filled only when a gift was passed; otherwise it keeps its layout
        // defaults.
        if (gift != null) {
            ImageRequestBuilder2.create()
                    .url(gift.getSl_https())
                    .options()
                    .placeholder(0)
                    .build()
                    .into(giftImage);
            giftName.setText(gift.getName());
            gouliangText.setText(gift.getGl_text());
        }
    }

    @Override
    protected void onTabChanged() {
        // Skips the request when no presenter exists yet. The cast assumes the presenter
        // implements WeeklyRankContract.Presenter.
        if (presenter != null) {
            ((WeeklyRankContract.Presenter) presenter).loadWeeklyRank(activityId, weeklyTab, (WeeklyInterTab) interTabs.get(selectedIndex));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first rank once the activity exists, for whichever inner tab selectedIndex
        // points to.
        onTabChanged();
    }

    @Override
    public void showWeeklyRank(WeeklyRank weeklyRank) {
        // Cleared first, so a null or empty response leaves no stale rows.
        rankUsers.clear();
        if (weeklyRank != null) {
            WeeklyRankUser weeklyRankUser = weeklyRank.getCurUser();
            // Padding and currentUser change only when a listener is set. The listener receives
            // null when the response has no current user.
            if (listener != null) {
                if (weeklyRankUser != null) {
                    updatePadding(true);
                } else {
                    updatePadding(false);
                }
                listener.callBackUser(weeklyRankUser, rankId);
                currentUser = weeklyRankUser;
            }
            List<WeeklyRankUser> userList = weeklyRank.getWeeklyRankUserList();
            if (userList != null && userList.size() > 0) {
                rankUsers.addAll(userList);
                adapter.setRankType(rankId);
                // Taking the empty header out when rows arrive keeps it from showing above real
                // data.
                adapter.removeHeaderView(emptyHeadView);
                adapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }

    }

    private void showEmpty() {
        if (listener != null) {
            updatePadding(false);
            listener.callBackUser(null, rankId);
        }
        currentUser = null;
        rankUsers.clear();
        adapter.notifyDataSetChanged();

        // rankId 3 uses room-specific empty text; every other rank uses the general weekly text.
        if (rankId == 3) {
            emptyText.setText(ResUtil.getString(R.string.chat_room_weekly_chatroom_empty));
        } else {
            emptyText.setText(ResUtil.getString(R.string.chat_room_weekly_empty));
        }
        // Removing before adding keeps the empty header from being added twice when showEmpty runs
        // repeatedly. It ends up after headView.
        adapter.removeHeaderView(emptyHeadView);
        adapter.addHeaderView(emptyHeadView);

    }

    @Override
    public void showLoadFailed() {
        showEmpty();
    }

    private void updatePadding(boolean hasData) {
        // Reserves 55dp of bottom padding while a current user entry is reported, and removes it
        // otherwise.
        if (hasData) {
            int padding = DeviceUtils.dip2px(getContext(), 55);
            recyclerView.setPadding(0, 0, 0, padding);
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it re-reports the stored currentUser, so the
        // listener shows this tab's entry again.
        if (!hidden) {
            if (listener != null) {
                if (currentUser != null) {
                    updatePadding(true);
                } else {
                    updatePadding(false);
                }
                listener.callBackUser(currentUser, rankId);
            }
        }
    }

    public WeeklyRankContract.Presenter newPresenter() {
        return new WeeklyRankPresenter();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragme_weekly_rank;
    }

}
