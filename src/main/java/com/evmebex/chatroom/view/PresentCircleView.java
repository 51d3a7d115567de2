/*
 * Fills one dark circle centred horizontally in the view; setCY stores the radius and a vertical
 * centre shifted up by 8dp, then requests a redraw, and onDraw paints the circle only once the
 * radius is positive.
 */
package com.evmebex.chatroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.lib.utils.DensityUtil;

public class PresentCircleView extends View {

    private Paint paint = new Paint();
    private float cy, radius = 0;
    private int edgeHeight;

    public PresentCircleView(Context context) {
        this(context, null);
    }

    public PresentCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PresentCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);//设置画笔抗锯齿
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#403550"));
        // Kept negative so that adding it in setCY moves the centre up; for example, a cy of 100
        // is stored as 100 minus the pixel size of 8dp.
        edgeHeight = -DensityUtil.dip2px(8.0F);
    }

    public final void setCY(float radius, float cy){
        this.cy = cy + edgeHeight;
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(radius > 0) {
            canvas.drawCircle(getWidth() / 2, this.cy, this.radius, paint);
        }

    }
}
