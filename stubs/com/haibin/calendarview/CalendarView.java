// Stand-in for haibin CalendarView (com.haibin.calendarview), which is not served here: a week-day
// header over one month of day cells. The cells are drawn by the MonthView subclass named in the
// layout's month_view attribute (any namespace, e.g. app:month_view="com.example.MyMonthView", a
// class with a (Context) constructor). scrollToCalendar/scrollToCurrent and a tap on a day select it
// (showing its month) and call OnCalendarSelectListener.onCalendarSelect with isClick false / true;
// OnYearChangeListener hears when the shown year changes. No swiping, no week mode, no lunar dates.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    static final int MIN_YEAR = 1900;
    static final int MAX_YEAR = 2100;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final MonthView monthView;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;

        monthView = createMonthView(context, attribute(attrs, "month_view"));
        monthView.host = this;
        monthView.selected = day(curYear, curMonth, curDay);
        addView(new WeekBar(context), new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (36 * getResources().getDisplayMetrics().density)));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rebuild();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearListener = listener;
    }

    /** Marks the days whose Calendar.toString() is a key of the map. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<String, Calendar>() : map;
        rebuild();
    }

    /** Shows the month of the given day (month 1-12) and selects that day. */
    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int clampedDay = Math.max(1, Math.min(day, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
        select(day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, clampedDay), false);
    }

    public void scrollToCurrent() {
        scrollToCalendar(curYear, curMonth, curDay);
    }

    void onDayClicked(Calendar cell) {
        select(day(cell.getYear(), cell.getMonth(), cell.getDay()), true);
    }

    private void select(Calendar target, boolean isClick) {
        if (!monthView.isInRange(target)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(target);
            }
            return;
        }
        boolean yearChanged = target.getYear() != shownYear;
        shownYear = target.getYear();
        shownMonth = target.getMonth();
        monthView.selected = target;
        rebuild();
        if (yearChanged && yearListener != null) {
            yearListener.onYearChange(shownYear);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(decorate(day(target.getYear(), target.getMonth(), target.getDay())), isClick);
        }
    }

    /** Rebuilds the 42 cells of the shown month, Sunday first. */
    private void rebuild() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        List<Calendar> cells = new ArrayList<>();
        for (int i = 0; i < MonthView.ROWS * 7; i++) {
            cells.add(decorate(day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH))));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.items = cells;
        monthView.invalidate();
    }

    /** Sets the shown-month and today flags and copies the day's marks from the scheme map. */
    private Calendar decorate(Calendar calendar) {
        calendar.setCurrentMonth(calendar.getYear() == shownYear && calendar.getMonth() == shownMonth);
        calendar.setCurrentDay(calendar.getYear() == curYear && calendar.getMonth() == curMonth
                && calendar.getDay() == curDay);
        calendar.copySchemeFrom(schemes.get(calendar.toString()));
        return calendar;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /** The value of the attribute with this name in any namespace, or null. */
    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** The MonthView subclass named by month_view. */
    private static MonthView createMonthView(Context context, String className) {
        try {
            return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + className + " cannot be created", e);
        }
    }

    /** The row of week-day names, Sunday first. */
    private static final class WeekBar extends View {
        private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WeekBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFF666666);
            paint.setTextSize(13 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(NAMES[i], cellWidth * i + cellWidth / 2f, baseline, paint);
            }
        }
    }
}
