/*
 * Shows a voice-live seat map that holds only the compere view, inflated from its own layout, and
 * binds it to the first user of the shared seat order from ChatRoomManager. The update methods
 * walk the whole order like the radio layout, but act only at walk index 0, so later users change
 * nothing. Screen positions, centers, findView and the click listeners all describe this single
 * view, so each returned list has one entry. The compere field is filled by init, read by every
 * other method and nulled by destory after the parent's cleanup.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 只显示主持人座位的语音直播座位图布局
 *
 */
public class SeatsLayout4VoiceLive extends SeatsLayout {

    /** 主持人座位 */
    SeatView4MatchCompere seatCompere;

    public SeatsLayout4VoiceLive(Context context) {
        super(context);
    }

    public SeatsLayout4VoiceLive(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4VoiceLive(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayout4VoiceLive(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * After this, the click lambdas, which re-read the field, stop forwarding, and findView(0)
     * returns null.
     */
    @Override
    public synchronized void destory() {
        super.destory();
        if(seatCompere != null){
            this.seatCompere.destory();
            this.seatCompere = null;
        }
    }

    /**
     * Only the compere is looked up, since this layout holds no other seat view; that is why every
     * method here handles a single view.
     */
    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_nobility, this, true);
        seatCompere = (SeatView4MatchCompere) findViewById(R.id.seatCompere);
    }

    /**
     * Only the first user in the seat order reaches the compere; a null id there still takes that
     * place. Later users are iterated but get no view.
     */
    @Override
    public void notifySpeaking(Seat seat, boolean isSpeaking) {
        // Locks the same monitor as updateSeatViews, destory and the synchronized setters, so a
        // speaking update does not interleave with a rebind.
        synchronized (this) {
            if (seats != null && seats.size() > 0
                    && ChatRoomManager.getInstance().getSeatOrder() != null
                    && ChatRoomManager.getInstance().getSeatOrder().size() > 0) {
                int index = 0;
                Iterator<String> users = getPositionIterator();
                while (users.hasNext()) {
                    String userId = users.next();
                    if (userId == null) {
                        index++;
                        continue;
                    }
                    Seat seat_ = seats.get(userId);
                    if (index == 0) {
                        doSpeaking(seat, seat_, this.seatCompere, isSpeaking);
                    }
                    index++;
                }
                invalidate();
            }
        }
    }

    /**
     * As in the other notifySpeaking, a null id still advances index, so only the first user in
     * the order maps to the compere.
     */
    @Override
    public void notifySpeaking(List<String> users) {
        synchronized (this) {
            if (seats != null && seats.size() > 0
                    && ChatRoomManager.getInstance().getSeatOrder() != null
                    && ChatRoomManager.getInstance().getSeatOrder().size() > 0) {
                int index = 0;
                Iterator<String> users_ = getPositionIterator();
                while (users_.hasNext()) {
                    String userId_ = users_.next();
                    if (userId_ == null) {
                        index++;
                        continue;
                    }
                    if (index == 0) {
                        doSpeaking(userId_, users, this.seatCompere);
                    }
                    index++;
                }
                invalidate();
            }
        }
    }

    /**
     * Rebinds and shows the compere only when the first id in the seat order is in seatIds. For
     * order host, a with seatIds [a], a sits at index 1, so nothing changes. Null or empty seatIds
     * return before the walk; only a null seats collection or seat order stops it.
     */
    @Override
    public void notifyDataChanged4SeatIds(List<String> seatIds) {
        if (seatIds == null || seatIds.size() == 0) {
            return;
        }
        if (seats != null && ChatRoomManager.getInstance().getSeatOrder() != null) {
            Iterator<String> users = getPositionIterator();
            int index = 0;
            while (users.hasNext()) {
                String userId = users.next();
                if (!seatIds.contains(userId)) {
                    index++;
                    continue;
                }
                Seat data = seats.get(userId);
                if (index == 0) {
                    if (this.seatCompere != null) {
                        this.seatCompere.bindData(-1, data);
                        this.seatCompere.setVisibility(VISIBLE);
                    }
                }
                index++;

            }
        }
    }

    /** 此布局不添加加号座位 */
    @Override
    protected synchronized void addPlusSeatView() {
    }

    /**
     * Shows the compere even when no data can be bound. It then binds the compere, with position
     * -1, to whatever seats.get returns for the first ordered id, including a null id. The rest of
     * the order is walked without effect.
     */
    @Override
    protected void updateSeatViews() {
        synchronized (this) {
            int mseatCompere = seatCompere.getVisibility();
            if (mseatCompere != VISIBLE) {
                seatCompere.setVisibility(VISIBLE);
            }
            if (seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) {
                return;
            }
            Iterator<String> users = getPositionIterator();
            int index = 0;
            while (users.hasNext()) {
                String userId = users.next();
                Seat data = seats.get(userId);
                if (index == 0) {
                    this.seatCompere.bindData(-1, data);
                }
                index++;
            }
            addPlusSeatView();
            invalidate();
        }
    }

    /**
     * Returns a one-entry list with the compere avatar's top-left screen point, so a caller
     * reading any index past 0 finds nothing.
     */
    @Override
    public ArrayList<int[]> getItemPositions() {
        ArrayList<int[]> locations = new ArrayList<>();
        int[] locationSelf = new int[2];
        this.seatCompere.getAvatar().getLocationOnScreen(locationSelf);

        locations.add(locationSelf);
        return locations;
    }

    /**
     * Adds half the measured width and height, with integer division, to the compere's top-left
     * point. An avatar at (40, 300) measured 90 by 90 gives (85, 345).
     */
    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        ArrayList<int[]> locations = new ArrayList<>();
        int[] locationSelf = new int[2];
        this.seatCompere.getAvatar().getLocationOnScreen(locationSelf);
        locationSelf[0] += this.seatCompere.getAvatar().getMeasuredWidth() / 2;
        locationSelf[1] += this.seatCompere.getAvatar().getMeasuredHeight() / 2;
        locations.add(locationSelf);
        return locations;
    }

    /**
     * Only position 0 maps to a view. Every other position, including 1 to 4 that the radio layout
     * answers, returns null.
     */
    @Override
    public com.evmebex.chatroom.zeus.SeatView findView(int position) {
        switch (position) {
            case 0:
                return this.seatCompere;
            default:
                return null;
        }

    }

    /**
     * A null listener only clears the compere's click handler. Otherwise, clicks report the
     * compere as position -1 with the data it holds when the click happens.
     */
    @Override
    public synchronized void setOnItemClickListener(final com.evmebex.chatroom.zeus.SeatListView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (onItemClickListener == null) {
            if(seatCompere != null) {
                seatCompere.setOnClickListener(null);
            }
            return;
        }
        seatCompere.setOnClickListener(v -> {
            if(seatCompere != null) {
                onItemClickListener.onItemClick(seatCompere, -1, seatCompere.getData());
            }
        });
    }

    /**
     * Unlike the radio layout, this does not pass the listener to the parent first, so only the
     * compere's long-click handler is set or cleared. The handler returns the listener's result to
     * mark the long click as consumed or not.
     */
    @Override
    public synchronized void setOnItemLongClickListener(final com.evmebex.chatroom.zeus.SeatListView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        if (onItemLongClickListener == null) {
            if(seatCompere != null) {
                seatCompere.setOnLongClickListener(null);
            }
            return;
        }
        if(seatCompere != null) {
            seatCompere.setOnLongClickListener(v -> {
                return onItemLongClickListener.onItemLongClick(seatCompere, -1, seatCompere == null ? null : seatCompere.getData());
            });
        }
    }
}
