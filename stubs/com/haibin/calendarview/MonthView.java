// Stand-in for haibin CalendarView (com.haibin.calendarview), which is not served here: a month of
// day cells, 7 columns by 6 rows starting on Sunday. For each cell it calls the subclass hooks -
// onDrawSelected for the selected day, onDrawScheme for a marked day (for a selected one only when
// onDrawSelected returned true), then onDrawText - and a tap on a cell selects that day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends BaseView {
    static final int ROWS = 6;

    /** The 42 cells, set by CalendarView. */
    List<Calendar> items = new ArrayList<>();
    /** The selected day, or null. */
    Calendar selected;
    CalendarView host;
    private final int cellHeight;

    public MonthView(Context context) {
        super(context);
        cellHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(cellHeight * ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setItemSize(w / 7, h / ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean isSelected = selected != null && calendar.isCurrentMonth()
                    && calendar.toString().equals(selected.toString());
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, y, true);
                if (drawScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = Math.min(6, Math.max(0, (int) (event.getX() / mItemWidth)));
            int row = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() / mItemHeight)));
            int index = row * 7 + col;
            if (index < items.size() && host != null) {
                performClick();
                host.onDayClicked(items.get(index));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
