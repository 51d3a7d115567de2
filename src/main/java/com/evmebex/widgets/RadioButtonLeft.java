/*
 * A radio button that, when its gravity is exactly centered, moves its left compound drawable to
 * the right so that the drawable and the label are centered together.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

public class RadioButtonLeft extends AppCompatRadioButton {
    private static final String TAG = "RadioButtonLeft";

    public RadioButtonLeft(Context context) {
        super(context);
    }

    public RadioButtonLeft(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonLeft(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // the left drawable.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null && drawables.length > 0) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // When centered, shift the left drawable so it sits next to the text
                int offset = 0;
                switch (getGravity()) {
                    // Only the exact Gravity.CENTER value matches; any other gravity, including
                    // CENTER combined with extra bits, keeps offset 0 and the usual placement.
                    case Gravity.CENTER:
                        // Half of the width left over after the drawable, its padding and the
                        // measured text: for width 300, drawable 40, padding 10 and text 100 this
                        // gives (300 - 40 - 10 - 100) / 2 = 75.
                        offset = (int) (getWidth() - drawableLeft.getIntrinsicWidth() - getCompoundDrawablePadding() - getPaint()
                                .measureText(getText().toString())) / 2;
                        break;
                }

                // Bounds are set before super.onDraw, so this same draw uses them; with offset 75
                // and a drawable 40 wide they span 75 to 115.
                drawableLeft.setBounds(offset, 0, offset + drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            }
        }
        super.onDraw(canvas);
    }
}
