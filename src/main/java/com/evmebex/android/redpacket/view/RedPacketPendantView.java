/*
 * Floating chat-room widget that shows the head of the red packet queue held by the
 * RedPacketManager singleton. loadRedPacketListData fetches packets, and its observer wraps each
 * one into a push bean and enqueues it. setRedPacketPendantView then redraws the icon, countdown
 * and click action from the queue's size and head. A RedPacketCountDownTimer calls back through
 * onTick and finish, and the manager calls back through the RedPacketListener methods when packets
 * are added or closed. setRoomData must supply the fragment manager before any dialog can be
 * shown, and destory unregisters the listener and stops the timer.
 */
package com.evmebex.android.redpacket.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.RedPacketInfoBean;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.callback.RedPacketListener;
import com.evmebex.android.redpacket.callback.RedPacketManager;
import com.evmebex.android.redpacket.api.RedPacketModel;
import com.evmebex.android.redpacket.navigation.RedPacketNavigator;
import com.evmebex.android.redpacket.bean.RedPacketListItemBean;
import com.evmebex.android.redpacket.fragment.RedPacketDialogFragment;
import com.evmebex.base.net.ApiObserver;

import java.text.DecimalFormat;
import java.util.List;

public class RedPacketPendantView extends RelativeLayout implements RedPacketListener, PendantCallback {
    private static final String TAG = "RedPacketPendantView";

    protected Context mContext;
    private ImageView ivRedPacketPendant;
    private TextView tvRedPacketState;
    private ImageView ivCloseRedPacketPendant;
    private FragmentManager fragmentManager;
    /**
     * Tick period given to each timer: one onTick, and so one label update, per second.
     */
    private long countDownInterval = 1000;

    /**
     * Passed unchanged to list requests, dialogs and the details page.
     */
    private String mold;
    private String chatroomName;
    /**
     * Zero means no room is set yet; loadRedPacketListData(long, String) only skips a reload when
     * this is nonzero and unchanged.
     */
    private long chatRoomId;

    /**
     * At most one timer is kept; it is replaced when the queue head changes and released by
     * destoryCountDownTimer.
     */
    private RedPacketCountDownTimer mCountDownTimer;
    /**
     * Built once in initObserver and reused for every list request.
     */
    private ApiObserver<RedPacketListItemBean> dataObserver;

    public RedPacketPendantView(Context context) {
        this(context, null);
    }

    public RedPacketPendantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    protected void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_red_packet_pendant, this);
        // Registers this view as the manager's listener so that queue changes call back into it.
        RedPacketManager.getInstance().setListener(this);
        ivRedPacketPendant = (ImageView) contentView.findViewById(R.id.iv_red_packet_pendant);
        tvRedPacketState = (TextView) contentView.findViewById(R.id.tv_red_packet_state);
        ivCloseRedPacketPendant = (ImageView) contentView.findViewById(R.id.iv_close_red_packet_pendant);

        // Closing hides the whole widget, not just the icon.
        ivCloseRedPacketPendant.setOnClickListener(v -> setVisibility(GONE));
        // The icon stays unclickable until a countdown ends or a packet is found already open.
        ivRedPacketPendant.setClickable(false);

        // The observer must exist before any loadRedPacketListData call, because the model
        // receives it directly.
        initObserver();
    }

    /**
     * 设置聊天室对应Manager的关键数据
     */
    public void setRoomData(FragmentManager manager, String mold, long chatroomId, String chatroomName) {
        // The fragment manager set here is needed to show RedPacketDialogFragment; finish returns
        // early while it is null.
        this.fragmentManager = manager;
        this.mold = mold;
        this.chatRoomId = chatroomId;
        this.chatroomName = chatroomName;
    }

    /**
     * 设置聊天室对应Manager的关键数据
     */
    public void setRoomData(FragmentManager manager, String mold) {
        // Leaves chatRoomId and chatroomName as they are, for callers that set the room later
        // through loadRedPacketListData(long, String).
        this.fragmentManager = manager;
        this.mold = mold;
    }

    /**
     * 重新加载红包列表数据
     */
    public void loadRedPacketListData() {
        LogUtils.e(TAG, "重新加载红包数据 聊天室id = " + chatRoomId);
        // Disposes the shared observer before handing it to a new request for the current room.
        if (dataObserver != null) {
            dataObserver.dispose();
        }
        RedPacketModel.getInstance().getRedPacketList(mold, chatRoomId + "", dataObserver);
    }

    /**
     * 设置聊天室Id，刷新数据时使用
     */
    public void loadRedPacketListData(long chatroomId, String chatroomName) {
        LogUtils.e(TAG, "重新加载红包数据 聊天室id = " + this.chatRoomId + " relevanceId = " + chatroomId);
        // Re-registers this view when the manager has no listener, for example after destory.
        if (RedPacketManager.getInstance().getListener() == null) {
            RedPacketManager.getInstance().setListener(this);
        }
        // Example: with chatRoomId 42, a call for 42 returns here, while a call for 43, or any
        // call while chatRoomId is still 0, reloads.
        if (this.chatRoomId != 0 && chatroomId == this.chatRoomId) return;
        if (dataObserver != null) {
            dataObserver.dispose();
        }
        this.chatRoomId = chatroomId;
        this.chatroomName = chatroomName;
        RedPacketModel.getInstance().getRedPacketList(this.mold, this.chatRoomId + "", dataObserver);
    }

    protected void initObserver() {
        // On success, each returned packet becomes a push bean stamped with the current room,
        // fromWhere 1 and its arrival time, and is enqueued. The widget is then redrawn even for
        // an empty list, which hides it if the queue is empty.
        dataObserver = new ApiObserver<>(null, redPacketListData -> {
            if (redPacketListData != null) {
                List<RedPacketInfoBean> list = redPacketListData.getList();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RedPacketInfoBean redPacketInfoBean = list.get(i);
                        RedPacketPushBean redPacketPushBean = new RedPacketPushBean();
                        redPacketPushBean.setRoom_id(chatRoomId);
                        // fromWhere 1 marks list-loaded packets; finish only opens the dialog
                        // automatically for fromWhere 2.
                        redPacketPushBean.setFromWhere(1);
                        redPacketPushBean.setReceiver_time(System.currentTimeMillis());
                        redPacketPushBean.setRed_package(redPacketInfoBean);
                        redPacketPushBean.setType(redPacketInfoBean.getType());
                        RedPacketManager.getInstance().enqueue(redPacketPushBean);
                    }
                }
                setRedPacketPendantView();
            }
        }, e -> {
            if (e != null)
                ToastUtil.s(e.getErrorMsg());
        });
    }

    /**
     * 设置小挂件状态
     */
    public void setRedPacketPendantView() {
        // Hidden when the queue is empty; otherwise shows the head packet, either counting down or
        // open, with an icon chosen by type and queue size.
        int size = RedPacketManager.getInstance().size();
        if (size > 0) {
            setVisibility(VISIBLE);
            // The head is captured here, so a tap opens the dialog for this packet until a later
            // redraw sets a new listener.
            RedPacketPushBean first = RedPacketManager.getInstance().peekFirst();
            ivRedPacketPendant.setOnClickListener(v -> {
                String red_package_id = "";
                if (first != null && first.getRed_package() != null) red_package_id = first.getRed_package().getRed_package_id();
                if (!DoubleClickCheck.isFastDoubleClick())
                    RedPacketDialogFragment.newInstance(first, chatRoomId + "", mold, red_package_id, chatroomName).show(fragmentManager, "redPacketDialogFragment");
            });
            // setOnClickListener makes a view clickable, so this resets it; clicks are enabled
            // only once the packet is open.
            ivRedPacketPendant.setClickable(false);
            int type = 1;
            if (first != null && first.getRed_package() != null) {
                type = first.getType();
                // The close button stays hidden while a packet is pending, and
                // setRemoveRedPacketForPendantView shows it again once the queue is empty.
                ivCloseRedPacketPendant.setVisibility(GONE);

                long milliSeconds = RedPacketManager.getInstance().getRemainingMillis(first, 0L);
                if (milliSeconds > 0L) {
                    // A timer already running for this same head is kept; returning here also
                    // skips the icon update below.
                    if (mCountDownTimer != null && first.equals(mCountDownTimer.getPushBean())) {
                        return;
                    }
                    // Any timer for a previous head is released before one starts for the new
                    // head, so only one timer drives the label.
                    destoryCountDownTimer();
                    mCountDownTimer = new RedPacketCountDownTimer(first, this, milliSeconds, countDownInterval);
                    mCountDownTimer.start();
                } else {
                    // No time left: show the open state at once and allow clicks.
                    tvRedPacketState.setText(mContext.getString(R.string.red_packet_state_1));
                    tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant);
                    ivRedPacketPendant.setClickable(true);
                }
            }
            // Type 2 uses the rocket art; any other type, or a missing packet, uses the pendant
            // art. The two variants mark more than one queued packet, so a queue of 3 with a type
            // 2 head shows icon_red_packet_rocket_two.
            if (size > 1) {
                if (type == 2) ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_rocket_two);
                else ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_pendant_two);
            } else {
                if (type == 2) ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_rocket_one);
                else ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_pendant_one);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tvRedPacketState != null) {
            // Shows minutes and seconds only, because whole hours are dropped by % 3600. Example:
            // 125000 ms gives sec 125, minute 2 and sec 5, so the label reads 02:05.
            long sec = millisUntilFinished / 1000;
            long minute = sec % 3600 / 60;
            sec = sec % 60;
            String minuteSt = new DecimalFormat("00").format(minute);
            String secSt = new DecimalFormat("00").format(sec);
            tvRedPacketState.setText(minuteSt + ":" + secSt);
            tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant);
        }
    }

    @Override
    public void finish(RedPacketPushBean pushBean) {
        // Switches the label to the open state and enables the icon; a null bean leaves the view
        // unchanged.
        if (tvRedPacketState != null && pushBean != null) {
            tvRedPacketState.setText(ResUtil.getString(R.string.red_packet_state_1));
            tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant);
            ivRedPacketPendant.setClickable(true);
            String red_package_id = "";
            if (pushBean != null && pushBean.getRed_package() != null) red_package_id = pushBean.getRed_package().getRed_package_id();
            // Casts the context to Activity, so the view must sit inside an Activity. No dialog is
            // shown while that Activity is finishing or before setRoomData has supplied a fragment
            // manager.
            if (((Activity) getContext()).isFinishing() || fragmentManager == null) return;
            // Only packets with fromWhere 2 open the dialog automatically; list-loaded ones
            // (fromWhere 1) wait for a tap on the icon.
            if (pushBean.getFromWhere() == 2) RedPacketDialogFragment.newInstance(pushBean, chatRoomId + "", mold, red_package_id, chatroomName).show(fragmentManager, "redPacketDialogFragment");
        }
    }

    /**
     * 关闭红包后小挂件展示状态
     */
    public void setRemoveRedPacketForPendantView(RedPacketPushBean redPacketPushBean) {
        // If another packet is still queued, the widget redraws for it; otherwise it shows the
        // final state of the closed packet.
        RedPacketPushBean packetPushBean = RedPacketManager.getInstance().peekFirst();
        if (packetPushBean != null) setRedPacketPendantView();
        else {
            // With an empty queue and a null bean, nothing changes.
            if (redPacketPushBean != null) {
                int type = redPacketPushBean.getType();
                if (type == 2) ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_rocket_one);
                else ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_pendant_one);
                // The close button returns so the user can dismiss the finished widget.
                ivCloseRedPacketPendant.setVisibility(VISIBLE);
                // receive_status 1 selects the state_2 text and any other value the state_3 text;
                // both use the ended background, and getRed_package() must be non-null here.
                if (redPacketPushBean.getRed_package().getReceive_status() == 1) {
                    tvRedPacketState.setText(mContext.getString(R.string.red_packet_state_2));
                    tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant_end);
                } else {
                    tvRedPacketState.setText(mContext.getString(R.string.red_packet_state_3));
                    tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant_end);
                }
                // Tapping the finished packet opens its details page instead of the dialog.
                ivRedPacketPendant.setOnClickListener(v -> {
                    if (redPacketPushBean != null) {
                        RedPacketNavigator.openRedPacketDetails(mContext, redPacketPushBean.getRed_package().getRed_package_id(), chatRoomId + "", mold, type);
                    }
                });
            }
        }
    }

    @Override
    public void notifyOpenPendantView(RedPacketPushBean redPacketPushBean) {
        setRemoveRedPacketForPendantView(redPacketPushBean);
    }

    @Override
    public void notifyAddRedPacketView() {
        setRedPacketPendantView();
    }

    @Override
    public void notifyRedPacketOne() {
        // Updates only visibility and icon art from the queue. The timer, label and click action
        // stay as they are, and an empty queue leaves the view untouched.
        int size = RedPacketManager.getInstance().size();
        if (size > 0) {
            setVisibility(VISIBLE);
            RedPacketPushBean first = RedPacketManager.getInstance().peekFirst();
            int type = 1;
            if (first != null && first.getRed_package() != null) {
                type = first.getType();
            }
            if (size > 1) {
                if (type == 2) ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_rocket_two);
                else ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_pendant_two);
            } else {
                if (type == 2) ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_rocket_one);
                else ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_pendant_one);
            }
        }
    }

    public void destory() {
        // With chatRoomId back at 0, the next loadRedPacketListData(long, String) always reloads.
        mold = null;
        chatroomName = null;
        chatRoomId = 0L;
        // Unregisters from the manager singleton so that it stops calling back into this view.
        RedPacketManager.getInstance().setListener(null);
        destoryCountDownTimer();
    }

    public void destoryCountDownTimer() {
        if (mCountDownTimer != null) {
            // release drops the callback reference and cancels the countdown, so no further onTick
            // or finish reaches this view.
            mCountDownTimer.release();
            mCountDownTimer = null;
        }
    }
}
