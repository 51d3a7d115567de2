/*
 * Draws one anti-aliased 2dp yellow line segment; drawLine stores new coordinates and requests a
 * redraw, and onDraw paints whatever segment is stored, starting from all zeros.
 */
package com.evmebex.chatroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evmebex.android.lib.utils.DeviceUtils;

public class DrawLineView extends View {
    Paint paint = new Paint();
    float startX = 0;
    float startY= 0;
    float stopX = 0;
    float stopY = 0;

    public DrawLineView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FFD957"));
        paint.setStrokeWidth(DeviceUtils.dip2px(getContext(), 2));
        paint.setAntiAlias(true);
    }

    public final void drawLine(float startX, float startY, float stopX, float stopY){
        // A call is skipped whenever its stopX equals the stored stopX, whatever the other three
        // values are.
        if(this.stopX == stopX){
            return;
        }
        this.startX = startX;
        this.startY = startY;
        this.stopX = stopX;
        this.stopY = stopY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(startX ,startY, stopX, stopY, paint);
    }
}
