/*
 * Draws up to five values as a filled radar chart whose labels show each item's description and
 * value. The constructor inflates the layout, finds the RadarChart and styles it in init.
 * setChartData builds the entries, fits the value axis to the data, then sets the data and
 * redraws. Empty input is replaced by zero-valued items named from a string array, so the view
 * stays visible instead of hiding. The private animation and share helpers rebuild the data from
 * the stored entries and are guarded by the isAnimationShow flag, which setChartData clears.
 */
package com.evmebex.widgets.chart;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.evmebex.widgets.R;

import java.util.ArrayList;
import java.util.List;

public class PUBGFiveStarChart extends RelativeLayout {


    RadarChart mChart;
    private boolean isShowValue = false; //是否显示具体分数
    /**
     * setChartData clears this flag; showAnimation sets it after rebuilding the data once.
     */
    private boolean isAnimationShow = false;

    private List<RadarEntry> entries;
    private RadarData radarData;

    private int webColor = 0x80666666;

    private static final int MAX = 5;
    private static final int DEFAULT_ROTATION_ANGLE = 234; // 辐射图方向
    private static final boolean DISPLAY_0_WHEN_NO_DATA = true;


    /**
     * A null or empty list is replaced by one zero-valued item per label in
     * R.array.pubg_five_star. The caller's list is left as it was.
     */
    public void setChartData(List<ChartData> chartData) {
        if (chartData == null || chartData.size() <= 0) {
            chartData = new ArrayList<>();
            String[]  pubgLabel = getResources().getStringArray(R.array.pubg_five_star);
            for (String s : pubgLabel) {
                ChartData data = new ChartData();
                data.setDescription(s);
                data.setValue(0);
                chartData.add(data);
            }
        }

        setVisibility(View.VISIBLE);

        isAnimationShow = false;
        entries = new ArrayList<>();
        boolean isSame = true;
        float maxValue = 0;
        float minValue = 0;
        for (int i = 0; i < chartData.size(); i++) {
            // Only the first MAX values become radar points, but the labels still come from the
            // full list.
            if (i >= MAX) {
                continue;
            }

            float v = chartData.get(i).getValue();

            // Both extremes start at 0, so the range always includes zero, and only negative
            // values lower minValue.
            if (v > maxValue) {
                maxValue = v;
            } else if (v < minValue) {
                minValue = v;
            }

            if (isSame && v > 0) {
                isSame = false;
            }

            entries.add( new RadarEntry(v));
        }

        setVisibility(View.VISIBLE);

        mChart.getXAxis().setValueFormatter(new RadarLabelFormatter(chartData));

        float tempMax = 0;
        float tempMin = 0;
        // This is always true here; if it were false, both bounds would stay 0.
        if (DISPLAY_0_WHEN_NO_DATA) {
            tempMax = maxValue; // 最大值是所有值中的最大值
            tempMin = minValue; // 最小值是所有值中的最小值

            // Pads the range by a tenth of its span and keeps the minimum at 0 or above. Example:
            // 20, 40, 60 give space 6 and an axis from 0 to 66. The values -5 and 10 give space
            // 1.5, a maximum of 11.5 and a minimum of 0.
            float space = (maxValue - minValue) / 10;
            tempMax = roundToTen(tempMax + space);
            tempMin = roundToTen(tempMin - space < 0 ? 0 : tempMin - space); // 防止出现负数
            // All-zero data leaves both bounds at 0, so setting the maximum to 10 gives the axis a
            // nonzero range.
            if (tempMax == 0 && tempMin == 0) {
                tempMax = 10; // 全为0时给一个默认最大值
            }
        }

        mChart.getYAxis().setAxisMinimum(tempMin);
        mChart.getYAxis().setAxisMaximum(tempMax);

        // Builds a new data set from the new entries. The value text size and color matter only
        // when isShowValue lets values draw.
        RadarDataSet set1 = getRadarData(entries);
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        // invalidate forces a redraw with the new data and axis range.
        mChart.invalidate();

    }

    /**
     * Must run after mChart is found. It starts a 1400 ms ease-in-out animation on both axes
     * before any data is set. It also hides the Y labels, the description and the legend, and sets
     * the web lines and the rotation.
     */
    private void init() {
        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);

        xAxis.setTextColor(Color.WHITE);


        // This is the same YAxis object as the one below. Disabling it and its labels hides the
        // value scale, while the minimum and maximum set in setChartData still set the chart's
        // scale.
        YAxis left = mChart.getYAxis();
        left.setEnabled(false);


        YAxis axis = mChart.getYAxis();
        axis.setLabelCount(5, false);
        axis.setTextSize(14);
        axis.setDrawLabels(false);


        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);


        mChart.setBackgroundColor(Color.TRANSPARENT);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        mChart.setRotationAngle(DEFAULT_ROTATION_ANGLE);

        mChart.getSkipWebLineCount();
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(webColor);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(webColor);
        mChart.setWebAlpha(30);

    }

    public PUBGFiveStarChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUBGFiveStarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_chart_five_star_pubg, this, true);
        mChart = (RadarChart) findViewById(R.id.radarChart);
        init();
    }

    /**
     * Runs once per data set. If the view is visible and entries exist, it sets new data whose
     * value drawing follows isShowValue, animates Y over 500 ms and sets the flag. Empty entries
     * hide the view.
     */
    private void showAnimation() {
        if (mChart == null || getVisibility() == View.GONE) {
            return;
        }
        if (entries == null || entries.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (!isAnimationShow) {
            radarData = new RadarData(getRadarData(entries));
            radarData.setDrawValues(isShowValue);
            mChart.setData(radarData);

            mChart.animateY(500);

            isAnimationShow = true;
        }
    }

    private boolean isAnimationShow() {
        return  isAnimationShow;
    }

    private void setUpAnimation() {
        isAnimationShow = false;
    }

    /**
     * Acts only while the flag is clear, and replaces the data without any animation.
     */
    private void showChartOnShare() {
        if (mChart == null || getVisibility() == View.GONE) {
            return;
        }
        if (entries == null || entries.size() == 0) {
            return;
        }
        if (isAnimationShow) {
            return;
        }
        radarData = new RadarData(getRadarData(entries));
        mChart.setData(radarData);
    }

    private void showChartOnShareDone() {
        if (mChart == null || getVisibility() == View.GONE) {
            return;
        }
        if (isAnimationShow) {
            return;
        }
        radarData = new RadarData(getRadarData(entries));
        mChart.setData(radarData);
    }

    /**
     * Each call makes a new set filled with color_0 at alpha 180 out of 255. Highlighting is off,
     * so touches mark nothing.
     */
    private RadarDataSet getRadarData(List<RadarEntry> entries) {
        RadarDataSet set1 = new RadarDataSet(entries, "");
        set1.setColor(getResources().getColor(R.color.color_0));
        set1.setFillColor(getResources().getColor(R.color.color_0));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180); //透明度
        set1.setLineWidth(2f);

        set1.setDrawHighlightIndicators(false);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHorizontalHighlightIndicator(false);


        set1.setDrawValues(isShowValue);
        set1.setHighlightEnabled(false);

        return set1;
    }


    private class RadarLabelFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {

        private List<ChartData> chartData;

        public RadarLabelFormatter(List<ChartData> chartData) {
            this.chartData = chartData;
        }

        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

            // Java % keeps the sign. With five items, 7.0 gives index 2, and a negative remainder
            // is turned into 0 below.
            int index = (int)value % chartData.size();
            if (index > chartData.size()) {
                index = chartData.size() - 1;
            }
            if (index < 0) {
                index = 0;
            }
            // The label joins the description and the float value with a full-width colon, so a
            // value of 12 shows as "12.0" after the colon.
            return chartData.get(index).getDescription() + "：" + chartData.get(index).getValue();
        }
    }

    private  float roundToTen(float value) {
        return value;
    }

}
