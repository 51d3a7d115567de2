/*
 * Lists the users who applied for one kind of seat in the current chat room, inside a parent
 * bottom dialog, and lets an admin act on single entries or on the whole queue. initWidgets turns
 * the tab index from the arguments and the room template into seatType. onLazyLoad,
 * pull-to-refresh and tapping the empty text each call presenter.loadApplyList with roomId and
 * seatType. showApplySeatList picks the matching list from the response and pushes the counts into
 * the titles of BottomApplyListDialogFragment. Item clicks store pendingPosition and nickname,
 * which showRejectResult and showEmptyList later use to remove that row and reload.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomApplyListDialogFragment;
import com.evmebex.chatroom.adapter.AdminBarleyMemberAdapter;
import com.evmebex.chatroom.contract.ApplySeatListContract;
import com.evmebex.chatroom.entity.ApplySeatList;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ApplySeatPresenter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Name：ChatRoomApplyListFragment
 * Des：申请队列Fragment
 */
public class ChatRoomApplyListFragment extends BaseMvpFragment implements BaseQuickAdapter.OnItemChildClickListener,
        ApplySeatListContract.View2{
    public static final String TAG = "ChatRoomApplyListFragment";
    private RecyclerView recyclerView;
    private TextView emptyText;//空数据
    private AdminBarleyMemberAdapter adapter;
    private List<ChatRoomUserEntity> seatList;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private Button bottomButton;
    private long roomId; //房间id
    private int seatType; //麦位类型
    /**
     * Index of the row last tapped in onItemChildClick; it stays -1 until a tap and is checked
     * against seatList's size before any removal.
     */
    private int pendingPosition = -1;
    /**
     * Name of the tapped row's user, shown in the toast in showEmptyList.
     */
    private String nickname;
    /**
     * Tab index from the arguments; it selects seatType in initWidgets and which parent title
     * notifyParentTab updates.
     */
    private int tabType;
    private CommonDialog confirmDialog;

    public ApplySeatListContract.Presenter newPresenter() {
        return new ApplySeatPresenter();
    }

    /**
     * initWidgets reads these arguments back; without them roomId stays 0, and onClearClick does
     * nothing for a roomId of 0.
     */
    public static ChatRoomApplyListFragment newInstance(int type, long chatRoomId) {
        ChatRoomApplyListFragment f = new ChatRoomApplyListFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putLong("chatRoomId", chatRoomId);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_barley_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isAlived() {
        // Counts as alive only while attached to an activity.
        return isAdded();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // seatList starts empty and is given to the adapter, until showApplySeatList replaces it.
        seatList = new ArrayList<>();
        recyclerView = findViewById(R.id.rv_list);
        emptyText = findViewById(R.id.tv_empty_text);
        refreshLayout = findViewById(R.id.swipe_refresh);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabType = bundle.getInt("type", 0);
            roomId = bundle.getLong("chatRoomId");
            //按房间类型和tab确定麦位类型
            switch (ChatRoomManager.getInstance().getRoomTemplate()) {
                case 2:
                    switch (tabType) {
                        case 0:
                            seatType = 5;
                            break;
                        case 1:
                            seatType = 6;
                            break;
                    }
                    break;
                case 3:
                    switch (tabType) {
                        case 0:
                            seatType = 2;
                            break;
                        case 1:
                            seatType = 3;
                            break;
                    }
                    break;
                case 4:
                    switch (tabType) {
                        case 0:
                            seatType = 7;
                            break;
                        case 1:
                            seatType = 8;
                            break;
                        case 2:
                            seatType = 9;
                            break;
                    }
                    break;

                case 9:
                    switch (tabType){
                        case 0:
                            seatType = 13;
                            break;
                        case 1:
                            seatType = 14;
                            break;
                        case 2:
                            seatType = 15;
                            break;
                        case 3:
                            seatType = 12;
                            break;
                    }
                    break;

                // Any other template reverses template 3's mapping: tab 0 gives 3 and tab 1 gives
                // 2.
                default:
                    switch (tabType) {
                        case 0:
                            seatType = 3;
                            break;
                        case 1:
                            seatType = 2;
                            break;
                    }
                    break;
            }
        }
        adapter = new AdminBarleyMemberAdapter(seatList);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The cast works with the default item animator. Turning off change animations makes
        // changed rows redraw in place without a cross-fade.
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Pull-to-refresh reloads with the same roomId and seatType.
        refreshLayout.setOnRefreshListener(() -> {
            requestApplyList();
        });
        bottomButton = findViewById(R.id.btnBottom);
        bottomButton.setOnClickListener(v -> {
            onClearClick(v);

        });
    }

    /**
     * 下拉刷新
     */
    private void requestApplyList() {
        ((ApplySeatListContract.Presenter) presenter).loadApplyList(roomId, seatType);
    }

    /**
     * 清空申请队列
     */
    private void onClearClick(View view) {
        // With no room id or no host activity, the clear dialog is not shown.
        if (roomId == 0 || getActivity() == null) {
            return;
        }
        // The dialog is built once and reused on later taps; each button closes it first.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog.Builder(getActivity())
                    .setTitle(getString(R.string.chat_room_clear_title))
                    .setContent(getString(R.string.chat_room_clear_desc))
                    .setNegativeButton(getResources().getString(R.string.chat_room_no_clear), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (confirmDialog != null && confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                        }
                    }).setPositiveButton(getResources().getString(R.string.chat_room_clear), new View.OnClickListener() {
                        // After closing the dialog, the positive button calls
                        // presenter.loadApplyPage with the same room and seat type.
                        @Override
                        public void onClick(View v) {
                            if (confirmDialog != null && confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                            ((ApplySeatListContract.Presenter) presenter).loadApplyPage(roomId, seatType);
                        }
                    })
                    .build();
        }
        // Skips showing while the host activity is finishing, because the dialog was built on that
        // activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            confirmDialog.show();
        }
    }

    @Override
    public void onLazyLoad() {
        // The spinner turned on here is turned off in showEmptyState, which showApplySeatList and
        // showError both reach.
        refreshLayout.setRefreshing(true);
        ((ApplySeatListContract.Presenter) presenter).loadApplyList(roomId, seatType);
    }

    /**
     * Delegates to newPresenter, so each call creates a new ApplySeatPresenter; the presenter
     * field is cast to ApplySeatListContract.Presenter throughout.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showRejectResult(InfoCaller info) {
        // Any server message is toasted first, and only errorCode 0 removes the stored row.
        if (info == null) {
            return;
        }
        if (!StringUtils.isEmptyOrNullStr(info.getErrorMsg())) {
            ToastUtil.s(info.getErrorMsg());
        }
        if (info.getErrorCode() == 0) {
            // The bounds check stops a stale index from removing anything. For example,
            // pendingPosition 4 after a reload to 3 rows is skipped, along with the reload.
            if (pendingPosition != -1 && pendingPosition < seatList.size()) {
                seatList.remove(pendingPosition);
                adapter.notifyItemRemoved(pendingPosition);
                showEmptyState(seatList == null || seatList.size() == 0);
                //重新刷新父组件数字
                ((ApplySeatListContract.Presenter) presenter).loadApplyList(roomId, seatType);
            }
        }
    }

    /**
     * 成功后关闭父弹窗并刷新列表
     *
     * @param info
     */
    @Override
    public void showResult(InfoCaller info) {
        // On success the parent is dismissed before the reload, but only if it is a
        // DialogFragment; any other parent stays open.
        if (info != null && !StringUtils.isEmptyOrNullStr(info.getErrorMsg())) {
            ToastUtil.s(info.getErrorMsg());
        }
        if (info != null && info.getErrorCode() == 0) {
            //重新刷新父组件数字
            if (getParentFragment() != null && getParentFragment() instanceof DialogFragment) {
                ((DialogFragment) getParentFragment()).dismiss();
            }
            ((ApplySeatListContract.Presenter) presenter).loadApplyList(roomId, seatType);
        }
    }

    /**
     * 显示数据
     *
     * @param seatLists
     */
    @Override
    public void showApplySeatList(ApplySeatList seatLists) {
        // A null response sets the empty state here, then still reaches setNewData with the
        // current seatList, so the final state follows whatever list is held.
        if (seatLists == null) {
            showEmptyState(true);
        }
        if (seatLists != null) {
            // The list shown follows seatType, which initWidgets set from the same template. For
            // example, template 4 with seatType 8 shows getTwoList, and template 2 with seatType 6
            // falls to the default and also shows getTwoList.
            switch (ChatRoomManager.getInstance().getRoomTemplate()) {
                case 4:
                    switch (seatType) {
                        case 8:
                            seatList = seatLists.getTwoList();
                            break;
                        case 9:
                            seatList = seatLists.getThreeList();
                            break;
                        default:
                            seatList = seatLists.getOneList();
                            break;
                    }
                    break;

                // Under template 9, a seatType outside 12 to 15 matches no case, so seatList keeps
                // its previous list.
                case 9:
                    switch (seatType) {
                        case 12:
                            seatList = seatLists.getSinggerPending();
                            break;
                        case 13:
                            seatList = seatLists.getBridesmanPending();
                            break;
                        case 14:
                            seatList = seatLists.getBridesmaidPending();
                            break;
                        case 15:
                            seatList = seatLists.getEmceePending();
                            break;
                    }
                    break;


                default:
                    if (seatType == 2 || seatType == 6) {
                        seatList = seatLists.getTwoList();
                    } else {
                        seatList = seatLists.getOneList();
                    }
                    break;
            }
            // Counts go to the parent only when it is a BottomApplyListDialogFragment, and the
            // number and order of the arguments differ per template. For example, template 3
            // passes the two count first, and template 7 passes the one count followed by two
            // zeros.
            if (getParentFragment() != null && getParentFragment() instanceof BottomApplyListDialogFragment) {
                switch (ChatRoomManager.getInstance().getRoomTemplate()) {
                    case 3:
                        ((BottomApplyListDialogFragment) getParentFragment()).updateTitles(seatLists.getTwoNum(), seatLists.getOneNum());
                        break;
                    case 4:
                        ((BottomApplyListDialogFragment) getParentFragment()).updateTitles(seatLists.getOneNum(), seatLists.getTwoNum(), seatLists.getThreeNum());
                        break;
                    case 9:
                        ((BottomApplyListDialogFragment) getParentFragment()).updateTitles(seatLists.getBridesmanNum(), seatLists.getBridesmaidNum(), seatLists.getEmceeNum(), seatLists.getSinggerNum());
                        break;
                    case 7:
                        ((BottomApplyListDialogFragment) getParentFragment()).updateTitles(seatLists.getOneNum(), 0,0);
                        break;
                    default:
                        ((BottomApplyListDialogFragment) getParentFragment()).updateTitles(seatLists.getOneNum(), seatLists.getTwoNum());
                        break;
                }
            }
        }
        adapter.setNewData(seatList);
        // The empty state is decided from seatList after the swap, and a null list counts as
        // empty.
        showEmptyState(seatList == null || seatList.size() <= 0);
    }

    /**
     * 显示空状态
     */
    public void showEmptyState(boolean empty) {
        // When emptyText is null, none of the empty-view setup runs and only the bottom button
        // below is updated.
        if (emptyText != null) {
            refreshLayout.setRefreshing(false);
            // The message and icon depend on connectivity at this moment: when connected they show
            // no data, and when offline they show a network failure.
            boolean isNetConnection = DeviceUtils.isNetWorkConnected(getContext());
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
            emptyText.setText(isNetConnection ? ResUtil.getString(getContext(), R.string.a_1000057) : ResUtil.getString(getContext(), R.string.a_2373));
            EmptyViewHelper.setDrawable(getContext(), emptyText, isNetConnection ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1);
            // Tapping the empty text retries the load with the spinner on; the listener is set
            // again on every call.
            emptyText.setOnClickListener(view -> {
                refreshLayout.setRefreshing(true);
                ((ApplySeatListContract.Presenter) presenter).loadApplyList(roomId, seatType);
            });
            // Only an empty list tells the parent to update the current tab's title.
            if (empty) {
                notifyParentTab();
            }
        }
        // The bottom button, which opens the clear dialog, is hidden while the list is empty.
        if (bottomButton != null) {
            if (empty) {
                bottomButton.setVisibility(View.GONE);
            } else {
                bottomButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 通知父组件更新当前tab
     */
    private void notifyParentTab() {
        // Tabs 0 to 3 map to updateZeroTitle through updateThreeTitle; any other value does
        // nothing.
        switch (tabType) {
            case 0:
                showParentTabOne();
                break;
            case 1:
                showParentTabTwo();
                break;
            case 2:
                showParentTabThree();
                break;
            case 3:
                showParentTabFour();
                break;
        }
    }

    /**
     * 显示父组件第一个字段
     */
    private void showParentTabOne() {
        // Acts only when the parent is visible and is a BottomApplyListDialogFragment; the three
        // helpers below use the same check.
        if (getParentFragment() != null && getParentFragment().isVisible()) {
            if (getParentFragment() instanceof BottomApplyListDialogFragment) {
                ((BottomApplyListDialogFragment) getParentFragment()).updateZeroTitle();
            }
        }
    }

    /**
     * 显示父组件第二个字段
     */
    private void showParentTabTwo() {
        if (getParentFragment() != null && getParentFragment().isVisible()) {
            if (getParentFragment() instanceof BottomApplyListDialogFragment) {
                ((BottomApplyListDialogFragment) getParentFragment()).updateOneTitle();
            }
        }
    }

    /**
     * 显示父组件第三个字段
     */
    private void showParentTabThree() {
        if (getParentFragment() != null && getParentFragment().isVisible()) {
            if (getParentFragment() instanceof BottomApplyListDialogFragment) {
                ((BottomApplyListDialogFragment) getParentFragment()).updateTwoTitle();
            }
        }
    }

    /**
     * 显示父组件第四个字段
     */
    private void showParentTabFour() {
        if (getParentFragment() != null && getParentFragment().isVisible()) {
            if (getParentFragment() instanceof BottomApplyListDialogFragment) {
                ((BottomApplyListDialogFragment) getParentFragment()).updateThreeTitle();
            }
        }
    }

    /**
     * 删除人员逻辑
     */
    @Override
    public void showEmptyList() {
        // Removes the row stored by the last item tap, shows the nickname toast and reloads so the
        // parent counts match. A pendingPosition out of range skips all of this, the toast
        // included.
        if (pendingPosition != -1 && pendingPosition < seatList.size()) {
            seatList.remove(pendingPosition);
            adapter.notifyItemRemoved(pendingPosition);
            //显示空数据状态
            showEmptyState(seatList == null || seatList.size() == 0);
            //走toast
            ToastUtil.s(getContext(), ResUtil.getString(R.string.a_1000085, nickname));
            //重新刷新父组件数字
            ((ApplySeatListContract.Presenter) presenter).loadApplyList(roomId, seatType);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // After an error the spinner stops, and the empty state reflects whichever list is
        // currently held.
        ToastUtil.s(getContext(), errorMsg);
        showEmptyState(seatList == null || seatList.size() == 0);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // tv_admin sends a JSON body with room_id and seat_type, plus user_id when one is present.
        // For example, room 12, seat type 6 and user "345" give user_id 345 as an int, so userId
        // must be numeric text for parseInt.
        if (id==R.id.tv_admin) {
            List<ChatRoomUserEntity> data = adapter.getData();
            if (data != null && data.size() > 0) {
                // The position is stored before the request, so the result callback can remove
                // this exact row.
                ChatRoomUserEntity item = data.get(position);
                String userId = item.getId();
                pendingPosition = position;
                nickname = item.getNickname();
                Map<String, Object> map = new HashMap<>(4);
                map.put("room_id", roomId);
                map.put("seat_type", seatType);
                if (!StringUtils.isEmptyOrNullStr(userId)) {
                    map.put("user_id", Integer.parseInt(userId));
                }
                ((ApplySeatListContract.Presenter) presenter).removeApply(JSON.toJSONString(map));
            }
        } else if (id == R.id.ibReject) {
            // ibReject skips null items, keeps the row index for the later removal, and passes the
            // room id and the item's user id to searchApplyList.
            List<ChatRoomUserEntity> data = adapter.getData();
            if (data != null && data.size() > 0) {
                ChatRoomUserEntity item = data.get(position);
                if (item == null) {
                    return;
                }
                pendingPosition = position;
                ((ApplySeatListContract.Presenter) presenter).searchApplyList(roomId, item.getId());
            }
        }
    }
}
