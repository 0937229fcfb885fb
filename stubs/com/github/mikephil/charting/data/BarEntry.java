// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// a bar's point; here simply an Entry.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
