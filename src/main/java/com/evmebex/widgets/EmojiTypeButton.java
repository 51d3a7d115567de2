/*
 * Builds a horizontal, centred row of an icon followed by an optional label. The label text comes
 * from android:text in the layout XML, and setIcon, setTextColor and setOnClick adjust the parts
 * after inflation.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab of the emoji keyboard: the icon of an emoji set and, when the layout gives android:text,
 * its name.
 */
public class EmojiTypeButton extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public EmojiTypeButton(Context context) {
        this(context, null);
    }

    public EmojiTypeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        CharSequence text = null;
        if (attrs != null) {
            // A single-entry attribute array, so the text is read at index 0; recycle returns the
            // TypedArray to the pool.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            text = a.getText(0);
            a.recycle();
        }
        textView.setText(text);
        // Without android:text the label is GONE, leaving the icon alone in the centre. Buttons
        // built in code, with no attrs, never have a label.
        textView.setVisibility(text == null ? GONE : VISIBLE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setOnClick(OnClickListener listener) {
        // Listens on the whole row, so taps on the icon and on the label both reach it.
        setOnClickListener(listener);
    }
}
