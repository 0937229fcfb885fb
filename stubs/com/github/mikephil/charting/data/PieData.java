// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// the one data set of a PieChart; the value-text setters pass on to it.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        if (dataSet != null) dataSet.setDrawValues(enabled);
    }

    public void setValueTextColor(int color) {
        if (dataSet != null) dataSet.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        if (dataSet != null) dataSet.setValueTextSize(size);
    }
}
