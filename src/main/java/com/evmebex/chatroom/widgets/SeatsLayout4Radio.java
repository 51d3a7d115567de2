/*
 * Lays out a voice-radio seat map with one compere view and four seat views, all inflated from a
 * fixed layout. It keeps them in step with the shared seat order from ChatRoomManager. Each update
 * walks getPositionIterator and maps the walk index to a view: 0 to the compere, 1 to 4 to seat0
 * to seat3, and any later index is ignored. Speaking updates, seat-data updates and full rebinds
 * all share that mapping, while bindData and the click callbacks number the same views -1, 0, 1,
 * 2, 3. The view fields are filled by init and read by every other method.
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
import com.evmebex.chatroom.zeus.AbstractSeatView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 实现单向声音直播的座位图布局
 *
 */
public class SeatsLayout4Radio extends SeatsLayout {

    /** 主持人座位 */
    SeatView4MatchCompere seatCompere;

    public SeatsLayout4Radio(Context context) {
        super(context);
    }

    public SeatsLayout4Radio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4Radio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayout4Radio(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The parent cleanup runs first. The compere is declared in this class, so it is destroyed and
     * nulled here; after that the click lambdas, which re-read the field, stop forwarding for it.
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
     * Inflates the radio layout into this view and looks up the five seat views by id. seat0 to
     * seat3 are inherited from SeatsLayout. The casts throw at once if the layout holds a
     * different view type under one of these ids.
     */
    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_radio, this, true);
        seatCompere = (SeatView4MatchCompere) findViewById(R.id.seatCompere);
        seat0 = (AbstractSeatView) findViewById(R.id.seat0);
        seat1 = (AbstractSeatView) findViewById(R.id.seat1);
        seat2 = (AbstractSeatView) findViewById(R.id.seat2);
        seat3 = (AbstractSeatView) findViewById(R.id.seat3);
    }

    /**
     * Hands the changed seat, the seat held at each ordered position and that position's view to
     * doSpeaking. Nothing happens unless both the seats collection and the seat order are
     * non-empty, and the layout is invalidated once after the walk.
     */
    @Override
    public void notifySpeaking(Seat seat, boolean isSpeaking) {
        // Locks the same monitor as updateSeatViews, destory and the listener setters, so none of
        // them interleaves with this walk.
        synchronized (this) {
            if (seats != null && seats.size() > 0
                    && ChatRoomManager.getInstance().getSeatOrder() != null
                    && ChatRoomManager.getInstance().getSeatOrder().size() > 0) {
                // A null id is skipped but still advances index, so its view stays empty.
                // For an order of host, null, a, user a goes to seat1.
                int index = 0;
                Iterator<String> users = getPositionIterator();
                while (users.hasNext()) {
                    String userId = users.next();
                    if (userId == null) {
                        index++;
                        continue;
                    }
                    Seat  seat_ = seats.get(userId);
                    // Walk index 0 is the compere, and indices 1 to 4 shift down by one onto seat0
                    // to seat3. A sixth or later user reaches the default branch and is shown
                    // nowhere.
                    switch (index) {
                        case 0:
                            doSpeaking(seat, seat_, this.seatCompere, isSpeaking);
                            break;
                        case 1:
                            doSpeaking(seat, seat_, this.seat0, isSpeaking);
                            break;
                        case 2:
                            doSpeaking(seat, seat_, this.seat1, isSpeaking);
                            break;
                        case 3:
                            doSpeaking(seat, seat_, this.seat2, isSpeaking);
                            break;
                        case 4:
                            doSpeaking(seat, seat_, this.seat3, isSpeaking);
                            break;
                        default:
                            break;
                    }
                    index++;
                }
                invalidate();
            }
        }
    }

    /**
     * Same walk and guards as the single-seat version, but each ordered user id is passed with the
     * whole given list to doSpeaking for the matching view, so all five views are refreshed in one
     * pass.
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
                    switch (index) {
                        case 0:
                            doSpeaking(userId_, users, this.seatCompere);
                            break;
                        case 1:
                            doSpeaking(userId_, users, this.seat0);
                            break;
                        case 2:
                            doSpeaking(userId_, users, this.seat1);
                            break;
                        case 3:
                            doSpeaking(userId_, users, this.seat2);
                            break;
                        case 4:
                            doSpeaking(userId_, users, this.seat3);
                            break;
                        default:
                            break;
                    }
                    index++;
                }
                invalidate();
            }
        }
    }

    /**
     * Rebinds and shows only the views whose ordered user id is in seatIds, leaving the rest as
     * they are; a null or empty list returns before anything is read. Example: for order host, a,
     * b with seatIds [b], b sits at walk index 2, so seat1 gets bindData(1, b's seat) and becomes
     * visible.
     */
    @Override
    public void notifyDataChanged4SeatIds(List<String> seatIds) {
        if (seatIds == null || seatIds.size() == 0) {
            return;
        }
        // Unlike notifySpeaking, an empty seats collection or seat order is not rejected here;
        // only null stops the walk.
        if (seats != null && ChatRoomManager.getInstance().getSeatOrder() != null) {
            Iterator<String> users = getPositionIterator();
            int index = 0;
            while (users.hasNext()) {
                String userId = users.next();
                // Users not in seatIds still advance index, so the views stay aligned with the
                // full seat order. A null id also advances index here, as in notifySpeaking.
                if (!seatIds.contains(userId)) {
                    index++;
                    continue;
                }
                Seat data = seats.get(userId);
                // The bindData position is one less than the walk index, with -1 for the compere,
                // matching the numbers passed to the click listeners.
                switch (index) {
                    case 0:
                        if (this.seatCompere != null) {
                            this.seatCompere.bindData(-1, data);
                            this.seatCompere.setVisibility(VISIBLE);
                        }
                        break;
                    case 1:
                        if (this.seat0 != null) {
                            this.seat0.bindData(0, data);
                            this.seat0.setVisibility(VISIBLE);
                        }
                        break;
                    case 2:
                        if (this.seat1 != null) {
                            this.seat1.bindData(1, data);
                            this.seat1.setVisibility(VISIBLE);
                        }
                        break;
                    case 3:
                        if (this.seat2 != null) {
                            this.seat2.bindData(2, data);
                            this.seat2.setVisibility(VISIBLE);
                        }
                        break;
                    case 4:
                        if (this.seat3 != null) {
                            this.seat3.bindData(3, data);
                            this.seat3.setVisibility(VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                index++;
            }
        }
    }

    /**
     * Makes all five views visible first, even when there is nothing to bind. It then rebinds each
     * of the first five ordered positions with whatever seats.get returns. Null ids are not
     * skipped here, unlike in the notify methods.
     */
    @Override
    protected void updateSeatViews() {
        synchronized (this) {
            if (seatCompere.getVisibility() != VISIBLE) {
                seatCompere.setVisibility(VISIBLE);
            }
            if (seat0.getVisibility() != VISIBLE) {
                seat0.setVisibility(VISIBLE);
            }
            if (seat1.getVisibility() != VISIBLE) {
                seat1.setVisibility(VISIBLE);
            }
            if (seat2.getVisibility() != VISIBLE) {
                seat2.setVisibility(VISIBLE);
            }
            if (seat3.getVisibility() != VISIBLE) {
                seat3.setVisibility(VISIBLE);
            }
            // Returning here leaves the views visible but still showing whatever they were last
            // bound to.
            if (seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) {
                return;
            }
            Iterator<String> users = getPositionIterator();
            int index = 0;
            while (users.hasNext()) {
                String userId = users.next();
                Seat data = seats.get(userId);
                switch (index) {
                    case 0:
                        this.seatCompere.bindData(-1, data);
                        break;
                    case 1:
                        this.seat0.bindData(0, data);
                        break;
                    case 2:
                        this.seat1.bindData(1, data);
                        break;
                    case 3:
                        this.seat2.bindData(2, data);
                        break;
                    case 4:
                        this.seat3.bindData(3, data);
                        break;
                    default:
                        break;
                }
                index++;
            }
            invalidate();
        }
    }

    /**
     * Returns the top-left screen point [x, y] of each avatar in the order compere, seat0, seat1,
     * seat2, seat3. This is the same order as findView positions 0 to 4.
     */
    @Override
    public ArrayList<int[]> getItemPositions() {
        ArrayList<int[]> locations = new ArrayList<>();
        int[] locationSelf = new int[2];
        this.seatCompere.getAvatar().getLocationOnScreen(locationSelf);

        locations.add(locationSelf);
        int[] location0 = new int[2];
        this.seat0.getAvatar().getLocationOnScreen(location0);
        locations.add(location0);
        int[] location1 = new int[2];
        this.seat1.getAvatar().getLocationOnScreen(location1);
        locations.add(location1);
        int[] location2 = new int[2];
        this.seat2.getAvatar().getLocationOnScreen(location2);
        locations.add(location2);
        int[] location3 = new int[2];
        this.seat3.getAvatar().getLocationOnScreen(location3);
        locations.add(location3);
        return locations;
    }

    /**
     * Uses the same order as getItemPositions, but moves each point by half the avatar's measured
     * size, with integer division. For an avatar at (100, 200) measured 81 by 60, the result is
     * (140, 230). Before measuring, both sizes are 0, so the point stays at the top-left corner.
     */
    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        ArrayList<int[]> locations = new ArrayList<>();
        int[] locationSelf = new int[2];
        this.seatCompere.getAvatar().getLocationOnScreen(locationSelf);
        locationSelf[0] += this.seatCompere.getAvatar().getMeasuredWidth() / 2;
        locationSelf[1] += this.seatCompere.getAvatar().getMeasuredHeight() / 2;
        locations.add(locationSelf);
        int[] location0 = new int[2];
        this.seat0.getAvatar().getLocationOnScreen(location0);
        location0[0] += this.seat0.getAvatar().getMeasuredWidth() / 2;
        location0[1] += this.seat0.getAvatar().getMeasuredHeight() / 2;
        locations.add(location0);
        int[] location1 = new int[2];
        this.seat1.getAvatar().getLocationOnScreen(location1);
        location1[0] += this.seat1.getAvatar().getMeasuredWidth() / 2;
        location1[1] += this.seat1.getAvatar().getMeasuredHeight() / 2;
        locations.add(location1);
        int[] location2 = new int[2];
        this.seat2.getAvatar().getLocationOnScreen(location2);
        location2[0] += this.seat2.getAvatar().getMeasuredWidth() / 2;
        location2[1] += this.seat2.getAvatar().getMeasuredHeight() / 2;
        locations.add(location2);
        int[] location3 = new int[2];
        this.seat3.getAvatar().getLocationOnScreen(location3);
        location3[0] += this.seat3.getAvatar().getMeasuredWidth() / 2;
        location3[1] += this.seat3.getAvatar().getMeasuredHeight() / 2;
        locations.add(location3);
        return locations;
    }

    /**
     * Uses the walk index numbering, 0 for the compere and 1 to 4 for seat0 to seat3, not the
     * bindData and listener numbering that starts at -1. Any other position yields null.
     */
    @Override
    public com.evmebex.chatroom.zeus.SeatView findView(int position) {
        switch (position) {
            case 0:
                return this.seatCompere;
            case 1:
                return this.seat0;
            case 2:
                return this.seat1;
            case 3:
                return this.seat2;
            case 4:
                return this.seat3;
            default:
                return null;
        }

    }

    /**
     * Stores the listener and wires every view to it, reporting the compere as position -1 and
     * seat0 to seat3 as 0 to 3, each with its current data. A null listener instead clears the
     * click handler on each view that exists.
     */
    @Override
    public synchronized void setOnItemClickListener(final com.evmebex.chatroom.zeus.SeatListView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (onItemClickListener == null) {
            if(seatCompere != null) {
                seatCompere.setOnClickListener(null);
            }
            if (seat0 != null) {
                seat0.setOnClickListener(null);
            }
            if (seat1 != null) {
                seat1.setOnClickListener(null);
            }
            if (seat2 != null) {
                seat2.setOnClickListener(null);
            }
            if (seat3 != null) {
                seat3.setOnClickListener(null);
            }
            return;
        }
        // Each lambda re-reads its field when the click arrives, so once the field has been set to
        // null, as destory does for the compere, the click is not forwarded.
        seatCompere.setOnClickListener(v -> {
            if(seatCompere != null) {
                onItemClickListener.onItemClick(seatCompere, -1, seatCompere.getData());
            }
        });
        seat0.setOnClickListener(v -> {
            if (seat0 != null) {
                onItemClickListener.onItemClick(seat0, 0, seat0.getData());
            }
        });
        seat1.setOnClickListener(v -> {
            if (seat1 != null) {
                onItemClickListener.onItemClick(seat1, 1, seat1.getData());
            }
        });
        seat2.setOnClickListener(v -> {
            if (seat2 != null) {
                onItemClickListener.onItemClick(seat2, 2, seat2.getData());
            }
        });
        seat3.setOnClickListener(v -> {
            if (seat3 != null) {
                onItemClickListener.onItemClick(seat3, 3, seat3.getData());
            }
        });
    }

    /**
     * Lets the parent handle the listener first, then stores it and sets a long-click handler only
     * on the compere, reporting position -1. A null listener removes just the compere's handler
     * here. The handler returns the listener's result, which tells Android whether the long click
     * was consumed.
     */
    @Override
    public synchronized void setOnItemLongClickListener(final com.evmebex.chatroom.zeus.SeatListView.OnItemLongClickListener onItemLongClickListener) {
        super.setOnItemLongClickListener(onItemLongClickListener);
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
