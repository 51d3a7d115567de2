/*
 * Sizes itself from the aspect ratio given by setImageWidth and setImageHeight, and falls back to
 * normal ImageView measuring until both are positive.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that keeps the aspect ratio of the image set with setImageWidth/setImageHeight: with
 * a fixed height the width follows from it, otherwise the height follows from the width.
 */
public class ScaleImageView extends AppCompatImageView {

    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageWidth(int width) {
        if (imageWidth != width) {
            imageWidth = width;
            // requestLayout runs only when the value changes, so rebinding the same size costs no
            // layout pass.
            requestLayout();
        }
    }

    public void setImageHeight(int height) {
        if (imageHeight != height) {
            imageHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width is derived only when the height is fixed and the width is not; every other case,
        // including both fixed, derives the height from the width.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = height * imageWidth / imageHeight;
        } else {
            // Multiplying before dividing keeps precision: a 1080 x 720 image at width 360 gives
            // 360 * 720 / 1080 = 240. Integer division drops any fraction.
            height = width * imageHeight / imageWidth;
        }
        setMeasuredDimension(width, height);
    }
}
