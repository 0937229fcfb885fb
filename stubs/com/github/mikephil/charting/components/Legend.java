// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// the colour boxes and labels a PieChart draws below the pie, one per slice (LineChart keeps one
// but draws none).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
