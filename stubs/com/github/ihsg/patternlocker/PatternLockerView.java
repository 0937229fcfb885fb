// Stand-in for PatternLockerView of PatternLocker (com.github.ihsg.patternlocker), which is not
// served here: a square of 3 x 3 dots (index 0-8, row by row). A finger drawn across the dots picks
// them in order, shown joined by lines; the listener hears onStart, onChange and onComplete with the
// picked indexes. updateStatus(isError) shows the drawing as wrong (red) or right, clearHitState()
// clears it and reports onClear.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_HIT = Color.parseColor("#FF7A45");
    private static final int COLOR_ERROR = Color.parseColor("#E53935");

    private final List<Integer> hitList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternChangeListener listener;
    private boolean isError;

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the current drawing as wrong (true) or right (false). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    /** Clears the drawing and reports onClear. */
    public void clearHitState() {
        hitList.clear();
        isError = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** Adds the dot under (x, y), if any and not yet picked; true when one was added. */
    private boolean hit(float x, float y) {
        float cell = cellSize();
        if (cell <= 0 || x < 0 || y < 0) return false;
        int col = (int) (x / cell);
        int row = (int) (y / cell);
        if (col > 2 || row > 2) return false;
        float dx = x - (col + 0.5f) * cell;
        float dy = y - (row + 0.5f) * cell;
        int index = row * 3 + col;
        if (dx * dx + dy * dy > cell * cell * 0.16f || hitList.contains(index)) return false;
        hitList.add(index);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hitList.clear();
                isError = false;
                if (listener != null) listener.onStart(this);
                if (hit(event.getX(), event.getY()) && listener != null) {
                    listener.onChange(this, new ArrayList<>(hitList));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (hit(event.getX(), event.getY()) && listener != null) {
                    listener.onChange(this, new ArrayList<>(hitList));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!hitList.isEmpty() && listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitList));
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        int active = isError ? COLOR_ERROR : COLOR_HIT;
        paint.setStrokeWidth(cell * 0.05f);
        paint.setColor(active);
        for (int i = 1; i < hitList.size(); i++) {
            int a = hitList.get(i - 1);
            int b = hitList.get(i);
            canvas.drawLine((a % 3 + 0.5f) * cell, (a / 3 + 0.5f) * cell,
                    (b % 3 + 0.5f) * cell, (b / 3 + 0.5f) * cell, paint);
        }
        for (int i = 0; i < 9; i++) {
            boolean picked = hitList.contains(i);
            paint.setColor(picked ? active : COLOR_NORMAL);
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell,
                    cell * (picked ? 0.15f : 0.1f), paint);
        }
    }
}
