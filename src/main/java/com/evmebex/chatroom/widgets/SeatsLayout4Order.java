/*
 * Binds chat room seats into nine fixed views: a compere view plus seat0 to seat7, filled in the
 * order that getPositionIterator yields seat ids. Every walk over that order keeps a position
 * counter. Position 0 maps to seatCompere, bound with index -1, and position k maps to seat(k-1)
 * with index k-1; positions above 8 match no case and are ignored. updateSeatViews rebuilds all
 * views and then lets addPlusSeatView place an add-seat placeholder, while the notify methods
 * touch only speaking state or the seats named by id. The views are found in init, and most
 * methods dereference them without a null check, so init must have run first.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeatsLayout4Order extends SeatsLayout {
    public SeatsLayout4Order(Context context) {
        super(context);
    }

    public SeatsLayout4Order(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4Order(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Four-argument View constructors with a default style resource exist only from API 21, hence
     * the Lollipop target on this overload.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeatsLayout4Order(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Compere view for position 0 of the seat order, typed to the order-specific subclass so it
     * can show the order rate text; it stays null until init has run.
     */
    SeatView4OrderCompere seatCompere;

    /**
     * Does nothing while the compere view is not yet found, so callers may set the text before
     * init without crashing.
     */
    public void setTvOrderRateText(String text) {
        if (seatCompere == null) return;

        seatCompere.setTvOrderRateText(text);
    }

    /**
     * Walks the whole seat order and hands each view both the seat that changed and the seat
     * stored at that view's position, so doSpeaking can compare the two. It runs under this
     * object's monitor, the same one that updateSeatViews and addPlusSeatView use.
     */
    @Override
    public void notifySpeaking(Seat seat, boolean isSpeaking) {
        synchronized (this) {
            // Returns without touching any view when there are no seats or no seat order, so an
            // empty room never reaches doSpeaking.
            if (seats == null || seats.size() <= 0
                    || ChatRoomManager.getInstance().getSeatOrder() == null || ChatRoomManager.getInstance().getSeatOrder().size() <= 0) {
                return;
            }

            int position = 0;
            // A null id still advances position before it is skipped, so every later seat keeps
            // the view for its place in the order.
            Iterator<String> iterator = getPositionIterator();
            while (iterator.hasNext()) {
                String seatId = iterator.next();
                if (seatId == null) { position++; continue; }
                Seat s = seats.get(seatId);
                // Example: with the order [a, null, b], a goes to seatCompere at position 0, the
                // null id uses up position 1, and b goes to seat1 at position 2.
                switch (position) {
                    case 0:
                        doSpeaking(seat, s, seatCompere, isSpeaking);
                        break;
                    case 1:
                        doSpeaking(seat, s, seat0, isSpeaking);
                        break;
                    case 2:
                        doSpeaking(seat, s, seat1, isSpeaking);
                        break;
                    case 3:
                        doSpeaking(seat, s, seat2, isSpeaking);
                        break;
                    case 4:
                        doSpeaking(seat, s, seat3, isSpeaking);
                        break;
                    case 5:
                        doSpeaking(seat, s, seat4, isSpeaking);
                        break;
                    case 6:
                        doSpeaking(seat, s, seat5, isSpeaking);
                        break;
                    case 7:
                        doSpeaking(seat, s, seat6, isSpeaking);
                        break;
                    case 8:
                        doSpeaking(seat, s, seat7, isSpeaking);
                        break;
                }
                position++;
            }
            // Redraws once after the whole walk rather than after each view.
            invalidate();
        }
    }

    /**
     * Marks speaking state from a list of speaking seat ids. Each view receives its own seat id
     * and the full list, so doSpeaking decides per view whether that id is among the speakers.
     */
    @Override
    public void notifySpeaking(List<String> ids) {
        synchronized (this) {
            if (seats == null || seats.size() <= 0
                    || ChatRoomManager.getInstance().getSeatOrder() == null || ChatRoomManager.getInstance().getSeatOrder().size() <= 0) {
                return;
            }

            int position = 0;
            Iterator<String> iterator = getPositionIterator();
            while (iterator.hasNext()) {
                String seatId = iterator.next();
                // A null id advances position before it is skipped, so the views used for the
                // following ids stay in place.
                if (seatId == null) { position++; continue; }
                switch (position) {
                    case 0:
                        doSpeaking(seatId, ids, seatCompere);
                        break;
                    case 1:
                        doSpeaking(seatId, ids, seat0);
                        break;
                    case 2:
                        doSpeaking(seatId, ids, seat1);
                        break;
                    case 3:
                        doSpeaking(seatId, ids, seat2);
                        break;
                    case 4:
                        doSpeaking(seatId, ids, seat3);
                        break;
                    case 5:
                        doSpeaking(seatId, ids, seat4);
                        break;
                    case 6:
                        doSpeaking(seatId, ids, seat5);
                        break;
                    case 7:
                        doSpeaking(seatId, ids, seat6);
                        break;
                    case 8:
                        doSpeaking(seatId, ids, seat7);
                        break;
                }
                position++;
            }
            invalidate();
        }
    }

    /**
     * Rebinds only the views whose seat ids appear in ids and leaves every other view as it is, so
     * other seats keep their bindings and visibility. Unlike the other walks it takes no lock, and
     * an empty seats collection does not stop it.
     */
    @Override
    public void notifyDataChanged4SeatIds(List<String> ids) {
        // A null or empty ids list returns at once, since no view could match.
        if (ids == null || ids.size() == 0) return;

        if (seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) return;
        int position = 0;
        Iterator<String> iterator = getPositionIterator();
        while (iterator.hasNext()) {
            String seatId = iterator.next();
            // Ids that were not requested still consume a position, so the requested seats land in
            // their usual views, as a skipped null id does in notifySpeaking.
            if (!ids.contains(seatId)) {
                position++;
                continue;
            }
            Seat s = seats.get(seatId);
            // Example: with the order [c, d, e] and ids [e], c and d only advance the counter, so
            // e reaches position 2 and is bound to seat1 with index 1.
            switch (position) {
                case 0:
                    if (seatCompere != null) {
                        seatCompere.bindData(-1, s);
                        seatCompere.setVisibility(VISIBLE);
                    }
                    break;
                case 1:
                    if (seat0 != null) {
                        seat0.bindData(0, s);
                        seat0.setVisibility(VISIBLE);
                    }
                    break;
                case 2:
                    if (seat1 != null) {
                        seat1.bindData(1, s);
                        seat1.setVisibility(VISIBLE);
                    }
                    break;
                case 3:
                    if (seat2 != null) {
                        seat2.bindData(2, s);
                        seat2.setVisibility(VISIBLE);
                    }
                    break;
                case 4:
                    if (seat3 != null) {
                        seat3.bindData(3, s);
                        seat3.setVisibility(VISIBLE);
                    }
                    break;
                case 5:
                    if (seat4 != null) {
                        seat4.bindData(4, s);
                        seat4.setVisibility(VISIBLE);
                    }
                    break;
                case 6:
                    if (seat5 != null) {
                        seat5.bindData(5, s);
                        seat5.setVisibility(VISIBLE);
                    }
                    break;
                case 7:
                    if (seat6 != null) {
                        seat6.bindData(6, s);
                        seat6.setVisibility(VISIBLE);
                    }
                    break;
                case 8:
                    if (seat7 != null) {
                        seat7.bindData(7, s);
                        seat7.setVisibility(VISIBLE);
                    }
                    break;
            }
            position++;
        }
    }

    /**
     * Rebuilds every seat view from the current seat order and then adds the placeholder slot. It
     * holds this object's monitor, and because addPlusSeatView is a synchronized method on the
     * same object, the nested call re-enters the lock without blocking.
     */
    @Override
    protected void updateSeatViews() {
        synchronized (this) {
            // Hides seat1 to seat7 before binding, so any view beyond the current number of ids
            // stays hidden; seatCompere and seat0 keep their previous visibility. The views are
            // hidden even when the early return below is taken.
            seat1.setVisibility(INVISIBLE);
            seat2.setVisibility(INVISIBLE);
            seat3.setVisibility(INVISIBLE);
            seat4.setVisibility(INVISIBLE);
            seat5.setVisibility(INVISIBLE);
            seat6.setVisibility(INVISIBLE);
            seat7.setVisibility(INVISIBLE);
            if (seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) return;

            int position = 0;
            Iterator<String> iterator = getPositionIterator();
            while (iterator.hasNext()) {
                // Unlike the notify methods, this walk does not skip null ids; each id, null
                // included, takes its position and is bound to the matching view with whatever
                // seats.get returns.
                String seatId = iterator.next();
                Seat s = seats.get(seatId);
                switch (position) {
                    case 0:
                        seatCompere.bindData(-1, s);
                        seatCompere.setVisibility(VISIBLE);
                        break;
                    case 1:
                        seat0.bindData(0, s);
                        seat0.setVisibility(VISIBLE);
                        break;
                    case 2:
                        seat1.bindData(1, s);
                        seat1.setVisibility(VISIBLE);
                        break;
                    case 3:
                        seat2.bindData(2, s);
                        seat2.setVisibility(VISIBLE);
                        break;
                    case 4:
                        seat3.bindData(3, s);
                        seat3.setVisibility(VISIBLE);
                        break;
                    case 5:
                        seat4.bindData(4, s);
                        seat4.setVisibility(VISIBLE);
                        break;
                    case 6:
                        seat5.bindData(5, s);
                        seat5.setVisibility(VISIBLE);
                        break;
                    case 7:
                        seat6.bindData(6, s);
                        seat6.setVisibility(VISIBLE);
                        break;
                    case 8:
                        seat7.bindData(7, s);
                        seat7.setVisibility(VISIBLE);
                        break;
                }
                position ++;
            }

            // Must run after the loop, since the placeholder is bound over a view that the loop
            // has just hidden or left free.
            addPlusSeatView();

            invalidate();
        }
    }

    /**
     * Shows an add-seat placeholder in the first free view after the occupied seats. It returns
     * without change for roles other than 2 and 3.
     */
    @Override
    protected synchronized void addPlusSeatView() {
        // only roles 3 and 2 get the "add seat" slot
        if (ChatRoomManager.getInstance().getRole() != 3
                && ChatRoomManager.getInstance().getRole() != 2) {
            return;
        }
        // A null seats collection counts as size 0, which matches no case, so no placeholder
        // appears and nothing is dereferenced.
        int size = seats == null ? 0 : seats.size();
        // The placeholder goes into the view at position size. Example: with 4 seats, positions 0
        // to 3 fill seatCompere, seat0, seat1 and seat2, so case 4 puts the placeholder in seat3.
        // Sizes 0 and 1 have no case, so the compere and seat0 views never get a placeholder, and
        // at 9 seats every view is taken.
        if (size < 9) {
            Seat plusSeat = new Seat();
            // type 99 marks the "add seat" placeholder
            plusSeat.setType(99);
            switch (size) {
                case 2://添加第1个座位
                    seat1.bindData(1, plusSeat);
                    seat1.setVisibility(VISIBLE);
                    break;
                case 3://添加第2个座位
                    seat2.bindData(2, plusSeat);
                    seat2.setVisibility(VISIBLE);
                    break;
                case 4://添加第3个座位
                    seat3.bindData(3, plusSeat);
                    seat3.setVisibility(VISIBLE);
                    break;
                case 5://添加第4个座位
                    seat4.bindData(4, plusSeat);
                    seat4.setVisibility(VISIBLE);
                    break;
                case 6://添加第5个座位
                    seat5.bindData(5, plusSeat);
                    seat5.setVisibility(VISIBLE);
                    break;
                case 7://添加第6个座位
                    seat6.bindData(6, plusSeat);
                    seat6.setVisibility(VISIBLE);
                    break;
                case 8://添加第7个座位
                    seat7.bindData(7, plusSeat);
                    seat7.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    /**
     * Inflates the order layout directly into this view and looks up all nine seat views by id.
     * Every method that binds, hides or wires listeners on these views depends on this having run.
     */
    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_order, this, true);
        seatCompere = findViewById(R.id.seatCompere);
        seat0 = findViewById(R.id.seat0);
        seat1 = findViewById(R.id.seat1);
        seat2 = findViewById(R.id.seat2);
        seat3 = findViewById(R.id.seat3);
        seat4 = findViewById(R.id.seat4);
        seat5 = findViewById(R.id.seat5);
        seat6 = findViewById(R.id.seat6);
        seat7 = findViewById(R.id.seat7);
    }

    /**
     * Passes the listener to the parent, then wires a long press only on the compere view,
     * reporting index -1 and the seat currently bound to it. A null listener clears the compere's
     * long-click handler.
     */
    @Override
    public synchronized void setOnItemLongClickListener(SeatListView.OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener);
        onItemLongClickListener = listener;
        if (listener == null) {
            if (seatCompere != null) seatCompere.setOnLongClickListener(null);
            return;
        }
        if (seatCompere != null) {
            seatCompere.setOnLongClickListener(v -> listener.onItemLongClick(seatCompere, -1, seatCompere == null ? null : seatCompere.getData()));
        }
    }

    /**
     * Wires a click on each of the nine views. The index passed to onItemClick matches the index
     * used in bindData: -1 for the compere and 0 to 7 for seat0 to seat7. Unlike the long-click
     * setter it does not call the parent. A null listener clears all nine handlers; in every case
     * all nine views must already exist.
     */
    @Override
    public synchronized void setOnItemClickListener(SeatListView.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (listener == null) {
            seatCompere.setOnClickListener(null);
            seat0.setOnClickListener(null);
            seat1.setOnClickListener(null);
            seat2.setOnClickListener(null);
            seat3.setOnClickListener(null);
            seat4.setOnClickListener(null);
            seat5.setOnClickListener(null);
            seat6.setOnClickListener(null);
            seat7.setOnClickListener(null);
            return;
        }
        seatCompere.setOnClickListener(v -> {
            if (seatCompere != null)
                listener.onItemClick(seatCompere, -1, seatCompere.getData());
        });
        seat0.setOnClickListener(v -> {
            if (seat0 != null) listener.onItemClick(seat0, 0, seat0.getData());
        });
        seat1.setOnClickListener(v -> {
            if (seat1 != null) listener.onItemClick(seat1, 1, seat1.getData());
        });
        seat2.setOnClickListener(v -> {
            if (seat2 != null) listener.onItemClick(seat2, 2, seat2.getData());
        });
        seat3.setOnClickListener(v -> {
            if (seat3 != null) listener.onItemClick(seat3, 3, seat3.getData());
        });
        seat4.setOnClickListener(v -> {
            if (seat4 != null) listener.onItemClick(seat4, 4, seat4.getData());
        });
        seat5.setOnClickListener(v -> {
            if (seat5 != null) listener.onItemClick(seat5, 5, seat5.getData());
        });
        seat6.setOnClickListener(v -> {
            if (seat6 != null) listener.onItemClick(seat6, 6, seat6.getData());
        });
        seat7.setOnClickListener(v -> {
            if (seat7 != null) listener.onItemClick(seat7, 7, seat7.getData());
        });
    }

    /**
     * Maps an order position to its view, using the same mapping as the binding loops: 0 is the
     * compere, 1 to 8 are seat0 to seat7, and any other position returns null.
     */
    @Override
    public SeatView findView(int position) {
        switch (position) {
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
        }

        return null;
    }

    /**
     * Returns nine screen points, one per avatar, in the order compere, seat0 to seat7. The index
     * in the list is therefore the order position, not the bindData index. All nine views and
     * their avatars must exist.
     */
    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        ArrayList<int[]> result = new ArrayList<>();
        int[] ints = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(ints);
        // Moves the avatar's top-left corner to its center using integer halves. Example: a
        // location of (100, 200) with a measured size of 80 by 61 becomes (140, 230).
        ints[0] += seatCompere.getAvatar().getMeasuredWidth() / 2;
        ints[1] += seatCompere.getAvatar().getMeasuredHeight() / 2;
        result.add(ints);

        int[] ints0 = new int[2];
        seat0.getAvatar().getLocationOnScreen(ints0);
        ints0[0] += seat0.getAvatar().getMeasuredWidth() / 2;
        ints0[1] += seat0.getAvatar().getMeasuredHeight() / 2;
        result.add(ints0);

        int[] ints1 = new int[2];
        seat1.getAvatar().getLocationOnScreen(ints1);
        ints1[0] += seat1.getAvatar().getMeasuredWidth() / 2;
        ints1[1] += seat1.getAvatar().getMeasuredHeight() / 2;
        result.add(ints1);

        int[] ints2 = new int[2];
        seat2.getAvatar().getLocationOnScreen(ints2);
        ints2[0] += seat2.getAvatar().getMeasuredWidth() / 2;
        ints2[1] += seat2.getAvatar().getMeasuredHeight() / 2;
        result.add(ints2);

        int[] ints3 = new int[2];
        seat3.getAvatar().getLocationOnScreen(ints3);
        ints3[0] += seat3.getAvatar().getMeasuredWidth() / 2;
        ints3[1] += seat3.getAvatar().getMeasuredHeight() / 2;
        result.add(ints3);

        int[] ints4 = new int[2];
        seat4.getAvatar().getLocationOnScreen(ints4);
        ints4[0] += seat4.getAvatar().getMeasuredWidth() / 2;
        ints4[1] += seat4.getAvatar().getMeasuredHeight() / 2;
        result.add(ints4);

        int[] ints5 = new int[2];
        seat5.getAvatar().getLocationOnScreen(ints5);
        ints5[0] += seat5.getAvatar().getMeasuredWidth() / 2;
        ints5[1] += seat5.getAvatar().getMeasuredHeight() / 2;
        result.add(ints5);

        int[] ints6 = new int[2];
        seat6.getAvatar().getLocationOnScreen(ints6);
        ints6[0] += seat6.getAvatar().getMeasuredWidth() / 2;
        ints6[1] += seat6.getAvatar().getMeasuredHeight() / 2;
        result.add(ints6);

        int[] ints7 = new int[2];
        seat7.getAvatar().getLocationOnScreen(ints7);
        ints7[0] += seat7.getAvatar().getMeasuredWidth() / 2;
        ints7[1] += seat7.getAvatar().getMeasuredHeight() / 2;
        result.add(ints7);

        return result;
    }

    /**
     * Same nine avatars in the same order as getItemCenterPositions, but each point is the
     * avatar's top-left corner on screen with no centering offset.
     */
    @Override
    public ArrayList<int[]> getItemPositions() {
        ArrayList<int[]> result = new ArrayList<>();
        int[] ints = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(ints);
        result.add(ints);

        int[] ints0 = new int[2];
        seat0.getAvatar().getLocationOnScreen(ints0);
        result.add(ints0);

        int[] ints1 = new int[2];
        seat1.getAvatar().getLocationOnScreen(ints1);
        result.add(ints1);

        int[] ints2 = new int[2];
        seat2.getAvatar().getLocationOnScreen(ints2);
        result.add(ints2);


        int[] ints3 = new int[2];
        seat3.getAvatar().getLocationOnScreen(ints3);
        result.add(ints3);

        int[] ints4 = new int[2];
        seat4.getAvatar().getLocationOnScreen(ints4);
        result.add(ints4);

        int[] ints5 = new int[2];
        seat5.getAvatar().getLocationOnScreen(ints5);
        result.add(ints5);

        int[] ints6 = new int[2];
        seat6.getAvatar().getLocationOnScreen(ints6);
        result.add(ints6);

        int[] ints7 = new int[2];
        seat7.getAvatar().getLocationOnScreen(ints7);
        result.add(ints7);

        return result;
    }
}
