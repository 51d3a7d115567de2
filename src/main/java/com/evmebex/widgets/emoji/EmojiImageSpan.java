/*
 * Draws an emoji image inside text as an ImageSpan. The drawable is either the one passed in or
 * one loaded from a resource id and shrunk to three quarters of its intrinsic size. getSize
 * reports the drawable's width and rewrites the line's font metrics so the line is as tall as the
 * image. draw paints the image near the bottom of the line, or the covered text when there is no
 * drawable. Both methods call loadDrawable on every measure and draw.
 */
package com.evmebex.widgets.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.style.ImageSpan;

public class EmojiImageSpan extends ImageSpan {
    /**
     * Stays 0 when the Drawable constructor is used, and loadDrawable then falls back to the
     * drawable held by ImageSpan.
     */
    private int resourceId;
    private Context context;

    public EmojiImageSpan(Drawable b) {
        super(b);
    }

    public EmojiImageSpan(Context context,@DrawableRes int id) {
        super(context, id);
        resourceId = id;
        this.context = context;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // A null drawable gives a zero-width span; draw then prints the underlying characters
        // instead.
        Drawable b = loadDrawable();
        if(b == null || b.getBounds() == null)
            return 0;
        Rect rect = b.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();

            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;

            // Splits the image height around the baseline by a quarter of the font height. For a
            // 48 px image and a 40 px font: top = 24 - 10 = 14 and bottom = 24 + 10 = 34, so
            // ascent is -34 and descent 14. The line is then 48 px, the image height rounded down
            // to even.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // loadDrawable sets the left bound to 0, so for resource drawables this is the scaled
        // width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = loadDrawable();
        if(b == null) { // 图片为空时显示文字信息
            canvas.save();
            canvas.drawText(text, start, end, x, y, paint);
            canvas.restore();
        } else {
            canvas.save();
            //不居中
            int transY =  bottom - b.getBounds().bottom - (paint.getFontMetricsInt().descent)/2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    public Drawable loadDrawable() {
        if(resourceId <= 0) {
            // 直接返回image
            return getDrawable();
        } else {
            Drawable drawable = null;
            try {
                drawable = ContextCompat.getDrawable(context, resourceId);
                if(drawable!=null){
                    // Integer scaling. A 64 px drawable becomes 48, and 65 px also gives 48 (195 /
                    // 4).
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*3/4, drawable.getIntrinsicHeight()*3/4);
                }
            }catch (Exception e){
                // A failed load returns null, which makes getSize return 0 and draw fall back to
                // text.
                e.printStackTrace();
            }
            return drawable;
        }
    }
}
