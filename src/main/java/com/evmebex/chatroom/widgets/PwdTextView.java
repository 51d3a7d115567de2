/*
 * Draws a filled black circle at the view's center on top of its normal text. drawPwd turns the
 * circle on and sets its radius, clearPwd turns it off, and both call invalidate so onDraw
 * redraws.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PwdTextView extends AppCompatTextView {
    private float radius;
    private boolean hasPwd;

    public PwdTextView(Context context) {
        this(context, null);
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasPwd){
            // A new anti-aliased paint is made on each draw, and the center uses integer halves of
            // the width and height.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }
    }

    public void clearPwd() {
        hasPwd = false;
        invalidate();
    }

    public void drawPwd(float radius) {
        hasPwd = true;
        if (radius == 0){
            // A radius of 0 means a quarter of the current width, e.g. 80 px wide gives 20; before
            // layout the width is 0, so the radius would be 0.
            this.radius = getWidth() / 4;
        } else {
            this.radius = radius;
        }
        invalidate();
    }
}
