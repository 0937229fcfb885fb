// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// a y axis (a LineChart has a left and a right one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
