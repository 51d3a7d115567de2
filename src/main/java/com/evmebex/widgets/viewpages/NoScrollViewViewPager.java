/*
 * ViewPager that refuses every touch. It never intercepts and never consumes events, so pages
 * change only through setCurrentItem calls made from code.
 */
package com.evmebex.widgets.viewpages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages change only from code (tabs), never by swiping.
 */
public class NoScrollViewViewPager extends ViewPager {

    public NoScrollViewViewPager(Context context) {
        super(context);
    }

    public NoScrollViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the children. onTouchEvent also returns false, so
        // the pager itself never starts a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
