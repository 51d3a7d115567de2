/*
 * Builds the seat grid for starting a PK from the PKSetDetail and pkType in the intent. initData
 * turns each SeatUser of the detail into a PKSetSeat with its seat number, team and user, and lays
 * them out four to a row. A seat's delete button empties that seat. Start sends the users still
 * seated, together with the detail's duration, calc type and vote, to the presenter's startPK. The
 * presenter answers either with showSeatUsers, which empties the seats of users to drop, or with
 * showPKStart, which closes the screen.
 */
package com.evmebex.chatroom.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.PKSetSeatAdapter;
import com.evmebex.chatroom.contract.PKContract;
import com.evmebex.chatroom.entity.PKSetDetail;
import com.evmebex.chatroom.entity.PKSetSeat;
import com.evmebex.chatroom.entity.PKStartResult;
import com.evmebex.chatroom.entity.SeatUser;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ChatRoomPkPresenter;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

/**
 * PK setup: the seats of "pkSetDetail" with their users (a user can be taken out), started with
 * the detail's duration, scoring and vote settings; "pkType" is the kind of PK (1 is team
 * against team).
 */
public class ChatRoomPKSetActivity extends BaseMvpActivity implements PKContract.View {

    private PKSetDetail pkSetDetail;
    private int pkType;
    /**
     * One entry per seat of the detail, in its order. The adapter shows this same list, so every
     * change here needs a notify call.
     */
    private final List<PKSetSeat> seats = new ArrayList<>();
    private PKSetSeatAdapter adapter;

    @Override
    public MvpPresenter createPresenter() {
        return new ChatRoomPkPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.roomcore_activity_pk_set;
    }

    @Override
    protected void initData() {
        super.initData();
        pkSetDetail = getIntent().getParcelableExtra("pkSetDetail");
        // A missing extra gives 0.
        pkType = getIntent().getIntExtra("pkType", 0);
        TitleBarWhite titleBar = findViewById(R.id.title_container);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(R.string.roomcore_pk_set));

        if (pkSetDetail != null && pkSetDetail.getSeats() != null) {
            for (SeatUser seatUser : pkSetDetail.getSeats()) {
                PKSetSeat seat = new PKSetSeat();
                seat.setSeatNum(seatUser.getSeatNum());
                // Team 1 goes to LEFT; any other value, 0 included, goes to RIGHT.
                seat.setTeam(seatUser.getTeam() == 1 ? PKSetSeat.SeatTeam.LEFT : PKSetSeat.SeatTeam.RIGHT);
                seat.setCount(pkType);
                seat.setSeatUser(seatUser);
                seats.add(seat);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.roomcore_rv_pk_seats);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PKSetSeatAdapter(seats);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onSeatClick(view, position));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.roomcore_btn_pk_start).setOnClickListener(this::onStartClick);
    }

    private void onSeatClick(View view, int position) {
        // Only the delete child counts. The bounds check ignores positions outside the list. The
        // seat stays in the grid; only its user is cleared.
        if (view.getId() == R.id.delete && position >= 0 && position < seats.size()) {
            seats.get(position).setSeatUser(null);
            adapter.notifyItemChanged(position);
        }
    }

    private void onStartClick(View view) {
        if (pkSetDetail == null) return;
        List<SeatUser> selected = new ArrayList<>();
        // Users are collected in seat order, and empty seats are skipped, so users taken out are
        // not sent.
        for (PKSetSeat seat : seats) {
            if (seat.getSeatUser() != null) {
                selected.add(seat.getSeatUser());
            }
        }
        ((PKContract.Presenter) presenter).startPK(ChatRoomManager.getInstance().getRoomId(), pkType,
                pkSetDetail.getDuration(), pkSetDetail.getCalc_type(), pkSetDetail.getVote(), selected);
    }

    /** Users the server would not let into the PK: their seats are emptied. */
    @Override
    public void showSeatUsers(List<SeatUser> seatUserList) {
        for (SeatUser removed : seatUserList) {
            for (PKSetSeat seat : seats) {
                // Matching is by user id, so a user found on several seats is cleared from all of
                // them.
                if (seat.getSeatUser() != null && seat.getSeatUser().getUserId() == removed.getUserId()) {
                    seat.setSeatUser(null);
                }
            }
        }
        // One full refresh runs after all removals, rather than one per seat.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPKStart(PKStartResult result) {
        // The returned result is not read here; the screen only closes.
        finish();
    }
}
