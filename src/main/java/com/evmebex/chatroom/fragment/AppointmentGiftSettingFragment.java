/*
 * Bottom-anchored dialog that lets the user pick an appointment duration and a gift, then submits
 * both through ChatRoomApi.sendAppointmentGift. onViewCreated builds the duration list from a
 * string array and the gift list from GiftCache, preselecting the first entry of each. Each click
 * handler keeps exactly one item checked and copies its id into selectedAmId or selectedGid. The
 * bidding button sends chatRoomId with those ids; success closes the dialog and an error toasts
 * its message.
 */
package com.evmebex.chatroom.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.AppointmentGiftAdapter;
import com.evmebex.chatroom.adapter.AppointmentTimeAdapter;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.AmSettingTime;
import com.evmebex.chatroom.widgets.ChatRoomGridSpacingItemDecoration;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class AppointmentGiftSettingFragment extends DialogFragment implements View.OnClickListener {

    private ImageView closeButton;
    private RecyclerView amTimeList;
    private RecyclerView giftList;
    private TextView biddingButton;

    private AppointmentTimeAdapter timeAdapter;
    private AppointmentGiftAdapter giftAdapter;

    private long chatRoomId;
    /**
     * Duration id, the 1-based position in the string array; it stays 0 when the array is empty.
     */
    private int selectedAmId;
    /**
     * Id of the checked gift; it stays 0 when the cache returns no gifts and is sent as it is.
     */
    private long selectedGid;

    public static AppointmentGiftSettingFragment newInstance(long chatRoomId) {
        AppointmentGiftSettingFragment fragment = new AppointmentGiftSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("chatRoomId", chatRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated, as Android requires, and
        // the transparent background leaves only the layout's own background visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.chat_room_am_gift_setting, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatRoomId = bundle.getLong("chatRoomId", 0);
        }
        closeButton = view.findViewById(R.id.iv_close);
        amTimeList = view.findViewById(R.id.rv_am_time);
        giftList = view.findViewById(R.id.rv_gift);
        biddingButton = view.findViewById(R.id.tv_bidding);

        closeButton.setOnClickListener(this);
        biddingButton.setOnClickListener(this);

        List<AmSettingTime> times = new ArrayList<>();
        String[] ts = ResUtil.getStringArray(R.array.appointment_duration_times);
        // Ids start at 1: three strings give ids 1, 2 and 3, with the first one checked and
        // selectedAmId set to 1.
        for (int i = 0; i < ts.length; i++) {
            AmSettingTime time = new AmSettingTime();
            int amId = i + 1;
            time.setAmId(amId);
            time.setAmTime(ts[i]);
            time.setChecked(i == 0);
            if (i == 0) {
                selectedAmId = amId;
            }
            times.add(time);
        }
        timeAdapter = new AppointmentTimeAdapter(times);
        WrapContentLinearLayoutManager timeManager = new WrapContentLinearLayoutManager(getContext());
        timeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int space = ResUtil.getDimens(getContext(), R.dimen.dp_15);
        amTimeList.addItemDecoration(new ChatRoomGridSpacingItemDecoration(space, 0));
        amTimeList.setLayoutManager(timeManager);
        amTimeList.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener((adapter, v, position) -> onTimeSelected(times,adapter,v,position));

        List<GiftEntity> gifts = GiftCache.getInstance().getScopeGifts(6);
        // Every gift is unchecked first so that only the first one starts selected; an empty or
        // null list leaves selectedGid at 0.
        if (gifts != null && gifts.size() > 0) {
            for (int i = 0; i < gifts.size(); i++) {
                gifts.get(i).setChecked(false);
            }
            gifts.get(0).setChecked(true);
            selectedGid = gifts.get(0).getGid();
        }
        giftAdapter = new AppointmentGiftAdapter(gifts);
        WrapContentLinearLayoutManager giftManager = new WrapContentLinearLayoutManager(getContext());
        giftManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        giftList.addItemDecoration(new ChatRoomGridSpacingItemDecoration(space, 0));
        giftList.setLayoutManager(giftManager);
        giftList.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener((adapter, v, position) -> onGiftSelected(adapter, v, position));
    }

    /**
     * Clears every check, marks the tapped duration and redraws the whole list; times is the same
     * list the adapter was built on.
     */
    private void onTimeSelected(List times,BaseQuickAdapter adapter, View v, int position) {
        AmSettingTime time = (AmSettingTime) times.get(position);
        for (int i = 0; i < times.size(); i++) {
            AmSettingTime t = (AmSettingTime) times.get(i);
            t.setChecked(false);
        }
        selectedAmId = time.getAmId();
        time.setChecked(true);
        timeAdapter.notifyDataSetChanged();
    }

    private void onGiftSelected(BaseQuickAdapter adapter, View v, int position) {
        List data = adapter.getData();
        // Nothing happens on an empty gift list.
        if (data == null || data.size() <= 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            GiftEntity entity = (GiftEntity) data.get(i);
            entity.setChecked(false);
        }
        GiftEntity gift = (GiftEntity) data.get(position);
        gift.setChecked(true);
        giftAdapter.notifyDataSetChanged();
        // selectedGid follows the tapped gift, replacing the initial first-gift choice.
        selectedGid = gift.getGid();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, once the dialog has been created.
        applyDialogLayout();
    }

    private void applyDialogLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Full screen width in pixels with wrap-content height, pinned to the bottom and
            // animated with dialogFragmentAnim.
            int width = metrics.widthPixels;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }


    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets show be called after the host has saved its state without
        // an IllegalStateException, at the cost that the add is not kept if that state is
        // restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Closing uses the same state-loss tolerance.
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_bidding) {
            // Sends the current chatRoomId, selectedGid and selectedAmId; the result goes to
            // onBidSuccess or showBidError.
            ChatRoomApi.getInstance().sendAppointmentGift((LifecycleProvider) null, chatRoomId, selectedGid, selectedAmId, (Observer) new ApiObserver<Object>(
                    null, this::onBidSuccess, e -> showBidError(e)
            ));
        }
    }

    private void onBidSuccess(Object s) {
        dismissAllowingStateLoss();
    }

    /**
     * A null exception is ignored; otherwise its message is toasted.
     */
    private static void showBidError(ApiException e) {
        if (e != null) {
            ToastUtil.s(e.getErrorMsg());
        }
    }
}
