/*
 * Shows a chart marker for a highlighted bar: the bar's x label comes from a label list indexed by
 * the entry's x position, and the entry's y value is formatted as a count of overtime hours. The
 * text is set first, then MarkerView re-lays out the marker so it fits the new text.
 */
package com.elvitro.works.weight;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;

import java.util.List;

public class BarMarkerView extends MarkerView {
    TextView tv_money;
    TextView tv_date;
    private IAxisValueFormatter xValueFormatter;
    /**
     * Indexed by each entry's x value, so it needs one label for every bar position.
     */
    List<String> xBarLabels;
    String yearMonth;

    public BarMarkerView(Context context, IAxisValueFormatter xValueFormatter, List<String> xBarLabels, String yearMonth) {
        super(context, R.layout.bar_marker_view);
        init(context);
        this.xValueFormatter = xValueFormatter;
        this.xBarLabels = xBarLabels;
        this.yearMonth = yearMonth;
    }

    private void init(Context context) {
        tv_money = findViewById(R.id.tv_money);
        tv_date = findViewById(R.id.tv_date);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x value is truncated to an int for the lookup, so an entry at x 2.0 shows
        // xBarLabels.get(2).
        tv_date.setText("" + xBarLabels.get((int) e.getX()));
        if (null != xBarLabels && xBarLabels.size()>0)
            tv_money.setText("加班：" + DataUtils.formatDouble(e.getY()) + "小时");
        // The superclass call comes after the text is set, so the marker is measured with the new
        // text.
        super.refreshContent(e, highlight);
    }

}
