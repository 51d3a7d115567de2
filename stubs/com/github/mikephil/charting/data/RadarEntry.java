// Stand-in for MPAndroidChart's RadarEntry: one value on a radar spoke (not served by any reachable registry).
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
