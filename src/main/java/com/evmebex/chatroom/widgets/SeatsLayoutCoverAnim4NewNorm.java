/*
 * Seat cover that lays a compere view and eight seat views over a seat list and moves each one to
 * coordinates held in the inherited positions list. init inflates the layout named by
 * getLayoutResId, binds the nine views by id and sets offset. attach copies positions entries onto
 * the views in the same index order that findView uses, lifting each Y by offset. destory stops
 * the compere's animation and drops it. A subclass can swap getLayoutResId and keep all of this.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.refresh.lib.api.DensityHelper;

public class SeatsLayoutCoverAnim4NewNorm extends SeatsLayoutCoverAnim {
    /**
     * Compere view, placed from positions entry 0 and returned for index 0; destory sets it to
     * null.
     */
    protected ImageView seatCompere;

    @Override
    public synchronized void destory() {
        super.destory();
        if (seatCompere != null) {
            seatCompere.clearAnimation();
            seatCompere = null;
        }
    }

    /**
     * Index 0 is the compere and 1 to 8 map to seat0 to seat7, matching the entry order attach
     * uses; any other index gives null.
     */
    @Override
    public View findView(int idx) {
        View view = null;
        switch (idx) {
            case 0:
                view = seatCompere;
                break;
            case 1:
                view = seat0;
                break;
            case 2:
                view = seat1;
                break;
            case 3:
                view = seat2;
                break;
            case 4:
                view = seat3;
                break;
            case 5:
                view = seat4;
                break;
            case 6:
                view = seat5;
                break;
            case 7:
                view = seat6;
                break;
            case 8:
                view = seat7;
                break;
        }
        return view;
    }

    /**
     * Counts as attached only when the parent agrees and positions holds exactly five entries;
     * with any other count attach runs its placement again.
     */
    @Override
    protected boolean isAttached() {
        return super.isAttached() && positions.size() == 5;
    }

    /**
     * A null list or an attached cover returns at once. After the parent's attach, entry k moves
     * the view findView(k) returns: X as given, Y minus offset. A seat moves only when its view
     * exists and the list reaches its index, so three entries place the compere, seat0 and seat1
     * and leave the rest where they were.
     */
    @Override
    public void attach(SeatListView seatListView) {
        if (seatListView == null) return;
        if (isAttached()) return;

        super.attach(seatListView);
        if (positions == null || positions.isEmpty()) return;

        seatCompere.setX(positions.get(0)[0]);
        seatCompere.setY(positions.get(0)[1] - offset);

        if (seat0 != null && positions.size() > 1) {
            seat0.setX(positions.get(1)[0]);
            seat0.setY(positions.get(1)[1] - offset);
        }

        if (seat1 != null && positions.size() > 2) {
            seat1.setX(positions.get(2)[0]);
            seat1.setY(positions.get(2)[1] - offset);
        }

        if (seat2 != null && positions.size() > 3) {
            seat2.setX(positions.get(3)[0]);
            seat2.setY(positions.get(3)[1] - offset);
        }

        if (seat3 != null && positions.size() > 4) {
            seat3.setX(positions.get(4)[0]);
            seat3.setY(positions.get(4)[1] - offset);
        }

        if (seat4 != null && positions.size() > 5) {
            seat4.setX(positions.get(5)[0]);
            seat4.setY(positions.get(5)[1] - offset);
        }

        if (seat5 != null && positions.size() > 6) {
            seat5.setX(positions.get(6)[0]);
            seat5.setY(positions.get(6)[1] - offset);
        }
        if (seat6 != null && positions.size() > 7) {
            seat6.setX(positions.get(7)[0]);
            seat6.setY(positions.get(7)[1] - offset);
        }
        if (seat7 != null && positions.size() > 8) {
            seat7.setX(positions.get(8)[0]);
            seat7.setY(positions.get(8)[1] - offset);
        }
    }

    /**
     * Layout used by init; an override must keep the same view ids, since init finds every view by
     * id.
     */
    protected int getLayoutResId() {
        return R.layout.chatroom_widget_seats_layout_cover_anim_4_match;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);
        // offset is 55dp plus the notch height, so at density 3 with a 30px notch it is 165 + 30 =
        // 195 pixels, and each placed view sits 195 pixels above its stored Y.
        offset = DensityHelper.dp2px(55.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());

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

    public SeatsLayoutCoverAnim4NewNorm(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4NewNorm(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4NewNorm(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayoutCoverAnim4NewNorm(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
