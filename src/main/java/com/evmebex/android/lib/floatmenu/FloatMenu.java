/*
 * A popup window whose content is a vertical white list of text rows built from a menu resource. A
 * PopupMenu that is never shown inflates the resource so its item titles can be read. Each row
 * dismisses the popup and reports its index to the listener. show measures the list first so it
 * can put the popup's right edge at the given x, placed in the window that holds the anchor view.
 */
package com.evmebex.android.lib.floatmenu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DensityUtil;

/**
 * A popup list of a menu resource's items, shown at a point of the screen.
 */
public class FloatMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final Context context;
    private final View anchor;
    private final LinearLayout list;
    /**
     * Read when a row is clicked, so it may be set before or after inflate.
     */
    private OnItemClickListener listener;

    public FloatMenu(Context context, View anchor) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background, so only the list's white shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Adds one row for each item of the menu resource, in order.
     */
    public void inflate(int menuRes) {
        // The PopupMenu only supplies a Menu and an inflater for the resource.
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(menuRes, menu);
        // Each row gets 12dp of vertical and 24dp of horizontal padding, converted to pixels.
        int padding = DensityUtil.dp2px(12);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // The index counts rows already in the list, so a second inflate continues the
            // numbering. For example, two resources of 3 items each give positions 0 to 5.
            final int position = list.getChildCount();
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setOnClickListener(v -> {
                // Dismissed before the listener runs, so the popup is closed whatever the listener
                // does.
                dismiss();
                if (listener != null) {
                    listener.onClick(v, position);
                }
            });
            list.addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the menu with its top right corner at the point.
     */
    public void show(Point point) {
        // Measured with UNSPECIFIED so the list takes its natural width before the popup has been
        // laid out.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // x is shifted left by the measured width. A point at x 500 with a 200px list puts the
        // left edge at 300.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, point.x - list.getMeasuredWidth(), point.y);
    }
}
