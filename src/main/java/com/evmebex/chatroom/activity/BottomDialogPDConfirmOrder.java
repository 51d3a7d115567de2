/*
 * Bottom sheet listing the gods attached to a dispatched order, driven by a GodListPresenter
 * through the PDGodListContract view callbacks. newInstance puts the room and order ids into
 * arguments, and initWidgets reads them and builds the list. onViewCreated asks the presenter for
 * the gods, and showGodList fills the adapter. Tapping a row's tv_admin child asks the presenter
 * to select that god; showResult then closes the sheet on success or toasts the error.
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
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.BottomDialogPDConfirmOrderAdapter;
import com.evmebex.chatroom.contract.PDGodListContract;
import com.evmebex.chatroom.entity.GodInOrder;
import com.evmebex.chatroom.entity.PDGodList;
import com.evmebex.chatroom.presenter.GodListPresenter;

import java.util.ArrayList;

/**
 * The gods who took the user's dispatched order, in a bottom sheet; the user picks one to
 * confirm the order.
 */
public class BottomDialogPDConfirmOrder extends BaseMvpDialogFragment implements PDGodListContract.View {

    /**
     * Room and order ids read from the arguments in initWidgets and overwritten by loadOrders.
     * selectGod always uses the ids that were set last.
     */
    private long roomId;
    private String pdId;
    private TextView emptyText;
    private BottomDialogPDConfirmOrderAdapter adapter;

    /**
     * The keys "chatRoomId" and "pdId" must match the ones read in initWidgets.
     */
    public static BottomDialogPDConfirmOrder newInstance(long roomId, String pdId) {
        BottomDialogPDConfirmOrder dialog = new BottomDialogPDConfirmOrder();
        Bundle bundle = new Bundle();
        bundle.putLong("chatRoomId", roomId);
        bundle.putString("pdId", pdId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new GodListPresenter();
    }

    @Override
    public int getResourceId() {
        return R.layout.roomcore_dialog_bottom_list;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getLong("chatRoomId");
            pdId = args.getString("pdId");
        }
        TextView titleText = findViewById(R.id.roomcore_tv_list_title);
        titleText.setText(R.string.roomcore_order_title);
        emptyText = findViewById(R.id.roomcore_tv_list_empty);
        emptyText.setText(R.string.roomcore_order_empty);
        RecyclerView recyclerView = findViewById(R.id.roomcore_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; showGodList replaces its data through setNewData.
        adapter = new BottomDialogPDConfirmOrderAdapter(new ArrayList());
        // Only child-view clicks are handled; onGodClick narrows them to the tv_admin view.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onGodClick(view, position));
        recyclerView.setAdapter(adapter);
        Button actionButton = findViewById(R.id.roomcore_btn_list_action);
        actionButton.setText(R.string.roomcore_close);
        // dismissAllowingStateLoss avoids the state-loss exception if the host has already saved
        // its state.
        actionButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads with the ids that initWidgets read from the arguments.
        loadOrders(roomId, pdId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizing happens in onStart, once the dialog window exists. The window is full width and
        // 60% of the height, anchored at the bottom; a 1080x1920 display gives a 1080x1152 window.
        if (dialog != null && getActivity() != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    /** Loads the gods who took this order; a newer push for the open sheet reloads it. */
    public void loadOrders(long roomId, String pdId) {
        this.roomId = roomId;
        this.pdId = pdId;
        // Without a presenter no request is sent, but the ids are still kept for onGodClick.
        if (presenter != null) {
            ((PDGodListContract.Presenter) presenter).loadGodList(roomId, UserStore.getHxUserIdLong(), pdId);
        }
    }

    private void onGodClick(View view, int position) {
        // Clicks on other child views of a row are ignored.
        if (view.getId() != R.id.tv_admin) return;
        Object item = adapter.getItem(position);
        // Rows that are not a GodInOrder are skipped.
        if (item instanceof GodInOrder) {
            ((PDGodListContract.Presenter) presenter).selectGod(roomId, ((GodInOrder) item).getId(), pdId);
        }
    }

    @Override
    public void showGodList(PDGodList pdGodList) {
        // A null gods list is treated as empty, so the empty text shows instead of failing.
        ArrayList<GodInOrder> gods = pdGodList.getGods() != null ? pdGodList.getGods() : new ArrayList<>();
        adapter.setNewData(gods);
        emptyText.setVisibility(gods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The pick went through when the code is 0; otherwise the server's message is shown. */
    @Override
    public void showResult(InfoCaller result) {
        // A null result does nothing: the sheet stays open and no message appears.
        if (result != null && result.getErrorCode() == 0) {
            dismissAllowingStateLoss();
        } else if (result != null) {
            ToastUtil.s(result.getErrorMsg());
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
