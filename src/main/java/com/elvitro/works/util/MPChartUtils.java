/*
 * Holds the shared styling and data plumbing for the statistics screen's MPAndroidChart views: one
 * line chart of daily hours and ring-style pies of totals. For each chart kind the caller first
 * applies the config method once, then builds the data and hands it to the matching init method,
 * which replaces the chart's data, animates it and redraws. The line chart's x values are list
 * indexes that the config method's formatter turns back into the caller's labels, so the entries
 * and the label list have to use the same order. Axis and legend text on both chart kinds share
 * one grey, and the pies take their slice colours from a fixed table.
 */
package com.elvitro.works.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Styling and data for the statistics charts: the daily hours line and the two totals pies.
 */
public class MPChartUtils {

    /**
     * Shared grey for axis labels and pie legend text, so both chart kinds read alike.
     */
    private static final int TEXT_COLOR = Color.parseColor("#999999");
    /**
     * Light colour for the y axis's horizontal grid lines; the x axis draws none.
     */
    private static final int GRID_COLOR = Color.parseColor("#EEEEEE");
    /** Slice colours in entry order: normal, weekend, holiday. */
    private static final int[] PIE_COLORS = {
            Color.parseColor("#4A90E2"), Color.parseColor("#F5A623"), Color.parseColor("#E94B3C")
    };

    /**
     * Styles the line chart; x value i is labelled xLabels.get(i).
     */
    public static void configLineCart(LineChart lineChart, final List<String> xLabels) {
        // Static presentation: no description, no legend, no right axis, and dragging and zooming
        // are off, so the whole x range always fits the view.
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("暂无数据");
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 stops the axis from placing labels at fractional x values, so each index
        // gets at most one label and the formatter below never has to map something like 2.5.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(TEXT_COLOR);
        xAxis.setTextSize(10f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so a value of 3.0 gives index 3; any index
                // outside the list, such as 7 with seven labels, gives an empty label instead of
                // an exception.
                int index = (int) value;
                return index >= 0 && index < xLabels.size() ? xLabels.get(index) : "";
            }
        });

        YAxis yAxis = lineChart.getAxisLeft();
        // Pinning the minimum at 0 keeps a week of equal hours from being drawn as a flat line
        // floating mid-chart.
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor(GRID_COLOR);
        // Dashes of 6 units drawn and 6 skipped, starting at phase 0.
        yAxis.enableGridDashedLine(6f, 6f, 0f);
        yAxis.setTextColor(TEXT_COLOR);
        yAxis.setTextSize(10f);
    }

    /**
     * A smooth filled line in the given colour, without value texts.
     */
    public static LineDataSet getLineDataSet(List<Entry> entries, String label, int color) {
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        // Cubic Bezier smooths the curve between daily points; the points themselves stay as solid
        // circles in the line colour.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleColor(color);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        // Per-point value text is off; the y axis carries the scale.
        lineDataSet.setDrawValues(false);
        // The area under the line is filled with the same colour the line uses.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(color);
        lineDataSet.setHighLightColor(color);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        return lineDataSet;
    }

    /**
     * Puts the data set on the chart and redraws it.
     */
    public static void initLineChart(LineChart lineChart, LineDataSet lineDataSet) {
        // The set is wrapped in a new LineData, which replaces whatever the chart showed before;
        // the chart holds one line only.
        lineChart.setData(new LineData(lineDataSet));
        // The animation starts before invalidate so the first frame drawn is already part of the
        // 600 ms rise.
        lineChart.animateY(600);
        lineChart.invalidate();
    }

    /**
     * Styles the pie as a ring with centerText in the hole; slice labels go to the legend.
     */
    public static void configPieChart(PieChart pieChart, String centerText) {
        pieChart.getDescription().setEnabled(false);
        pieChart.setNoDataText("暂无数据");
        // Slices show the raw entry values rather than percentages, though values are switched off
        // in initPieChart anyway.
        pieChart.setUsePercentValues(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        // The hole takes 60% of the radius and the translucent ring reaches 64%, leaving a thin 4%
        // band between hole and slices.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(64f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(centerText);
        pieChart.setCenterTextSize(13f);
        pieChart.setCenterTextColor(Color.parseColor("#333333"));
        // Labels are kept off the slices; each entry's label appears only in the legend.
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationEnabled(false);
        pieChart.getLegend().setTextColor(TEXT_COLOR);
        pieChart.getLegend().setTextSize(11f);
    }

    /**
     * Puts the entries on the pie, one colour per slice, and redraws it.
     */
    public static void initPieChart(PieChart pieChart, ArrayList<PieEntry> entries) {
        // The data set label is empty, so it adds no extra legend entry next to the slice labels.
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(2f);
        // Three colours for three slices in entry order; any extra slice cycles back through the
        // same table.
        pieDataSet.setColors(PIE_COLORS);
        PieData pieData = new PieData(pieDataSet);
        // Slice values are hidden; the centre text and legend carry the meaning.
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.animateY(600);
        pieChart.invalidate();
    }
}
