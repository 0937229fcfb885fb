// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// a pie chart drawn plainly - slices from the top clockwise in the data set's colours, the hole with
// its centre text in one line, and the legend below (a colour box and the entry's label, one slice a
// line). Values, entry labels, slice gaps and the transparent ring are kept as settings but not drawn;
// no rotation, touch or highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Lays out the pie, hole and legend itself on each onDraw, with no offsets or animation, so only
 * the settings onDraw reads change what is seen.
 */
public class PieChart extends Chart {
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = 0xFFFFFFFF;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float centerTextSize = 12f;
    private int centerTextColor = 0xFF000000;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;

    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** In percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }
        int count = set.getEntryCount();
        float total = 0;
        for (int i = 0; i < count; i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        float pad = dp(10);
        float lineHeight = dp(legend.getTextSize()) * 1.6f;
        float legendHeight = legend.isEnabled() ? count * lineHeight : 0;
        float radius = Math.min(getWidth() - 2 * pad, getHeight() - 2 * pad - legendHeight) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = pad + radius;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = 270f;
        for (int i = 0; i < count; i++) {
            float sweep = total > 0 ? Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f : 0;
            fillPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, fillPaint);
            angle += sweep;
        }
        if (drawHole) {
            fillPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, fillPaint);
            // The centre text is drawn only when the hole is on here, while MPAndroidChart draws
            // it whenever centre text is enabled and fits it to the full radius when there is no
            // hole.
            if (drawCenterText) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(dp(centerTextSize));
                textPaint.setColor(centerTextColor);
                // toString() drops any spans of a styled centre text, which MPAndroidChart keeps
                // by laying the text out with a StaticLayout.
                canvas.drawText(centerText.toString(), cx, cy + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        if (legend.isEnabled()) {
            float size = dp(legend.getTextSize());
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(size);
            textPaint.setColor(legend.getTextColor());
            for (int i = 0; i < count; i++) {
                float lineTop = cy + radius + pad / 2f + i * lineHeight;
                fillPaint.setColor(set.getColor(i));
                canvas.drawRect(pad, lineTop + (lineHeight - size) / 2f, pad + size, lineTop + (lineHeight + size) / 2f, fillPaint);
                String label = set.getEntryForIndex(i).getLabel();
                canvas.drawText(label == null ? "" : label, pad + size + dp(4), lineTop + lineHeight / 2f + size / 3f, textPaint);
            }
        }
    }
}
