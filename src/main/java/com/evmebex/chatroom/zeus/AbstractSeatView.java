/*
 * Base RelativeLayout for seat views. It passes the standard view constructors through and
 * supplies getSize from the measured dimensions, while subclasses implement the rest of SeatView.
 */
package com.evmebex.chatroom.zeus;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AbstractSeatView extends RelativeLayout implements SeatView {
    public AbstractSeatView(Context context) {
        super(context);
    }

    public AbstractSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbstractSeatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The superclass constructor that takes defStyleRes exists only from Lollipop.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int[] getSize() {
        // Returns width then height from the last measure pass. Both are 0 before the view has
        // been measured.
        return new int[]{getMeasuredWidth(), getMeasuredHeight()};
    }

}
