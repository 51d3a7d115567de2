/*
 * Draws a horizontal progress bar with rounded ends: a full-width track with a filled part on top
 * of it. Its size is fixed in onMeasure, where mWidth and mHeight are stored. onDraw then scales
 * progress into pixels using mWidth divided by maxProgress. Progress and max can be set in code or
 * from XML attributes. animateMask drives setMaskProgress through an ObjectAnimator until calcel
 * stops it.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.R;

public class MaskProgressBar extends View {


    /**
     * Height in pixels used when the parent does not impose an exact height.
     */
    private static final int DEFAULT_HEIGHT = 60;

    private static final int DEFAULT_MAX_PROGRESS = 100;

    private Paint mPaint;

    /**
     * Set to 5 at first; an XML stroke width without a value defaults to 30.
     */
    private float strokeWidth = 5;

    private int maxProgress;

    private int progress = 0;

    private RectF trackRect;

    private RectF progressRect;

    private Context mContext;

    /**
     * Held so that calcel can stop the repeating animation; it is null until animateMask runs.
     */
    private ObjectAnimator animator;

    /**
     * Measured size including padding; both drawing and the progress scale use it.
     */
    private int mWidth;
    private int mHeight;

    public MaskProgressBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MaskProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaskProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;

        // In the layout editor, no paint, rects or attributes are set up.
        if (isInEditMode()) {
            return;
        }
        mPaint = new Paint();
        trackRect = new RectF();
        progressRect = new RectF();

        // Runs before the XML attributes, so any max progress set in XML replaces the default 100.
        setMaxProgress(DEFAULT_MAX_PROGRESS);
        initAttributeFromXml(attrs);
    }


    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Values above a nonzero maxProgress are clamped to it. Otherwise any value above 100 becomes
     * 100, and smaller or negative values are kept as they are. Example with max 100: 130 becomes
     * 100. postInvalidate makes the redraw request usable from any thread.
     */
    public void setMaskProgress(int progress) {
        int prog = 0;
        if(maxProgress!=0 && progress>maxProgress){
            prog = maxProgress;
        }else{
            if(progress>DEFAULT_MAX_PROGRESS){
                prog = DEFAULT_MAX_PROGRESS;
            }else{
                prog = progress;
            }
        }
        this.progress = prog;
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = measureWidth(widthMeasureSpec);
        mHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * AT_MOST and UNSPECIFIED use 60, capped by the spec size under AT_MOST; EXACTLY uses the spec
     * size. Padding is then added, so AT_MOST 40 with padding 4 and 4 gives 48.
     */
    private int measureHeight(int measureSpec){
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result=0;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = DEFAULT_HEIGHT;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        result = specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
        return result + getPaddingTop() + getPaddingBottom();
    }

    /**
     * Every mode takes the spec size, so the AT_MOST minimum changes nothing. Left and right
     * padding are then added on top.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                result = specSize;
                break;
        }
        result = specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
        return result + getPaddingLeft() + getPaddingRight();
    }

    /**
     * Gives pixels per progress unit, for example 300 px / 100 = 3.0. It falls back to 1 when
     * width or max is 0, which avoids dividing by zero.
     */
    private float countProgress(){
        float progress = 1;
        if (mWidth != 0 && maxProgress != 0) {
            progress = ((float) mWidth / (float) maxProgress);
        }
        return progress;
    }

    private void initAttributeFromXml(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.MaskProgressBar);
        if (array == null) return;
        // The case numbers are the attribute's index inside the MaskProgressBar styleable: 0 is
        // progress, 1 is max progress and 2 is stroke width.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 0:
                    setMaskProgress(array.getInt(0, 0));
                    break;
                case 1:
                    setMaxProgress(array.getInt(1, DEFAULT_MAX_PROGRESS));
                    break;
                case 2:
                    setStrokeWidth(array.getDimension(2, 30));
                    break;
            }
        }
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 40 at 3.0 px per unit gives a fill 120 px wide. The cast to int
        // truncates any fraction.
        int currProgress = (int)(getProgress()*countProgress());
        drawTrack(canvas);
        drawProgress(canvas, currProgress);

    }

    private void drawTrack(Canvas canvas){
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#1AE3E3E3"));
        mPaint.setStrokeWidth(strokeWidth);
        // trackRect starts empty, so the union makes it span the whole view; after that the bounds
        // grow only if the view gets bigger.
        trackRect.union(0,0, mWidth, mHeight);
        // A corner radius of half the height (integer division) makes both ends fully rounded.
        canvas.drawRoundRect(trackRect,mHeight/2,mHeight/2,mPaint);
    }

    private void drawProgress(Canvas canvas,int progressWidth){
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#E5A923"));
        mPaint.setStrokeWidth(strokeWidth);
        // The rect is reset on every draw, so the fill follows progress both up and down.
        progressRect.set(0,0, progressWidth, mHeight);
        canvas.drawRoundRect(progressRect,mHeight/2,mHeight/2,mPaint);
    }

    public void animateMask(){
        // The property name "MaskProgress" makes the animator call setMaskProgress, with progress
        // given as the only value. The cycle lasts 2000 ms and restarts without end.
        animator = ObjectAnimator.ofInt(this, "MaskProgress", progress);
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }

    /**
     * Cancels the running animation and drops it, so a later animateMask starts a new one; with
     * nothing running, it does nothing.
     */
    public void calcel(){
        if(animator!=null){
            animator.cancel();
            animator = null;
        }
    }

}
