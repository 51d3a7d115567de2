/*
 * Combines a PUBGChart with five text rows that show each item's description and its value as a
 * whole number. setPUBGData hides the view for empty input, passes the list to the chart, then
 * fills the rows. The row at the chart's largest value is colored with color_0. The chart must
 * receive the data first, because the row highlight reads its getMaxIndex.
 */
package com.evmebex.widgets.chart;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.widgets.R;

import java.util.List;

public class PUBGChartExt extends LinearLayout {
    PUBGChart chart;

    /**
     * Row views are looked up in init and stay null only if the layout lacks them.
     */
    View layout0, layout1, layout2, layout3, layout4;
    /**
     * Index i in these arrays matches entry i in the chart, so setTitle can reach a row by its
     * list position.
     */
    View[] layouts = new View[5];
    TextView tvValue0, tvValue1, tvValue2, tvValue3, tvValue4;
    TextView tvDate0, tvDate1, tvDate2, tvDate3, tvDate4;
    TextView[] tvDates = new TextView[5];
    TextView[] tvValues = new TextView[5];

    private static final int MAX = 5;

    /**
     * Every constructor runs this, so the views and arrays are ready before setPUBGData is called.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_chart_pubg_ext, this, true);
        tvValue4 = (TextView) findViewById(R.id.tvValue4);
        tvDate4 = (TextView) findViewById(R.id.tvDate4);
        layout4 = findViewById(R.id.layout4);
        tvValue3 = (TextView) findViewById(R.id.tvValue3);
        tvDate3 = (TextView) findViewById(R.id.tvDate3);
        layout3 = findViewById(R.id.layout3);
        tvValue2 = (TextView) findViewById(R.id.tvValue2);
        tvDate2 = (TextView) findViewById(R.id.tvDate2);
        layout2 = findViewById(R.id.layout2);
        tvValue1 = (TextView) findViewById(R.id.tvValue1);
        tvDate1 = (TextView) findViewById(R.id.tvDate1);
        layout1 = findViewById(R.id.layout1);
        tvValue0 = (TextView) findViewById(R.id.tvValue0);
        tvDate0 = (TextView) findViewById(R.id.tvDate0);
        layout0 = findViewById(R.id.layout0);
        chart = (PUBGChart) findViewById(R.id.chart);
        layouts[0] = layout0;
        layouts[1] = layout1;
        layouts[2] = layout2;
        layouts[3] = layout3;
        layouts[4] = layout4;
        tvDates[0] = tvDate0;
        tvDates[1] = tvDate1;
        tvDates[2] = tvDate2;
        tvDates[3] = tvDate3;
        tvDates[4] = tvDate4;
        tvValues[0] = tvValue0;
        tvValues[1] = tvValue1;
        tvValues[2] = tvValue2;
        tvValues[3] = tvValue3;
        tvValues[4] = tvValue4;

    }

    public PUBGChartExt(Context context) {
        super(context);
        init();
    }

    public PUBGChartExt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PUBGChartExt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PUBGChartExt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setPUBGData(List<ChartData> data) {
        if (data == null || data.size() <= 0) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Order matters: setChartData updates the max index that setTitle then reads.
        chart.setChartData(data);
        setTitle(data);
    }

    private void setTitle(List<ChartData> chartData) {
        // If any row layout is missing, return early and leave the rows unfilled.
        if (layout0 == null || layout1 == null || layout2 == null || layout3 == null || layout4 == null) {
            return;
        }
        // Hiding every row first stops rows from an earlier, longer list from staying visible.
        layout0.setVisibility(View.GONE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        for (int i = 0; i < chartData.size(); i++) {
            // Uses the same five-item cap as the chart, which also keeps i inside the arrays.
            if (i >= MAX) {
                continue;
            }
            ChartData data = chartData.get(i);
            // A null item leaves its row hidden.
            if (data == null) {
                continue;
            }

            layouts[i].setVisibility(View.VISIBLE);
            tvDates[i].setText(data.getDescription());
            // Resetting the color to white clears a highlight left over from earlier data.
            tvValues[i].setTextColor(Color.WHITE);
            // The cast truncates toward zero, so 7.9 shows as 7 and -2.5 as -2.
            tvValues[i].setText(String.valueOf((int) (data.getValue())));
        }

        // The chart records only indices below its own cap of five, so this index stays within
        // tvValues.
        if (chart.getMaxIndex() >= 0) {
            tvValues[chart.getMaxIndex()].setTextColor(getResources().getColor(R.color.color_0));
        }

    }
}
