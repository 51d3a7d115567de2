/*
 * Text span that draws its covered characters with one extra space in front, widening the gap
 * before them.
 */
package com.evmebex.android.lib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * function: 字距span
 */
public class SpaceSpan extends ReplacementSpan {
    public SpaceSpan() {
        super();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // draw and getSize build the same prefixed string, so the width reserved in layout matches
        // what is drawn. Changing one needs the same change in the other.
        CharSequence spaceText = text.subSequence(start, end);
        StringBuilder builder = new StringBuilder(spaceText) ;
        String space = " ";
        builder.insert(0, space.charAt(0));
        // Draws at baseline y, starting from x, with the paint passed in.
        canvas.drawText(builder.toString(),x,y,paint);

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence spaceText = text.subSequence(start, end);
        StringBuilder builder = new StringBuilder(spaceText) ;
        String space = " ";
        builder.insert(0,space.charAt(0));
        float width =   paint.measureText(builder.toString());
        return (int) width;
    }
}
