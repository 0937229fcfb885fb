// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// the line data sets of a LineChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private boolean drawValues = true;

    public LineData(ILineDataSet... dataSets) {
        if (dataSets != null) {
            for (ILineDataSet set : dataSets) {
                if (set != null) {
                    this.dataSets.add(set);
                }
            }
        }
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /** Kept; the stand-in LineChart draws no value labels. */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }
}
