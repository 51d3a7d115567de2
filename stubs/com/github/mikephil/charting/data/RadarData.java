// Stand-in for MPAndroidChart's RadarData: the polygons of a RadarChart (not served by any reachable registry).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {
    public RadarData(List<IRadarDataSet> dataSets) {
        super(dataSets);
    }

    public RadarData(IRadarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }
}
