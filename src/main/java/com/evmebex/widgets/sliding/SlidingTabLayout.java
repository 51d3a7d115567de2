/*
 * Builds one equal-width TextView tab per title inside a horizontal LinearLayout and sends tab
 * taps to the bound ViewPager. onPageSelected copies the pager's new page into currentTab, and
 * updateTabs recolours the tabs and invalidates. onDraw then paints the underline below the
 * current tab and a red dot on every tab whose tag is Boolean.TRUE. setViewPager must run first:
 * until then there are no tabs and no pager.
 */
package com.evmebex.widgets.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs bound to a ViewPager: tapping a tab shows its page, paging selects its tab,
 * and the selected tab is underlined. A tab can carry a red dot.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    /**
     * Public so callers can reach the tab views. Each child's tag doubles as the dot flag that
     * onDraw reads, so other code should not store its own tags on these tabs.
     */
    public final LinearLayout mTabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index of the tab drawn as selected. Only setViewPager and onPageSelected change it, so a tap
     * updates it only once the pager reports the new page.
     */
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A view group skips its own onDraw unless this is cleared; without it, neither the
        // underline nor the dots would be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#00cca8"));
        dotPaint.setColor(Color.parseColor("#ff5c5c"));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        // Removing before adding keeps a repeated setViewPager call from registering this listener
        // twice, which would run updateTabs twice per page change.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 splits the container evenly, and setFillViewport makes the
            // container as wide as this view: three tabs on a 300 px strip get 100 px each.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Syncs the selection with the page the pager already shows, since onPageSelected fires
        // only on later changes.
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    private void onTabClick(int position) {
        // Compares against the pager's page rather than currentTab. A tap on another page calls
        // onTabSelect right after setCurrentItem. A tap on the page already shown calls
        // onTabReselect instead.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the red dot on a tab. */
    public void showDot(int position) {
        // A position outside the tabs makes getChildAt return null, and the call then does
        // nothing; hideMsg behaves the same way.
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // onDraw compares the tag with Boolean.TRUE by identity, so the flag must be this
            // exact instance.
            tab.setTag(Boolean.TRUE);
            invalidate();
        }
    }

    /** Hides the red dot of a tab. */
    public void hideMsg(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Clearing the tag removes the dot on the next draw; it also discards any other tag
            // stored on the tab.
            tab.setTag(null);
            invalidate();
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            if (i == currentTab) {
                // The underline is 2 dp tall, sits on this view's bottom edge and spans the tab
                // from left to right; at density 3 it is 6 px tall.
                canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), indicatorPaint);
            }
            if (tab.getTag() == Boolean.TRUE) {
                // Draws a dot of radius 3 dp, centred 8 dp left of the tab's right edge and 8 dp
                // below the top, using the tab's position inside the container.
                canvas.drawCircle(tab.getRight() - 8 * density, 8 * density, 3 * density, dotPaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selected page changes the tab state; scroll offsets are ignored, so the underline
        // jumps to the new tab rather than sliding.
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
