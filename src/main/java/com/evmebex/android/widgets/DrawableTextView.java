/*
 * Adds no behaviour to TextView. Its three constructors forward to the matching super
 * constructors, and the two-argument one is the one layout inflation calls.
 */
package com.evmebex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text label with compound drawables (the country code picker of the login screens).
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
