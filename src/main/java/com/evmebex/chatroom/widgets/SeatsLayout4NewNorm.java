/*
 * Lays out a room's seat views as one compere slot plus eight numbered seats, inflated from a
 * layout resource in init(). Seat data comes from the inherited seats map, walked in the order
 * given by getPositionIterator(). A running position picks the view: position 0 goes to the
 * compere, bound with index -1, and positions 1 to 8 go to seat0 to seat7, bound with index 0 to
 * 7. updateSeatViews() redraws every slot and then asks addPlusSeatView() to fill the next free
 * seat with a placeholder for some roles, while notifyDataChanged4SeatIds() and the notifySpeaking
 * overloads touch only matching slots. Several methods lock on this view, and destory() drops the
 * compere reference, which is why the listener code checks it for null.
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
 * 自定义房间麦位容器
 */
public class SeatsLayout4NewNorm extends SeatsLayout{

    public SeatsLayout4NewNorm(Context context) {
        super(context);
    }

    public SeatsLayout4NewNorm(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4NewNorm(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Four-argument constructor, marked for API level 21 and later, where the View constructor
     * taking defStyleRes exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeatsLayout4NewNorm(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Compere view, held only in this class rather than in the inherited seat fields; it is found
     * in init() and set to null by destory().
     */
    SeatView4MatchCompere seatCompere;

    @Override
    protected void init() {
        // Inflating with attachToRoot true puts the layout's children under this view, so the
        // findViewById calls below must come after it; the seat0 to seat7 fields being filled are
        // inherited.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_new_norm, this, true);
        seatCompere = (SeatView4MatchCompere) findViewById(R.id.seatCompere);
        seat0 = (AbstractSeatView) findViewById(R.id.seat0);
        seat1 = (AbstractSeatView) findViewById(R.id.seat1);
        seat2 = (AbstractSeatView) findViewById(R.id.seat2);
        seat3 = (AbstractSeatView) findViewById(R.id.seat3);
        seat4 = (AbstractSeatView) findViewById(R.id.seat4);
        seat5 = (AbstractSeatView) findViewById(R.id.seat5);
        seat6 = (AbstractSeatView) findViewById(R.id.seat6);
        seat7 = (AbstractSeatView) findViewById(R.id.seat7);
    }

    @Override
    protected void updateSeatViews() {
        // The whole hide-then-bind pass runs under the lock on this view, so it cannot interleave
        // with the synchronized listener setters or the notifySpeaking overloads.
        synchronized (this) {
            // The compere stays visible in every case, even when the early return below fires,
            // while seat0 to seat7 start hidden and are shown again only for positions that get
            // data.
            if (seatCompere.getVisibility()!= View.VISIBLE){
                seatCompere.setVisibility(View.VISIBLE);
            }
            seat0.setVisibility(View.INVISIBLE);
            seat1.setVisibility(View.INVISIBLE);
            seat2.setVisibility(View.INVISIBLE);
            seat3.setVisibility(View.INVISIBLE);
            seat4.setVisibility(View.INVISIBLE);
            seat5.setVisibility(View.INVISIBLE);
            seat6.setVisibility(View.INVISIBLE);
            seat7.setVisibility(View.INVISIBLE);
            // With no seat map or no seat order nothing is bound, so the eight seats stay hidden
            // and no placeholder is added.
            if (seats==null || ChatRoomManager.getInstance().getSeatOrder() == null)
                return;
            // pos counts entries from the iterator, so the slot depends only on iteration order,
            // not on the key, and entries past position 8 are ignored. Example: the fourth key
            // (pos 3) binds to seat2 with index 2.
            Iterator<String> it = getPositionIterator();
            int pos = 0;
            while (it.hasNext()) {
                final String key = it.next();
                Seat dat = seats.get(key);
                switch (pos) {
                    case 0:
                        // The compere's bound index of -1 is the same index its click listener
                        // reports.
                        seatCompere.bindData(-1,dat);
                        break;
                    case 1:
                        seat0.bindData(0,dat);
                        seat0.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        seat1.bindData(1,dat);
                        seat1.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        seat2.bindData(2,dat);
                        seat2.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        seat3.bindData(3,dat);
                        seat3.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        seat4.bindData(4,dat);
                        seat4.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        seat5.bindData(5,dat);
                        seat5.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        seat6.bindData(6,dat);
                        seat6.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        seat7.bindData(7,dat);
                        seat7.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                pos++;
            }
            // Runs after the binding loop so the placeholder overwrites the seat that follows the
            // last bound one; the nested lock on this is reentrant.
            addPlusSeatView();
            invalidate();
        }
    }

    @Override
    public SeatView findView(int position) {
        // Positions here are the iterator positions used in updateSeatViews, not the bound
        // indices: findView(1) returns seat0, which was bound with index 0. Any position outside 0
        // to 8 yields null.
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
    public synchronized void destory() {
        // Nulling the compere after destroying it is what the null checks in the listener setters
        // and click lambdas guard against.
        super.destory();
        if (seatCompere != null) {
            seatCompere.destory();
            seatCompere = null;
        }
    }

    @Override
    public synchronized void setOnItemClickListener(final SeatListView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // A null listener clears the click listener on every view that is still present and stops
        // there.
        if (onItemClickListener == null) {
            if (seatCompere != null)
                seatCompere.setOnClickListener(null);
            if (seat0 != null)
                seat0.setOnClickListener(null);
            if (seat1 != null)
                seat1.setOnClickListener(null);
            if (seat2 != null)
                seat2.setOnClickListener(null);
            if (seat3 != null)
                seat3.setOnClickListener(null);
            if (seat4 != null)
                seat4.setOnClickListener(null);
            if (seat5 != null)
                seat5.setOnClickListener(null);
            if (seat6 != null)
                seat6.setOnClickListener(null);
            if (seat7 != null)
                seat7.setOnClickListener(null);
            return;
        }
        // Each lambda reads the field at click time, so a view released by destory() after
        // registration is skipped. The reported index is the bound index: -1 for the compere and 0
        // to 7 for seat0 to seat7.
        seatCompere.setOnClickListener(v->{
            if (seatCompere != null)
                onItemClickListener.onItemClick(seatCompere, -1, seatCompere.getData());
        });
        seat0.setOnClickListener(v->{
            if (seat0 != null)
                onItemClickListener.onItemClick(seat0,0,seat0.getData());
        });
        seat1.setOnClickListener(v->{
            if (seat1 != null)
                onItemClickListener.onItemClick(seat1,1,seat1.getData());
        });
        seat2.setOnClickListener(v->{
            if (seat2 != null)
                onItemClickListener.onItemClick(seat2,2,seat2.getData());
        });
        seat3.setOnClickListener(v->{
            if (seat3 != null)
                onItemClickListener.onItemClick(seat3,3,seat3.getData());
        });
        seat4.setOnClickListener(v->{
            if (seat4 != null)
                onItemClickListener.onItemClick(seat4,4,seat4.getData());
        });
        seat5.setOnClickListener(v->{
            if (seat5 != null)
                onItemClickListener.onItemClick(seat5,5,seat5.getData());
        });
        seat6.setOnClickListener(v->{
            if (seat6 != null)
                onItemClickListener.onItemClick(seat6,6,seat6.getData());
        });
        seat7.setOnClickListener(v->{
            if (seat7 != null)
                onItemClickListener.onItemClick(seat7,7,seat7.getData());
        });


    }

    @Override
    public synchronized void setOnItemLongClickListener(final SeatListView.OnItemLongClickListener onItemLongClickListener) {
        // Besides delegating to the superclass, this method only sets the compere's long-click
        // listener; seat0 to seat7 get none here.
        super.setOnItemLongClickListener(onItemLongClickListener);
        this.onItemLongClickListener = onItemLongClickListener;
        if (onItemLongClickListener == null){
            if (seatCompere != null)
                seatCompere.setOnLongClickListener(null);
            return;
        }
        if (seatCompere != null)
            seatCompere.setOnLongClickListener(v->{
                // The ternary covers the case where destory() cleared the field after the
                // registration-time null check; the returned boolean is the listener's answer
                // about consuming the event.
                return onItemLongClickListener.onItemLongClick(seatCompere, -1, seatCompere == null?null:seatCompere.getData());
            });


    }

    /**
     * The placeholder is shown only when getRole() returns 2 or 3; for any other role the method
     * returns before touching any seat view.
     */
    @Override
    protected synchronized void addPlusSeatView() {
        if (ChatRoomManager.getInstance().getRole() != 3
                && ChatRoomManager.getInstance().getRole() != 2)
            return;

        // size counts the seat map entries, not the shown views, and the placeholder goes into the
        // seat whose slot equals size. Example: with 3 entries, updateSeatViews fills positions 0
        // to 2 (compere, seat0, seat1) when the iterator yields them, and seat2 receives the
        // placeholder. Size 0 has no case in the switch and size 9 or more fails the check, so
        // neither gets a placeholder.
        int size = seats == null?0:seats.size();
        if (size<9){
            // A fresh Seat is created on each call, so the placeholder data is not shared with any
            // seat from the map.
            Seat dat = new Seat();
            // seat type shown as the "add seat" placeholder
            dat.setType(99);
            switch (size){
                case 1:
                    seat0.bindData(0,dat);
                    seat0.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    seat1.bindData(1,dat);
                    seat1.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    seat2.bindData(2,dat);
                    seat2.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    seat3.bindData(3,dat);
                    seat3.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    seat4.bindData(4,dat);
                    seat4.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    seat5.bindData(5,dat);
                    seat5.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    seat6.bindData(6,dat);
                    seat6.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    seat7.bindData(7,dat);
                    seat7.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        // Returns nine screen points, one per avatar, in the order compere then seat0 to seat7,
        // regardless of visibility. Each point is the avatar's top-left on screen plus half its
        // measured size, using integer division: an avatar at (100, 200) measuring 61 by 60 gives
        // (130, 230).
        ArrayList<int[]> list = new ArrayList<>();
        int[] pos = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(pos);
        pos[0] += seatCompere.getAvatar().getMeasuredWidth()/2;
        pos[1] += seatCompere.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        // A new array is needed for each entry because the list keeps the array reference; reusing
        // pos would leave every entry equal to the last one written.
        pos = new int[2];
        seat0.getAvatar().getLocationOnScreen(pos);
        pos[0] += seat0.getAvatar().getMeasuredWidth()/2;
        pos[1] += seat0.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        pos = new int[2];
        seat1.getAvatar().getLocationOnScreen(pos);
        pos[0] += seat1.getAvatar().getMeasuredWidth()/2;
        pos[1] += seat1.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        pos = new int[2];
        seat2.getAvatar().getLocationOnScreen(pos);
        pos[0] += seat2.getAvatar().getMeasuredWidth()/2;
        pos[1] += seat2.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        pos = new int[2];
        seat3.getAvatar().getLocationOnScreen(pos);
        pos[0] += seat3.getAvatar().getMeasuredWidth()/2;
        pos[1] += seat3.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        pos = new int[2];
        seat4.getAvatar().getLocationOnScreen(pos);
        pos[0] += seat4.getAvatar().getMeasuredWidth()/2;
        pos[1] += seat4.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        pos = new int[2];
        seat5.getAvatar().getLocationOnScreen(pos);
        pos[0] += seat5.getAvatar().getMeasuredWidth()/2;
        pos[1] += seat5.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        pos = new int[2];
        seat6.getAvatar().getLocationOnScreen(pos);
        pos[0] += seat6.getAvatar().getMeasuredWidth()/2;
        pos[1] += seat6.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        pos = new int[2];
        seat7.getAvatar().getLocationOnScreen(pos);
        pos[0] += seat7.getAvatar().getMeasuredWidth()/2;
        pos[1] += seat7.getAvatar().getMeasuredHeight()/2;
        list.add(pos);
        return list;
    }

    @Override
    public ArrayList<int[]> getItemPositions() {
        // Same order and count as getItemCenterPositions(), but each entry is the avatar's
        // top-left screen corner without the half-size offset.
        ArrayList<int[]> list = new ArrayList<>();
        int[] pos = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        pos = new int[2];
        seat0.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        pos = new int[2];
        seat1.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        pos = new int[2];
        seat2.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        pos = new int[2];
        seat3.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        pos = new int[2];
        seat4.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        pos = new int[2];
        seat5.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        pos = new int[2];
        seat6.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        pos = new int[2];
        seat7.getAvatar().getLocationOnScreen(pos);
        list.add(pos);
        return list;
    }

    @Override
    public void notifySpeaking(Seat seat, boolean speaking) {
        synchronized (this) {
            // Returns early when there is no seat data or no seat order, so nothing is invalidated
            // in that case.
            if (seats==null || seats.size()<=0 || ChatRoomManager.getInstance().getSeatOrder() == null|| ChatRoomManager.getInstance().getSeatOrder().size()<=0){
                return;
            }
            Iterator<String> it = getPositionIterator();
            int pos=0;
            while (it.hasNext()){
                final String key = it.next();
                // A null key still advances pos, keeping later keys aligned with their views;
                // dropping the increment would shift every following seat one view to the left.
                if (key == null){
                    pos++;
                    continue;
                }
                Seat dat = seats.get(key);
                switch (pos){
                    case 0:
                        // doSpeaking receives the reported seat, the seat stored under this key,
                        // and the view for this slot; positions past 8 match no case and are
                        // ignored.
                        doSpeaking(seat, dat, seatCompere, speaking);
                        break;
                    case 1:
                        doSpeaking(seat,dat, seat0, speaking);
                        break;
                    case 2:
                        doSpeaking(seat,dat, seat1, speaking);
                        break;
                    case 3:
                        doSpeaking(seat,dat, seat2, speaking);
                        break;
                    case 4:
                        doSpeaking(seat,dat, seat3, speaking);
                        break;
                    case 5:
                        doSpeaking(seat,dat, seat4, speaking);
                        break;
                    case 6:
                        doSpeaking(seat,dat, seat5, speaking);
                        break;
                    case 7:
                        doSpeaking(seat,dat, seat6, speaking);
                        break;
                    case 8:
                        doSpeaking(seat,dat, seat7, speaking);
                        break;
                }
                ++pos;
            }
            // Invalidating once after the whole walk lets one redraw cover all updated views.
            invalidate();
        }

    }

    @Override
    public void notifySpeaking(List<String> speakingSeats) {
        synchronized (this) {
            if (seats==null || seats.size()<=0 || ChatRoomManager.getInstance().getSeatOrder() == null|| ChatRoomManager.getInstance().getSeatOrder().size()<=0){
                return;
            }
            // Walks the same positions as the other overload, but hands each slot its key and the
            // full list of speaking keys instead of a Seat.
            Iterator<String> it = getPositionIterator();
            int pos=0;
            while (it.hasNext()){
                final String key = it.next();
                if (key == null){
                    pos++;
                    continue;
                }
                switch (pos){
                    case 0:
                        doSpeaking(key, speakingSeats, seatCompere);
                        break;
                    case 1:
                        doSpeaking(key, speakingSeats, seat0);
                        break;
                    case 2:
                        doSpeaking(key, speakingSeats, seat1);
                        break;
                    case 3:
                        doSpeaking(key, speakingSeats, seat2);
                        break;
                    case 4:
                        doSpeaking(key, speakingSeats, seat3);
                        break;
                    case 5:
                        doSpeaking(key, speakingSeats, seat4);
                        break;
                    case 6:
                        doSpeaking(key, speakingSeats, seat5);
                        break;
                    case 7:
                        doSpeaking(key, speakingSeats, seat6);
                        break;
                    case 8:
                        doSpeaking(key, speakingSeats, seat7);
                        break;
                }
                ++pos;
            }
            invalidate();
        }
    }

    @Override
    public void notifyDataChanged4SeatIds(List<String> seatIds) {
        // Unlike the other update methods this one takes no lock and calls neither
        // addPlusSeatView() nor invalidate(); it only rebinds slots whose key appears in seatIds.
        if (seatIds == null || seatIds.size()==0){
            return;
        }
        if (seats==null || ChatRoomManager.getInstance().getSeatOrder() == null){
            return;
        }
        Iterator<String> it = getPositionIterator();
        int pos =0;
        while (it.hasNext()){
            final String key = it.next();
            // Keys not listed still advance pos so the slot mapping matches updateSeatViews.
            // Example: with order a, b, c and seatIds [c], c is at pos 2 and rebinds seat1 with
            // index 1.
            if (!seatIds.contains(key)){
                ++pos;
                continue;
            }
            Seat dat = seats.get(key);
            switch (pos){
                case 0:
                    // Each view is null-checked because destory() may already have cleared the
                    // compere; a matched slot is also made visible, which undoes the hiding done
                    // in updateSeatViews.
                    if (seatCompere!=null){
                        seatCompere.bindData(-1, dat);
                        seatCompere.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (seat0!=null){
                        seat0.bindData(0, dat);
                        seat0.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (seat1!=null){
                        seat1.bindData(1, dat);
                        seat1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (seat2!=null){
                        seat2.bindData(2, dat);
                        seat2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (seat3!=null){
                        seat3.bindData(3, dat);
                        seat3.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    if (seat4!=null){
                        seat4.bindData(4, dat);
                        seat4.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6:
                    if (seat5!=null){
                        seat5.bindData(5, dat);
                        seat5.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                    if (seat6!=null){
                        seat6.bindData(6, dat);
                        seat6.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    if (seat7!=null){
                        seat7.bindData(7, dat);
                        seat7.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            ++pos;
        }
    }
}
