// Stand-in for haibin CalendarView (com.haibin.calendarview), which is not served here: the
// container that holds a CalendarView above its content. Here a plain vertical LinearLayout; it
// does not collapse the month to a week.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
