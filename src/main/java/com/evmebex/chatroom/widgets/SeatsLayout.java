/*
 * Shows up to eight seat views inflated from one layout and keeps them in step with the chat
 * room's seat data. A seat's slot is its index in the manager's seat order. Every data method
 * walks that order with a running position and maps positions 0 to 7 onto the fields seat0 to
 * seat7. notifyDataChanged() pulls the seat map into the shared seats field and redraws every
 * slot; the id-based refresh and the speaking updates return early until that has happened. Click
 * and long-click listeners are attached per slot and report the slot index with the data bound
 * there.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.AbstractSeatView;
import com.evmebex.chatroom.zeus.SeatListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Several methods lock on this view, so data refreshes, listener changes and destory do not
 * interleave with one another when called from different threads.
 */
public class SeatsLayout extends RelativeLayout implements SeatListView {

    /**
     * Slot views 0 to 7, looked up in init(). Each stays null if the layout lacks its id, and
     * destory() sets them all to null, which is why the slot code checks them for null.
     */
    protected AbstractSeatView seat0;
    protected AbstractSeatView seat1;
    protected AbstractSeatView seat2;
    protected AbstractSeatView seat3;
    protected AbstractSeatView seat4;
    protected AbstractSeatView seat5;
    protected AbstractSeatView seat6;
    protected AbstractSeatView seat7;

    /**
     * Kept for reference only: the lambdas attached in setOnItemLongClickListener call the
     * listener passed in, not this field.
     */
    protected OnItemLongClickListener onItemLongClickListener;

    protected OnItemClickListener onItemClickListener;

    /**
     * Read at click time by the child-view lambdas, so replacing it later changes what already
     * attached child listeners call, without reattaching.
     */
    private OnItemChildClickListener onItemChildClickListener;

    /**
     * Seat id to Seat, taken from ChatRoomManager in notifyDataChanged(). It is null until that
     * first call, and the id refresh and speaking methods return early while it is.
     */
    protected ConcurrentHashMap<String, Seat> seats;

    private static final int MAX = 5;

    public SeatsLayout(Context context) {
        super(context);
        // Every constructor ends in init(), so the seat fields are set before any other method can
        // run on the view.
        init();
    }

    public SeatsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeatsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeatsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public synchronized void destory(){
        if (seat0 != null){
            seat0.destory();
            seat0 = null;
        }
        if (seat1 != null){
            seat1.destory();
            seat1 = null;
        }
        if (seat2 != null){
            seat2.destory();
            seat2 = null;
        }
        if (seat3 != null){
            seat3.destory();
            seat3 = null;
        }
        if (seat4 != null){
            seat4.destory();
            seat4 = null;
        }
        if (seat5 != null){
            seat5.destory();
            seat5 = null;
        }
        if (seat6 != null){
            seat6.destory();
            seat6 = null;
        }
        if (seat7 != null){
            seat7.destory();
            seat7 = null;
        }
    }

    protected void doSpeaking(Seat speaker, Seat seat, AbstractSeatView seatView, boolean isSpeak){
        // Compares references, not ids, so the ripple changes only when speaker is the very Seat
        // object held in the seats map; every other slot is left as it was.
        if (speaker == seat){
            if (isSpeak){
                seatView.ripple();
            }else {
                seatView.stopRipple();
            }
        }
        // Any slot reached here holds an order entry, so it is made visible even if it is not the
        // speaker.
        if (seatView.getVisibility() != View.VISIBLE){
            seatView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifySpeaking(Seat speaker, boolean isSpeaking) {
        synchronized (this) {
            // Needs notifyDataChanged() to have filled seats and a non-empty seat order; otherwise
            // there is nothing to map and the call does nothing.
            if (seats == null || seats.size() <= 0 ||
                    null == ChatRoomManager.getInstance().getSeatOrder() || ChatRoomManager.getInstance().getSeatOrder().size() <= 0)
                return;
            // Positions follow the seat order: for an order of a, null, b, seat a goes to seat0,
            // slot seat1 is skipped and seat b goes to seat2.
            Iterator<String> iterator = getPositionIterator();
            int position = 0;
            while (iterator.hasNext()) {
                String id = iterator.next();
                // A null id is skipped but still advances the position, as the data binding
                // methods count it too.
                if (null == id) {
                    position++;
                    continue;
                }
                // seats is a ConcurrentHashMap, whose get throws on a null key, so the null skip
                // above is what lets this lookup run. The result is null if the id is absent from
                // the map.
                Seat seat = seats.get(id);
                // Positions past 7 match no case, so order entries after the eighth are walked but
                // ignore the call.
                switch(position){
                    case 0:
                        doSpeaking(speaker, seat, seat0, isSpeaking);
                        break;
                    case 1:
                        doSpeaking(speaker, seat, seat1, isSpeaking);
                        break;
                    case 2:
                        doSpeaking(speaker, seat, seat2, isSpeaking);
                        break;
                    case 3:
                        doSpeaking(speaker, seat, seat3, isSpeaking);
                        break;
                    case 4:
                        doSpeaking(speaker, seat, seat4, isSpeaking);
                        break;
                    case 5:
                        doSpeaking(speaker, seat, seat5, isSpeaking);
                        break;
                    case 6:
                        doSpeaking(speaker, seat, seat6, isSpeaking);
                        break;
                    case 7:
                        doSpeaking(speaker, seat, seat7, isSpeaking);
                        break;
                }
                position++;
            }
            // Requests a redraw once every slot has been updated.
            invalidate();
        }
    }

    protected void doSpeaking(String id, List<String> speakers, AbstractSeatView abstractSeatView){
        // Uses equals on the ids, so speakers must hold the same id strings as the seat order.
        if (speakers.contains(id)){
            abstractSeatView.ripple();
        }else{
            abstractSeatView.stopRipple();
        }
        if (abstractSeatView.getVisibility() != View.VISIBLE){
            abstractSeatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the single-speaker form, this sets the ripple state of every occupied slot: on for
     * ids in speakers, off for the rest. The list therefore has to name everyone talking now.
     */
    @Override
    public void notifySpeaking(List<String> speakers) {
        synchronized (this) {
            if (seats == null || seats.size() <= 0 ||
                    null == ChatRoomManager.getInstance().getSeatOrder() || ChatRoomManager.getInstance().getSeatOrder().size() <= 0)
                return;
            Iterator<String> iterator = getPositionIterator();
            int position = 0;
            while (iterator.hasNext()) {
                String id = iterator.next();
                // Null order entries keep their slot index but leave that slot's ripple and
                // visibility untouched.
                if (null == id) {
                    position++;
                    continue;
                }
                switch(position){
                    case 0:
                        doSpeaking(id, speakers, seat0);
                        break;
                    case 1:
                        doSpeaking(id, speakers, seat1);
                        break;
                    case 2:
                        doSpeaking(id, speakers, seat2);
                        break;
                    case 3:
                        doSpeaking(id, speakers, seat3);
                        break;
                    case 4:
                        doSpeaking(id, speakers, seat4);
                        break;
                    case 5:
                        doSpeaking(id, speakers, seat5);
                        break;
                    case 6:
                        doSpeaking(id, speakers, seat6);
                        break;
                    case 7:
                        doSpeaking(id, speakers, seat7);
                        break;
                }
                position++;
            }
            invalidate();
        }
    }

    /**
     * Gives the seat order as the slot sequence. When the manager has no order it returns an
     * iterator with no elements, so callers' loops run zero times instead of needing a null check.
     */
    protected Iterator<String> getPositionIterator(){
        if(null != ChatRoomManager.getInstance().getSeatOrder()){
            return  ChatRoomManager.getInstance().getSeatOrder().iterator();
        }else{
            // hasNext is always false, so next is never reached by the loops that use this.
            return new Iterator<String>() {
                @Override
                public boolean hasNext() {
                    return false;
                }

                @Override
                public String next() {
                    return null;
                }
            };
        }
    }

    @Override
    public synchronized void setOnItemChildViewClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Override
    public void addOnClickListener4AllSeat(@IdRes int... ids) {
        // Tries indexes 0 to 8; findView yields null past 7, and the null check below skips those.
        for (int i = 0; i < 9; i++) {
            SeatView seatView = (SeatView) findView(i);
            for (int id : ids) {
                // A final copy of the index for the lambda, which reports it as the slot position.
                final int position = i;
                if(seatView != null){
                    final View itemView = seatView.getView(id);
                    if(itemView != null){
                        // getData(position) runs at click time, so the callback gets the Seat
                        // bound to the slot when tapped, not when the listener was attached.
                        itemView.setOnClickListener(v -> {
                            if(onItemChildClickListener != null){
                                onItemChildClickListener.onItemChildClick(itemView, position, getData(position));
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void addOnClickListener4Child(@IdRes int... ids) {
        for (int id : ids) {
            // Searches this layout's whole view tree, so an id that also appears inside a seat
            // view resolves to the first match found.
            final View item = findViewById(id);
            if(item != null){
                item.setOnClickListener(v -> {
                    if(onItemChildClickListener != null){
                        // Position -1 and null data mark a view that is not tied to any seat slot.
                        onItemChildClickListener.onItemChildClick(item, -1, null);
                    }
                });
            }
        }
    }

    /**
     * Expects position to name an existing slot view, since the lookup result is used directly.
     * Each id found inside that seat is made clickable and reports this slot and its current data.
     */
    public void addOnClickListener(int position, @IdRes int... ids) {
        SeatView seatView = (SeatView) findView(position);
        for (int id : ids) {
            final View itemView = seatView.getView(id);
            if(itemView != null){
                if(!itemView.isClickable()){
                    itemView.setClickable(true);
                }
                itemView.setOnClickListener(v -> {
                    if(onItemChildClickListener != null){
                        onItemChildClickListener.onItemChildClick(itemView, position, getData(position));
                    }
                });
            }
        }
    }

    @Override
    public synchronized void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        // A null listener clears the long-click handler on every slot view that still exists.
        if(listener == null){
            if (seat0 != null){
                seat0.setOnLongClickListener(null);
            }
            if (seat1 != null){
                seat1.setOnLongClickListener(null);
            }
            if (seat2 != null){
                seat2.setOnLongClickListener(null);
            }
            if (seat3 != null){
                seat3.setOnLongClickListener(null);
            }
            if (seat4 != null){
                seat4.setOnLongClickListener(null);
            }
            if (seat5 != null){
                seat5.setOnLongClickListener(null);
            }
            if (seat6 != null){
                seat6.setOnLongClickListener(null);
            }
            if (seat7 != null){
                seat7.setOnLongClickListener(null);
            }
        }else{
            // The lambda reads the field at click time; if destory() has nulled it since, the view
            // argument and the data both arrive as null. A long press on slot 3 calls
            // onItemLongClick(seat3, 3, seat3.getData()).
            if (seat0 != null) {
                seat0.setOnLongClickListener(v -> listener.onItemLongClick(seat0, 0, null == seat0 ? null : seat0.getData()));
            }
            if (seat1 != null) {
                seat1.setOnLongClickListener(v -> listener.onItemLongClick(seat1, 1, null == seat1 ? null : seat1.getData()));
            }
            if (seat2 != null) {
                seat2.setOnLongClickListener(v -> listener.onItemLongClick(seat2, 2, null == seat2 ? null : seat2.getData()));
            }
            if (seat3 != null) {
                seat3.setOnLongClickListener(v -> listener.onItemLongClick(seat3, 3, null == seat3 ? null :seat3.getData()));
            }
            if (seat4 != null) {
                seat4.setOnLongClickListener(v -> listener.onItemLongClick(seat4, 4, null == seat4 ? null : seat4.getData()));
            }
            if (seat5 != null) {
                seat5.setOnLongClickListener(v -> listener.onItemLongClick(seat5, 5, null == seat5 ? null : seat5.getData()));
            }
            if (seat6 != null) {
                seat6.setOnLongClickListener(v -> listener.onItemLongClick(seat6, 6, null == seat6 ? null : seat6.getData()));
            }
            if (seat7 != null) {
                seat7.setOnLongClickListener(v -> listener.onItemLongClick(seat7, 7, null == seat7 ? null : seat7.getData()));
            }
        }
    }

    @Override
    public synchronized void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Mirrors the long-click setter: null clears every existing slot's click handler,
        // otherwise each slot reports itself, its index and the data bound at tap time.
        if(listener == null){
            if (seat0 != null){
                seat0.setOnClickListener(null);
            }
            if (seat1 != null){
                seat1.setOnClickListener(null);
            }
            if (seat2 != null){
                seat2.setOnClickListener(null);
            }
            if (seat3 != null){
                seat3.setOnClickListener(null);
            }
            if (seat4 != null){
                seat4.setOnClickListener(null);
            }
            if (seat5 != null){
                seat5.setOnClickListener(null);
            }
            if (seat6 != null){
                seat6.setOnClickListener(null);
            }
            if (seat7 != null){
                seat7.setOnClickListener(null);
            }
        }else{
            if (seat0 != null) {
                seat0.setOnClickListener(v -> listener.onItemClick(seat0, 0, null == seat0 ? null : seat0.getData()));
            }
            if (seat1 != null) {
                seat1.setOnClickListener(v -> listener.onItemClick(seat1, 1, null == seat1 ? null : seat1.getData()));
            }
            if (seat2 != null) {
                seat2.setOnClickListener(v -> listener.onItemClick(seat2, 2, null == seat2 ? null : seat2.getData()));
            }
            if (seat3 != null) {
                seat3.setOnClickListener(v -> listener.onItemClick(seat3, 3, null == seat3 ? null :seat3.getData()));
            }
            if (seat4 != null) {
                seat4.setOnClickListener(v -> listener.onItemClick(seat4, 4, null == seat4 ? null : seat4.getData()));
            }
            if (seat5 != null) {
                seat5.setOnClickListener(v -> listener.onItemClick(seat5, 5, null == seat5 ? null : seat5.getData()));
            }
            if (seat6 != null) {
                seat6.setOnClickListener(v -> listener.onItemClick(seat6, 6, null == seat6 ? null : seat6.getData()));
            }
            if (seat7 != null) {
                seat7.setOnClickListener(v -> listener.onItemClick(seat7, 7, null == seat7 ? null : seat7.getData()));
            }
        }
    }

    /**
     * Returns the Seat last bound to the slot view, which can be the type-99 placeholder from
     * addPlusSeatView. Indexes outside 0 to 7 give null.
     */
    public Seat getData(int position) {
        switch (position){
            case 0:
                return seat0.getData();
            case 1:
                return seat1.getData();
            case 2:
                return seat2.getData();
            case 3:
                return seat3.getData();
            case 4:
                return seat4.getData();
            case 5:
                return seat5.getData();
            case 6:
                return seat6.getData();
            case 7:
                return seat7.getData();
            default:
                return null;
        }
    }

    /**
     * Returns the shared seats field itself, so it is null before the first notifyDataChanged()
     * call.
     */
    public Map<String, Seat> getData() {
        return seats;
    }

    /**
     * Varargs form; it forwards the seats as a list to the id filter below.
     */
    public void notifyDataChanged(Seat... seatsIn) {
        notifyDataChanged(Arrays.asList(seatsIn));
    }

    public void notifyDataChanged(List<Seat> seatsIn) {
        Iterator<Seat> iterator = seatsIn.iterator();
        ArrayList<String> arrayList = new ArrayList<>();
        while (iterator.hasNext()) {
            Seat seat = iterator.next();
            // Drops null seats and seats with a null or empty id, so only usable ids reach the
            // refresh.
            if (seat != null && !StringUtils.isEmptyOrNullStr(seat.getId())) {
                arrayList.add(seat.getId());
            }
        }
        // An empty result makes the refresh return at once.
        notifyDataChanged4SeatIds(arrayList);
    }

    /**
     * Ids go straight to the refresh with no filtering, unlike the Seat forms.
     */
    public void notifyDataChanged(String... seatsIds) {
        notifyDataChanged4SeatIds(Arrays.asList(seatsIds));
    }

    /**
     * Rebinds only the slots whose ids are listed and leaves the rest as they are, unlike
     * updateSeatViews, which hides every slot first. It needs notifyDataChanged() to have set
     * seats. With order a, b, c and ids c, only seat2 is rebound.
     */
    public void notifyDataChanged4SeatIds(List<String> seatIds) {
        if(seatIds == null || seatIds.size() == 0){
            return;
        }
        if (seats == null || null == ChatRoomManager.getInstance().getSeatOrder()) {
            return;
        }

        Iterator<String> iterator = getPositionIterator();
        int position = 0;
        while (iterator.hasNext()) {
            String id = iterator.next();
            // The position still advances for unlisted ids, so each slot index keeps matching the
            // order index.
            if (!seatIds.contains(id)) {
                position++;
                continue;
            }
            // If the id is in the order but not in the map this is null, and bindData receives
            // null.
            Seat seat = seats.get(id);
            switch(position){
            case 0:
                if (seat0 != null) {
                    seat0.bindData(0, seat);
                    seat0.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (seat1 != null) {
                    seat1.bindData(1, seat);
                    seat1.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (seat2 != null) {
                    seat2.bindData(2, seat);
                    seat2.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (seat3 != null) {
                    seat3.bindData(3, seat);
                    seat3.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (seat4 != null) {
                    seat4.bindData(4, seat);
                    seat4.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (seat5 != null) {
                    seat5.bindData(5, seat);
                    seat5.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (seat6 != null) {
                    seat6.bindData(6, seat);
                    seat6.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (seat7 != null) {
                    seat7.bindData(7, seat);
                    seat7.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
            }
            position++;
        }
    }

    @Override
    public synchronized void notifyDataChanged() {
        seats = ChatRoomManager.getInstance().getSeatMap();
        updateSeatViews();
    }

    /**
     * Full redraw: every slot is hidden, then one slot is bound per order entry, so slots past the
     * end of the order stay hidden. INVISIBLE keeps each slot's layout space, so the others do not
     * shift.
     */
    protected void updateSeatViews(){
        synchronized (this) {
            if (seat0 != null) {
                seat0.setVisibility(View.INVISIBLE);
            }

            if (seat1 != null) {
                seat1.setVisibility(View.INVISIBLE);
            }

            if (seat2 != null) {
                seat2.setVisibility(View.INVISIBLE);
            }

            if (seat3 != null) {
                seat3.setVisibility(View.INVISIBLE);
            }

            if (seat4 != null) {
                seat4.setVisibility(View.INVISIBLE);
            }

            if (seat5 != null) {
                seat5.setVisibility(View.INVISIBLE);
            }

            if (seat6 != null) {
                seat6.setVisibility(View.INVISIBLE);
            }

            if (seat7 != null) {
                seat7.setVisibility(View.INVISIBLE);
            }

            // Returning here leaves every slot hidden.
            if (seats == null || null == ChatRoomManager.getInstance().getSeatOrder()) {
                return;
            }
            Iterator<String> iterator = getPositionIterator();
            int position = 0;
            while (iterator.hasNext()) {
                String id = iterator.next();
                // A null result from an order id missing from the map is bound as it is.
                Seat seat = seats.get(id);
                switch (position) {
                    case 0:
                        if(seat0 != null) {
                            seat0.bindData(0, seat);
                            seat0.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if(seat1 != null) {
                            seat1.bindData(1, seat);
                            seat1.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if(seat2 != null) {
                            seat2.bindData(2, seat);
                            seat2.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if(seat3 != null) {
                            seat3.bindData(3, seat);
                            seat3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        if(seat4 != null) {
                            seat4.bindData(4, seat);
                            seat4.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5:
                        if(seat5 != null) {
                            seat5.bindData(5, seat);
                            seat5.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 6:
                        if(seat6 != null) {
                            seat6.bindData(6, seat);
                            seat6.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 7:
                        if(seat7 != null) {
                            seat7.bindData(7, seat);
                            seat7.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                position++;
            }
            // Runs after the order loop, so the placeholder replaces whatever that loop bound at
            // its slot.
            addPlusSeatView();
            invalidate();
        }
    }

    // For roles 3 and 2, binds a placeholder seat of type 99 to the first free slot
    protected synchronized void addPlusSeatView(){
        if (ChatRoomManager.getInstance().getRole() != 3 && ChatRoomManager.getInstance().getRole() != 2) {
            return;
        }
        int position;
        if(seats == null){
            position = 0;
        }else{
            // The placeholder goes just after the occupied seats: with three seats in the map it
            // lands in seat3.
            position = seats.size();
        }
        // With eight or more seats every slot is taken and no placeholder is added.
        if(position >= 8){
            return;
        }
        // A fresh Seat with only its type set and no id, so it never matches an id in the seat
        // order or a speaker list.
        Seat seat = new Seat();
        seat.setType(99);
        // Size values 1 to 7 map to slots 1 to 7; any other value binds nothing.
        switch (position){
            case 1:
                if(seat1 != null) {
                    seat1.bindData(1, seat);
                    seat1.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(seat2 != null) {
                    seat2.bindData(2, seat);
                    seat2.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if(seat3 != null) {
                    seat3.bindData(3, seat);
                    seat3.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if(seat4 != null) {
                    seat4.bindData(4, seat);
                    seat4.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if(seat5 != null) {
                    seat5.bindData(5, seat);
                    seat5.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if(seat6 != null) {
                    seat6.bindData(6, seat);
                    seat6.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if(seat7 != null) {
                    seat7.bindData(7, seat);
                    seat7.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public com.evmebex.chatroom.zeus.SeatView findView(int position) {
        com.evmebex.chatroom.zeus.SeatView seatView = null;
        switch(position){
            case 0:
                seatView = seat0;
                break;
            case 1:
                seatView = seat1;
                break;
            case 2:
                seatView = seat2;
                break;
            case 3:
                seatView = seat3;
                break;
            case 4:
                seatView = seat4;
                break;
            case 5:
                seatView = seat5;
                break;
            case 6:
                seatView = seat6;
                break;
            case 7:
                seatView = seat7;
                break;
        }
        return seatView;
    }

    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        ArrayList<int[]> arrayList = new ArrayList<>();
        int[] location ;
        if (seat0 != null){
            location = new int[2];
            seat0.getAvatar().getLocationOnScreen(location);
            // Example: an avatar at screen x 100, y 200 measuring 80 by 60 gives a centre of 140,
            // 230.
            location[0] += seat0.getAvatar().getMeasuredWidth() / 2;
            location[1] += seat0.getAvatar().getMeasuredHeight() / 2;
            arrayList.add(location);
        }
        if (seat1 != null){
            location = new int[2];
            seat1.getAvatar().getLocationOnScreen(location);
            location[0] += seat1.getAvatar().getMeasuredWidth() / 2;
            location[1] += seat1.getAvatar().getMeasuredHeight() / 2;
            arrayList.add(location);
        }
        if (seat2 != null){
            location = new int[2];
            seat2.getAvatar().getLocationOnScreen(location);
            location[0] += seat2.getAvatar().getMeasuredWidth() / 2;
            location[1] += seat2.getAvatar().getMeasuredHeight() / 2;
            arrayList.add(location);
        }
        if (seat3 != null){
            location = new int[2];
            seat3.getAvatar().getLocationOnScreen(location);
            location[0] += seat3.getAvatar().getMeasuredWidth() / 2;
            location[1] += seat3.getAvatar().getMeasuredHeight() / 2;
            arrayList.add(location);
        }
        if (seat4 != null) {
            location = new int[2];
            seat4.getAvatar().getLocationOnScreen(location);
            location[0] += seat4.getAvatar().getMeasuredWidth() / 2;
            location[1] += seat4.getAvatar().getMeasuredHeight() / 2;
            arrayList.add(location);
        }
        if (seat5 != null){
            location = new int[2];
            seat5.getAvatar().getLocationOnScreen(location);
            location[0] += seat5.getAvatar().getMeasuredWidth() / 2;
            location[1] += seat5.getAvatar().getMeasuredHeight() / 2;
            arrayList.add(location);
        }
        if (seat6 != null){
            location = new int[2];
            seat6.getAvatar().getLocationOnScreen(location);
            location[0] += seat6.getAvatar().getMeasuredWidth() / 2;
            location[1] += seat6.getAvatar().getMeasuredHeight() / 2;
            arrayList.add(location);
        }
        if (seat7 != null){
            location = new int[2];
            seat7.getAvatar().getLocationOnScreen(location);
            location[0] += seat7.getAvatar().getMeasuredWidth() / 2;
            location[1] += seat7.getAvatar().getMeasuredHeight() / 2;
            arrayList.add(location);
        }
        return arrayList;
    }

    @Override
    public ArrayList<int[]> getItemPositions() {
        ArrayList<int[]> arrayList = new ArrayList<>();
        int[] location ;
        if (seat0 != null){
            location = new int[2];
            seat0.getAvatar().getLocationOnScreen(location);
            arrayList.add(location);
        }

        if (seat1 != null){
            location = new int[2];
            seat1.getAvatar().getLocationOnScreen(location);
            arrayList.add(location);
        }
        if (seat2 != null){
            location = new int[2];
            seat2.getAvatar().getLocationOnScreen(location);
            arrayList.add(location);
        }
        if (seat3 != null){
            location = new int[2];
            seat3.getAvatar().getLocationOnScreen(location);
            arrayList.add(location);
        }
        if (seat4 != null) {
            location = new int[2];
            seat4.getAvatar().getLocationOnScreen(location);
            arrayList.add(location);
        }
        if (seat5 != null){
            location = new int[2];
            seat5.getAvatar().getLocationOnScreen(location);
            arrayList.add(location);
        }
        if (seat6 != null){
            location = new int[2];
            seat6.getAvatar().getLocationOnScreen(location);
            arrayList.add(location);
        }
        if (seat7 != null){
            location = new int[2];
            seat7.getAvatar().getLocationOnScreen(location);
            arrayList.add(location);
        }
        return arrayList;
    }

    /**
     * Called by every constructor. The layout is inflated with attachToRoot true, so its views
     * become children of this layout; a missing seat id leaves that field null, and each found
     * view must be an AbstractSeatView for the cast.
     */
    protected void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout, this, true);
        seat0 = (AbstractSeatView) findViewById(R.id.seat0);
        seat1 = (AbstractSeatView) findViewById(R.id.seat1);
        seat2 = (AbstractSeatView) findViewById(R.id.seat2);
        seat3 = (AbstractSeatView) findViewById(R.id.seat3);
        seat4 = (AbstractSeatView) findViewById(R.id.seat4);
        seat5 = (AbstractSeatView) findViewById(R.id.seat5);
        seat6 = (AbstractSeatView) findViewById(R.id.seat6);
        seat7 = (AbstractSeatView) findViewById(R.id.seat7);
    }
}
