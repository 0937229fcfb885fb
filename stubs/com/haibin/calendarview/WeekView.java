// Stand-in for haibin CalendarView (com.haibin.calendarview), which is not served here: the base of
// a one-week row of day cells, with the hooks the app's FullWeekView overrides. The stand-in
// CalendarView always shows whole months, so nothing here draws a week by itself.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    /** Draws the selected background; returning true lets onDrawScheme draw over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
