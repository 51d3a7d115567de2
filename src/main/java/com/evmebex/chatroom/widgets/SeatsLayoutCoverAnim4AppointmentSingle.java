/*
 * Places a two-seat cover over a seat list. init inflates the layout, computes a vertical offset
 * and binds seat0 and seat1. attach later copies the inherited positions onto those two views: x
 * as is, y reduced by offset. findView resolves index 0 and 1 to the same two seats.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.refresh.lib.api.DensityHelper;

public class SeatsLayoutCoverAnim4AppointmentSingle extends SeatsLayoutCoverAnim {

    protected ImageView seatCompere;

    public SeatsLayoutCoverAnim4AppointmentSingle(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4AppointmentSingle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4AppointmentSingle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeatsLayoutCoverAnim4AppointmentSingle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public synchronized void destory() {
        super.destory();


    }

    /**
     * Only indices 0 and 1 resolve to a view; any other index, negative included, returns null, so
     * callers must check the result.
     */
    @Override
    public View findView(int position) {
        View view;
        switch (position){
            case 0:
                view = seat0;
                break;
            case 1:
                view = seat1;
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    /**
     * Requires both the inherited check and exactly five stored positions; with any other count
     * attach re-runs its placement on every call.
     */
    @Override
    protected boolean isAttached() {
        return super.isAttached() && positions.size() == 5;
    }

    @Override
    public void attach(SeatListView seatListView) {
        if(seatListView == null){
            return;
        }
        // Placement runs only while not attached. positions is read only after super.attach
        // returns, and the early return below covers a null or empty list.
        if(!isAttached()){
            super.attach(seatListView);
            if(positions == null || positions.isEmpty()){
                return;
            }
            //座位放置位置
            if(seat0 != null && positions.size() > 1){
                // Each entry of positions holds x at index 0 and y at index 1; only y is shifted,
                // by the offset computed in init.
                seat0.setX(positions.get(0)[0]);
                seat0.setY(positions.get(0)[1] - offset);
            }
            if(seat1 != null && positions.size() > 2){
                seat1.setX(positions.get(1)[0]);
                seat1.setY(positions.get(1)[1] - offset);
            }
        }
    }

    protected int getLayoutResId(){
         return R.layout.chatroom_widget_seats_layout_cover_anim_4_appointment_single;
    }

    @Override
    protected void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(getLayoutResId(),
                this, true);
        // The offset is the dp2px result for 64 plus the notch height. If dp2px returns 192 and
        // the notch is 80, offset is 272, and a stored y of 500 puts the seat at 228.
        offset = DensityHelper.dp2px(64.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());
        seat0 = findViewById(R.id.seat0);
        seat1 = findViewById(R.id.seat1);
    }
}
