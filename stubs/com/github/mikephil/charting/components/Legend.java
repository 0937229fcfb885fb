// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// the row of colour boxes and labels a chart draws at its bottom (one per line data set, one per
// pie slice).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
