// Stand-in for haibin CalendarView (com.haibin.calendarview), which is not served here: the state
// MonthView and WeekView share with the app's day views - cell size, text baseline and the paints
// the app's subclasses draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

abstract class BaseView extends View {
    /** Width and height of one day cell, in px. */
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day number inside a cell, measured from the cell top. */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFF999999, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFDDDDDD, 10);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333, 16);
    protected Paint mSelectTextPaint = textPaint(0xFF111111, 16);
    protected Paint mSelectedLunarTextPaint = textPaint(0xFF666666, 10);
    protected Paint mCurDayTextPaint = textPaint(0xFFE54545, 16);
    protected Paint mCurDayLunarTextPaint = textPaint(0xFFE54545, 10);
    /** Paints the subclasses colour themselves: the selected background and the marks. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint,
                mOtherMonthLunarTextPaint, mSchemeTextPaint, mSelectTextPaint, mSelectedLunarTextPaint,
                mCurDayTextPaint, mCurDayLunarTextPaint}) {
            p.setTextSize(p.getTextSize() * density);
        }
    }

    private static Paint textPaint(int color, float sizeDp) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(color);
        p.setTextSize(sizeDp);
        return p;
    }

    /** Sets the cell size and the baseline that centres the day number in a cell. */
    void setItemSize(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = height / 2f - fm.descent + (fm.bottom - fm.top) / 2f;
    }

    /** Days from 1900 to 2100 are in range. */
    protected boolean isInRange(Calendar calendar) {
        return calendar != null && calendar.getYear() >= CalendarView.MIN_YEAR
                && calendar.getYear() <= CalendarView.MAX_YEAR;
    }
}
