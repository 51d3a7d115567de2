/*
 * Loads a drawable by resource id, gives it bounds and puts it on one side of a TextView. The
 * three public overloads without a size all go through setCompoundDrawable, and place clears the
 * other three sides.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Puts an icon beside a text: on the empty and no-network hints above their text, beside names
 * and sex labels in lists. The position is 0 left, 1 top, 2 right, 3 bottom; a resource id below
 * 1 removes the icons.
 */
public class EmptyViewHelper {

    public static void setCompoundDrawable(Context context, TextView textView, int resId, int position) {
        // Ids of 0 or less skip loading, so the drawable is null and place removes every icon.
        Drawable drawable = resId > 0 ? ContextCompat.getDrawable(context, resId) : null;
        if (drawable != null) {
            // setCompoundDrawables draws a drawable at its own bounds; without setBounds the icon
            // would have empty bounds and not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        place(textView, drawable, position);
    }

    public static void setDrawable(Context context, TextView textView, int resId, int position) {
        setCompoundDrawable(context, textView, resId, position);
    }

    public static void setTextDrawable(Context context, TextView textView, int resId, int position) {
        setCompoundDrawable(context, textView, resId, position);
    }

    /** As setCompoundDrawable, with the icon drawn at the given size in pixels. */
    public static void setTextDrawable(Context context, TextView textView, int resId, int position, int width, int height) {
        Drawable drawable = resId > 0 ? ContextCompat.getDrawable(context, resId) : null;
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        place(textView, drawable, position);
    }

    private static void place(TextView textView, Drawable drawable, int position) {
        if (textView == null) {
            return;
        }
        // Every call sets all four sides: position 1, for example, puts the icon on top and clears
        // left, right and bottom. A position outside 0 to 3 clears all four.
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
