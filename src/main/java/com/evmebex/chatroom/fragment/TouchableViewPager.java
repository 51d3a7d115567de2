/*
 * Wraps ViewPager so that swiping between pages can be switched on or off with setCanScroll;
 * swiping stays off until it is set to true.
 */
package com.evmebex.chatroom.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 该类主要用于控制是否可滑动
 */
public class TouchableViewPager extends ViewPager {

    /**
     * Starts false. While it is false, both touch methods return false, so the pager neither
     * intercepts touches from its children nor handles drags for paging.
     */
    private boolean  mIsCanScroll;
    public TouchableViewPager(@NonNull Context context) {
        super(context);
    }

    public TouchableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!mIsCanScroll){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!mIsCanScroll){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean isCanScroll){
        this.mIsCanScroll = isCanScroll;
    }
}
