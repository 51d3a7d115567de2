// Stand-in for MPAndroidChart's IRadarDataSet: a data set a RadarChart draws (not served by any reachable registry).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

public interface IRadarDataSet {
    List<RadarEntry> getValues();

    int getColor();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawFilledEnabled();

    float getLineWidth();

    boolean isDrawValuesEnabled();
}
