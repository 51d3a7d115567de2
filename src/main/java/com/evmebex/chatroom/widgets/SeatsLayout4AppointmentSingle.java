/*
 * Two-seat container that inflates its own layout into seat0 and seat1 and exposes them as indexes
 * 0 and 1 for data and screen positions. The speaking notifications, both doSpeaking overloads and
 * the extra-seat hook are overridden to do nothing, so this class gives the seats no speaking
 * updates and no added seat. Every constructor calls init after the superclass constructor.
 * destory releases and nulls both seats without calling super.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.AbstractSeatView;
import com.evmebex.chatroom.zeus.SeatView;

import java.util.ArrayList;
import java.util.List;

/**
 * 1V1 -- 座位容器
 */

public class SeatsLayout4AppointmentSingle extends SeatsLayout {

    @Override
    public synchronized void destory() {
        // After this runs, getData, getItemCenterPositions and getItemPositions must not be
        // called, since they use seat0 and seat1 without null checks.
        if (null != seat0) {
            seat0.destory();
            seat0 = null;
        }
        if (null != seat1) {
            seat1.destory();
            seat1 = null;
        }
    }

    @Override
    public synchronized void notifySpeaking(Seat speaker, boolean isSpeaking) {
        //ignore...
    }

    @Override
    public synchronized void notifySpeaking(List<String> speakerList) {
        //ignore...
    }

    @Override
    public Seat getData(int index) {
        // 0 maps to seat0 and 1 to seat1; any other index returns null.
        switch (index) {
            case 0:
                return seat0.getData();
            case 1:
                return seat1.getData();
            default:
                return null;
        }
    }

    @Override
    public SeatView findView(int index) {
        switch (index) {
            case 0:
                return seat0;
            case 1:
                return seat1;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        // Each centre is the avatar's top-left screen location plus half its measured size, in
        // seat0, seat1 order. For example, (20, 40) with a 60 by 60 avatar gives (50, 70).
        ArrayList<int[]> total = new ArrayList<>();
        int[] xy0 = new int[2];
        seat0.getAvatar().getLocationOnScreen(xy0);
        xy0[0] += seat0.getAvatar().getMeasuredWidth() / 2;
        xy0[1] += seat0.getAvatar().getMeasuredHeight() / 2;
        total.add(xy0);
        int[] xy1 = new int[2];
        seat1.getAvatar().getLocationOnScreen(xy1);
        xy1[0] += seat1.getAvatar().getMeasuredWidth() / 2;
        xy1[1] += seat1.getAvatar().getMeasuredHeight() / 2;
        total.add(xy1);
        return total;
    }

    @Override
    public ArrayList<int[]> getItemPositions() {
        // Returns the unadjusted top-left screen locations of the two avatars, in the same order
        // as findView.
        ArrayList<int[]> total = new ArrayList<>();
        int[] xy0 = new int[2];
        seat0.getAvatar().getLocationOnScreen(xy0);
        total.add(xy0);
        int[] xy1 = new int[2];
        seat1.getAvatar().getLocationOnScreen(xy1);
        total.add(xy1);
        return total;
    }


    @Override
    protected void init() {
        // Attaches the single-layout view to this container, then looks up the two seats; both
        // must be AbstractSeatView or the casts throw.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_appointment_single, this, true);
        seat0 = ((AbstractSeatView) findViewById(R.id.seat0));
        seat1 = ((AbstractSeatView) findViewById(R.id.seat1));
    }

    public SeatsLayout4AppointmentSingle(Context context) {
        // init runs once the superclass constructor returns, so seat0 and seat1 are set before the
        // constructor finishes.
        super(context);
        init();
    }

    public SeatsLayout4AppointmentSingle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeatsLayout4AppointmentSingle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public SeatsLayout4AppointmentSingle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Overridden as a no-op, so this layout never binds an extra seat.
     */
    @Override
    protected void addPlusSeatView() {}

    /**
     * Both doSpeaking overloads do nothing here, matching the ignored speaking notifications.
     */
    @Override
    protected void doSpeaking(Seat speaker, Seat localSeat, AbstractSeatView seatView, boolean isSpeaking) {}

    @Override
    protected void doSpeaking(String uid, List<String> list, AbstractSeatView seatView) {
    }
}
