/*
 * Shows a match room's seats as one compere view plus eight ordinary seat views, all inflated from
 * a layout in init. Every update walks the ids from getPositionIterator and keeps an index. Index
 * 0 feeds the compere view, indexes 1 to 8 feed seat0 to seat7, and ids past the ninth match no
 * switch case and are dropped. Seat data comes from the inherited seats map by id and is pushed
 * through bindData or doSpeaking. Most entry points lock on this, so updates from different
 * threads run one at a time.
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
import com.evmebex.chatroom.zeus.SeatListView.OnItemClickListener;
import com.evmebex.chatroom.zeus.SeatListView.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reuses the inherited seat0 to seat7 fields, seats map and listener fields, and adds the compere
 * view as an extra first slot. The first id in the position order is therefore always shown on the
 * compere view.
 */
public class SeatsLayout4Match extends SeatsLayout {
	/**
     * 主持人座位View
     */
	SeatView4MatchCompere seatCompere;
    
    /**
     * The constructors only forward to SeatsLayout; none of them calls init or touches the seat
     * views here.
     */
    public SeatsLayout4Match(Context context) {
		super(context);
	}

	public SeatsLayout4Match(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SeatsLayout4Match(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The four-argument View constructor exists only from API level 21, hence the annotation.
	 */
	@TargetApi(21)
	public SeatsLayout4Match(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public synchronized void destory() {
		// The parent is torn down first, then the compere view. Nulling the field makes later
		// calls skip it through their null checks.
		super.destory();
		if(seatCompere != null) {
			seatCompere.destory();
			seatCompere = null;
		}
	}
	
	@Override
	public void notifySpeaking(final Seat seat_, final boolean isSpeaking) {
		synchronized (this) {
			// The guard checks getSeatOrder, but the walk below uses getPositionIterator.
			if(this.seats == null || this.seats.size() <= 0 || ChatRoomManager.getInstance().getSeatOrder() == null || ChatRoomManager.getInstance().getSeatOrder().size() <= 0) {
				return;
			}
			// index counts places in the order, not matched seats. For example, the order
			// [compereId, null, a] puts a at index 2, which is seat1.
			int index = 0;
			Iterator<String> seatOrderIt = this.getPositionIterator();
			while(seatOrderIt.hasNext()) {
				String seatId = seatOrderIt.next();
				// A null id is skipped but still advances index, so every later id stays on the
				// view for its place in the order.
				if(seatId == null) {
					index ++;
					continue;
				}
				// seat is null when the id has no entry in seats, and it is passed on without a
				// check.
				Seat seat = this.seats.get(seatId);
				switch (index) {
				case 0:
					this.doSpeaking(seat_, seat, seatCompere, isSpeaking);
					break;
				case 1:
					this.doSpeaking(seat_, seat, this.seat0, isSpeaking);
					break;	
				case 2:
					this.doSpeaking(seat_, seat, this.seat1, isSpeaking);
					break;
				case 3:
					this.doSpeaking(seat_, seat, this.seat2, isSpeaking);
					break;
				case 4:
					this.doSpeaking(seat_, seat, this.seat3, isSpeaking);
					break;
				case 5:
					this.doSpeaking(seat_, seat, this.seat4, isSpeaking);
					break;
				case 6:
					this.doSpeaking(seat_, seat, this.seat5, isSpeaking);
					break;
				case 7:
					this.doSpeaking(seat_, seat, this.seat6, isSpeaking);
					break;
				case 8:
					this.doSpeaking(seat_, seat, this.seat7, isSpeaking);
					break;
				}
				index ++;
			}
			// The view is invalidated once, after the whole pass, rather than once per seat.
			this.invalidate();
		}
	}
	
	@Override
	public void notifySpeaking(final List<String> seatIds) {
		synchronized (this) {
			if(this.seats == null || this.seats.size() <= 0 || ChatRoomManager.getInstance().getSeatOrder() == null || ChatRoomManager.getInstance().getSeatOrder().size() <= 0) {
				return;
			}
			int index = 0;
			Iterator<String> seatOrderIt = this.getPositionIterator();
			while(seatOrderIt.hasNext()) {
				String seatId = seatOrderIt.next();
				if(seatId == null) {
					index ++;
					continue;
				}
				switch (index) {
				case 0:
					this.doSpeaking(seatId, seatIds, seatCompere);
					break;
				case 1:
					this.doSpeaking(seatId, seatIds, this.seat0);
					break;	
				case 2:
					this.doSpeaking(seatId, seatIds, this.seat1);
					break;
				case 3:
					this.doSpeaking(seatId, seatIds, this.seat2);
					break;
				case 4:
					this.doSpeaking(seatId, seatIds, this.seat3);
					break;
				case 5:
					this.doSpeaking(seatId, seatIds, this.seat4);
					break;
				case 6:
					this.doSpeaking(seatId, seatIds, this.seat5);
					break;
				case 7:
					this.doSpeaking(seatId, seatIds, this.seat6);
					break;
				case 8:
					this.doSpeaking(seatId, seatIds, this.seat7);
					break;
				}
				index ++;
			}
			this.invalidate();
		}
	}

	@Override
	public void notifyDataChanged4SeatIds(final List<String> seatids) {
		if(seatids == null || seatids.size() == 0) {
			return;
		}
		// There is no size check here, so an empty seats map still runs the walk and binds null
		// seats.
		if(this.seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) {
			return;
		}
		int index = 0;
		Iterator<String> seatOrderIt = this.getPositionIterator();
		while(seatOrderIt.hasNext()) {
			String seatId = seatOrderIt.next();
			// Ids outside the requested list still advance index, so each requested id lands on
			// the view for its true place in the order. Unlike the speaking methods, a null id is
			// not skipped but looked up like any other id.
			if(!seatids.contains(seatId)) {
				index ++;
				continue;
			}
			Seat seat = this.seats.get(seatId);
			// Each view is null-checked before binding and then made visible. The slot passed to
			// bindData is index minus one, so the compere gets -1; for example, index 3 becomes
			// seat2.bindData(2, seat).
			switch (index) {
			case 0:
				if(seatCompere != null) {
					seatCompere.bindData(-1, seat);
					seatCompere.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if(this.seat0 != null) {
					this.seat0.bindData(0, seat);
					this.seat0.setVisibility(View.VISIBLE);
				}
				break;						
			case 2:
				if(this.seat1 != null) {
					this.seat1.bindData(1, seat);
					this.seat1.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if(this.seat2 != null) {
					this.seat2.bindData(2, seat);
					this.seat2.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if(this.seat3 != null) {
					this.seat3.bindData(3, seat);
					this.seat3.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				if(this.seat4 != null) {
					this.seat4.bindData(4, seat);
					this.seat4.setVisibility(View.VISIBLE);
				}
				break;
			case 6:
				if(this.seat5 != null) {
					this.seat5.bindData(5, seat);
					this.seat5.setVisibility(View.VISIBLE);
				}
				break;
			case 7:
				if(this.seat6 != null) {
					this.seat6.bindData(6, seat);
					this.seat6.setVisibility(View.VISIBLE);
				}
				break;
			case 8:
				if(this.seat7 != null) {
					this.seat7.bindData(7, seat);
					this.seat7.setVisibility(View.VISIBLE);
				}
				break;
			}
			index ++;
		}
	}
	
	@Override
	protected void updateSeatViews() {
		synchronized (this) {
			// Visibility is forced before the data check, so all views show even when there is
			// nothing to bind.
			if(seatCompere.getVisibility() != View.VISIBLE) {
				seatCompere.setVisibility(View.VISIBLE);
			}
			if(seat0.getVisibility() != View.VISIBLE) {
				seat0.setVisibility(View.VISIBLE);
			}
			if(seat1.getVisibility() != View.VISIBLE) {
				seat1.setVisibility(View.VISIBLE);
			}
			if(seat2.getVisibility() != View.VISIBLE) {
				seat2.setVisibility(View.VISIBLE);
			}
			if(seat3.getVisibility() != View.VISIBLE) {
				seat3.setVisibility(View.VISIBLE);
			}
			if(seat4.getVisibility() != View.VISIBLE) {
				seat4.setVisibility(View.VISIBLE);
			}
			if(seat5.getVisibility() != View.VISIBLE) {
				seat5.setVisibility(View.VISIBLE);
			}
			if(seat6.getVisibility() != View.VISIBLE) {
				seat6.setVisibility(View.VISIBLE);
			}
			if(seat7.getVisibility() != View.VISIBLE) {
				seat7.setVisibility(View.VISIBLE);
			}
			// With no seats or no order, the views stay visible but keep whatever they were last
			// bound to.
			if(this.seats == null || ChatRoomManager.getInstance().getSeatOrder() == null) {
				return;
			}
			Iterator<String> seatOrderIt = this.getPositionIterator();
			int index = 0;
			while(seatOrderIt.hasNext()) {
				String seatId = seatOrderIt.next();
				// Unlike the speaking methods, null ids are not skipped here, and there is no id
				// filter, so every place in the order is rebound.
				Seat seat = this.seats.get(seatId);
				switch (index) {
				case 0:
					seatCompere.bindData(-1, seat);
					break;
				case 1:
					this.seat0.bindData(0, seat);
					break;						
				case 2:
					this.seat1.bindData(1, seat);
					break;
				case 3:
					this.seat2.bindData(2, seat);
					break;
				case 4:
					this.seat3.bindData(3, seat);
					break;
				case 5:
					this.seat4.bindData(4, seat);
					break;
				case 6:
					this.seat5.bindData(5, seat);
					break;
				case 7:
					this.seat6.bindData(6, seat);
					break;
				case 8:
					this.seat7.bindData(7, seat);
					break;
				}
				index ++;
			}
			this.invalidate();
		}
	}

	@Override
	public synchronized void setOnItemLongClickListener(final OnItemLongClickListener onItemLongClickListener) {
		super.setOnItemLongClickListener(onItemLongClickListener);
		this.onItemLongClickListener = onItemLongClickListener;
		if(onItemLongClickListener == null) {
			if(seatCompere != null) {
				seatCompere.setOnLongClickListener(null);
			}
			return;
		}
		if(seatCompere != null) {
			seatCompere.setOnLongClickListener((v) -> {
				// The lambda reads seatCompere's data at long-click time, so it reflects the
				// latest bindData, not the data at registration.
				return onItemLongClickListener.onItemLongClick(seatCompere, -1, seatCompere == null ? null : seatCompere.getData());
			});
		}
	}

	@Override
	public synchronized void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		// A null listener clears the handler on every view that exists, each one null-checked.
		if(onItemClickListener == null) {
			if(seatCompere != null) {
				seatCompere.setOnClickListener(null);
			}
			if(seat0 != null) {
				seat0.setOnClickListener(null);
			}
			if(seat1 != null) {
				seat1.setOnClickListener(null);
			}
			if(seat2 != null) {
				seat2.setOnClickListener(null);
			}
			if(seat3 != null) {
				seat3.setOnClickListener(null);
			}
			if(seat4 != null) {
				seat4.setOnClickListener(null);
			}
			if(seat5 != null) {
				seat5.setOnClickListener(null);
			}
			if(seat6 != null) {
				seat6.setOnClickListener(null);
			}
			if(seat7 != null) {
				seat7.setOnClickListener(null);
			}
			return;
		}
		// The non-null path dereferences every view without a check, so it relies on init. Click
		// positions are -1 for the compere and 0 to 7 for seat0 to seat7, matching the bindData
		// slots. Each lambda reads its field when clicked.
		seatCompere.setOnClickListener((v) -> {
			if(seatCompere != null) {
				onItemClickListener.onItemClick(seatCompere, -1, seatCompere.getData());
			}
		});
		seat0.setOnClickListener((v) -> {
			if(seat0 != null) {
				onItemClickListener.onItemClick(seat0, 0, seat0.getData());
			}
		});
		seat1.setOnClickListener((v) -> {
			if(seat1 != null) {
				onItemClickListener.onItemClick(seat1, 1, seat1.getData());
			}
		});
		seat2.setOnClickListener((v) -> {
			if(seat2 != null) {
				onItemClickListener.onItemClick(seat2, 2, seat2.getData());
			}
		});
		seat3.setOnClickListener((v) -> {
			if(seat3 != null) {
				onItemClickListener.onItemClick(seat3, 3, seat3.getData());
			}
		});
		seat4.setOnClickListener((v) -> {
			if(seat4 != null) {
				onItemClickListener.onItemClick(seat4, 4, seat4.getData());
			}
		});
		seat5.setOnClickListener((v) -> {
			if(seat5 != null) {
				onItemClickListener.onItemClick(seat5, 5, seat5.getData());
			}
		});
		seat6.setOnClickListener((v) -> {
			if(seat6 != null) {
				onItemClickListener.onItemClick(seat6, 6, seat6.getData());
			}
		});
		seat7.setOnClickListener((v) -> {
			if(seat7 != null) {
				onItemClickListener.onItemClick(seat7, 7, seat7.getData());
			}
		});
	}

	@Override
	public SeatView findView(final int seatNo) {
		switch (seatNo) {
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
	
	@Override
    public ArrayList<int[]> getItemCenterPositions() {
		ArrayList<int[]> result = new ArrayList<int[]>();

        int[] location = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(location);
        location[0] += seatCompere.getAvatar().getMeasuredWidth()/2;
        location[1] += seatCompere.getAvatar().getMeasuredHeight()/2;
        result.add(location);

        // A fresh array is needed for each entry because the list stores the reference; reusing
        // one array would make every entry the last point written.
        location = new int[2];
        seat0.getAvatar().getLocationOnScreen(location);
        location[0] += seat0.getAvatar().getMeasuredWidth()/2;
        location[1] += seat0.getAvatar().getMeasuredHeight()/2;
        result.add(location);

        location = new int[2];
        seat1.getAvatar().getLocationOnScreen(location);
        location[0] += seat1.getAvatar().getMeasuredWidth()/2;
        location[1] += seat1.getAvatar().getMeasuredHeight()/2;
        result.add(location);

        location = new int[2];
        seat2.getAvatar().getLocationOnScreen(location);
        location[0] += seat2.getAvatar().getMeasuredWidth()/2;
        location[1] += seat2.getAvatar().getMeasuredHeight()/2;
        result.add(location);

        location = new int[2];
        seat3.getAvatar().getLocationOnScreen(location);
        location[0] += seat3.getAvatar().getMeasuredWidth()/2;
        location[1] += seat3.getAvatar().getMeasuredHeight()/2;
        result.add(location);
        
        location = new int[2];
        seat4.getAvatar().getLocationOnScreen(location);
        location[0] += seat4.getAvatar().getMeasuredWidth()/2;
        location[1] += seat4.getAvatar().getMeasuredHeight()/2;
        result.add(location);

        location = new int[2];
        seat5.getAvatar().getLocationOnScreen(location);
        location[0] += seat5.getAvatar().getMeasuredWidth()/2;
        location[1] += seat5.getAvatar().getMeasuredHeight()/2;
        result.add(location);

        location = new int[2];
        seat6.getAvatar().getLocationOnScreen(location);
        location[0] += seat6.getAvatar().getMeasuredWidth()/2;
        location[1] += seat6.getAvatar().getMeasuredHeight()/2;
        result.add(location);

        location = new int[2];
        seat7.getAvatar().getLocationOnScreen(location);
        location[0] += seat7.getAvatar().getMeasuredWidth()/2;
        location[1] += seat7.getAvatar().getMeasuredHeight()/2;
        result.add(location);
		return result;
	}
	
	@Override
	public ArrayList<int[]> getItemPositions() {
		ArrayList<int[]> result = new ArrayList<int[]>();

		int[] location = new int[2];
		seatCompere.getAvatar().getLocationOnScreen(location);
		result.add(location);

		location = new int[2];
		seat0.getAvatar().getLocationOnScreen(location);
		result.add(location);

		location = new int[2];
		seat1.getAvatar().getLocationOnScreen(location);
		result.add(location);

		location = new int[2];
		seat2.getAvatar().getLocationOnScreen(location);
		result.add(location);

		location = new int[2];
		seat3.getAvatar().getLocationOnScreen(location);
		result.add(location);

		location = new int[2];
		seat4.getAvatar().getLocationOnScreen(location);
		result.add(location);

		location = new int[2];
		seat5.getAvatar().getLocationOnScreen(location);
		result.add(location);

		location = new int[2];
		seat6.getAvatar().getLocationOnScreen(location);
		result.add(location);

		location = new int[2];
		seat7.getAvatar().getLocationOnScreen(location);
		result.add(location);
		return result;
	}

	@Override
    protected void init() {
        // Inflating with attachToRoot true makes the seat views children of this layout, so
        // findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_match, this, true);
        // Each cast requires the view under that id to be of the cast type, or a
        // ClassCastException is thrown. An id absent from the layout leaves its field null.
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
}
