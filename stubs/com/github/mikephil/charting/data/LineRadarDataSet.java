// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the base of line and radar
// data sets, holding the entries and the label the app constructs it with.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineRadarDataSet<T> {

    public List<T> entries;
    public String label;

    public LineRadarDataSet(List<T> yVals, String label) {
        this.entries = yVals;
        this.label = label;
    }
}
