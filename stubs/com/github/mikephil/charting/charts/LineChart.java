// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// a line chart drawn plainly - left y labels with grid lines, x labels under the x axis line, each data
// set as straight lines through its entries with a circle on each, and the entry nearest to a tap with
// the marker above it. The right axis, legend, grid background, borders and the data sets' smoothing,
// fill, circle holes and highlight lines are kept as settings but not drawn; no dragging or zooming.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawBorders;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Plot area and value ranges of the last draw, used to map a tap to an entry. */
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Removes the data; the no-data text shows again. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            drawNoData(canvas);
            return;
        }
        computeRanges();
        float[] yValues = new float[axisLeft.getLabelCount()];
        float labelWidth = 0;
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        for (int i = 0; i < yValues.length; i++) {
            // Labels sit at labelCount evenly spaced values from yMin to yMax, e.g. 5 labels over
            // 0-9 give 0, 2.25, 4.5, 6.75 and 9; MPAndroidChart instead rounds the step to a
            // readable interval unless the label count is forced.
            yValues[i] = yMin + (yMax - yMin) * i / (yValues.length - 1);
            labelWidth = Math.max(labelWidth, textPaint.measureText(label(axisLeft, yValues[i])));
        }
        float pad = dp(10);
        left = pad + labelWidth + dp(6);
        right = getWidth() - pad;
        top = pad;
        bottom = getHeight() - pad - dp(xAxis.getTextSize()) - dp(6);
        if (right <= left || bottom <= top) {
            return;
        }
        drawYAxis(canvas, yValues);
        drawXAxis(canvas);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawMarker(canvas);
    }

    /** The axes' set minimum and maximum, else the data's (the y range from 0 up unless negative). */
    private void computeRanges() {
        // dyMin starts at 0, so without a set axis minimum the y range takes in zero, e.g. entries
        // from 5 to 9 give 0-9; MPAndroidChart starts from the data minimum and adds 10% space
        // above and below.
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = 0, dyMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : dxMin;
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : dxMax;
        // Equal x limits, e.g. every entry at x = 3, widen here to 2.5-3.5, where MPAndroidChart
        // widens them by 1 each way.
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : dyMin;
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : dyMax;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    private static String label(AxisBase axis, float value) {
        String text = axis.getValueFormatter().getFormattedValue(value, axis);
        return text == null ? "" : text;
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    /** Labels (and grid lines) at labelCount values evenly from the bottom to the top. */
    private void drawYAxis(Canvas canvas, float[] values) {
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        linePaint.setColor(axisLeft.getGridColor());
        linePaint.setStrokeWidth(dp(1));
        for (float v : values) {
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, py(v), right, py(v), linePaint);
            }
            canvas.drawText(label(axisLeft, v), left - dp(5), py(v) + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    /** The axis line and a label every granularity step, with at most about labelCount labels. */
    private void drawXAxis(Canvas canvas) {
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            linePaint.setStrokeWidth(dp(1));
            canvas.drawLine(left, bottom, right, bottom, linePaint);
        }
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        float step = (float) Math.ceil((xMax - xMin) / xAxis.getLabelCount() / granularity) * granularity;
        step = Math.max(granularity, step);
        for (float v = (float) Math.ceil(xMin / step) * step; v <= xMax + 1e-4f; v += step) {
            canvas.drawText(label(xAxis, v), px(v), bottom + textPaint.getTextSize() + dp(2), textPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry a = set.getEntryForIndex(i - 1);
            Entry b = set.getEntryForIndex(i);
            canvas.drawLine(px(a.getX()), py(a.getY()), px(b.getX()), py(b.getY()), linePaint);
        }
        if (set.isDrawCirclesEnabled()) {
            fillPaint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), fillPaint);
            }
        }
    }

    /** The marker at the entry of the highlighted data set nearest to the highlighted x. */
    private void drawMarker(Canvas canvas) {
        if (highlighted == null || !drawMarkers || marker == null
                || highlighted.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlighted.getDataSetIndex());
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - highlighted.getX()) < Math.abs(best.getX() - highlighted.getX())) {
                best = e;
            }
        }
        if (best != null) {
            marker.refreshContent(best, highlighted);
            marker.draw(canvas, px(best.getX()), py(best.getY()));
        }
    }

    /** A tap highlights the entry nearest to it (a second tap on it clears the highlight). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries() || right <= left) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (highlightPerTap) {
                Highlight h = nearest(event.getX());
                boolean same = h != null && highlighted != null && h.getX() == highlighted.getX()
                        && h.getDataSetIndex() == highlighted.getDataSetIndex();
                highlighted = same ? null : h;
                invalidate();
            }
            performClick();
        }
        return true;
    }

    private Highlight nearest(float touchX) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                Entry e = sets.get(s).getEntryForIndex(i);
                // Only the horizontal pixel distance counts, so when sets tie the earliest data
                // set wins; MPAndroidChart also uses the tap's y to choose among sets.
                float distance = Math.abs(px(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), s);
                }
            }
        }
        return best;
    }
}
