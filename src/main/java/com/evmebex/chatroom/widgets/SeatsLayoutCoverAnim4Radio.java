/*
 * Seat cover for a compere and four seats over a seat list. init inflates the shared match layout
 * and binds five views by id. attach copies the first five entries of the inherited positions list
 * onto them, lifting each Y by offset, and findView returns them by the same index. destory also
 * stops and drops the compere. The layout is fixed inside init, not read from an overridable
 * method.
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

public class SeatsLayoutCoverAnim4Radio extends SeatsLayoutCoverAnim {
    /**
     * Compere, placed from positions entry 0 and returned for index 0; destory sets it to null.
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
     * Indices 0 to 4 give the compere and seat0 to seat3; anything else, including 5 to 8, gives
     * null because only four seats are bound here.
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
        }
        return view;
    }

    /**
     * Attached only when the parent agrees and positions has exactly five entries, one for each
     * view here; any other count lets attach place the views again.
     */
    @Override
    protected boolean isAttached() {
        return super.isAttached() && positions.size() == 5;
    }

    /**
     * A null list or an attached cover returns at once. After the parent's attach, entry k moves
     * the view findView(k) gives, keeping X and taking offset off Y. Entries past index 4 are
     * ignored, and a seat whose entry is missing stays put.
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

    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_cover_anim_4_match, this, true);
        // offset is 55dp plus the notch height; at density 2 with a 24px notch that is 110 + 24 =
        // 134 pixels.
        offset = DensityHelper.dp2px(55.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());

        seatCompere = findViewById(R.id.seatCompere);
        seat0 = findViewById(R.id.seat0);
        seat1 = findViewById(R.id.seat1);
        seat2 = findViewById(R.id.seat2);
        seat3 = findViewById(R.id.seat3);
    }

    public SeatsLayoutCoverAnim4Radio(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4Radio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4Radio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayoutCoverAnim4Radio(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
