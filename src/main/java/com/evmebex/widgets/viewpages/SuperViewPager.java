/*
 * ViewPager that keeps normal swipe paging but wraps touch interception in a try block. An
 * IllegalArgumentException from the superclass is treated as "not intercepting".
 */
package com.evmebex.widgets.viewpages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of the friend and list screens: pages swipe as usual; touch errors a child's gesture
 * can raise in the pager (pointer index out of range) are dropped.
 */
public class SuperViewPager extends ViewPager {

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
