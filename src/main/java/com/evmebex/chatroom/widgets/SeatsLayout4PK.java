/*
 * Lays out a PK room as one compere seat plus eight numbered seats, all inflated from one layout,
 * and keeps them in step with the seat map and seat order held by the parent class and
 * ChatRoomManager. Each refresh method walks getPositionIterator and counts positions: position 0
 * drives the compere view, positions 1 to 8 drive seat0 to seat7, and any later position is
 * ignored. Views are bound with an index one lower than their position, so the compere is bound
 * with -1. The speaking, update, destroy and listener methods lock on this view, while
 * notifyDataChanged4SeatIds does not.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.AbstractSeatView;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类的描述：PK房间
 */
public class SeatsLayout4PK extends SeatsLayout {
    /**
     * 主持人座位
     */
    SeatView4MatchCompere seatCompere;

    public SeatsLayout4PK(Context context) {
        super(context);
    }

    public SeatsLayout4PK(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4PK(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeatsLayout4PK(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        // Passing this as the root with attach set to true adds the inflated seats as children of
        // this layout, so the findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_pk, this, true);
        // Each cast relies on the view type in the layout, so a layout whose seatCompere is not a
        // SeatView4MatchCompere fails here with a ClassCastException.
        this.seatCompere = (SeatView4MatchCompere)this.findViewById(R.id.seatCompere);
        this.seat0 = (AbstractSeatView)this.findViewById(R.id.seat0);
        this.seat1 = (AbstractSeatView)this.findViewById(R.id.seat1);
        this.seat2 = (AbstractSeatView)this.findViewById(R.id.seat2);
        this.seat3 = (AbstractSeatView)this.findViewById(R.id.seat3);
        this.seat4 = (AbstractSeatView)this.findViewById(R.id.seat4);
        this.seat5 = (AbstractSeatView)this.findViewById(R.id.seat5);
        this.seat6 = (AbstractSeatView)this.findViewById(R.id.seat6);
        this.seat7 = (AbstractSeatView)this.findViewById(R.id.seat7);
    }

    @Override
    public synchronized void destory() {
        // The parent is torn down first and the compere second. Setting the field to null also
        // makes the click lambdas below skip the compere from then on.
        super.destory();
        if (null != seatCompere){
            seatCompere.destory();
            this.seatCompere = null;
        }
    }

    @Override
    public synchronized void notifyDataChanged() {
        // Only delegates, but the synchronized modifier makes the parent's refresh take the same
        // lock as the speaking and update methods here.
        super.notifyDataChanged();
    }

    @Override
    public void notifySpeaking(Seat item, boolean isSpeaking) {
        // Holds the view's lock for the whole walk so that a concurrent updateSeatViews cannot
        // rebind the slots partway through.
        synchronized (this){
            int position = 0;
            // Both guards return before invalidate, so an empty seat map or an empty seat order
            // leaves the views untouched and does not trigger a redraw.
            if (seats == null || seats.size() <= 0) {
                return;
            }
            if (ChatRoomManager.getInstance().getSeatOrder() == null || ChatRoomManager.getInstance().getSeatOrder().size() <= 0) {
                return;
            }
            Iterator<String> iterator = getPositionIterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A null key is skipped but still advances position, so later keys keep the slot
                // for their place in the iterator.
                if (key == null) {
                    position++;
                    continue;
                }
                // The seat stored under the current key is passed along with the speaking seat,
                // and doSpeaking receives the slot view for this position. For example, the fourth
                // key in the iterator has position 3 and goes to seat2.
                Seat seatItem = seats.get(key);
                switch (position) {
                    case 0:
                        doSpeaking(item, seatItem, seatCompere, isSpeaking);
                        break;
                    case 1:
                        doSpeaking(item, seatItem, seat0, isSpeaking);
                        break;
                    case 2:
                        doSpeaking(item, seatItem, seat1, isSpeaking);
                        break;
                    case 3:
                        doSpeaking(item, seatItem, seat2, isSpeaking);
                        break;
                    case 4:
                        doSpeaking(item, seatItem, seat3, isSpeaking);
                        break;
                    case 5:
                        doSpeaking(item, seatItem, seat4, isSpeaking);
                        break;
                    case 6:
                        doSpeaking(item, seatItem, seat5, isSpeaking);
                        break;
                    case 7:
                        doSpeaking(item, seatItem, seat6, isSpeaking);
                        break;
                    // Position 8 is the last slot. A ninth or later key still increments position
                    // but matches no case, so it has no effect.
                    case 8:
                        doSpeaking(item, seatItem, seat7, isSpeaking);
                        break;
                }
                position++;
            }
            // Runs once after the walk rather than once per slot, so several state changes are
            // redrawn together.
            invalidate();
        }
    }

    @Override
    public void notifySpeaking(List<String> userIds) {
        // Follows the same guards and slot mapping as the Seat-based overload. The difference is
        // that each key itself is checked against the list of user ids, instead of a seat being
        // compared.
        synchronized (this){
            int position = 0;
            if (seats == null || seats.size() <= 0) {
                return;
            }
            if (ChatRoomManager.getInstance().getSeatOrder() == null || ChatRoomManager.getInstance().getSeatOrder().size() <= 0) {
                return;
            }
            Iterator<String> iterator = getPositionIterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // As above, a null key consumes a slot.
                if (key == null) {
                    position++;
                    continue;
                }
                switch (position) {
                    case 0:
                        // The key from the seat order is handed to doSpeaking together with the
                        // whole id list, and the compere slot receives it only when it is the
                        // first key.
                        doSpeaking(key, userIds, seatCompere);
                        break;
                    case 1:
                        doSpeaking(key, userIds, seat0);
                        break;
                    case 2:
                        doSpeaking(key, userIds, seat1);
                        break;
                    case 3:
                        doSpeaking(key, userIds, seat2);
                        break;
                    case 4:
                        doSpeaking(key, userIds, seat3);
                        break;
                    case 5:
                        doSpeaking(key, userIds, seat4);
                        break;
                    case 6:
                        doSpeaking(key, userIds, seat5);
                        break;
                    case 7:
                        doSpeaking(key, userIds, seat6);
                        break;
                    case 8:
                        doSpeaking(key, userIds, seat7);
                        break;
                }
                position++;
            }
            // Invalidates after the loop, as in the other overload, and only when both guards have
            // passed.
            invalidate();
        }
    }

    @Override
    public void notifyDataChanged4SeatIds(List<String> seatIds) {
        // A null or empty id list returns at once. Unlike the speaking methods, an empty seat map
        // or an empty seat order is not rejected here, and the loop then simply binds nothing.
        if(seatIds == null || seatIds.size() == 0){
            return;
        }
        if (this.seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) {
            return;
        }
        // Runs without taking the view's lock, so it can interleave with the synchronized refresh
        // methods.
        Iterator<String> iterator = getPositionIterator();
        int position = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Keys not in the list still advance position, so each listed seat lands on its own
            // slot. For example, with seatIds holding only the third key, the first two keys are
            // skipped, position reaches 2, and seat1 is bound with index 1.
            if (!seatIds.contains(key)) {
                position ++;
                continue;
            }
            // The lookup uses the key as given, and the bound item is whatever the map holds for
            // that key.
            Seat item = this.seats.get(key);
            switch (position) {
                case 0:
                    if (seatCompere != null) {
                        // Each case checks for a null view first, so this partial update also
                        // works after destory has set the compere field to null. It makes the slot
                        // visible again whenever it binds.
                        seatCompere.bindData(-1, item);
                        seatCompere.setVisibility(VISIBLE);
                    }
                    break;
                case 1:
                    if (seat0 != null) {
                        seat0.bindData(0, item);
                        seat0.setVisibility(VISIBLE);
                    }
                    break;
                case 2:
                    if (seat1 != null) {
                        seat1.bindData(1, item);
                        seat1.setVisibility(VISIBLE);
                    }
                    break;
                case 3:
                    if (seat2 != null) {
                        seat2.bindData(2, item);
                        seat2.setVisibility(VISIBLE);
                    }
                    break;
                case 4:
                    if (seat3 != null) {
                        seat3.bindData(3, item);
                        seat3.setVisibility(VISIBLE);
                    }
                    break;
                case 5:
                    if (seat4 != null) {
                        seat4.bindData(4, item);
                        seat4.setVisibility(VISIBLE);
                    }
                    break;
                case 6:
                    if (seat5 != null) {
                        seat5.bindData(5, item);
                        seat5.setVisibility(VISIBLE);
                    }
                    break;
                case 7:
                    if (seat6 != null) {
                        seat6.bindData(6, item);
                        seat6.setVisibility(VISIBLE);
                    }

                    break;
                case 8:
                    if (seat7 != null) {
                        seat7.bindData(7, item);
                        seat7.setVisibility(VISIBLE);
                    }
                    break;
            }
            position++;
        }
    }

    @Override
    protected void updateSeatViews() {
        synchronized (this){

            // All nine slots are forced visible before the data guard, so they become visible even
            // when the method then returns without binding. These calls dereference the views
            // without null checks, so init must have run and destory must not have.
            if(seatCompere.getVisibility() != View.VISIBLE){
                seatCompere.setVisibility(View.VISIBLE);
            }
            if (seat0.getVisibility() != View.VISIBLE) {
                seat0.setVisibility(View.VISIBLE);
            }
            if (seat1.getVisibility() != View.VISIBLE) {
                seat1.setVisibility(View.VISIBLE);
            }
            if (seat2.getVisibility() != View.VISIBLE) {
                seat2.setVisibility(View.VISIBLE);
            }
            if (seat3.getVisibility() != View.VISIBLE) {
                seat3.setVisibility(View.VISIBLE);
            }
            if (seat4.getVisibility() != View.VISIBLE) {
                seat4.setVisibility(View.VISIBLE);
            }
            if (seat5.getVisibility() != View.VISIBLE) {
                seat5.setVisibility(View.VISIBLE);
            }
            if (seat6.getVisibility() != View.VISIBLE) {
                seat6.setVisibility(View.VISIBLE);
            }
            if (seat7.getVisibility() != View.VISIBLE) {
                seat7.setVisibility(View.VISIBLE);
            }
            // Only null is rejected here, not emptiness. An empty seat order binds nothing, but
            // invalidate still runs.
            if (this.seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) {
                return;
            }
            Iterator<String> iterator = getPositionIterator();
            int position = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Null keys are not skipped here, and every key, including null, is looked up and
                // bound to its slot. Each slot therefore shows exactly what the map returns, and
                // the mapping matches the speaking methods.
                Seat item = this.seats.get(key);
                switch (position) {
                    case 0:
                        // The bind index is position minus one, so the compere gets -1 and seat7
                        // at position 8 gets 7.
                        seatCompere.bindData(-1, item);
                        break;
                    case 1:
                        seat0.bindData(0, item);
                        break;
                    case 2:
                        seat1.bindData(1, item);
                        break;
                    case 3:
                        seat2.bindData(2, item);
                        break;
                    case 4:
                        seat3.bindData(3, item);
                        break;
                    case 5:
                        seat4.bindData(4, item);
                        break;
                    case 6:
                        seat5.bindData(5, item);
                        break;
                    case 7:
                        seat6.bindData(6, item);
                        break;
                    case 8:
                        seat7.bindData(7, item);
                        break;
                }
                position++;
            }
            invalidate();
        }
    }

    @Override
    public synchronized void setOnItemLongClickListener(final SeatListView.OnItemLongClickListener onItemLongClickListener) {
        // The parent method receives the listener first, and the field is then set here as well.
        // The rest of this method wires only the compere's long-click, which reports position -1.
        super.setOnItemLongClickListener(onItemLongClickListener);
        this.onItemLongClickListener = onItemLongClickListener;
        if (null == onItemLongClickListener){
            if(seatCompere != null){
                // When the listener is cleared, this clears the compere's long-click listener and
                // leaves its click listener attached.
                seatCompere.setOnLongClickListener(null);
            }
            return;
        }
        if(seatCompere != null){
            // The lambda captures the listener passed in and reads seatCompere when a long-click
            // happens, so it reports the data bound at that moment and not at registration.
            seatCompere.setOnLongClickListener(view -> onItemLongClickListener.onItemLongClick(seatCompere, -1, seatCompere == null?null:seatCompere.getData()));
        }
    }

    @Override
    public synchronized void setOnItemClickListener(final SeatListView.OnItemClickListener onItemClickListener) {
        // The parent method is not called here, so all nine click listeners are managed by this
        // class. Passing null detaches them from every slot that still exists.
        this.onItemClickListener = onItemClickListener;
        if (null == onItemClickListener){
            if(seatCompere != null){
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
            if (seat4 != null) {
                seat4.setOnClickListener(null);
            }
            if (seat5 != null) {
                seat5.setOnClickListener(null);
            }
            if (seat6 != null) {
                seat6.setOnClickListener(null);
            }
            if (seat7 != null) {
                seat7.setOnClickListener(null);
            }
            return;
        }
        // In this branch the views are dereferenced without null checks, so the method expects
        // init to have run. Each lambda reads its field again when clicked, and a slot set to null
        // later is skipped.
        seatCompere.setOnClickListener(view -> {
            if(seatCompere != null){
                // The compere reports position -1 and seatN reports N, which matches the index
                // used in bindData. This is not the position counter that findView and getData
                // take.
                onItemClickListener.onItemClick(seatCompere, -1, seatCompere.getData());
            }
        });
        seat0.setOnClickListener(view -> {
            if (seat0 != null) {
                onItemClickListener.onItemClick(seat0, 0, seat0.getData());
            }
        });
        seat1.setOnClickListener(view -> {
            if (seat1 != null) {
                onItemClickListener.onItemClick(seat1, 1, seat1.getData());
            }
        });
        seat2.setOnClickListener(view -> {
            if (seat2 != null) {
                onItemClickListener.onItemClick(seat2, 2, seat2.getData());
            }
        });
        seat3.setOnClickListener(view -> {
            if (seat3 != null) {
                onItemClickListener.onItemClick(seat3, 3, seat3.getData());
            }
        });
        seat4.setOnClickListener(view -> {
            if (seat4 != null) {
                onItemClickListener.onItemClick(seat4, 4, seat4.getData());
            }
        });
        seat5.setOnClickListener(view -> {
            if (seat5 != null) {
                onItemClickListener.onItemClick(seat5, 5, seat5.getData());
            }
        });
        seat6.setOnClickListener(view -> {
            if (seat6 != null) {
                onItemClickListener.onItemClick(seat6, 6, seat6.getData());
            }
        });
        seat7.setOnClickListener(view -> {
            if (seat7 != null) {
                onItemClickListener.onItemClick(seat7, 7, seat7.getData());
            }
        });
    }

    @Override
    public SeatView findView(int position) {
        // The argument here is the walk position, not the bind index. For example, findView(3)
        // returns seat2, which is bound and clicked with index 2, and any value outside 0 to 8
        // returns null.
        switch (position){
            case 0:
                return seatCompere;
            case 1:
                return seat0;
            case 2:
                return seat1;
            case 3:
                return seat2;
            case 4:
                return seat3;
            case 5:
                return seat4;
            case 6:
                return seat5;
            case 7:
                return seat6;
            case 8:
                return seat7;
            default:
                return null;
        }
    }

    @Override
    public Seat getData(int position) {
        // Uses the same 0 to 8 mapping as findView and returns the data the view currently holds.
        // Out-of-range positions fall through to null, but an in-range slot that is null after
        // destory would throw.
        switch (position){
            case 0:
                return seatCompere.getData();
            case 1:
                return seat0.getData();
            case 2:
                return seat1.getData();
            case 3:
                return seat2.getData();
            case 4:
                return seat3.getData();
            case 5:
                return seat4.getData();
            case 6:
                return seat5.getData();
            case 7:
                return seat6.getData();
            case 8:
                return seat7.getData();
        }
        return null;
    }

    public int[] getLeftCenterPosition(){
        // Works out a point between the avatar centres of the left group: x is halfway between
        // seat0 and seat1, and y is halfway between seat0 and seat4.
        int[] center = new int[2];
        int[] topleft = new int[2];
        seat0.getAvatar().getLocationOnScreen(topleft);
        // Each centre is the avatar's top-left screen point plus half its measured size. Before
        // the avatar has been measured, the width and height are 0, so the centre equals the
        // top-left point.
        topleft[0] = topleft[0] + seat0.getAvatar().getMeasuredWidth() / 2;
        topleft[1] = topleft[1] + seat0.getAvatar().getMeasuredHeight() / 2;
        int[] topRight = new int[2];
        seat1.getAvatar().getLocationOnScreen(topRight);
        topRight[0] = topRight[0] + seat1.getAvatar().getMeasuredWidth() / 2;
        topRight[1] = topRight[1] + seat1.getAvatar().getMeasuredHeight() / 2;
        int[] rightBottom = new int[2];
        seat4.getAvatar().getLocationOnScreen(rightBottom);
        rightBottom[0] = rightBottom[0] + seat4.getAvatar().getMeasuredWidth() / 2;
        rightBottom[1] = rightBottom[1] + seat4.getAvatar().getMeasuredHeight() / 2;
        int[] leftBottom = new int[2];
        seat5.getAvatar().getLocationOnScreen(leftBottom);
        leftBottom[0] = leftBottom[0] + seat5.getAvatar().getMeasuredWidth() / 2;
        leftBottom[1] = leftBottom[1] + seat5.getAvatar().getMeasuredHeight() / 2;
        // Uses integer division on the differences. For example, seat0 at (100, 400), seat1 at
        // (301, 400) and seat4 at (100, 600) give a centre of (100 + 201/2, 400 + 100) = (200,
        // 500).
        center[0] =  topleft[0] + (topRight[0] - topleft[0]) / 2;
        center[1] =  topleft[1] + (rightBottom[1] - topleft[1]) / 2;
        return center;
    }

    public int[] getRightCenterPosition(){
        // Mirrors getLeftCenterPosition for the right group: x is halfway between the centres of
        // seat2 and seat3, and y is halfway between seat2 and seat6.
        int[] center = new int[2];
        int[] top1 = new int[2];
        seat2.getAvatar().getLocationOnScreen(top1);
        top1[0] = top1[0] + seat2.getAvatar().getMeasuredWidth() / 2;
        top1[1] = top1[1] + seat2.getAvatar().getMeasuredHeight() / 2;
        int[] top2 = new int[2];
        seat3.getAvatar().getLocationOnScreen(top2);
        top2[0] = top2[0] + seat3.getAvatar().getMeasuredWidth() / 2;
        top2[1] = top2[1] + seat3.getAvatar().getMeasuredHeight() / 2;
        int[] top23leftbuttom = new int[2];
        seat6.getAvatar().getLocationOnScreen(top23leftbuttom);
        top23leftbuttom[0] = top23leftbuttom[0] + seat6.getAvatar().getMeasuredWidth() / 2;
        top23leftbuttom[1] = top23leftbuttom[1] + seat6.getAvatar().getMeasuredHeight() / 2;
        int[] top23rightButton = new int[2];
        seat7.getAvatar().getLocationOnScreen(top23rightButton);
        top23rightButton[0] = top23rightButton[0] + seat7.getAvatar().getMeasuredWidth() / 2;
        top23rightButton[1] = top23rightButton[1] + seat7.getAvatar().getMeasuredHeight() / 2;
        center[0] =  top1[0] + (top2[0] - top1[0]) / 2;
        // For example, seat2 centred at (500, 400), seat3 at (700, 400) and seat6 at (500, 620)
        // give (600, 510).
        center[1] =  top1[1] + (top23leftbuttom[1] - top1[1]) / 2;
        return center;
    }

    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        // Returns nine screen points in slot order, compere first and then seat0 to seat7, so
        // index i lines up with findView(i) and getData(i).
        ArrayList<int[]> positions = new ArrayList<>();

        int[] positionCompere = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(positionCompere);
        // For example, an avatar at screen (40, 120) measured as 80 by 80 gives a centre of (80,
        // 160).
        positionCompere[0] = positionCompere[0] + seatCompere.getAvatar().getMeasuredWidth() / 2;
        positionCompere[1] = positionCompere[1] + seatCompere.getAvatar().getMeasuredHeight() / 2;
        positions.add(positionCompere);

        int[] position0 = new int[2];
        seat0.getAvatar().getLocationOnScreen(position0);
        position0[0] = position0[0] + seat0.getAvatar().getMeasuredWidth() / 2;
        position0[1] = position0[1] + seat0.getAvatar().getMeasuredHeight() / 2;
        positions.add(position0);

        int[] position1 = new int[2];
        seat1.getAvatar().getLocationOnScreen(position1);
        position1[0] = position1[0] + seat1.getAvatar().getMeasuredWidth() / 2;
        position1[1] = position1[1] + seat1.getAvatar().getMeasuredHeight() / 2;
        positions.add(position1);

        int[] position2 = new int[2];
        seat2.getAvatar().getLocationOnScreen(position2);
        position2[0] = position2[0] + seat2.getAvatar().getMeasuredWidth() / 2;
        position2[1] = position2[1] + seat2.getAvatar().getMeasuredHeight() / 2;
        positions.add(position2);

        int[] position3 = new int[2];
        seat3.getAvatar().getLocationOnScreen(position3);
        position3[0] = position3[0] + seat3.getAvatar().getMeasuredWidth() / 2;
        position3[1] = position3[1] + seat3.getAvatar().getMeasuredHeight() / 2;
        positions.add(position3);

        int[] position4 = new int[2];
        seat4.getAvatar().getLocationOnScreen(position4);
        position4[0] = position4[0] + seat4.getAvatar().getMeasuredWidth() / 2;
        position4[1] = position4[1] + seat4.getAvatar().getMeasuredHeight() / 2;
        positions.add(position4);

        int[] position5 = new int[2];
        seat5.getAvatar().getLocationOnScreen(position5);
        position5[0] = position5[0] + seat5.getAvatar().getMeasuredWidth() / 2;
        position5[1] = position5[1] + seat5.getAvatar().getMeasuredHeight() / 2;
        positions.add(position5);

        int[] position6 = new int[2];
        seat6.getAvatar().getLocationOnScreen(position6);
        position6[0] = position6[0] + seat6.getAvatar().getMeasuredWidth() / 2;
        position6[1] = position6[1] + seat6.getAvatar().getMeasuredHeight() / 2;
        positions.add(position6);

        int[] position7 = new int[2];
        seat7.getAvatar().getLocationOnScreen(position7);
        position7[0] = position7[0] + seat7.getAvatar().getMeasuredWidth() / 2;
        position7[1] = position7[1] + seat7.getAvatar().getMeasuredHeight() / 2;
        positions.add(position7);
        return positions;
    }

    @Override
    public ArrayList<int[]> getItemPositions() {
        // Uses the same nine-slot order as getItemCenterPositions but keeps each avatar's top-left
        // screen point, without adding half the size.
        ArrayList<int[]> positions = new ArrayList<int[]>();
        int[] positionCompere = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(positionCompere);
        positions.add(positionCompere);
        int[] position0 = new int[2];
        seat0.getAvatar().getLocationOnScreen(position0);
        positions.add(position0);
        int[] position1 = new int[2];
        seat1.getAvatar().getLocationOnScreen(position1);
        positions.add(position1);
        int[] position2 = new int[2];
        seat2.getAvatar().getLocationOnScreen(position2);
        positions.add(position2);
        int[] position3 = new int[2];
        seat3.getAvatar().getLocationOnScreen(position3);
        positions.add(position3);
        int[] position4 = new int[2];
        seat4.getAvatar().getLocationOnScreen(position4);
        positions.add(position4);
        int[] position5 = new int[2];
        seat5.getAvatar().getLocationOnScreen(position5);
        positions.add(position5);
        int[] position6 = new int[2];
        seat6.getAvatar().getLocationOnScreen(position6);
        positions.add(position6);
        int[] position7 = new int[2];
        seat7.getAvatar().getLocationOnScreen(position7);
        positions.add(position7);
        return positions;
    }
}
