// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// a line chart drawn plainly - left/right y labels and grid, x labels, each data set as a straight
// or smoothed line with optional fill and circles, and the highlighted entry (nearest to a tap) with
// its indicator line and marker. No dragging or zooming; value labels are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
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
    private final Path path = new Path();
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

        List<String> legendLabels = new ArrayList<>();
        List<Integer> legendColors = new ArrayList<>();
        for (ILineDataSet set : data.getDataSets()) {
            legendLabels.add(set.getLabel());
            legendColors.add(set.getColor());
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float legendHeight = legendHeight(legendLabels, width);

        float base = dp(10);
        float[] yValues = axisValues(axisLeft, yMin, yMax);
        float xTextHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) + dp(6) : 0;
        left = getPaddingLeft() + base + dp(extraOffsets[0]) + labelWidth(axisLeft, yValues);
        right = getWidth() - getPaddingRight() - base - dp(extraOffsets[2]) - labelWidth(axisRight, yValues);
        top = getPaddingTop() + base + dp(extraOffsets[1])
                + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xTextHeight : 0);
        bottom = getHeight() - getPaddingBottom() - base - dp(extraOffsets[3]) - legendHeight
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xTextHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }

        if (drawGridBackground) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }
        drawYAxis(canvas, axisLeft, yValues, true);
        drawYAxis(canvas, axisRight, yValues, false);
        drawXAxis(canvas, xTextHeight);
        if (drawBorders) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(null);
            linePaint.setStrokeWidth(dp(1));
            linePaint.setColor(0xFF000000);
            canvas.drawRect(left, top, right, bottom, linePaint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawHighlight(canvas);
        drawDescription(canvas);
        drawLegend(canvas, legendColors, legendLabels, getPaddingLeft() + dp(5), bottom
                + (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xTextHeight : 0) + dp(4), width - dp(10));
    }

    private void computeRanges() {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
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
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
        float pad = (dyMax - dyMin) * 0.1f;
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : (dyMin >= 0 ? 0 : dyMin - pad);
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : dyMax + pad;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    /** labelCount values evenly from min to max. */
    private static float[] axisValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + (max - min) * i / (count - 1);
        }
        return values;
    }

    private float labelWidth(YAxis axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        float max = 0;
        for (float v : values) {
            String text = axis.getValueFormatter().getFormattedValue(v, axis);
            max = Math.max(max, textPaint.measureText(text == null ? "" : text));
        }
        return max + dp(6);
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled() && isLeft) {
            linePaint.setColor(axis.getGridColor());
            linePaint.setStrokeWidth(dp(axis.getGridLineWidth()));
            linePaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : values) {
                path.reset();
                path.moveTo(left, py(v));
                path.lineTo(right, py(v));
                canvas.drawPath(path, linePaint);
            }
            linePaint.setPathEffect(null);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(axis.getAxisLineColor());
            linePaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = isLeft ? left : right;
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(axis.getTextSize()));
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : values) {
                String text = axis.getValueFormatter().getFormattedValue(v, axis);
                canvas.drawText(text == null ? "" : text, isLeft ? left - dp(5) : right + dp(5),
                        py(v) + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float textHeight) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        float step = (xMax - xMin) / xAxis.getLabelCount();
        step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        List<Float> values = new ArrayList<>();
        if (xAxis.isForceLabelsEnabled()) {
            for (float v : axisValues(xAxis, xMin, xMax)) values.add(v);
        } else {
            for (float v = (float) Math.ceil(xMin / step) * step; v <= xMax + 1e-4f; v += step) values.add(v);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        if (xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(xAxis.getGridColor());
            linePaint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
            linePaint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float v : values) {
                path.reset();
                path.moveTo(px(v), top);
                path.lineTo(px(v), bottom);
                canvas.drawPath(path, linePaint);
            }
            linePaint.setPathEffect(null);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            linePaint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            float y = atBottom ? bottom : top;
            canvas.drawLine(left, y, right, y, linePaint);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float y = atBottom ? bottom + textHeight - dp(2) : top - dp(6);
            for (float v : values) {
                String text = xAxis.getValueFormatter().getFormattedValue(v, xAxis);
                canvas.drawText(text == null ? "" : text, px(v), y, textPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = px(e.getX());
            ys[i] = py(e.getY());
        }
        path.reset();
        path.moveTo(xs[0], ys[0]);
        float k = set.getCubicIntensity();
        for (int j = 1; j < n; j++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int pp = Math.max(j - 2, 0);
                int nx = Math.min(j + 1, n - 1);
                path.cubicTo(xs[j - 1] + (xs[j] - xs[pp]) * k, ys[j - 1] + (ys[j] - ys[pp]) * k,
                        xs[j] - (xs[nx] - xs[j - 1]) * k, ys[j] - (ys[nx] - ys[j - 1]) * k, xs[j], ys[j]);
            } else {
                path.lineTo(xs[j], ys[j]);
            }
        }
        if (set.isDrawFilledEnabled() && n > 1) {
            Path fill = new Path(path);
            fill.lineTo(xs[n - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(fill, fillPaint);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, linePaint);
        if (set.isDrawCirclesEnabled()) {
            fillPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], dp(set.getCircleRadius()), fillPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    fillPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(xs[i], ys[i], dp(set.getCircleHoleRadius()), fillPaint);
                }
            }
        }
    }

    /** The entry of the highlighted data set nearest to the highlighted x, or null. */
    private Entry highlightedEntry() {
        if (highlighted == null || data == null || highlighted.getDataSetIndex() < 0
                || highlighted.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        ILineDataSet set = data.getDataSets().get(highlighted.getDataSetIndex());
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - highlighted.getX()) < Math.abs(best.getX() - highlighted.getX())) {
                best = e;
            }
        }
        return best;
    }

    private void drawHighlight(Canvas canvas) {
        Entry e = highlightedEntry();
        if (e == null) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlighted.getDataSetIndex());
        float x = px(e.getX());
        float y = py(e.getY());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getHighLightColor());
        linePaint.setStrokeWidth(dp(1));
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(left, y, right, y, linePaint);
        }
        if (drawMarkers && marker != null) {
            marker.refreshContent(e, highlighted);
            marker.draw(canvas, x, y);
        }
    }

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
                float distance = Math.abs(px(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
