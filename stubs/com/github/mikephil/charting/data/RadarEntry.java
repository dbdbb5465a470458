// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): one value of a radar chart.
package com.github.mikephil.charting.data;

public class RadarEntry {

    public float value;

    public RadarEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
