/*
 * Stacks a header view under a content child and takes over the touch stream once a horizontal
 * drag toward the header side begins while the content cannot scroll that way.
 * onInterceptTouchEvent decides to drag, onTouchEvent turns finger travel into distance, and
 * moveTo translates content and header from that distance. The ItemViewProvider hears press, drag
 * progress and release, and the Refreshable is called when a drag ends past the header's width.
 * refreshing stays true, blocking new drags, until the owner calls onRefreshComplete.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh for a horizontal list: dragging the list past its start (position 0) or its end
 * (position 1) reveals the header; releasing it fully shown starts a refresh, which the owner ends
 * with onRefreshComplete.
 */
public class HorizontalRefreshLayout extends FrameLayout {

    public static final int START = 0;
    public static final int END = 1;

    private ItemViewProvider headerProvider;
    /**
     * Null until setRefreshHeader; without a header no drag is ever intercepted.
     */
    private View headerView;
    private int headerPosition = START;
    private Refreshable refreshCallback;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    /**
     * Current pull in pixels: 0 at rest and the header's width while refreshing. Only moveTo
     * changes it.
     */
    private float distance;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(ItemViewProvider provider, int position) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerProvider = provider;
        headerPosition = position;
        headerView = provider.createView(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = position == END ? android.view.Gravity.END : android.view.Gravity.START;
        // Index 0 puts the header beneath the content in drawing order, so the content slides away
        // to reveal it.
        addView(headerView, 0, params);
        headerView.setVisibility(INVISIBLE);
        provider.bindView(position, headerView);
    }

    public void setRefreshCallback(Refreshable callback) {
        this.refreshCallback = callback;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        moveTo(0);
        if (headerProvider != null && headerView != null) {
            headerProvider.bindView(headerPosition, headerView);
        }
    }

    private View getContentView() {
        // The content is the topmost child other than the header, found by searching from the end
        // of the child list.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private int direction() {
        // Sign of a pull: +1 when the header is at the start and the finger moves right, -1 when
        // it is at the end and the finger moves left.
        return headerPosition == END ? -1 : 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerView == null || refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with the header at START and a slop of 16: a move from x 100 to 130 with
                // 5 px vertical travel gives dx 30, larger than both, so dragging starts if the
                // content cannot scroll further left.
                float dx = (ev.getX() - downX) * direction();
                float dy = Math.abs(ev.getY() - downY);
                View content = getContentView();
                if (dx > touchSlop && dx > dy && content != null && !content.canScrollHorizontally(-direction())) {
                    dragging = true;
                    headerView.setVisibility(VISIBLE);
                    if (headerProvider != null) {
                        headerProvider.onPressed(headerView);
                    }
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // The floor of 1 keeps the progress division defined when the header has not been laid out
        // yet.
        int headerWidth = Math.max(headerView.getWidth(), 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel from the down point, capped at 1.5 header widths: with a
                // 100 px header, a 260 px drag gives 130 px and a 400 px drag gives 150.
                float pulled = Math.max(0, (event.getX() - downX) * direction()) / 2;
                moveTo(Math.min(pulled, headerWidth * 1.5f));
                if (headerProvider != null) {
                    headerProvider.onDrag(distance, Math.min(1f, distance / headerWidth), headerView);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a release at or beyond the full header width refreshes; the header is then
                // held exactly fully shown.
                if (distance >= headerWidth) {
                    refreshing = true;
                    moveTo(headerWidth);
                    if (headerProvider != null) {
                        headerProvider.onReleased(headerView);
                    }
                    if (refreshCallback != null) {
                        refreshCallback.refresh();
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float newDistance) {
        distance = newDistance;
        View content = getContentView();
        if (content != null) {
            content.setTranslationX(newDistance * direction());
        }
        if (headerView != null) {
            // The header sits one width beyond the edge: at distance 0 it is fully off the side,
            // and at its own width it is fully in place.
            headerView.setTranslationX((newDistance - headerView.getWidth()) * direction());
            headerView.setVisibility(newDistance > 0 ? VISIBLE : INVISIBLE);
        }
    }
}
