/*
 * Shows an eight-seat dialog over the chat room's seats. It works in one of two modes picked by
 * the "operation" argument. In "xindongxuanze" mode, tapping a seat toggles the one checked seat
 * and sends a favorite or cancel call, and the dialog also fetches the announcements so it can
 * check the seat whose user matches select_id. In "gongbuxuanze" mode, tapping a seat sends a
 * block call. newInstance stores the arguments, initWidgets reads them back and runs
 * loadSeatOperation, and taps go through SeatClickListener to dispatchSeatClick.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.CancelablePresenter;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.widgets.SeatView4MatchOperate;

import java.util.Iterator;

public class DialogMatchSeatOperate extends BaseMvpDialogFragment {

    private TextView titleView;
    private ImageButton closeButton;
    /**
     * Seat views 0 to 7 show seat-order entries 1 to 8. bindSeats, highlightSeatById,
     * getUserIdAtIndex and getSeatAtIndex all apply this one-step offset, so a change to one must
     * be matched in the others.
     */
    protected SeatView4MatchOperate seatView0;
    protected SeatView4MatchOperate seatView1;
    protected SeatView4MatchOperate seatView2;
    protected SeatView4MatchOperate seatView3;
    protected SeatView4MatchOperate seatView4;
    protected SeatView4MatchOperate seatView5;
    protected SeatView4MatchOperate seatView6;
    protected SeatView4MatchOperate seatView7;

    /**
     * One of the two mode strings, compared with equals in three places. Any other value gives
     * mode -1, and the dialog then neither loads nor reacts to taps.
     */
    private String operation;
    private String chatRoomId;
    /**
     * User id of the seat to check in xindongxuanze mode. It is null until the announcements
     * response arrives and handleSelectId fills it.
     */
    private String selectId;

    /**
     * Every network callback checks this first, so a response that arrives after the fragment is
     * detached touches no views.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public MvpPresenter createPresenter() {
        return new CancelablePresenter();
    }

    /**
     * Rebinds seat data from ChatRoomManager. In gongbuxuanze mode it also resets the title and
     * the seat states. In xindongxuanze mode it only rebinds, which leaves the current check and
     * title in place.
     */
    public void onLazyLoad() {
        bindSeats();
        String op = this.operation;
        byte mode = -1;
        // The hash is matched first and equals is then checked, so another string with the same
        // hash code cannot pick a mode. The mode stays -1 for unknown operations.
        switch (op.hashCode()) {
            default:
                break;
            case 193633865:
                if(op.equals("gongbuxuanze")) {
                    mode = 1;
                }
                break;
            case 1689267318:
                if(op.equals("xindongxuanze")) {
                    mode = 0;
                }
        }
        switch (mode) {
            case 0:
                break;
            case 1:
                this.titleView.setText(R.string.chat_room_publish);
                this.refreshSeatStates();
            default:
        }

    }

    /**
     * Called from initWidgets only after operation has been read from the arguments, because the
     * switch below depends on it.
     */
    private void loadSeatOperation() {
        bindSeats();
        String op = this.operation;
        byte mode = -1;
        switch (op.hashCode()) {
            default:
                break;
            case 193633865:
                if(op.equals("gongbuxuanze")) {
                    mode = 1;
                }
                break;
            case 1689267318:
                if(op.equals("xindongxuanze")) {
                    mode = 0;
                }
        }
        switch (mode) {
            case 0:
                this.titleView.setText(R.string.chat_room_xzxd);
                // Checks a seat from selectId before the request returns. If no seat matches, the
                // index becomes -1 and every check is cleared.
                this.highlightSeatById(selectId);
                // Fetches the room's announcements. On success handleSelectId moves the check to
                // the seat named by select_id; failures go to the two load-error handlers.
                ChatRoomApi.getInstance().getAnnouncements(getMvpActivity(), ChatRoomManager.getInstance().getRoomId(), new ApiObserver<>(getMvpView(), result -> handleSelectId(result), call -> onLoadError(call), e -> onLoadApiError(e)));
                break;
            case 1:
                this.titleView.setText(R.string.chat_room_publish);
                this.refreshSeatStates();
            default:
        }

    }

    private void handleSelectId(HttpResult result) {
        if (!isAlived()) return;
        // select_id is read as a long and turned into text so it can be looked up like a user id;
        // for example, 1024 becomes "1024".
        selectId = ValueOf.toString(Long.valueOf(JsonUtils.optLong(result.getData(), "select_id")));
        highlightSeatById(selectId);
    }

    /**
     * Hands the failure to ChatRoomUtils first, then shows a toast through the view only when the
     * caller carries a non-empty message.
     */
    private void onLoadError(InfoCaller caller) {
        if(!isAlived()) return;
        ChatRoomUtils.onInfoError(caller);
        if(null != caller && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            getMvpView().showError(caller.getErrorMsg());
        }
    }

    /**
     * Same flow as onLoadError, for exceptions raised by the API layer.
     */
    private void onLoadApiError(ApiException e) {
        if(!isAlived()) return;
        ChatRoomUtils.onApiError(e);
        if(null != e && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            getMvpView().showError(e.getErrorMsg());
        }
    }

    /**
     * Walks the seat order and gives each seat to a view. Position 0 is never bound, position n
     * fills seatView(n-1), and entries past position 8 are ignored. Nothing is bound when the seat
     * map or the order is missing.
     */
    protected void bindSeats() {
        // Locks on the fragment, so two binds cannot interleave their updates to the same views.
        synchronized (this) {
            if (null == ChatRoomManager.getInstance().getSeatMap()) return ;
            if(null == ChatRoomManager.getInstance().getSeatOrder()) return;
            int position = 0;
            Iterator iterator = ChatRoomManager.getInstance().getSeatOrderIterator();

            while (iterator.hasNext()) {
                String eachId = (String) iterator.next();
                // entity is null when the order lists an id the map lacks. It is passed to
                // bindData unchanged.
                Seat entity = ChatRoomManager.getInstance().getSeatMap().get(eachId);
                switch (position) {
                    case 1:
                        this.seatView0.bindData(this.operation, 0, entity);
                        break;
                    case 2:
                        this.seatView1.bindData(this.operation, 1, entity);
                        break;
                    case 3:
                        this.seatView2.bindData(this.operation, 2, entity);
                        break;
                    case 4:
                        this.seatView3.bindData(this.operation, 3, entity);
                        break;
                    case 5:
                        this.seatView4.bindData(this.operation, 4, entity);
                        break;
                    case 6:
                        this.seatView5.bindData(this.operation, 5, entity);
                        break;
                    case 7:
                        this.seatView6.bindData(this.operation, 6, entity);
                        break;
                    case 8:
                        this.seatView7.bindData(this.operation, 7, entity);
                }

                // position counts every entry, including the skipped first one, so view n always
                // matches order index n+1.
                ++position;
            }

        }
    }

    /**
     * The values go into fragment arguments so they survive recreation. initWidgets reads them
     * back under the same keys.
     */
    public static DialogMatchSeatOperate newInstance(String chatRoomId, String operation) {
        DialogMatchSeatOperate seatOperate = new DialogMatchSeatOperate();
        Bundle bundle = new Bundle();
        bundle.putString("chatRoomId", chatRoomId);
        bundle.putString("operation", operation);
        seatOperate.setArguments(bundle);
        return seatOperate;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        this.titleView = (TextView)findViewById(R.id.tvTitle);
        this.closeButton = (ImageButton)findViewById(R.id.ibClose);
        this.closeButton.setOnClickListener((view) -> onCloseClick(view));
        this.seatView0 = (SeatView4MatchOperate)findViewById(R.id.seat0);
        this.seatView1 = (SeatView4MatchOperate)findViewById(R.id.seat1);
        this.seatView2 = (SeatView4MatchOperate)findViewById(R.id.seat2);
        this.seatView3 = (SeatView4MatchOperate)findViewById(R.id.seat3);
        this.seatView4 = (SeatView4MatchOperate)findViewById(R.id.seat4);
        this.seatView5 = (SeatView4MatchOperate)findViewById(R.id.seat5);
        this.seatView6 = (SeatView4MatchOperate)findViewById(R.id.seat6);
        this.seatView7 = (SeatView4MatchOperate)findViewById(R.id.seat7);
        // One shared listener serves all eight seats and tells them apart by view id.
        SeatClickListener seatClickListener = new SeatClickListener();
        this.seatView0.setOnClickListener(seatClickListener);
        this.seatView1.setOnClickListener(seatClickListener);
        this.seatView2.setOnClickListener(seatClickListener);
        this.seatView3.setOnClickListener(seatClickListener);
        this.seatView4.setOnClickListener(seatClickListener);
        this.seatView5.setOnClickListener(seatClickListener);
        this.seatView6.setOnClickListener(seatClickListener);
        this.seatView7.setOnClickListener(seatClickListener);
        // Without arguments, operation stays null.
        Bundle arguments = this.getArguments();
        if (null != arguments) {
            this.operation = arguments.getString("operation");
            this.chatRoomId = arguments.getString("chatRoomId");
        }

        this.loadSeatOperation();
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * Puts every seat view into its gbxdState display. Only gongbuxuanze mode calls this.
     */
    private void refreshSeatStates() {
        this.seatView0.gbxdState();
        this.seatView1.gbxdState();
        this.seatView2.gbxdState();
        this.seatView3.gbxdState();
        this.seatView4.gbxdState();
        this.seatView5.gbxdState();
        this.seatView6.gbxdState();
        this.seatView7.gbxdState();

    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_seat_operate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.s(getContext(), errorMsg);
    }

    @Override
    public void showLoading() {
    }

    /**
     * The no-title feature must be requested before super adds the content, so it comes first. The
     * transparent background leaves only the layout's own drawing visible.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from onStart, once the dialog window exists, to centre the window and set its enter
     * and exit animation.
     */
    private void configureWindow() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    /**
     * Turns a user id into a view index by subtracting one from the seat's order index, so a seat
     * at order index 3 checks seatView2. An unknown id gives -1.
     */
    private void highlightSeatById(String userId) {
        Seat entity = ChatRoomManager.getInstance().getSeat(userId);
        int index = null == entity ? -1 : ChatRoomManager.getInstance().indexOfSeat(entity)-1;
        highlightSeat(index);

    }

    /**
     * Any index outside 0 to 7 still calls setSeatChecked, with -1. That clears every check and
     * sets none; seatView7 only fills the parameter.
     */
    private void highlightSeat(int index) {
        switch (index) {
            case 0:
                this.setSeatChecked(index, this.seatView0);
                return;
            case 1:
                this.setSeatChecked(index, this.seatView1);
                return;
            case 2:
                this.setSeatChecked(index, this.seatView2);
                return;
            case 3:
                this.setSeatChecked(index, this.seatView3);
                return;
            case 4:
                this.setSeatChecked(index, this.seatView4);
                return;
            case 5:
                this.setSeatChecked(index, this.seatView5);
                return;
            case 6:
                this.setSeatChecked(index, this.seatView6);
                return;
            case 7:
                this.setSeatChecked(index, this.seatView7);
                return;
            default:
                this.setSeatChecked(-1, this.seatView7);
        }
    }

    /**
     * Acts only in xindongxuanze mode; in other modes the checks are left as they are.
     */
    private void clearXdxzChecks() {
        if (null != this.operation && this.operation.equals("xindongxuanze")) {
            this.seatView0.xdxzChecked(false);
            this.seatView1.xdxzChecked(false);
            this.seatView2.xdxzChecked(false);
            this.seatView3.xdxzChecked(false);
            this.seatView4.xdxzChecked(false);
            this.seatView5.xdxzChecked(false);
            this.seatView6.xdxzChecked(false);
            this.seatView7.xdxzChecked(false);
        }

    }

    /**
     * Keeps at most one seat checked. All checks are cleared first, and the given view is then
     * checked only for an index of 0 or more in xindongxuanze mode.
     */
    private void setSeatChecked(int index, SeatView4MatchOperate seatView) {
        this.clearXdxzChecks();
        if (null != this.operation && this.operation.equals("xindongxuanze") && index >= 0) {
            seatView.xdxzChecked(true);
        }

    }

    /**
     * Adds one to map a view index to an order index, so view 0 reads order entry 1. Returns null
     * when the order is too short, the seat map is missing, the entry has no seat, or the seat is
     * empty.
     */
    private String getUserIdAtIndex(int index) {
        ++index;
        if (null != ChatRoomManager.getInstance().getSeatOrder() && ChatRoomManager.getInstance().getSeatOrder().size() > index) {
            String eachId = ChatRoomManager.getInstance().getSeatOrder().get(index);
            Seat entity = null;
            if(null == ChatRoomManager.getInstance().getSeatMap()) return null;
            entity = ChatRoomManager.getInstance().getSeatMap().get(eachId);
            if (null != entity && !entity.isNoUser()) {
                return entity.getUser().getId();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the same index shift. Unlike getUserIdAtIndex it can return a seat with no user, which
     * chooseSeat then checks.
     */
    private Seat getSeatAtIndex(int index) {
        ++index;
        if (null != ChatRoomManager.getInstance().getSeatOrder() && ChatRoomManager.getInstance().getSeatOrder().size() > index) {
            String eachId = ChatRoomManager.getInstance().getSeatOrder().get(index);
            Seat entity = ChatRoomManager.getInstance().getSeatMap().get(eachId);
            return entity;
        } else {
            return null;
        }
    }

    /**
     * Ignores empty seats and the current user's own seat. A checked seat is unchecked and a
     * cancel call is sent. An unchecked seat becomes the only checked one and a favorite call is
     * sent. The check changes before the request returns, and the error handlers only report the
     * failure and leave the check as set.
     */
    private void toggleSeatOperation(int index, final SeatView4MatchOperate seatView) {
        String otherUserId = getUserIdAtIndex(index);
        if (null == otherUserId || otherUserId.equals(UserStore.getHxUserId())) return;
        if (seatView.isXDXZChecked()) {
            this.clearXdxzChecks();
            seatView.xdxzChecked(false);
            ChatRoomApi.getInstance().cancelAnnouncement(getMvpActivity(), ChatRoomManager.getInstance().getRoomId(), ValueOf.toLong(otherUserId), new ApiObserver<>(getMvpView(), result -> onOperateResult(result), call -> onChooseError(call), e -> onChooseApiError(e)));
        } else {
            this.setSeatChecked(index, seatView);
            ChatRoomApi.getInstance().favoriteAnnouncement(getMvpActivity(), ChatRoomManager.getInstance().getRoomId(), ValueOf.toLong(otherUserId), new ApiObserver(getMvpView(), result -> onOperateSuccess(result), call -> onOperateError(call), e -> onOperateApiError(e)));
        }
    }

    /**
     * The check was already changed on tap, so success only checks liveness.
     */
    private void onOperateResult(HttpResult result) {
        if(!isAlived()) return;
    }

    private void onChooseError(InfoCaller caller) {
        if(!isAlived()) return;
        ChatRoomUtils.onInfoError(caller);
        if(null != caller && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            getMvpView().showError(caller.getErrorMsg());
        }
    }

    private void onChooseApiError(ApiException e) {
        if(!isAlived()) return;
        ChatRoomUtils.onApiError(e);
        if(null != e && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            getMvpView().showError(e.getErrorMsg());
        }
    }

    private void onOperateSuccess(Object result) {
        if(!isAlived()) return;
    }
    private void onOperateError(InfoCaller caller) {
        if(!isAlived()) return;
        ChatRoomUtils.onInfoError(caller);
        if(null != caller && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            getMvpView().showError(caller.getErrorMsg());
        }
    }
    private void onOperateApiError(ApiException e) {
        if(!isAlived()) return;
        ChatRoomUtils.onApiError(e);
        if(null != e && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            getMvpView().showError(e.getErrorMsg());
        }
    }

    /**
     * Sends a block call for the seat's user unless the seat is empty or its check state is 1.
     * Both of those cases show the chat_room_jy_no_check_xddx toast instead. An index past the end
     * of the order returns silently.
     */
    private void chooseSeat(int index, final SeatView4MatchOperate seatView) {
        Seat entity = this.getSeatAtIndex(index);
        if (null == entity) return;
        String otherUserId = null;
        if(!entity.isNoUser()) {
            otherUserId = entity.getUser().getId();
        }

        if (null != otherUserId && null != seatView && entity.getCheckState() != 1) {
            ChatRoomApi.getInstance().blockAnnouncement(getMvpActivity(), ChatRoomManager.getInstance().getRoomId(), ValueOf.toLong(otherUserId), new ApiObserver(getMvpView(), result -> onChooseSuccess(result), call -> onSitError(call), e -> onSitApiError(e)));
        } else {
            ToastUtil.s(R.string.chat_room_jy_no_check_xddx);
        }
    }
    /**
     * Success needs no UI work here; only failures are reported.
     */
    private void onChooseSuccess(Object result) {
        if(!isAlived()) return;
    }
    private void onSitError(InfoCaller caller) {
        if(!isAlived()) return;
        ChatRoomUtils.onInfoError(caller);
        if(null != caller && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            getMvpView().showError(caller.getErrorMsg());
        }
    }

    private void onSitApiError(ApiException e) {
        if(!isAlived()) return;
        ChatRoomUtils.onApiError(e);
        if(null != e && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            getMvpView().showError(e.getErrorMsg());
        }
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public String getFragmentTag() {
        return "DialogMatchSeatOperate";
    }


    /**
     * Uses the same hash-then-equals mode mapping as loadSeatOperation. Mode 0 toggles the check,
     * mode 1 blocks, and any other mode ignores the tap.
     */
    private void dispatchSeatClick(int seatIndex, SeatView4MatchOperate seatView) {
        String op = this.operation;
        byte mode = -1;
        switch (op.hashCode()) {
            default:
                break;
            case 193633865:
                if(op.equals("gongbuxuanze")) {
                    mode = 1;
                }
                break;
            case 1689267318:
                if(op.equals("xindongxuanze")) {
                    mode = 0;
                }
        }

        switch (mode) {
            case 0:
                this.toggleSeatOperation(seatIndex, seatView);
                break;
            case 1:
                this.chooseSeat(seatIndex, seatView);
        }

    }

    /**
     * An inner class, so it can reach the seat fields and dispatchSeatClick. Clicks on any id
     * other than seat0 to seat7 do nothing.
     */
    class SeatClickListener implements View.OnClickListener {
        SeatClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.seat0) {
                dispatchSeatClick(0, seatView0);
            } else if (v.getId() == R.id.seat1) {
                dispatchSeatClick(1, seatView1);
            } else if (v.getId() == R.id.seat2) {
                dispatchSeatClick(2, seatView2);
            } else if (v.getId() == R.id.seat3) {
                dispatchSeatClick(3, seatView3);
            } else if (v.getId() == R.id.seat4) {
                dispatchSeatClick(4, seatView4);
            } else if (v.getId() == R.id.seat5) {
                dispatchSeatClick(5, seatView5);
            } else if (v.getId() == R.id.seat6) {
                dispatchSeatClick(6, seatView6);
            } else if (v.getId() == R.id.seat7) {
                dispatchSeatClick(7, seatView7);
            }

        }
    }

}
