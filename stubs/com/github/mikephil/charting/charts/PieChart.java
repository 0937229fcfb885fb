// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, the 3.0.x API), which is not served here:
// a pie chart drawn plainly - slices from the top clockwise in the data set's colours, the hole with
// its centre text, entry labels and values (in percent with setUsePercentValues) inside the slices,
// and the legend. No rotation, touch or highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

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
    private int entryLabelColor = 0xFFFFFFFF;
    private float entryLabelTextSize = 13f;
    private boolean rotationEnabled = true;

    private final RectF oval = new RectF();
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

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

    public void clear() {
        data = null;
        invalidate();
    }

    /** Values are shown as percent of the total. */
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

    /** In percent of the pie radius; a half-transparent ring around the hole. */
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

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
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
        float total = 0;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            total += Math.abs(e.getValue());
            labels.add(e.getLabel());
            colors.add(set.getColor(i));
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float legendHeight = legendHeight(labels, width - dp(10));
        float base = dp(10);
        float left = getPaddingLeft() + base + dp(extraOffsets[0]);
        float top = getPaddingTop() + base + dp(extraOffsets[1]);
        float right = getWidth() - getPaddingRight() - base - dp(extraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - base - dp(extraOffsets[3]) - legendHeight;
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        fillPaint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        float[] mids = new float[set.getEntryCount()];
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0 ? Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f : 0;
            fillPaint.setColor(set.getColor(i));
            if (sweep > 0) {
                canvas.drawArc(oval, angle, sweep, true, fillPaint);
            }
            mids[i] = angle + sweep / 2f;
            angle += sweep;
        }
        if (set.getSliceSpace() > 0 && set.getEntryCount() > 1) {
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth(dp(set.getSliceSpace()));
            fillPaint.setColor(holeColor);
            angle = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(rad), cy + radius * (float) Math.sin(rad), fillPaint);
                angle += total > 0 ? Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f : 0;
            }
            fillPaint.setStyle(Paint.Style.FILL);
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                fillPaint.setColor(holeColor);
                fillPaint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, fillPaint);
            }
            fillPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, fillPaint);
        }

        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (e.getValue() == 0) {
                continue;
            }
            double rad = Math.toRadians(mids[i]);
            float x = cx + labelRadius * (float) Math.cos(rad);
            float y = cy + labelRadius * (float) Math.sin(rad);
            boolean label = drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty();
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues && total > 0 ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setColor(set.getValueTextColor());
                canvas.drawText(format(value) + (usePercentValues ? " %" : ""), x, label ? y : y + textPaint.getTextSize() / 3f, textPaint);
            }
            if (label) {
                textPaint.setTextSize(dp(entryLabelTextSize));
                textPaint.setColor(entryLabelColor);
                canvas.drawText(e.getLabel(), x, set.isDrawValuesEnabled() ? y + textPaint.getTextSize() * 1.2f
                        : y + textPaint.getTextSize() / 3f, textPaint);
            }
        }

        if (drawHole && drawCenterText && centerText.length() > 0) {
            centerPaint.setTextSize(dp(centerTextSize));
            centerPaint.setColor(centerTextColor);
            int layoutWidth = Math.max(1, (int) (radius * holeRadius / 100f * 2f * 0.9f));
            StaticLayout layout = new StaticLayout(centerText, centerPaint, layoutWidth,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int saved = canvas.save();
            canvas.translate(cx - layoutWidth / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(saved);
        }
        drawDescription(canvas);
        drawLegend(canvas, colors, labels, getPaddingLeft() + dp(5), bottom + base, width - dp(10));
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 10f) / 10f);
    }
}
