/*
 * Seat cover that inherits everything from its parent except init. Its init inflates the order
 * layout, binds the compere and seat0 to seat7 by id, and sets a larger offset.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.chatroom.R;
import com.evmebex.refresh.lib.api.DensityHelper;

public class SeatsLayoutCoverAnim4Order extends SeatsLayoutCoverAnim4Match {
    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_cover_anim_4_order, this, true);
        // 60dp plus the notch height; at density 2 with no notch this gives 120 pixels.
        offset = DensityHelper.dp2px(60.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());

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

    public SeatsLayoutCoverAnim4Order(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4Order(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4Order(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatsLayoutCoverAnim4Order(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
