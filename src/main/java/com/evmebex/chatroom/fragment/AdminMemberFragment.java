/*
 * Lists chat room members for seat management and lets an admin act on one of them. onLazyLoad
 * starts requestFirstPage, and the presenter's updateSeat answers through showUserList, which
 * replaces the rows after a refresh and appends them otherwise. showEmptyView and showError close
 * the load state, and load-more is wired only when memberType is 1. Tapping a row or one of its
 * buttons stores selectedPosition and selectedUser and opens a dialog, whose choice comes back
 * through dialogCallBack as a presenter request. The presenter's result callbacks then patch the
 * row at selectedPosition in place, so that index must still point at the same user when they
 * arrive.
 */
package com.evmebex.chatroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.AdminMemberAdapter;
import com.evmebex.chatroom.contract.ActionCallbackContract;
import com.evmebex.chatroom.contract.ChatRoomSeatContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.ChatRoomDialogMsg;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.helper.RoomDialogHelper;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ChatRoomMemberPresenter;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 麦位管理成员列表
 */
public class AdminMemberFragment extends BaseMvpFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ChatRoomSeatContract.View2, DialogContract {

    private static final String TAG = AdminMemberFragment.class.getSimpleName();
    private AdminMemberAdapter memberAdapter;
    /**
     * Backing list that the row-patching callbacks index by selectedPosition; showUserList
     * reassigns it on a refresh.
     */
    private List<ChatRoomUserEntity> members;
    private RecyclerView recyclerView;
    /**
     * Page counter: requestFirstPage resets it to 0, requestNextPage increments it before
     * computing the offset, and hideLoadingView steps it back.
     */
    private int pageIndex;
    //列表类型，为 1 时支持加载更多
    private int memberType;
    private TextView emptyView;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    /**
     * Room id from the arguments; it stays 0 when absent, which also blocks the hug-seat request
     * in onItemChildClick.
     */
    private long chatRoomId;
    /**
     * True while a first-page request is in flight, telling showUserList to replace rather than
     * append; resetLoadState clears it.
     */
    private boolean refreshing;
    /**
     * Rows per request, and also the multiplier that turns pageIndex into a row offset.
     */
    private final int pageSize = 20;
    /**
     * Gates the loading dialog in showLoading; both request paths set it false so paging shows
     * only the swipe indicator, and resetLoadState sets it back.
     */
    private boolean canShowLoading = true;
    private ChatRoomUserEntity selectedUser = null; //选中的用户
    /**
     * Stays -1 until a row is tapped; every row-patching callback checks it against -1 and the
     * list size before use.
     */
    private int selectedPosition = -1;//选中用户的位置


    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Puts the list type and room id into the arguments, which initWidgets reads back.
     */
    public static AdminMemberFragment newInstance(int type, long chatRoomId) {
        AdminMemberFragment fragment = new AdminMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("chatRoomId", chatRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        members = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Arguments are read before the load-more decision below, which depends on memberType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            memberType = bundle.getInt("type", 0);
            chatRoomId = bundle.getLong("chatRoomId");
        }
        emptyView = (TextView) findViewById(R.id.tv_empty_text);
        memberAdapter = new AdminMemberAdapter(members);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Stable ids, together with change animations switched off, let notifyItemChanged redraw a
        // single patched row without the default cross-fade.
        memberAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemChildClickListener(this);
        memberAdapter.setOnItemClickListener(this);
        // Pull-to-refresh always restarts from the first page; onLazyLoad sets the same listener
        // again.
        refreshLayout.setOnRefreshListener(() -> requestFirstPage());
        // Only memberType 1 pages; other types show the rows of a single request.
        if (memberType == 1) {
            memberAdapter.setOnLoadMoreListener(this, recyclerView);
        }

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    public ChatRoomMemberPresenter newPresenter() {
        return new ChatRoomMemberPresenter();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_admin_member;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // requestFirstPage below sets refreshing again and turns canShowLoading off, so the first
        // load shows the swipe spinner rather than the loading dialog.
        canShowLoading = true;
        refreshing = true;
        refreshLayout.setOnRefreshListener(() -> requestFirstPage());
        requestFirstPage();
    }


    /**
     * Resets paging and asks for offset 0 with pageSize rows; refreshing makes showUserList swap
     * in the response as the whole list.
     */
    private void requestFirstPage() {
        refreshing = true;
        canShowLoading = false;
        pageIndex = 0;
        refreshLayout.setRefreshing(true);
        ((ChatRoomSeatContract.Presenter) presenter).updateSeat(chatRoomId, memberType, pageIndex, pageSize);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the user dialog that onItemClick may have opened.
        ChatRoomUserActions.closeUserDialog();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 接口调用返回结果UI处理
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void showResult(InfoCaller data) {
        // Result of the hug-seat request: a nonzero error code toasts the server message, falling
        // back to a string resource when that message is empty.
        if (data == null)
            return;
        if (data.getErrorCode() != 0) {
            ToastUtil.l(StringUtils.isEmptyOrNullStr(data.getErrorMsg()) ? getString(R.string.chat_room_hug_seat) : data.getErrorMsg());
        } else {
            ToastUtil.s(getString(R.string.chat_room_hug_seat_success));
        }
    }

    @Override
    public void showUserList(List<ChatRoomUserEntity> users) {
        // Decides whether this is a first page or a load-more page; resetLoadState below clears
        // refreshing, so later pages are appended.
        if (refreshing) {
            // members is reassigned so the row-patching callbacks index the same list the adapter
            // now shows.
            this.members = users;
            memberAdapter.setNewData(this.members);
        } else {
            memberAdapter.addData(users);
        }
        dismissLoading();
        resetLoadState();
        // Lets the adapter request the next page when the user scrolls to the end again.
        memberAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadingView() {
        // A user left a seat: reload the list so the rows show the new seat roles.
        requestFirstPage();
    }

    @Override
    public void hideLoadingView() {
        // Steps the page counter back so the next requestNextPage asks for the same offset. For
        // example, pageIndex 2 (offset 40) drops to 1, and the retry raises it back to 2.
        pageIndex--;
    }

    @Override
    public void showMicState(boolean success) {
        //会收到接口下发的数据，然后，更新本地数据
        //选中的用户，没有值或没有，不进行下一步操作
        if (selectedPosition != -1 && selectedPosition < members.size()) {
            // Stores 1 on success and 2 otherwise, then redraws only that row; an out-of-range
            // index does nothing.
            members.get(selectedPosition).setMute(success ? 1 : 2);
            memberAdapter.notifyItemChanged(selectedPosition);
        }
    }


    @Override
    public void showLockState(boolean success) {
        if (selectedPosition != -1 && selectedPosition < members.size()) {
            // Same pattern for the black flag: 1 on success and 2 otherwise, written into the
            // selected row.
            members.get(selectedPosition).setBlack(success ? 1 : 2);
            memberAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void showErrorView() {
        if (selectedPosition != -1 && selectedPosition < members.size()) {
            // Removes the selected row from members and from the adapter together, so positions
            // stay in step; later rows shift up by one.
            members.remove(selectedPosition);
            memberAdapter.notifyItemRemoved(selectedPosition);
        }
        ToastUtil.s(getActivity(), ResUtil.getString(R.string.a_1000108));
    }

    @Override
    public void showSeatCount(int count) {
        if (selectedPosition != -1 && selectedPosition < members.size()) {
            //states 2上麦 3管理
            members.get(selectedPosition).setRole(count);
            // The count argument is stored as the row's role, and then only that row is redrawn.
            memberAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void showEmptyView() {
        resetLoadState();
        // The empty text shows only when the adapter holds no rows, so an empty later page keeps
        // the earlier rows visible; loadMoreEnd then stops further paging.
        emptyView.setVisibility((memberAdapter.getData() == null || memberAdapter.getData().size() == 0) ? View.VISIBLE : View.GONE);
        memberAdapter.loadMoreEnd();
    }


    @Override
    public void showLoading() {
        // The dialog is skipped when the fragment is detached or while a request has turned
        // canShowLoading off.
        if (isAdded() && canShowLoading) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        // isAdded keeps the dialog from being touched after the fragment has left its activity.
        if (isAdded()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // A failure stops the spinner and marks paging finished through loadMoreEnd.
        resetLoadState();
        if (memberAdapter != null) {
            memberAdapter.loadMoreEnd();
        }
    }

    /**
     * Clears the refresh flag, re-allows the loading dialog and stops the swipe spinner; each
     * completion path shown here calls it.
     */
    private void resetLoadState() {
        this.refreshing = false;
        this.canShowLoading = true;
        refreshLayout.setRefreshing(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 监听:点击用户上的小按钮，点击其他操作不弹框
    ///////////////////////////////////////////////////////////////////////////
    private int userRole;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is recorded first, even if the tap then does nothing, so later result
        // callbacks target this row.
        selectedPosition = position;
        selectedUser = (ChatRoomUserEntity) adapter.getData().get(position);
        // Falls back to 12 and 0 managers when room info is missing. Otherwise both values come
        // from the room held by ChatRoomManager, so 3 managers of 12 feed the string as (3, 12).
        int maxManage = 12;//管理员显示的最大值
        int managerNum = 0;
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            maxManage = ChatRoomManager.getInstance().getRoomInfo().getRoom().getMaxManage();
            managerNum = ChatRoomManager.getInstance().getRoomInfo().getRoom().getManagers() != null ? ChatRoomManager.getInstance().getRoomInfo().getRoom().getManagers().size() : 0;
        }
        String adminStr = ResUtil.getString(ChatRoomUtils.getCompereStringRes(), managerNum, maxManage);
        // 管理/上麦
        int id = view.getId();
        if (id == R.id.tv_admin) {
            if (selectedUser == null)
                return;
            userRole = ChatRoomManager.getInstance().getRole();
            // The menu gets the row's role, mute and black flags plus the caller's own role. Its
            // choices return through dialogCallBack because this fragment is passed as the
            // DialogContract.
            new SeatMenuDialog(getActivity(), adminStr, selectedUser.getRole(), selectedUser.getMute(), selectedUser.getBlack(), userRole, null, null, this);
        } else if (id == R.id.tvHugSeat) {  //抱起用户
            // Hugging needs a known room id and a selected user; the result arrives in showResult.
            if (chatRoomId != 0 && selectedUser != null) {
                ((ChatRoomSeatContract.Presenter) presenter).putUserOnSeat(chatRoomId, selectedUser);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the work to the main thread's message queue rather than running it inside
        // the adapter's load-more callback.
        refreshLayout.post(() -> tryLoadMore());
    }

    private void tryLoadMore() {
        // Without network the request is skipped, the refresh state is reset and the footer is
        // switched to its failed state.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            resetLoadState();
            if (memberAdapter != null) {
                memberAdapter.setEnableLoadMore(true);
                memberAdapter.loadMoreFail();
            }
            return;
        }
        // Paging shows no loading dialog; showUserList restores canShowLoading through
        // resetLoadState.
        canShowLoading = false;
        requestNextPage();
    }

    private void requestNextPage() {
        // The offset is pageIndex times pageSize: the first call moves 0 to 1 and asks for rows 20
        // to 39, and the next call asks for rows 40 to 59.
        pageIndex++;
        ((ChatRoomSeatContract.Presenter) presenter).updateSeat(chatRoomId, memberType, pageIndex * pageSize, pageSize);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击用户时，出弹框
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int maxManage = 12;
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            maxManage = ChatRoomManager.getInstance().getRoomInfo().getRoom().getMaxManage();
        }
        List<ChatRoomUserEntity> datas = adapter.getData();
        // Only the first maxManage rows are checked for role 3. With 30 rows and maxManage 12,
        // only rows 0 to 11 count; with 5 rows, all 5 are checked.
        int maxNum = (datas.size() > maxManage ? maxManage : datas.size());
        int manageNum = 0;
        for (int i = 0; i < maxNum; i++) {
            if (datas.get(i).getRole() == 3) {
                manageNum++;
            }
        }
        String adminStr = ResUtil.getString(ChatRoomUtils.getCompereStringRes(), manageNum, maxManage);
        // selectedUser and selectedPosition are both set here, so the seat callbacks apply
        // to this row.
        selectedPosition = position;
        selectedUser = (ChatRoomUserEntity) adapter.getData().get(position);
        // The seat is looked up by user id and attached to the message only when the user is
        // seated.
        Seat seat = ChatRoomManager.getInstance().getSeat(selectedUser.getId());
        ChatRoomDialogMsg msg = new ChatRoomDialogMsg();
        msg.setRoomId(ChatRoomManager.getInstance().getRoomId());
        if (seat != null) {
            msg.setSeat(seat);
        }
        // Flags from ChatRoomManager whether this user is in the host seat and whether they hold a
        // seat at all.
        msg.setBoss(ChatRoomManager.getInstance().isHostSeat(selectedUser.getId()));
        msg.setEight(ChatRoomManager.getInstance().hasSeat(selectedUser.getId()));
        msg.setUserId(selectedUser.getId());
        msg.setShowStr(adminStr);
        msg.setIsFrom(2);
        // Bails out before opening a dialog on an activity that is already finishing.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        //加载用户，显示对话框
        ChatRoomUserActions.loadAndShowUser((BaseMvpActivity) getActivity(), msg, new SubscribedItemOnClick() {

            // The three click callbacks do nothing; the dialog's actions reach this fragment
            // through dialogCallBack, since the fragment is passed as the last argument.
            @Override
            public void focusonOnClick(boolean flg) {
            }

            @Override
            public void muteOnClick(boolean flg) {
            }

            @Override
            public void subscribedOnClick(boolean flg) {
            }
        }, this);

    }


    @Override
    public void dialogCallBack(View v, int type, BundleData data) {
        // Dispatches on the dialog's type code; most branches read selectedUser, so a row tap must
        // have set it first.
        switch (type) {
            case 21:
                // DoubleClickCheck wraps the seat change and hands its fast-click flag to
                // requestSeatAction.
                DoubleClickCheck.check(isFastClick -> requestSeatAction(data, isFastClick));
                break;
            case 1: {
                // The user id is sent as an int, so Integer.parseInt throws on a non-numeric id;
                // an empty id sends the request without user_id.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("room_id", chatRoomId);
                if (!StringUtils.isEmptyOrNullStr(selectedUser.getId())) {
                    paramsMap.put("user_id", Integer.parseInt(selectedUser.getId()));
                }
                // Cases 1 and 2 differ only in the role sent, 1 or 3, which is also passed as the
                // second argument of lockSeat.
                paramsMap.put("role", 1);
                ((ChatRoomSeatContract.Presenter) presenter).lockSeat(JSON.toJSONString(paramsMap), 1);
                break;
            }
            case 2: {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("room_id", chatRoomId);
                if (!StringUtils.isEmptyOrNullStr(selectedUser.getId())) {
                    paramsMap.put("user_id", Integer.parseInt(selectedUser.getId()));
                }
                paramsMap.put("role", 3);
                ((ChatRoomSeatContract.Presenter) presenter).lockSeat(JSON.toJSONString(paramsMap), 3);
                break;
            }
            case 3: {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("room_id", chatRoomId);
                if (!StringUtils.isEmptyOrNullStr(selectedUser.getId())) {
                    paramsMap.put("user_id", Integer.parseInt(selectedUser.getId()));
                }
                // Case 3 unmutes at once with mute 2, while case 4 asks for confirmation before
                // sending mute 1.
                paramsMap.put("mute", 2);
                ((ChatRoomSeatContract.Presenter) presenter).setMuted(JSON.toJSONString(paramsMap), false);
                break;
            }
            case 4:
                // The request runs only from the confirmation dialog's start callback; stop does
                // nothing.
                RoomDialogHelper.showRoomDialog(getContext(), 4, new ActionCallbackContract() {
                    @Override
                    public void start() {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("room_id", chatRoomId);

                        if (!StringUtils.isEmptyOrNullStr(selectedUser.getId())) {
                            paramsMap.put("user_id", Integer.parseInt(selectedUser.getId()));
                        }
                        paramsMap.put("mute", 1);

                        ((ChatRoomSeatContract.Presenter) presenter).setMuted(JSON.toJSONString(paramsMap), true);

                    }

                    @Override
                    public void stop() {
                    }
                });

                break;
            case 5:

                RoomDialogHelper.showRoomDialog(getContext(), 5, new ActionCallbackContract() {
                    @Override
                    public void start() {
                        // Case 5 also waits for confirmation, and skips the request entirely when
                        // the user id is empty.
                        if (!StringUtils.isEmptyOrNullStr(selectedUser.getId())) {
                            Map<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("user_id", Integer.parseInt(selectedUser.getId()));
                            paramsMap.put("room_id", chatRoomId);
                            ((ChatRoomSeatContract.Presenter) presenter).loadSeats(JSON.toJSONString(paramsMap));
                        }
                    }

                    @Override
                    public void stop() {
                    }
                });
                break;
            case 27://关注/已关注
                // Cases 27, 23 and 24 act on the seat carried in the dialog's bundle rather than
                // on selectedUser.
                Seat seat = (Seat) data.get("seat");
                ModuleRouter.getInstance().getSubscriptionActions().subscribe(seat.getUser().getId(), TAG, null);
                break;
            case 23: {
                ChatRoomUserEntity entity = ((Seat) data.get("seat")).getUser();
                if (entity != null) {
                    String id = entity.getId();
                    String nickName = entity.getNickname();
                    GameOrderActions orderActions = ModuleRouter.getInstance().getGameOrderActions();
                    if (orderActions != null) {
                        orderActions.queryOrder(id, nickName);
                    }
                }
                break;
            }
            case 24:
                if (getActivity() != null) {
                    // Returns the seated user to the calling activity as the "seatUser" parcelable
                    // and finishes it; a missing seat or user leaves everything as it is.
                    Seat seat1 = (Seat) data.get("seat");
                    if (seat1 == null || seat1.getUser() == null) {
                        return;
                    }
                    ChatRoomUserEntity user = seat1.getUser();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("seatUser", user);
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
            case 35: {
                // black 1 calls joinRoom and black 2 calls updateRoomInfo, each with the room id
                // as a string; any other value does nothing.
                Integer black = (Integer) data.get("black");
                if (black == 1) {
                    //加入黑名单
                    ((ChatRoomSeatContract.Presenter) presenter).joinRoom("" + chatRoomId, selectedUser.getId());
                } else if (black == 2) {
                    //移除黑名单
                    ((ChatRoomSeatContract.Presenter) presenter).updateRoomInfo("" + chatRoomId, selectedUser.getId());
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * 点击弹框操作：按弹框返回的麦位执行换麦
     */
    private void requestSeatAction(BundleData data, Boolean isFastClick) {
        // Requests a change to the seat the dialog bundled; no request is made when the bundle
        // holds no seat.
        Seat seat = (Seat) data.get("seat");
        if (seat != null) {
            ((ChatRoomSeatContract.Presenter) presenter).changeSeat(chatRoomId, seat);
        }
    }

    @Override
    public void onDialogDismiss() {
    }
}
