/*
 * Shows a fixed set of twelve seat views and keeps them in step with the shared seat data. It
 * inflates one layout resource, then gives every position from getPositionIterator a fixed view by
 * counting positions in iterator order. Seat data is read from the inherited seats collection,
 * keyed by position string. The update, speaking and listener methods use that same index to reach
 * the views, and findView maps it back. init has to run before updateSeatViews, addPlusSeatView,
 * the click setter and the two position queries, because those use the views without null checks.
 * destory releases the four views declared here and clears them.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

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
 * Adds four views ahead of the eight inherited ones (seat0 to seat7), so index 0 is the compere, 1
 * and 2 the hosts, 3 the role seat and 4 to 11 seat0 to seat7. A thirteenth position has no view.
 */
public class SeatsLayout4Marry extends SeatsLayout {

    /**
     * These four views are found in init and cleared in destory. After destory, the guarded
     * methods skip them, but updateSeatViews, addPlusSeatView and the position queries expect them
     * to be set.
     */
    SeatView4MarryCompere seatCompere;
    SeatView4MarryHost seatHost0;
    SeatView4MarryHost seatHost1;
    SeatView4MarryRole seatRole;
    /**
     * These four views are looked up in init and only handed out by the getters below. No other
     * method in this class reads or changes them.
     */
    View viewTips;
    View tvHotNumber;
    View viewMarryHot;
    ImageView ivRing;

    @Override
    public synchronized void destory() {
        super.destory();
        if (seatCompere != null) {
            seatCompere.destory();
            seatCompere = null;
        }
        if (seatHost0 != null) {
            seatHost0.destory();
            seatHost0 = null;
        }
        if (seatHost1 != null) {
            seatHost1.destory();
            seatHost1 = null;
        }
        if (seatRole != null) {
            seatRole.destory();
            seatRole = null;
        }
    }

    @Override
    public void notifySpeaking(Seat seat, boolean isSpeaking) {
        // Locks the same monitor as the synchronized methods, so destory cannot clear views in the
        // middle of the walk.
        synchronized (this) {
            if (seats == null || seats.size() <= 0) {
                return;
            }
            if (ChatRoomManager.getInstance().getSeatOrder() == null || ChatRoomManager.getInstance().getSeatOrder().size() <= 0) {
                return;
            }
            // The iterator's order decides which view each position reaches. For example, the
            // fifth position yielded (i = 4) goes to seat0 and the twelfth (i = 11) to seat7.
            Iterator<String> seatItr = getPositionIterator();
            int i = 0;
            while (seatItr.hasNext()) {
                String positon = seatItr.next();
                // A null position is skipped but still increments i, so the positions after it
                // keep their index.
                if (positon == null) {
                    i++;
                    continue;
                }
                // This local is the Seat at the position. It hides the inherited view field of the
                // same name, which is why case 5 reaches that view as this.seat1.
                Seat seat1 = seats.get(positon);
                switch (i) {
                    case 0:
                        doSpeaking(seat, seat1, seatCompere, isSpeaking);
                        break;
                    case 1:
                        doSpeaking(seat, seat1, seatHost0, isSpeaking);
                        break;
                    case 2:
                        doSpeaking(seat, seat1, seatHost1, isSpeaking);
                        break;
                    case 3:
                        doSpeaking(seat, seat1, seatRole, isSpeaking);
                        break;
                    case 4:
                        doSpeaking(seat, seat1, seat0, isSpeaking);
                        break;
                    case 5:
                        doSpeaking(seat, seat1, this.seat1, isSpeaking);
                        break;
                    case 6:
                        doSpeaking(seat, seat1, seat2, isSpeaking);
                        break;
                    case 7:
                        doSpeaking(seat, seat1, seat3, isSpeaking);
                        break;
                    case 8:
                        doSpeaking(seat, seat1, seat4, isSpeaking);
                        break;
                    case 9:
                        doSpeaking(seat, seat1, seat5, isSpeaking);
                        break;
                    case 10:
                        doSpeaking(seat, seat1, seat6, isSpeaking);
                        break;
                    case 11:
                        doSpeaking(seat, seat1, seat7, isSpeaking);
                        break;
                }
                i++;
            }
            // One redraw request covers the whole walk, even when no view was passed to
            // doSpeaking.
            invalidate();
        }
    }

    @Override
    public void notifySpeaking(List<String> indexSpeakingList) {
        synchronized (this) {
            if (seats == null || seats.size() <= 0) {
                return;
            }
            if (ChatRoomManager.getInstance().getSeatOrder() == null || ChatRoomManager.getInstance().getSeatOrder().size() <= 0) {
                return;
            }
            Iterator<String> seatItr = getPositionIterator();
            int i = 0;
            while (seatItr.hasNext()) {
                String positon = seatItr.next();
                // Null positions are counted but not passed on, as in the other overload, so later
                // positions keep their view indexes.
                if (positon == null) {
                    i++;
                    continue;
                }
                switch (i) {
                    case 0:
                        doSpeaking(positon, indexSpeakingList, seatCompere);
                        break;
                    case 1:
                        doSpeaking(positon, indexSpeakingList, seatHost0);
                        break;
                    case 2:
                        doSpeaking(positon, indexSpeakingList, seatHost1);
                        break;
                    case 3:
                        doSpeaking(positon, indexSpeakingList, seatRole);
                        break;
                    case 4:
                        doSpeaking(positon, indexSpeakingList, seat0);
                        break;
                    case 5:
                        doSpeaking(positon, indexSpeakingList, seat1);
                        break;
                    case 6:
                        doSpeaking(positon, indexSpeakingList, seat2);
                        break;
                    case 7:
                        doSpeaking(positon, indexSpeakingList, seat3);
                        break;
                    case 8:
                        doSpeaking(positon, indexSpeakingList, seat4);
                        break;
                    case 9:
                        doSpeaking(positon, indexSpeakingList, seat5);
                        break;
                    case 10:
                        doSpeaking(positon, indexSpeakingList, seat6);
                        break;
                    case 11:
                        doSpeaking(positon, indexSpeakingList, seat7);
                        break;
                }
                i++;
            }
            invalidate();
        }
    }

    @Override
    public void notifyDataChanged4SeatIds(List<String> seatIds) {
        if (seatIds == null || seatIds.size() == 0) {
            return;
        }
        // Only null stops the walk here. An empty seats collection or an empty seat order passes,
        // unlike in notifySpeaking.
        if (seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) {
            return;
        }
        Seat seat;
        Iterator<String> seatItr = getPositionIterator();
        int i = 0;
        while (seatItr.hasNext()) {
            String positon = seatItr.next();
            // Membership is tested with contains, so a null position is bound only when seatIds
            // itself holds null. Both branches increment i, so it always equals the position's
            // place in the iterator.
            if (seatIds.contains(positon)) {
                seat = seats.get(positon);
            } else {
                i++;
                continue;
            }
            switch (i) {
                case 0:
                    if (seatCompere != null) {
                        // bindData receives the same index that findView and the listeners use for
                        // this view.
                        seatCompere.bindData(i, seat);
                        seatCompere.setVisibility(VISIBLE);
                    }
                    break;
                case 1:
                    if (seatHost0 != null) {
                        seatHost0.bindData(i, seat);
                        seatHost0.setVisibility(VISIBLE);
                    }
                    break;
                case 2:
                    if (seatHost1 != null) {
                        seatHost1.bindData(i, seat);
                        seatHost1.setVisibility(VISIBLE);
                    }
                    break;
                case 3:
                    if (seatRole != null) {
                        seatRole.bindData(i, seat);
                        seatRole.setVisibility(VISIBLE);
                    }
                    break;
                case 4:
                    if (seat0 != null) {
                        seat0.bindData(i, seat);
                        seat0.setVisibility(VISIBLE);
                    }
                    break;
                case 5:
                    if (seat1 != null) {
                        seat1.bindData(i, seat);
                        seat1.setVisibility(VISIBLE);
                    }
                    break;
                case 6:
                    if (seat2 != null) {
                        seat2.bindData(i, seat);
                        seat2.setVisibility(VISIBLE);
                    }
                    break;
                case 7:
                    if (seat3 != null) {
                        seat3.bindData(i, seat);
                        seat3.setVisibility(VISIBLE);
                    }
                    break;
                case 8:
                    if (seat4 != null) {
                        seat4.bindData(i, seat);
                        seat4.setVisibility(VISIBLE);
                    }
                    break;
                case 9:
                    if (seat5 != null) {
                        seat5.bindData(i, seat);
                        seat5.setVisibility(VISIBLE);
                    }
                    break;
                case 10:
                    if (seat6 != null) {
                        seat6.bindData(i, seat);
                        seat6.setVisibility(VISIBLE);
                    }
                    break;
                case 11:
                    if (seat7 != null) {
                        seat7.bindData(i, seat);
                        seat7.setVisibility(VISIBLE);
                    }
                    break;
            }
            i++;
        }
    }

    @Override
    protected void updateSeatViews() {
        synchronized (this) {
            if (seatCompere.getVisibility() != View.VISIBLE) {
                seatCompere.setVisibility(View.VISIBLE);
            }
            if (seatHost0.getVisibility() != View.VISIBLE) {
                seatHost0.setVisibility(View.VISIBLE);
            }
            if (seatHost1.getVisibility() != View.VISIBLE) {
                seatHost1.setVisibility(View.VISIBLE);
            }
            // The role seat is hidden here. It reappears only if a fourth position exists or
            // addPlusSeatView binds it.
            if (seatRole.getVisibility() != View.INVISIBLE) {
                seatRole.setVisibility(View.INVISIBLE);
            }
            seat0.setVisibility(View.INVISIBLE);
            seat1.setVisibility(View.INVISIBLE);
            seat2.setVisibility(View.INVISIBLE);
            seat3.setVisibility(View.INVISIBLE);
            seat4.setVisibility(View.INVISIBLE);
            seat5.setVisibility(View.INVISIBLE);
            seat6.setVisibility(View.INVISIBLE);
            seat7.setVisibility(View.INVISIBLE);
            // Returning here skips both addPlusSeatView and invalidate. With no data, only the
            // compere and the two hosts remain visible.
            if (seats == null || ChatRoomManager.getInstance().getSeatOrder() == null)
                return;
            Seat seat = null;
            Iterator<String> seatItr = getPositionIterator();
            int i = 0;
            // Unlike the notify methods, null positions are not skipped; whatever seats returns
            // for them is bound. With 14 positions, the last two match no case and are shown
            // nowhere.
            while (seatItr.hasNext()) {
                String positon = seatItr.next();
                seat = seats.get(positon);
                switch (i) {
                    case 0:
                        seatCompere.setVisibility(View.VISIBLE);
                        seatCompere.bindData(i, seat);
                        break;
                    case 1:
                        seatHost0.setVisibility(View.VISIBLE);
                        seatHost0.bindData(i, seat);
                        break;
                    case 2:
                        seatHost1.setVisibility(View.VISIBLE);
                        seatHost1.bindData(i, seat);
                        break;
                    case 3:
                        seatRole.setVisibility(View.VISIBLE);
                        seatRole.bindData(i, seat);
                        break;
                    case 4:
                        seat0.setVisibility(View.VISIBLE);
                        seat0.bindData(i, seat);
                        break;
                    case 5:
                        seat1.bindData(i, seat);
                        seat1.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        seat2.setVisibility(View.VISIBLE);
                        seat2.bindData(i, seat);
                        break;
                    case 7:
                        seat3.setVisibility(View.VISIBLE);
                        seat3.bindData(i, seat);
                        break;
                    case 8:
                        seat4.setVisibility(View.VISIBLE);
                        seat4.bindData(i, seat);
                        break;
                    case 9:
                        seat5.setVisibility(View.VISIBLE);
                        seat5.bindData(i, seat);
                        break;
                    case 10:
                        seat6.setVisibility(View.VISIBLE);
                        seat6.bindData(i, seat);
                        break;
                    case 11:
                        seat7.setVisibility(View.VISIBLE);
                        seat7.bindData(i, seat);
                        break;
                }
                i++;
            }
            // Must come after the walk. When its conditions hold, its binding replaces whatever
            // the walk bound to seatRole at index 3.
            addPlusSeatView();
            invalidate();
        }
    }

    @Override
    public synchronized void setOnItemLongClickListener(SeatListView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        if (listener == null) {
            if (seatCompere != null) {
                seatCompere.setOnLongClickListener(null);
            }
            if (seatHost0 != null) {
                seatHost0.setOnLongClickListener(null);
            }
            if (seatHost1 != null) {
                seatHost1.setOnLongClickListener(null);
            }
            if (seatRole != null) {
                seatRole.setOnLongClickListener(null);
            }
            if (seat0 != null) {
                seat0.setOnLongClickListener(null);
            }
            if (seat1 != null) {
                seat1.setOnLongClickListener(null);
            }
            if (seat2 != null) {
                seat2.setOnLongClickListener(null);
            }
            if (seat3 != null) {
                seat3.setOnLongClickListener(null);
            }
            if (seat4 != null) {
                seat4.setOnLongClickListener(null);
            }
            if (seat5 != null) {
                seat5.setOnLongClickListener(null);
            }
            if (seat6 != null) {
                seat6.setOnLongClickListener(null);
            }
            if (seat7 != null) {
                seat7.setOnLongClickListener(null);
            }
            return;
        }
        if (seatCompere != null) {
            // The handler reads the field when the long click happens, so it reports the data
            // bound at that moment, not at registration. It passes null data if destory has
            // cleared the field.
            seatCompere.setOnLongClickListener(view -> listener.onItemLongClick(seatCompere, 0, seatCompere == null ? null : seatCompere.getData()));
        }
        if (seatHost0 != null) {
            seatHost0.setOnLongClickListener(view -> listener.onItemLongClick(seatHost0, 1, seatHost0 == null ? null : seatHost0.getData()));
        }
        if (seatHost1 != null) {
            seatHost1.setOnLongClickListener(view -> listener.onItemLongClick(seatHost1, 2, seatHost1 == null ? null : seatHost1.getData()));
        }
        if (seatRole != null) {
            seatRole.setOnLongClickListener(view -> listener.onItemLongClick(seatRole, 3, seatRole == null ? null : seatRole.getData()));
        }
        if (seat0 != null) {
            seat0.setOnLongClickListener(view -> listener.onItemLongClick(seat0, 4, seat0 == null ? null : seat0.getData()));
        }
        if (seat1 != null) {
            seat1.setOnLongClickListener(view -> listener.onItemLongClick(seat1, 5, seat1 == null ? null : seat1.getData()));
        }
        if (seat2 != null) {
            seat2.setOnLongClickListener(view -> listener.onItemLongClick(seat2, 6, seat2 == null ? null : seat2.getData()));
        }
        if (seat3 != null) {
            seat3.setOnLongClickListener(view -> listener.onItemLongClick(seat3, 7, seat3 == null ? null : seat3.getData()));
        }
        if (seat4 != null) {
            seat4.setOnLongClickListener(view -> listener.onItemLongClick(seat4, 8, seat4 == null ? null : seat4.getData()));
        }
        if (seat5 != null) {
            seat5.setOnLongClickListener(view -> listener.onItemLongClick(seat5, 9, seat5 == null ? null : seat5.getData()));
        }
        if (seat6 != null) {
            seat6.setOnLongClickListener(view -> listener.onItemLongClick(seat6, 10, seat6 == null ? null : seat6.getData()));
        }
        if (seat7 != null) {
            seat7.setOnLongClickListener(view -> listener.onItemLongClick(seat7, 11, seat7 == null ? null : seat7.getData()));
        }
    }

    @Override
    public synchronized void setOnItemClickListener(SeatListView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (listener == null) {
            if (seatCompere != null) {
                seatCompere.setOnClickListener(null);
            }
            if (seatHost0 != null) {
                seatHost0.setOnClickListener(null);
            }
            if (seatHost1 != null) {
                seatHost1.setOnClickListener(null);
            }
            if (seatRole != null) {
                seatRole.setOnClickListener(null);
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
        // The handler reads the field again. If destory has cleared it since, the click is dropped
        // instead of reported.
        seatCompere.setOnClickListener(view -> {
            if (seatCompere != null) {
                listener.onItemClick(seatCompere, 0, seatCompere.getData());
            }
        });
        seatHost0.setOnClickListener(view -> {
            if (seatHost0 != null) {
                listener.onItemClick(seatHost0, 1, seatHost0.getData());
            }
        });
        seatHost1.setOnClickListener(view -> {
            if (seatHost1 != null) {
                listener.onItemClick(seatHost1, 2, seatHost1.getData());
            }
        });
        seatRole.setOnClickListener(view -> {
            if (seatRole != null) {
                listener.onItemClick(seatRole, 3, seatRole.getData());
            }
        });
        seat0.setOnClickListener(view -> {
            if (seat0 != null) {
                listener.onItemClick(seat0, 4, seat0.getData());
            }
        });
        seat1.setOnClickListener(view -> {
            if (seat1 != null) {
                listener.onItemClick(seat1, 5, seat1.getData());
            }
        });
        seat2.setOnClickListener(view -> {
            if (seat2 != null) {
                listener.onItemClick(seat2, 6, seat2.getData());
            }
        });
        seat3.setOnClickListener(view -> {
            if (seat3 != null) {
                listener.onItemClick(seat3, 7, seat3.getData());
            }
        });
        seat4.setOnClickListener(view -> {
            if (seat4 != null) {
                listener.onItemClick(seat4, 8, seat4.getData());
            }
        });
        seat5.setOnClickListener(view -> {
            if (seat5 != null) {
                listener.onItemClick(seat5, 9, seat5.getData());
            }
        });
        seat6.setOnClickListener(view -> {
            if (seat6 != null) {
                listener.onItemClick(seat6, 10, seat6.getData());
            }
        });
        seat7.setOnClickListener(view -> {
            if (seat7 != null) {
                listener.onItemClick(seat7, 11, seat7.getData());
            }
        });
    }

    @Override
    public SeatView findView(int viewIndex) {
        switch (viewIndex) {
            case 0:
                return seatCompere;
            case 1:
                return seatHost0;
            case 2:
                return seatHost1;
            case 3:
                return seatRole;
            case 4:
                return seat0;
            case 5:
                return seat1;
            case 6:
                return seat2;
            case 7:
                return seat3;
            case 8:
                return seat4;
            case 9:
                return seat5;
            case 10:
                return seat6;
            case 11:
                return seat7;
        }
        return null;
    }

    @Override
    synchronized protected void addPlusSeatView() {
        int role = ChatRoomManager.getInstance().getRole();
        if (role != 3 && role != 2) {
            return;
        }
        // A null seats collection counts as zero seats, so the type 99 seat is still bound when no
        // seat data has arrived.
        int seatNum = seats == null ? 0 : seats.size();
        if (seatNum < 12) {
            Seat advertisingSeat = new Seat();
            advertisingSeat.setType(99);
            seatRole.bindData(3, advertisingSeat);
            seatRole.setVisibility(VISIBLE);
        }
    }

    @Override
    public ArrayList<int[]> getItemCenterPositions() {
        ArrayList<int[]> mItemLocationOnScreen = new ArrayList<>();
        int[] location;

        //主持0
        location = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seatCompere.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seatCompere.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //主持1
        location = new int[2];
        seatHost0.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seatHost0.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seatHost0.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //主持2
        location = new int[2];
        seatHost1.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seatHost1.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seatHost1.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        // The role seat's entry sits between the hosts and seat0, so the list order matches
        // findView.
        location = new int[2];
        seatRole.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seatRole.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seatRole.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //麦位0
        location = new int[2];
        seat0.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seat0.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seat0.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //麦位1
        location = new int[2];
        seat1.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seat1.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seat1.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //麦位2
        location = new int[2];
        seat2.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seat2.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seat2.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //麦位3
        location = new int[2];
        seat3.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seat3.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seat3.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //麦位4
        location = new int[2];
        seat4.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seat4.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seat4.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //麦位5
        location = new int[2];
        seat5.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seat5.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seat5.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //麦位6
        location = new int[2];
        seat6.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seat6.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seat6.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        //麦位7
        location = new int[2];
        seat7.getAvatar().getLocationOnScreen(location);
        location[0] = location[0] + seat7.getAvatar().getMeasuredWidth() / 2;
        location[1] = location[1] + seat7.getAvatar().getMeasuredHeight() / 2;
        mItemLocationOnScreen.add(location);

        return mItemLocationOnScreen;
    }

    @Override
    public ArrayList<int[]> getItemPositions() {
        ArrayList<int[]> mItemLocationOnScreen = new ArrayList<>();
        int[] location;

        //主持0
        location = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //主持1
        location = new int[2];
        seatHost0.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //主持2
        location = new int[2];
        seatHost1.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        location = new int[2];
        seatRole.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //麦位0
        location = new int[2];
        seat0.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //麦位1
        location = new int[2];
        seat1.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //麦位2
        location = new int[2];
        seat2.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //麦位3
        location = new int[2];
        seat3.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //麦位4
        location = new int[2];
        seat4.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //麦位5
        location = new int[2];
        seat5.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //麦位6
        location = new int[2];
        seat6.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        //麦位7
        location = new int[2];
        seat7.getAvatar().getLocationOnScreen(location);
        mItemLocationOnScreen.add(location);

        return mItemLocationOnScreen;
    }

    /**
     * Returns the view looked up in init, or null if the layout has no view with that id.
     */
    public View getTvHotNumber() {
        return tvHotNumber;
    }

    public View getViewMarryHot() {
        return viewMarryHot;
    }

    public ImageView getIvRing() {
        return ivRing;
    }

    public View getViewTips() {
        return viewTips;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_marry, this, true);
        seatCompere = (SeatView4MarryCompere) findViewById(R.id.seatCompere);
        seatHost0 = (SeatView4MarryHost) findViewById(R.id.seatHost0);
        seatHost1 = (SeatView4MarryHost) findViewById(R.id.seatHost1);
        seatRole = (SeatView4MarryRole) findViewById(R.id.seatRole);
        viewTips = findViewById(R.id.viewTips);
        tvHotNumber = findViewById(R.id.tv_hot_number);
        viewMarryHot = findViewById(R.id.viewMarryHot);
        ivRing = (ImageView) findViewById(R.id.ivRing);

        // The eight plain seat fields are inherited, but this layout fills them from its own
        // resource.
        seat0 = (AbstractSeatView) findViewById(R.id.seat0);
        seat1 = (AbstractSeatView) findViewById(R.id.seat1);
        seat2 = (AbstractSeatView) findViewById(R.id.seat2);
        seat3 = (AbstractSeatView) findViewById(R.id.seat3);
        seat4 = (AbstractSeatView) findViewById(R.id.seat4);
        seat5 = (AbstractSeatView) findViewById(R.id.seat5);
        seat6 = (AbstractSeatView) findViewById(R.id.seat6);
        seat7 = (AbstractSeatView) findViewById(R.id.seat7);
    }

    /**
     * Each constructor only forwards to SeatsLayout; none of them calls init itself.
     */
    public SeatsLayout4Marry(Context context) {
        super(context);
    }

    public SeatsLayout4Marry(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4Marry(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, which is what TargetApi(21)
     * marks here.
     */
    @TargetApi(21)
    public SeatsLayout4Marry(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
