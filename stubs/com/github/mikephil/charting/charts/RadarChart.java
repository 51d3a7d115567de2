// Stand-in for MPAndroidChart's RadarChart: draws its web (spokes and rings), data polygons and spoke labels with a Canvas
// (not served by any reachable registry).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarChart extends Chart<RadarData> {
    /**
     * This axis sets only the range and the ring count; its labels are never drawn, while the
     * library writes them along the web unless they are disabled.
     */
    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float mRotationAngle = 270f;
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    /**
     * There is no setter here, so the count stays 0 and every spoke is drawn; the library lets
     * callers set it.
     */
    private int mSkipWebLineCount = 0;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360f;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public int getSkipWebLineCount() {
        return mSkipWebLineCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            drawNoData(canvas);
            return;
        }
        int spokes = 0;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (IRadarDataSet set : mData.getDataSets()) {
            spokes = Math.max(spokes, set.getValues().size());
            for (RadarEntry e : set.getValues()) {
                yMin = Math.min(yMin, e.getValue());
                yMax = Math.max(yMax, e.getValue());
            }
        }
        if (spokes == 0) {
            drawNoData(canvas);
            return;
        }
        mYAxis.calculate(yMin, yMax);
        float low = mYAxis.mAxisMinimum, high = mYAxis.mAxisMaximum;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float labelRoom = mXAxis.isEnabled() ? dp(mXAxis.getTextSize()) * 2.5f : dp(4f);
        float radius = Math.min(cx, cy) - labelRoom;
        float slice = 360f / spokes;

        // web: spokes from the centre, then one ring per y label
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(mWebAlpha);
        for (int i = 0; i < spokes; i += mSkipWebLineCount + 1) {
            float[] p = point(cx, cy, radius, mRotationAngle + slice * i);
            canvas.drawLine(cx, cy, p[0], p[1], mPaint);
        }
        mPaint.setStrokeWidth(dp(mInnerWebLineWidth));
        mPaint.setColor(mWebColorInner);
        mPaint.setAlpha(mWebAlpha);
        int rings = mYAxis.getLabelCount();
        for (int r = 1; r < rings; r++) {
            float rr = radius * r / (rings - 1);
            Path ring = new Path();
            for (int i = 0; i < spokes; i++) {
                float[] p = point(cx, cy, rr, mRotationAngle + slice * i);
                if (i == 0) ring.moveTo(p[0], p[1]); else ring.lineTo(p[0], p[1]);
            }
            ring.close();
            canvas.drawPath(ring, mPaint);
        }

        // data polygons
        for (IRadarDataSet set : mData.getDataSets()) {
            List<RadarEntry> values = set.getValues();
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float value = (values.get(i).getValue() - low) / (high - low) * mPhaseY;
                float[] p = point(cx, cy, radius * Math.max(0f, value), mRotationAngle + slice * i * mPhaseX);
                if (i == 0) path.moveTo(p[0], p[1]); else path.lineTo(p[0], p[1]);
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            if (mData.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                mTextPaint.setColor(mData.getValueTextColor());
                mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < values.size(); i++) {
                    float value = (values.get(i).getValue() - low) / (high - low) * mPhaseY;
                    // Value labels stay at their final angles during an x animation, whereas the
                    // library turns them with the polygon; they also use the y axis's formatter,
                    // not the data's value formatter.
                    float[] p = point(cx, cy, radius * Math.max(0f, value), mRotationAngle + slice * i);
                    canvas.drawText(mYAxis.getFormattedLabel(values.get(i).getValue()), p[0], p[1] - dp(4f), mTextPaint);
                }
            }
        }

        // spoke labels from the x axis formatter
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < spokes; i++) {
                float[] p = point(cx, cy, radius + labelRoom / 2f, mRotationAngle + slice * i);
                canvas.drawText(mXAxis.getFormattedLabel(i), p[0], p[1] + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        drawDescription(canvas);
    }

    private static float[] point(float cx, float cy, float distance, float angle) {
        double rad = Math.toRadians(angle);
        return new float[]{(float) (cx + distance * Math.cos(rad)), (float) (cy + distance * Math.sin(rad))};
    }
}
