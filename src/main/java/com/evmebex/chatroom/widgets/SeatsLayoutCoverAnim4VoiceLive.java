/*
 * Seat cover that handles only the compere. init inflates the layout given by getLayoutResId and
 * binds the compere view. attach moves it to the first entry of the inherited positions list
 * lifted by offset, findView returns it for index 0, and destory stops its animation and drops it.
 * Later entries in positions are not read here.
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

public class SeatsLayoutCoverAnim4VoiceLive extends SeatsLayoutCoverAnim {
    /**
     * The only view this cover places or returns; null after destory.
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
     * Index 0 gives the compere; every other index gives null.
     */
    @Override
    public View findView(int idx) {
        View view = null;
        switch (idx) {
            case 0:
                view = seatCompere;
                break;
        }
        return view;
    }

    /**
     * Attached only when the parent agrees and positions holds exactly five entries, even though
     * only entry 0 is used here.
     */
    @Override
    protected boolean isAttached() {
        return super.isAttached() && positions.size() == 5;
    }

    /**
     * Returns early on a null list or an attached cover; otherwise, after the parent's attach,
     * only entry 0 is applied, with its Y reduced by offset.
     */
    @Override
    public void attach(SeatListView seatListView) {
        if (seatListView == null) return;
        if (isAttached()) return;

        super.attach(seatListView);
        if (positions == null || positions.isEmpty()) return;

        seatCompere.setX(positions.get(0)[0]);
        seatCompere.setY(positions.get(0)[1] - offset);
    }

    /**
     * Overridable layout for init; an override must still contain a view with the compere id.
     */
    protected int getLayoutResId() {
        return R.layout.chatroom_widget_seats_layout_cover_anim_4_match;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);
        offset = DensityHelper.dp2px(55.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());

        seatCompere = findViewById(R.id.seatCompere);
    }

    public SeatsLayoutCoverAnim4VoiceLive(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4VoiceLive(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4VoiceLive(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayoutCoverAnim4VoiceLive(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
