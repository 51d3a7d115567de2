/*
 * Five-slot seat container: one host view (seatCompere) followed by four seat views inherited as
 * seat0 to seat3. Positions from getPositionIterator are mapped by their order: the first goes to
 * the host and the next four go to seat0..seat3. This mapping is used both for binding data
 * (updateSeatViews, notifyDataChanged4SeatIds) and for passing speaking updates to doSpeaking. Two
 * index schemes coexist: getData, findView and the position lists use 0 for the host and 1 to 4
 * for the seats, while bindData and the click callbacks use -1 for the host and 0 to 3 for the
 * seats. Most methods lock on this, and the methods that use the view fields expect init to have
 * filled them.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.AbstractSeatView;
import com.evmebex.chatroom.zeus.SeatView;
import com.evmebex.chatroom.zeus.SeatListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 座位容器
 */

public class SeatsLayout4Appointment extends SeatsLayout {

    /**
     * 主持人
     */
    SeatView4MatchCompere seatCompere;

    @Override
    public synchronized void destory() {
        super.destory();
        if (seatCompere != null) {
            seatCompere.destory();
            seatCompere = null;
        }
    }

    @Override
    public void notifySpeaking(Seat speaker, boolean isSpeaking) {
        synchronized (this) {
            // Nothing is updated when there are no seats or ChatRoomManager has no seat order. The
            // seat order is only checked; the positions themselves come from getPositionIterator.
            if (null == seats || seats.size() <= 0) return;
            if (null == ChatRoomManager.getInstance().getSeatOrder() || ChatRoomManager.getInstance().getSeatOrder().size() <= 0)
                return;
            // localIndex counts non-null positions in iterator order: 0 goes to the host, 1 to 4
            // go to seat0..seat3, and any later position matches no case and is ignored. Example:
            // for positions [a, null, b], a goes to the host and b to seat0, because the null
            // entry is skipped before the index advances.
            int localIndex = 0;
            Iterator<String> iterator = this.getPositionIterator();
            while (iterator.hasNext()) {
                String pos = iterator.next();
                if (null == pos) continue;
                Seat localSeat = seats.get(pos);
                switch (localIndex) {
                    case 0://host is special
                        doSpeaking(speaker, localSeat, seatCompere, isSpeaking);
                        break;
                    case 1:
                        doSpeaking(speaker, localSeat, seat0, isSpeaking);
                        break;
                    case 2:
                        doSpeaking(speaker, localSeat, seat1, isSpeaking);
                        break;
                    case 3:
                        doSpeaking(speaker, localSeat, seat2, isSpeaking);
                        break;
                    case 4:
                        doSpeaking(speaker, localSeat, seat3, isSpeaking);
                        break;
                }
                localIndex++;
            }
            invalidate();
        }
    }

    @Override
    protected synchronized void addPlusSeatView() {
        // Only roles 2 and 3 get the extra seat; any other role returns before touching the views.
        if (ChatRoomManager.getInstance().getRole() != 3 && ChatRoomManager.getInstance().getRole() != 2)
            return;
        int seatNum = 0;
        if (seats == null) {
            seatNum = 0;
        } else {
            seatNum = seats.size();
        }

        // seatNum counts bound seats including the host, so when every seat was bound in order it
        // equals the localIndex of the first free slot. Values 1 to 4 bind a new Seat of type 99
        // into seat0..seat3. Example: three seats fill the host, seat0 and seat1 in
        // updateSeatViews, so seatNum 3 binds seat2 at index 2 and shows it. Counts 0 and 5 to 8
        // pass the check but match no case, so nothing is added.
        if (seatNum < 9) {
            Seat seat = new Seat();
            seat.setType(99);
            switch (seatNum) {
                case 1:
                    seat0.bindData(0, seat);
                    seat0.setVisibility(VISIBLE);
                    break;
                case 2:
                    seat1.bindData(1, seat);
                    seat1.setVisibility(VISIBLE);
                    break;
                case 3:
                    seat2.bindData(2, seat);
                    seat2.setVisibility(VISIBLE);
                    break;
                case 4:
                    seat3.bindData(3, seat);
                    seat3.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    @Override
    public synchronized void setOnItemLongClickListener(SeatListView.OnItemLongClickListener onItemLongClickListener) {
        // The field is stored before the views are wired. A null listener removes long-click
        // handling from every avatar and returns.
        this.onItemLongClickListener = onItemLongClickListener;
        if (onItemLongClickListener == null) {
            if (seatCompere != null) {
                seatCompere.getAvatar().setOnLongClickListener(null);
            }
            if (seat0 != null) {
                seat0.getAvatar().setOnLongClickListener(null);
            }
            if (seat1 != null) {
                seat1.getAvatar().setOnLongClickListener(null);
            }
            if (seat2 != null) {
                seat2.getAvatar().setOnLongClickListener(null);
            }
            if (seat3 != null) {
                seat3.getAvatar().setOnLongClickListener(null);
            }
            return;
        }
        // Each lambda captures the listener argument but re-reads the seat field at click time, so
        // once destory has cleared the host, a long click on it returns false (not consumed).
        // Reported indexes are -1 for the host and 0 to 3 for seat0..seat3.
        if (seatCompere != null && seatCompere.getAvatar() != null) {
            seatCompere.getAvatar().setOnLongClickListener(view -> seatCompere != null && onItemLongClickListener.onItemLongClick(seatCompere, -1, seatCompere.getData()));
        }
        if (seat0 != null && seat0.getAvatar() != null) {
            seat0.getAvatar().setOnLongClickListener(view -> seat0 != null && onItemLongClickListener.onItemLongClick(seat0, 0, seat0.getData()));
        }
        if (seat1 != null && seat1.getAvatar() != null) {
            seat1.getAvatar().setOnLongClickListener(view -> seat1 != null && onItemLongClickListener.onItemLongClick(seat1, 1, seat1.getData()));
        }
        if (seat2 != null && seat2.getAvatar() != null) {
            seat2.getAvatar().setOnLongClickListener(view -> seat2 != null && onItemLongClickListener.onItemLongClick(seat2, 2, seat2.getData()));
        }
        if (seat3 != null && seat3.getAvatar() != null) {
            seat3.getAvatar().setOnLongClickListener(view -> seat3 != null && onItemLongClickListener.onItemLongClick(seat3, 3, seat3.getData()));
        }
    }

    @Override
    public synchronized void setOnItemClickListener(SeatListView.OnItemClickListener onItemClickListener) {
        // Same wiring as the long-click setter, with the same -1 and 0 to 3 indexes. A click on a
        // host that destory has cleared is dropped by the null check inside the lambda.
        this.onItemClickListener = onItemClickListener;
        if (onItemClickListener == null) {
            if (seatCompere != null) {
                seatCompere.getAvatar().setOnClickListener(null);
            }
            if (seat0 != null) {
                seat0.getAvatar().setOnClickListener(null);
            }
            if (seat1 != null) {
                seat1.getAvatar().setOnClickListener(null);
            }
            if (seat2 != null) {
                seat2.getAvatar().setOnClickListener(null);
            }
            if (seat3 != null) {
                seat3.getAvatar().setOnClickListener(null);
            }
            return;
        }
        if (seatCompere != null && seatCompere.getAvatar() != null) {
            seatCompere.getAvatar().setOnClickListener(view -> {
                if (seatCompere != null)
                    onItemClickListener.onItemClick(seatCompere, -1, seatCompere.getData());
            });
        }
        if (seat0 != null && seat0.getAvatar() != null) {
            seat0.getAvatar().setOnClickListener(view -> {
                if (seat0 != null) onItemClickListener.onItemClick(seat0, 0, seat0.getData());
            });
        }
        if (seat1 != null && seat1.getAvatar() != null) {
            seat1.getAvatar().setOnClickListener(view -> {
                if (seat1 != null) onItemClickListener.onItemClick(seat1, 1, seat1.getData());
            });
        }
        if (seat2 != null && seat2.getAvatar() != null) {
            seat2.getAvatar().setOnClickListener(view -> {
                if (seat2 != null) onItemClickListener.onItemClick(seat2, 2, seat2.getData());
            });
        }
        if (seat3 != null && seat3.getAvatar() != null) {
            seat3.getAvatar().setOnClickListener(view -> {
                if (seat3 != null) onItemClickListener.onItemClick(seat3, 3, seat3.getData());
            });
        }
    }

    @Override
    public Seat getData(int index) {
        // Index 0 is the host and 1 to 4 are seat0..seat3, one more than the index passed to
        // bindData and the click callbacks; any other index returns null. The views are not
        // null-checked, so this expects init to have run and destory not to have cleared the host.
        switch (index) {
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
            default:
                return null;
        }
    }

    @Override
    public SeatView findView(int index) {
        // Uses the same mapping as getData (0 for the host, 1 to 4 for the seats) and returns null
        // outside 0 to 4.
        switch (index) {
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
            default:
                return null;
        }
    }

    @Override
    public void notifySpeaking(List<String> list) {
        synchronized (this) {
            if (null == seats || seats.size() <= 0) return;
            if (null == ChatRoomManager.getInstance().getSeatOrder() || ChatRoomManager.getInstance().getSeatOrder().size() <= 0)
                return;
            // Maps slots the same way as the other notifySpeaking, including skipping null
            // positions before the index advances. Here each slot passes its position string and
            // the whole speaker list to doSpeaking.
            int localIndex = 0;
            Iterator<String> iterator = this.getPositionIterator();
            while (iterator.hasNext()) {
                String pos = iterator.next();
                if (null == pos) continue;
                switch (localIndex) {
                    case 0://host is special
                        doSpeaking(pos, list, seatCompere);
                        break;
                    case 1:
                        doSpeaking(pos, list, seat0);
                        break;
                    case 2:
                        doSpeaking(pos, list, seat1);
                        break;
                    case 3:
                        doSpeaking(pos, list, seat2);
                        break;
                    case 4:
                        doSpeaking(pos, list, seat3);
                        break;
                }
                localIndex++;
            }
            invalidate();
        }
    }

    @Override
    public void notifyDataChanged4SeatIds(List<String> changedSeatIds) {
        // Does nothing for a null or empty change list, or when seats or the seat order is
        // missing. Unlike the other notify methods, this one does not lock on this.
        if (null != changedSeatIds && changedSeatIds.size() != 0) {
            if (null != seats && null != ChatRoomManager.getInstance().getSeatOrder()) {
                int localIndex = 0;
                Iterator<String> iterator = this.getPositionIterator();
                while (iterator.hasNext()) {
                    String pos = iterator.next();
                    // Unchanged positions still advance localIndex, so each changed position keeps
                    // the slot it had in updateSeatViews. Example: with changes [b] and positions
                    // [a, b, c], a is passed over at index 0 and b rebinds seat0 at index 1.
                    if (!changedSeatIds.contains(pos)) {
                        localIndex++;
                        continue;
                    }
                    Seat localSeat = seats.get(pos);
                    // Changed slots are rebound and shown. A null view field is skipped, and
                    // positions past index 4 are ignored.
                    switch (localIndex) {
                        case 0:
                            if (seatCompere != null) {
                                seatCompere.bindData(-1, localSeat);
                                seatCompere.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            if (seat0 != null) {
                                seat0.bindData(0, localSeat);
                                seat0.setVisibility(VISIBLE);
                            }
                            break;
                        case 2:
                            if (seat1 != null) {
                                seat1.bindData(1, localSeat);
                                seat1.setVisibility(VISIBLE);
                            }
                            break;
                        case 3:
                            if (seat2 != null) {
                                seat2.bindData(2, localSeat);
                                seat2.setVisibility(VISIBLE);
                            }
                            break;
                        case 4:
                            if (seat3 != null) {
                                seat3.bindData(3, localSeat);
                                seat3.setVisibility(VISIBLE);
                            }
                            break;
                    }
                    localIndex++;
                }
            }
        }
    }

    @Override
    protected void updateSeatViews() {
        synchronized (this) {
            // The host is always shown, while the four seats are reset to INVISIBLE so slots
            // without data keep their layout space but draw nothing. The early returns below leave
            // this reset state in place.
            if (seatCompere.getVisibility() != View.VISIBLE) {
                seatCompere.setVisibility(View.VISIBLE);
            }
            seat0.setVisibility(View.INVISIBLE);
            seat1.setVisibility(View.INVISIBLE);
            seat2.setVisibility(View.INVISIBLE);
            seat3.setVisibility(View.INVISIBLE);
            if (null == seats) return;
            if (null == ChatRoomManager.getInstance().getSeatOrder())
                return;
            Iterator<String> iterator = this.getPositionIterator();
            int localIndex = 0;
            while (iterator.hasNext()) {
                String pos = iterator.next();
                // Unlike the notify methods, no position is skipped here, so a null entry still
                // takes a slot. The host is bound with index -1 and stays visible; seats get 0 to
                // 3 and are shown.
                Seat seat = seats.get(pos);
                switch (localIndex) {
                    case 0:
                        seatCompere.bindData(-1, seat);
                        break;
                    case 1:
                        seat0.bindData(0, seat);
                        seat0.setVisibility(VISIBLE);
                        break;
                    case 2:
                        seat1.bindData(1, seat);
                        seat1.setVisibility(VISIBLE);
                        break;
                    case 3:
                        seat2.bindData(2,  seat);
                        seat2.setVisibility(VISIBLE);
                        break;
                    case 4:
                        seat3.bindData(3, seat);
                        seat3.setVisibility(VISIBLE);
                        break;
                }
                localIndex++;
            }
            // Runs after binding, so the extra seat goes into a slot the loop above left
            // INVISIBLE.
            addPlusSeatView();
            invalidate();
        }
    }

    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        // Builds screen-space centres of the five avatars in findView order (host, then
        // seat0..seat3). Each centre is the avatar's top-left from getLocationOnScreen plus half
        // its measured size, using integer division. Example: an avatar at (100, 200) measuring 81
        // by 80 gives (140, 240). Hidden seats are included, and an unmeasured view adds 0.
        ArrayList<int[]> total = new ArrayList<>();
        int[] xy = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(xy);
        xy[0] += seatCompere.getAvatar().getMeasuredWidth() / 2;
        xy[1] += seatCompere.getAvatar().getMeasuredHeight() / 2;
        total.add(xy);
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
        int[] xy2 = new int[2];
        seat2.getAvatar().getLocationOnScreen(xy2);
        xy2[0] += seat2.getAvatar().getMeasuredWidth() / 2;
        xy2[1] += seat2.getAvatar().getMeasuredHeight() / 2;
        total.add(xy2);
        int[] xy3 = new int[2];
        seat3.getAvatar().getLocationOnScreen(xy3);
        xy3[0] += seat3.getAvatar().getMeasuredWidth() / 2;
        xy3[1] += seat3.getAvatar().getMeasuredHeight() / 2;
        total.add(xy3);

        return total;
    }

    @Override
    public ArrayList<int[]> getItemPositions() {
        // Covers the same five avatars in the same order, but each entry is the unadjusted
        // top-left screen location. A fresh array per seat keeps the entries independent.
        ArrayList<int[]> total = new ArrayList<>();
        int[] xy = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(xy);
        total.add(xy);
        int[] xy0 = new int[2];
        seat0.getAvatar().getLocationOnScreen(xy0);
        total.add(xy0);
        int[] xy1 = new int[2];
        seat1.getAvatar().getLocationOnScreen(xy1);
        total.add(xy1);
        int[] xy2 = new int[2];
        seat2.getAvatar().getLocationOnScreen(xy2);
        total.add(xy2);
        int[] xy3 = new int[2];
        seat3.getAvatar().getLocationOnScreen(xy3);
        total.add(xy3);

        return total;
    }

    @Override
    protected void init() {
        // Inflates and attaches the five-slot layout, then casts the views it finds. The host must
        // be a SeatView4MatchCompere and the others AbstractSeatView, or the casts throw
        // ClassCastException.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_appointment, this, true);
        seatCompere = ((SeatView4MatchCompere) findViewById(R.id.seatCompere));
        seat0 = ((AbstractSeatView) findViewById(R.id.seat0));
        seat1 = ((AbstractSeatView) findViewById(R.id.seat1));
        seat2 = ((AbstractSeatView) findViewById(R.id.seat2));
        seat3 = ((AbstractSeatView) findViewById(R.id.seat3));
    }

    public SeatsLayout4Appointment(Context context) {
        // The constructors only delegate to SeatsLayout; this class never calls init itself.
        super(context);
    }

    public SeatsLayout4Appointment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4Appointment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayout4Appointment(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
