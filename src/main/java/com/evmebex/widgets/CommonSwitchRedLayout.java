/*
 * Wraps one centred ImageView in a FrameLayout and turns a tap anywhere on the layout into a
 * callback that receives the layout and that image. The widget keeps no on/off state, so the
 * listener must remember it and show the new picture, for example through setShowSwitch.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A switch shown as an image (e.g. the auto-combo switch of the gift panel): a tap hands the
 * layout and its image to the listener, which decides the new state and picture.
 */
public class CommonSwitchRedLayout extends FrameLayout {

    public interface OnSwitchClickListener {
        void onSwitch(CommonSwitchRedLayout layout, ImageView imageView);
    }

    private final ImageView imageView;
    /**
     * Null until setOnClickSwitch; taps are ignored while it is null.
     */
    private OnSwitchClickListener listener;

    public CommonSwitchRedLayout(Context context) {
        this(context, null);
    }

    public CommonSwitchRedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSwitchRedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The click listener sits on the whole layout rather than on the image, so the full area
        // reacts.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwitch(this, imageView);
            }
        });
    }

    public void setShowSwitch(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnClickSwitch(OnSwitchClickListener listener) {
        this.listener = listener;
    }
}
