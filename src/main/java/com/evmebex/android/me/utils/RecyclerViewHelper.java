/*
 * Decides from each gesture on a RecyclerView whether its parent may take over touch events. A
 * press, or a move that is more horizontal than vertical, keeps the events in the list; any other
 * action hands them back to the parent. It runs during the intercept pass and never consumes
 * events itself.
 */
package com.evmebex.android.me.utils;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class RecyclerViewHelper implements RecyclerView.OnItemTouchListener {

    /**
     * Press point in screen coordinates, kept between events so that each move is measured from
     * the last ACTION_DOWN.
     */
    private float downX; //按下时X轴坐标
    private float downY; //按下时Y轴坐标

    /**
     * 按下或以水平滑动为主时禁止父控件拦截触摸事件，否则允许父控件拦截
     */
    public void handleTouch(RecyclerView rv, MotionEvent e) {
        rv.getParent().requestDisallowInterceptTouchEvent(true);

        float moveX = e.getRawX(); //相对屏幕的X轴坐标
        float moveY = e.getRawY(); //相对屏幕的Y轴坐标

        boolean userFunc = false; //是否禁止父控件拦截触摸事件

        int action = e.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                downX = moveX;
                downY = moveY;

                userFunc = true;

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float distanceY = Math.abs(downY - moveY); //Y轴滑动距离
                float distanceX = Math.abs(downX - moveX); //X轴滑动距离

                // A ratio below 1 means the finger moved farther in X than in Y: 30 px across and
                // 10 px down gives 0.33. When the X distance is zero the ratio is infinite or NaN,
                // so the check fails.
                if (distanceY / distanceX < 1.0f) {
                    userFunc = true;
                }

                break;
            }
        }

        // Other actions, such as UP and CANCEL, leave userFunc false, so the parent may intercept
        // again.
        if (userFunc) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            rv.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        handleTouch(rv, e);
        // Returning false leaves the event to RecyclerView; this listener only changes the
        // parent's intercept flag.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
