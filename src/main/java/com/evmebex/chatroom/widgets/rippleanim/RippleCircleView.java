/*
 * Draws one circle from the owning RippleAnimationLayout's paint and stroke width; a view built by
 * that layout starts invisible.
 */
package com.evmebex.chatroom.widgets.rippleanim;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RippleCircleView extends View {
    /**
     * Supplies the paint and stroke width; only the RippleAnimationLayout constructor sets it, and
     * onDraw needs it.
     */
    private RippleAnimationLayout animationLayout;

    public RippleCircleView(Context context) {
        super(context);
    }

    public RippleCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RippleCircleView(RippleAnimationLayout animationLayout, Context context) {
        super(context);
        this.animationLayout = animationLayout;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division halves the shorter side. For example, 100x81 gives 81/2 = 40, so the
        // circle is centred at (40,40) with radius 40 minus the stroke width.
        float radius = Math.min(this.getWidth(), this.getHeight())/2;
        canvas.drawCircle(radius, radius, radius - animationLayout.rippleStrokeWidth, animationLayout.mPaint);
    }
}
