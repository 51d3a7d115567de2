/*
 * newInstance puts the room id and seat type in the arguments, initWidgets reads them back and
 * builds the list, and onViewCreated asks the presenter for the queue. The presenter answers
 * through showApplySeatQueue, which fills the title and list, and the cancel button asks it to
 * leave the queue, after which showResult closes the sheet. onStart sizes the window as a bottom
 * sheet each time the dialog is shown.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.BottomDialogApplySeatAdapter;
import com.evmebex.chatroom.contract.ApplySeatQueueContract;
import com.evmebex.chatroom.entity.ApplySeatQueue;
import com.evmebex.chatroom.presenter.ApplySeatQueuePresenter;

import java.util.ArrayList;

/**
 * The queue for the seat type the user is waiting for, in a bottom sheet; the user may leave the
 * queue from here.
 */
public class BottomDialogApplySeatQueue extends BaseMvpDialogFragment implements ApplySeatQueueContract.View {

    private long roomId;
    private int seatType;
    private TextView titleText;
    private TextView emptyText;
    private BottomDialogApplySeatAdapter adapter;

    public static BottomDialogApplySeatQueue newInstance(long roomId, int seatType) {
        BottomDialogApplySeatQueue dialog = new BottomDialogApplySeatQueue();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in initWidgets.
        bundle.putLong("chatRoomId", roomId);
        bundle.putInt("seatType", seatType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new ApplySeatQueuePresenter();
    }

    @Override
    public int getResourceId() {
        return R.layout.roomcore_dialog_bottom_list;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        Bundle args = getArguments();
        // Without arguments roomId and seatType stay 0 and the requests are made with those
        // values.
        if (args != null) {
            roomId = args.getLong("chatRoomId");
            seatType = args.getInt("seatType");
        }
        titleText = findViewById(R.id.roomcore_tv_list_title);
        emptyText = findViewById(R.id.roomcore_tv_list_empty);
        emptyText.setText(R.string.roomcore_queue_empty);
        // Shows a count of 0 until the first queue answer arrives.
        titleText.setText(ResUtil.getString(R.string.roomcore_queue_title, ValueOf.toString(0)));
        RecyclerView recyclerView = findViewById(R.id.roomcore_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; showApplySeatQueue replaces the data.
        adapter = new BottomDialogApplySeatAdapter(new ArrayList());
        recyclerView.setAdapter(adapter);
        Button actionButton = findViewById(R.id.roomcore_btn_list_action);
        actionButton.setText(R.string.roomcore_queue_cancel);
        actionButton.setOnClickListener(this::onCancelQueueClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The queue is requested after super.onViewCreated, each time the view is created.
        refreshQueue();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Transparent so only the layout's own background shows around the content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Full screen width and 60 percent of the height, e.g. a 1920 px tall screen gives
            // (int)(1920 * 0.6) = 1152 px.
            window.setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    /**
     * Relies on createPresenter returning an ApplySeatQueuePresenter, which the cast to the
     * contract's Presenter requires.
     */
    private void onCancelQueueClick(View view) {
        ((ApplySeatQueueContract.Presenter) presenter).applySeatQueue(roomId);
    }

    @Override
    public void showApplySeatQueue(ApplySeatQueue applySeatQueue) {
        // The title shows the server's count from getNumber, not the size of the list.
        titleText.setText(ResUtil.getString(R.string.roomcore_queue_title, ValueOf.toString(applySeatQueue.getNumber())));
        // A null list is treated as empty so the adapter never gets null and the empty text
        // appears.
        ArrayList list = applySeatQueue.getList() != null ? applySeatQueue.getList() : new ArrayList();
        adapter.setNewData(list);
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Leaving the queue succeeded. */
    @Override
    public void showResult(InfoCaller result) {
        // dismissAllowingStateLoss avoids the exception dismiss would throw if the answer arrives
        // after the activity saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * Overrides a contract method, so code holding the view can trigger a reload; it sends the
     * room id and seat type read from the arguments.
     */
    @Override
    public void refreshQueue() {
        ((ApplySeatQueueContract.Presenter) presenter).handleApply(roomId, seatType);
    }
}
