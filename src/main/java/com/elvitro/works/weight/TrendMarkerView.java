/*
 * Draws a chart highlight popup showing a month number, a label and a value, next to a coloured
 * dot. bind sets the label, the list of display values indexed by month, and the dot colour, and
 * should be called before highlighting. refreshContent fills the text for the touched entry.
 * getOffsetForDrawingAtPoint places the popup above the point and keeps it inside the chart,
 * moving it below when there is no room on top.
 */
package com.elvitro.works.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.elvitro.works.R;

import java.util.List;

public class TrendMarkerView extends MarkerView {
    /**
     * Reused on every call so that placing the popup creates no new objects.
     */
    private final MPPointF point = new MPPointF(0, 0);
    private final TextView tvMonth;
    private final TextView tvValue;
    private final View vDot;
    private String label = "";
    private List<String> values;
    public TrendMarkerView(Context context) {
        super(context, R.layout.view_trend_marker);
        tvMonth = findViewById(R.id.tv_marker_month);
        tvValue = findViewById(R.id.tv_marker_value);
        vDot = findViewById(R.id.v_marker_dot);
    }

    public void bind(String label, List<String> values, int color) {
        this.label = label;
        this.values = values;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        vDot.setBackground(drawable);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // The x value is rounded to the nearest index: x 2.4 gives index 2, displayed as month 3.
        // An index outside values, or a missing list, shows "--".
        int index = Math.round(entry.getX());
        tvMonth.setText((index + 1) + "\u6708");
        String value = values != null && index >= 0 && index < values.size() ? values.get(index) : "--";
        tvValue.setText(label + " " + value);
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        float width = getWidth();
        float height = getHeight();
        float offsetX = posX - width / 2f;
        // The popup is centred on the point and placed 10dp above it; for posX 20 and a width of
        // 100, offsetX is -30, which is then clamped to 0.
        float offsetY = posY - height - dp(10);
        Chart chart = getChartView();
        if (offsetX < 0) {
            offsetX = 0;
        }
        if (chart != null && offsetX + width > chart.getWidth()) {
            offsetX = chart.getWidth() - width;
        }
        // With no room above the point, the popup flips to 12dp below it.
        if (offsetY < 0) {
            offsetY = posY + dp(12);
        }
        // MarkerView expects an offset relative to the point, so the clamped absolute position is
        // converted back: in the example above, point.x becomes 0 - 20 = -20.
        point.x = offsetX - posX;
        point.y = offsetY - posY;
        return point;
    }

    /**
     * Converts dp to pixels using the display metrics of this view's resources.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
