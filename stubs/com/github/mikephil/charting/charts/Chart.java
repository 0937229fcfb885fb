// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// what LineChart and PieChart share - a View (XML constructor) with the no-data text, description,
// legend, extra offsets (dp), touch and highlight flags and the marker. Animations are not played:
// animateXY/animateY just redraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class Chart extends View {
    String noDataText = "No chart data available.";
    int noDataTextColor = 0xFFF7BD33;
    Description description = new Description();
    final Legend legend = new Legend();
    boolean touchEnabled = true;
    boolean highlightPerTap = true;
    boolean drawMarkers = true;
    MarkerView marker;
    /** left, top, right, bottom in dp. */
    final float[] extraOffsets = new float[4];
    Highlight highlighted;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description == null ? new Description() : description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** Highlights the first of the given values; null or empty clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void drawNoData(Canvas canvas) {
        if (noDataText == null || noDataText.isEmpty()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(noDataTextColor);
        textPaint.setTextSize(dp(12));
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().isEmpty()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(description.getTextColor());
        textPaint.setTextSize(dp(description.getTextSize()));
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5),
                getHeight() - getPaddingBottom() - dp(5), textPaint);
    }

    /** Height the legend takes for these labels in the given width; 0 when disabled or empty. */
    float legendHeight(List<String> labels, float width) {
        if (!legend.isEnabled() || labels.isEmpty()) {
            return 0;
        }
        return legendRows(labels, width) * dp(legend.getTextSize()) * 1.6f + dp(4);
    }

    /** Colour boxes with labels, left to right, wrapping, from (left, top). */
    void drawLegend(Canvas canvas, List<Integer> colors, List<String> labels, float left, float top, float width) {
        if (!legend.isEnabled() || labels.isEmpty()) {
            return;
        }
        float size = dp(legend.getTextSize());
        float lineHeight = size * 1.6f;
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(size);
        textPaint.setColor(legend.getTextColor());
        fillPaint.setStyle(Paint.Style.FILL);
        float x = left;
        float y = top;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float itemWidth = itemWidth(label, size);
            if (x > left && x + itemWidth > left + width) {
                x = left;
                y += lineHeight;
            }
            fillPaint.setColor(colors.get(i));
            canvas.drawRect(x, y + (lineHeight - size) / 2f, x + size, y + (lineHeight + size) / 2f, fillPaint);
            canvas.drawText(label, x + size + dp(4), y + lineHeight / 2f + size / 3f, textPaint);
            x += itemWidth + dp(8);
        }
    }

    private int legendRows(List<String> labels, float width) {
        float size = dp(legend.getTextSize());
        textPaint.setTextSize(size);
        int rows = 1;
        float x = 0;
        for (String label : labels) {
            float itemWidth = itemWidth(label == null ? "" : label, size);
            if (x > 0 && x + itemWidth > width) {
                rows++;
                x = 0;
            }
            x += itemWidth + dp(8);
        }
        return rows;
    }

    private float itemWidth(String label, float size) {
        textPaint.setTextSize(size);
        return size + dp(4) + textPaint.measureText(label);
    }
}
