package com.evmebex.widgets.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情页adapter
 * 
 */
public class ExpressionPagerAdapter extends PagerAdapter {
    private List<View> pageViews;

    public ExpressionPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        arg0.addView(pageViews.get(arg1));
        return pageViews.get(arg1);
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        // Removes the view by position rather than through arg2; both refer to the same list
        // entry.
        arg0.removeView(pageViews.get(arg1));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
