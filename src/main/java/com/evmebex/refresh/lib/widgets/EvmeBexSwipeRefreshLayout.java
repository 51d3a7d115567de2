/*
 * Swipe-to-refresh container that lets go of a gesture once the finger moves mostly sideways, so a
 * horizontally scrolling child keeps it, and otherwise leaves interception to SwipeRefreshLayout.
 * At construction it sets a fixed five-colour progress scheme and reads the device touch slop.
 */
package com.evmebex.refresh.lib.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class EvmeBexSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private float startY;
    private float startX;
    /**
     * Set once a gesture is judged horizontal. It stays true until the next down, up or cancel, so
     * later moves are not rechecked.
     */
    private boolean mIsVpDragger;

    public EvmeBexSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        initStyle(context);
    }

    public EvmeBexSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    private void initStyle(Context mContext) {
        // android:colorSchemeColors="#0099cc,#ff4444,#669900,#aa66cc,#ff8800"
        setColorSchemeColors(0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800);
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example: if touchSlop were 24 and the finger moved from (100,100) to (130,110),
                // distanceX is 30, which beats both 24 and distanceY 10, so the gesture goes to
                // the child.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 初始化标记
                mIsVpDragger = false;
                break;
        }
        // Down events also reach the parent class, so it can record its own start point for a
        // later vertical pull.
        return super.onInterceptTouchEvent(ev);
    }
}
