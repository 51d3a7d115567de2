// Stand-in for MPAndroidChart's LineChart: draws its lines, point circles, grid and axis labels with a Canvas (not served by
// any reachable registry).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    /**
     * This right axis is kept for its settings only; onDraw never calculates or draws it, while
     * the library draws a right axis unless it is disabled.
     */
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            drawNoData(canvas);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            drawNoData(canvas);
            return;
        }
        // The exact data range is used, with none of the extra space the library adds above and
        // below the data by default.
        mAxisLeft.calculate(yMin, yMax);
        mXAxis.calculate(xMin, xMax);
        float pad = dp(10f);
        float left = pad + (mAxisLeft.isEnabled() ? dp(24f) : 0f);
        float right = getWidth() - pad;
        float top = pad;
        float bottom = getHeight() - pad - (mXAxis.isEnabled() ? dp(16f) : 0f);
        float yLow = mAxisLeft.mAxisMinimum, yHigh = mAxisLeft.mAxisMaximum;
        float xLow = mXAxis.mAxisMinimum, xHigh = mXAxis.mAxisMaximum;

        drawYAxis(canvas, left, top, right, bottom, yLow, yHigh);
        drawXAxis(canvas, left, right, bottom, xLow, xHigh);

        for (LineDataSet set : mData.getDataSets()) {
            int count = (int) Math.ceil(set.getValues().size() * mPhaseX);
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getValues().get(i);
                float px = left + (e.getX() - xLow) / (xHigh - xLow) * (right - left);
                float py = bottom - (e.getY() * mPhaseY - yLow) / (yHigh - yLow) * (bottom - top);
                if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            for (int i = 0; i < count; i++) {
                Entry e = set.getValues().get(i);
                float px = left + (e.getX() - xLow) / (xHigh - xLow) * (right - left);
                float py = bottom - (e.getY() * mPhaseY - yLow) / (yHigh - yLow) * (bottom - top);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()) / 2f, mPaint);
                }
                if (mData.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(mData.getValueTextColor());
                    mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    // Values are labelled with the left axis's formatter, whereas the library
                    // formats them with the data's own value formatter.
                    canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), px, py - dp(set.getCircleRadius()) - dp(2f), mTextPaint);
                }
            }
        }
        drawDescription(canvas);
    }

    private void drawYAxis(Canvas canvas, float left, float top, float right, float bottom, float low, float high) {
        if (!mAxisLeft.isEnabled()) return;
        int labels = mAxisLeft.getLabelCount();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(mAxisLeft.mGridColor);
        mTextPaint.setColor(mAxisLeft.getTextColor());
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < labels; i++) {
            float value = low + (high - low) * i / (labels - 1);
            float y = bottom - (bottom - top) * i / (labels - 1);
            if (mAxisLeft.mDrawGridLines) canvas.drawLine(left, y, right, y, mPaint);
            if (mAxisLeft.mDrawLabels) canvas.drawText(mAxisLeft.getFormattedLabel(value), left - dp(4f), y, mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float left, float right, float bottom, float low, float high) {
        if (!mXAxis.isEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(mXAxis.mGridColor);
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? dp(10f) : bottom + dp(14f);
        // One label and grid line per whole x between the bounds, unlike the library, which picks
        // its x label spacing from the label count.
        for (int x = (int) Math.ceil(low); x <= high; x++) {
            float px = left + (x - low) / (high - low) * (right - left);
            if (mXAxis.mDrawGridLines) canvas.drawLine(px, dp(10f), px, bottom, mPaint);
            if (mXAxis.mDrawLabels) canvas.drawText(mXAxis.getFormattedLabel(x), px, labelY, mTextPaint);
        }
    }
}
