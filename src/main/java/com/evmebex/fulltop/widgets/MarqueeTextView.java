/*
 * Draws its text itself and scrolls it leftward by redrawing it at a growing x offset. init
 * measures the text and sets up the paint and font metrics, and it must run before any draw of
 * non-empty text. startScroll and stopScroll reset the offset and request a redraw. Each onDraw
 * then advances the offset and invalidates again, so drawing drives the animation, and the
 * listener hears when a pass ends.
 */
package com.evmebex.fulltop.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.fulltop.R;

public class MarqueeTextView extends AppCompatTextView {

    /**
     * Width of the text in pixels as measured in init; it is not measured again if the text
     * changes later.
     */
    private       float        textLength  = 0f;// 文本长度
    private       float        viewWidth   = 0f;
    private       float        step        = 0f;// 文字的横坐标
    private       boolean      isStarting  = false; // 是否开始滚动
    private       Paint        paint; // 画笔
    private       int          screenWidth;
    private OnScrollCompleteListener onScrollCompleteListener;
    /**
     * Set once a pass ends; while it is true, onDraw draws an empty string until startScroll,
     * stopScroll or stopScrollIn clears it.
     */
    private boolean isComplete;
    private Paint.FontMetricsInt mFontMetricsInt;
    private int mHeight;

    @Override
    public void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(getText()))
            return;
        // Centres the text vertically: with a height of 60, ascent -28 and descent 7, integer
        // division gives (60 + 28 - 7) / 2 = 40.
        int baseline = (mHeight - mFontMetricsInt.ascent - mFontMetricsInt.descent) / 2;
        canvas.drawText((isComplete ? "" : getText().toString()), -step, baseline, paint);//将文本显示到步长位置

        if (!isStarting)
            return;

        // The offset only advances when a listener is set; without one the text stays drawn at its
        // current offset.
        if(null != onScrollCompleteListener){
            // Text narrower than the screen is not scrolled: no redraw is requested here, and 1.5
            // s later step is reset and the listener gets false.
            if(textLength < screenWidth){
                postDelayed(()->{
                    isComplete = false;
                    step = 0;
                    onScrollCompleteListener.onScrollComplete(false);
                }, 1500);
            }else {
                // Moves 2 px per frame; once the whole text width has passed, the offset goes back
                // to 0 and the listener gets true.
                step += 2;
                if(step > textLength) {
                    step = 0;
                    isComplete = true;
                    onScrollCompleteListener.onScrollComplete(true);
                }
                invalidate();
            }
        }
    }

    public void setOnScrollCompleteListener(OnScrollCompleteListener onScrollCompleteListener) {
        this.onScrollCompleteListener = onScrollCompleteListener;
    }

    public void init(float textSize) {

        paint = getPaint();
        paint.setColor(ResUtil.getColor(R.color.white));
        paint.setTextSize(textSize);
        textLength = paint.measureText(getText().toString());
        viewWidth = this.getWidth();
        screenWidth = DeviceUtils.getScreenWidth(getContext());
        if (viewWidth == 0) {
            viewWidth = screenWidth;
        }
        mFontMetricsInt = paint.getFontMetricsInt();
    }

    public void startScroll() {
        isStarting = true;
        isComplete = false;
        step = 0f;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        isComplete = false;
        step = 0f;
        invalidate();
    }

    public void stopScrollIn() {
        isStarting = false;
        isComplete = false;
        step = 0f;
    }
    public boolean isStarting() {
        return isStarting;
    }

    public interface OnScrollCompleteListener{
        void onScrollComplete(boolean isScroll);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for the baseline calculation in onDraw.
        mHeight = h;
    }
}
