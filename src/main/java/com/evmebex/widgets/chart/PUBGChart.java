/*
 * Shows up to five values as a line chart with its axes, legend, description and touch switched
 * off, so only the line and its points appear. setChartData builds the entries, the axis bounds
 * and a label formatter, then calls showAnimation. showAnimation and the two share methods rebuild
 * the chart data from the stored entries. They share the isAnimationShowed flag: setChartData
 * clears it, showAnimation sets it after one rebuild, and the share methods act only while it is
 * clear. getMaxIndex exposes the position of the largest value for PUBGChartExt.
 */
package com.evmebex.widgets.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.evmebex.widgets.R;

import java.util.ArrayList;
import java.util.List;

public class PUBGChart extends LinearLayout {


    private LineChart mLineChart;

    /**
     * Starts at -1 and changes only when a value beats the running maximum, which starts at 0, so
     * zero or negative values never set it.
     */
    private int maxIndex = -1;
    private float maxValue = 0;
    private boolean isAnimationShowed = false;
    private boolean isEnableAnimation = false;
    private int colorText = 0x00FFFFFF;
    private int colorGrid  = 0x00FFA201;
    private int colorCircle = 0x00FFFFFF; // circle line color
    private List<Entry> entries;
    private LineData lineData;

    /**
     * Cap on plotted points; values after the fifth are ignored.
     */
    private static final int MAX = 5;


    /**
     * Needs mLineChart to be looked up already, so the constructor calls it after findViewById. It
     * hides both axes and the legend and turns off touch.
     */
    private void init() {
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(colorText);
        xAxis.setTextSize(11f);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelCount(10, true);
        xAxis.setGridColor(colorGrid);
        xAxis.setEnabled(false);

        YAxis leftAxis1 = mLineChart.getAxisRight();
        leftAxis1.setEnabled(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(colorText);
        leftAxis.setTextSize(11f);
        leftAxis.setGridColor(colorGrid);
        leftAxis.setEnabled(false);

        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);

        mLineChart.setTouchEnabled(false);
        mLineChart.setDescription(null);

    }

    public PUBGChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUBGChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view so that the findViewById below can find the
        // LineChart.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_chart_pubg, this, true);
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        init();
    }

    public void setChartData( List<ChartData> chartData) {
        // A null or empty list only hides the view and keeps the previous entries.
        if (chartData != null && chartData.size() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        // Clearing the flag lets the showAnimation call at the end rebuild and set the data again.
        isAnimationShowed = false;
        entries = new ArrayList<Entry>();
        boolean isSame = true;
        float maxV = 0;
        float minV = 0;
        for (int i = 0; i < chartData.size(); i++) {
            // Uses continue rather than break, so only indices 0 to MAX-1 become entries.
            if (i >= MAX) {
                continue;
            }

            float v = chartData.get(i).getValue();

            // maxV and minV start at 0, so the range always spans zero. Example: the values 3, 8,
            // -2 give maxV 8, maxIndex 1 and minV -2.
            if (v > maxV) {
                maxV = v;
                maxIndex = i;
            } else if (v < minV) {
                minV = v;
            }

            // isSame stays true unless some value is above 0. A list that is all zero or all
            // negative hides the chart.
            if (isSame && v > 0) {
                isSame = false;

            }
            entries.add(new Entry(i, v));
        }
        this.maxValue = maxV;
        if (isSame) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // The formatter gets the whole list, not just the plotted part.
        mLineChart.getXAxis().setValueFormatter(new TitleFormatter(chartData));

        int space = 10;
        // Pads each side by a fixed 10 units; for 3, 8, -2 the left axis runs from -12 to 18.
        mLineChart.getAxisLeft().setAxisMaximum(maxV + space);

        mLineChart.getAxisLeft().setAxisMinimum(minV - space);

        mLineChart.getAxisLeft().getAxisMaximum();

        lineData = new LineData(getLineData(entries));
        lineData.setDrawValues(false);
        mLineChart.setData(lineData);

        showAnimation();
    }

    /**
     * Does nothing while the view is hidden. Otherwise it rebuilds the data once, animates Y over
     * 500 ms if isEnableAnimation is set, and marks the animation as shown, so later calls do
     * nothing until setChartData clears the flag.
     */
    public void showAnimation() {
        if (mLineChart == null || getVisibility() == View.GONE) {
            return;
        }
        if (entries == null || entries.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (!isAnimationShowed) {
            lineData = new LineData(getLineData(entries));
            lineData.setDrawValues(false);
            mLineChart.setData(lineData);
            if (isEnableAnimation) {
                mLineChart.animateY(500);
            } else {
                mLineChart.animateXY(0, 0);
            }

            isAnimationShowed = true;
        }
    }

    public boolean isAnimationShowed() {
        return isAnimationShowed;
    }

    private void setUpAnimation() {
        isAnimationShowed = false;
    }

    /**
     * Acts only before showAnimation has run for the current data. Unlike showAnimation, it sets
     * new data without calling setDrawValues(false) and without animating.
     */
    public void showChartOnShare() {
        if (mLineChart == null || getVisibility() == View.GONE) {
            return;
        }
        if (entries == null || entries.size() == 0) {
            return;
        }
        if (isAnimationShowed) {
            return;
        }
        lineData = new LineData(getLineData(entries));
        mLineChart.setData(lineData);
    }

    public void showChartOnShareDone() {
        if (mLineChart == null || getVisibility() == View.GONE) {
            return;
        }
        if (entries == null || entries.size() == 0) {
            return;
        }
        if (isAnimationShowed) {
            return;
        }
        lineData = new LineData(getLineData(entries));
        mLineChart.setData(lineData);
    }

    /**
     * Builds a new, unlabelled set on each call. The line and the point circles use the color_0
     * resource, and the circles are solid, with no hole.
     */
    private LineDataSet getLineData(List<Entry> entries) {
        int color = getResources().getColor(R.color.color_0);
        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setColor(color);
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawCircleHole(false);

        dataSet.setLineWidth(5f);
        dataSet.setCircleRadius(2.5f);
        dataSet.setCircleColor(color);
        dataSet.setDrawHighlightIndicators(false);

        return dataSet;
    }


    private class TitleFormatter implements IAxisValueFormatter {

        private List<ChartData> chartData;

        public TitleFormatter(List<ChartData> chartData) {
            this.chartData = chartData;
        }

        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

            // Java % keeps the sign. With five items, an axis value of 6.0 gives index 1, and -1.0
            // gives -1, which the check below turns into 0.
            int index = (int)value % chartData.size();
            if (index > chartData.size()) {
                index = chartData.size() - 1;
            }
            if (index < 0) {
                index = 0;
            }
            return chartData.get(index).getDescription();
        }
    }

    private  float roundToTen(float value) {
        return value;
    }

    /**
     * PUBGChartExt reads this after setChartData to pick the row to highlight.
     */
    public int getMaxIndex() {
        return maxIndex;
    }

}
