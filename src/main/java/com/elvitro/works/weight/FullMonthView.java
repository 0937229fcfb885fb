/*
 * Draws each day cell of a month grid for the calendar library: a thin border, a rest or work
 * marker taken from a per-year holiday table, the day number and lunar text, a grey fill when the
 * day is selected, and one or two lines of per-day values decoded from colon-separated scheme
 * strings. The library hands onDrawSelected, onDrawScheme and onDrawText the cell's top-left
 * corner, and all three share the base class's cell size, baseline and paints. Scheme units and
 * layout depend on the account book type read from DataBean on every draw. Small helpers parse
 * numbers and colours and fall back to defaults on bad fields.
 */
package com.elvitro.works.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.elvitro.common.util.DisplayUtils;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.WorkCalendarBean;
import com.elvitro.works.fragment.CalendarFragment;

import java.util.List;

public class FullMonthView extends MonthView {
    /**
     * Strokes the border that onDrawText draws around every cell.
     */
    private Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paints the rest or work marker; onDrawText resets its colour for each matching holiday
     * entry.
     */
    private Paint mPointPaint = new Paint();
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * Scheme text size in pixels (9 dip), also used as the gap between the first and second scheme
     * line.
     */
    private float textSize;

    /**
     * Paints are configured once here and reused for every cell; the 0.5 dip stroke goes through
     * dipToPx, so at density 2 it becomes 1 px.
     */
    public FullMonthView(Context context) {
        super(context);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(dipToPx(context, 0.5f));
        mRectPaint.setColor(0x88efefef);//线的颜色

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);

        textSize = DisplayUtils.dip2px(context,9);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);
        mPointPaint.setTextSize(DisplayUtils.dip2px(context,9));
        mPointPaint.setFakeBoldText(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);//关闭硬件加速，使用软件绘制
    }

    /**
     * Returning true tells the library the selection background is drawn, so it can still draw the
     * scheme text over the grey fill.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setColor(Color.parseColor("#eeeeee"));
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
        return true;
    }

    /**
     * Each scheme entry is split on colons in the format noted below; entries with fewer than two
     * fields, or whose first two fields do not parse as floats, are skipped. An entry draws one or
     * two centred lines, then top moves up by interval, so each later entry is drawn higher in the
     * cell.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes != null && schemes.size() != 0) {
            // The reference line starts at the cell's bottom edge; dipToPx of 0 adds nothing.
            int top = y + mItemHeight - dipToPx(getContext(), 0);
            int schemePadding = dipToPx(getContext(), mItemWidth / 3);
            int interval = dipToPx(getContext(), 5);
            for (int i = 0; i < schemes.size(); i++) {
                Calendar.Scheme scheme = schemes.get(i);
                mSchemePaint.setColor(scheme.getShcemeColor());
                mSchemePaint.setTypeface(Typeface.DEFAULT_BOLD);
                String[] split = scheme.getScheme().split(":");
                if (split.length < 2) continue;
                float total;
                float other;
                try {
                    total = Float.parseFloat(split[0]);
                    other = Float.parseFloat(split[1]);
                } catch (NumberFormatException e) {
                    continue;
                }
                int textX = (x + mItemWidth / 2);
                // The first line sits 3.5 intervals above top: at density 2 the interval is 10 px,
                // so textY is y + mItemHeight - 35.
                int textY = (int) (top - interval * 3.5);
                mSchemePaint.setTextSize(textSize);
                String leaveType = "";
                // 数据格式：数值 : 数值 : 颜色 : 颜色 : 前缀 : 请假类型 : 金额
                if (split.length > 5 && DataBean.getBookType(DataBean.getAccountBook()) == DataBean.OVERTIME) {
                    // The paid-leave label is shortened to 休假; any other leave type is shown as
                    // given.
                    if ("带薪休假".equals(split[5]))
                        leaveType = "休假";
                    else
                        leaveType = split[5];
                }
                // Concatenating a float gives "8.0" for 8, which trimNum turns into "8"; "7.5"
                // stays unchanged.
                String totalText = trimNum(total + "");
                String otherText = trimNum(other + "");
                String totalUnit = DataBean.getBookType(DataBean.getAccountBook()) == DataBean.BY_THE_PIECE ? "件" : "h";     //从计件导入的数据显示单位件
                // The second value is shown in 元 for piece-rate or hourly books and in h
                // otherwise.
                String otherUnit = (DataBean.getBookType(DataBean.getAccountBook()) == DataBean.BY_THE_PIECE || DataBean.getBookType(DataBean.getAccountBook()) == DataBean.HOURLY_WORKER) ? "元" : "h";
                // Book type 0 with at least five fields gets the prefix and leave label. Every
                // other case uses the plain layout below.
                if (DataBean.getBookType(DataBean.getAccountBook()) == DataBean.OVERTIME && split.length > 4) {
                    // A non-empty prefix is put before the total with a space, so prefix "A" and
                    // total 8 with unit h give "A 8h".
                    String accountName = split[4] == null ? "" : split[4];
                    totalText = (TextUtils.isEmpty(accountName) ? "" : (accountName + " ")) + totalText + totalUnit;

                    int totalTextColor = schemeColor(split, 2, 0xFF3184D0);
                    int otherTextColor = schemeColor(split, 3, 0xFFE54545);
                    String pieceRateAmount = split.length > 6 ? split[6] : "";
                    // Field 6 counts only when it parses as a number; then the second line shows
                    // that amount in 元 instead of the leave text, so "120" is drawn as "120元".
                    boolean hasPieceRate = total > 0 && isNumber(pieceRateAmount);
                    if (total > 0 && hasPieceRate) {
                        mSchemePaint.setColor(totalTextColor);
                        int width = (int) mSchemePaint.measureText(totalText);
                        canvas.drawText(totalText, textX - width / 2f, textY, mSchemePaint);
                        String pieceRateText = trimNum(pieceRateAmount) + "元";
                        mSchemePaint.setColor(otherTextColor);
                        int pieceRateWidth = (int) mSchemePaint.measureText(pieceRateText);
                        // The second line sits textSize + 5 px below the first.
                        canvas.drawText(pieceRateText, textX - pieceRateWidth / 2f, textY + textSize + 5, mSchemePaint);
                    } else if (total > 0 && other > 0) {
                        mSchemePaint.setColor(totalTextColor);
                        int totalTextWidth = (int) mSchemePaint.measureText(totalText);
                        canvas.drawText(totalText, textX - totalTextWidth / 2f, textY, mSchemePaint);
                        String text = leaveType + " " + otherText + otherUnit;
                        mSchemePaint.setColor(otherTextColor);
                        int textWidth = (int) mSchemePaint.measureText(text);
                        canvas.drawText(text, textX - textWidth / 2f, textY + textSize + 5, mSchemePaint);
                    } else if (total > 0) {
                        mSchemePaint.setColor(totalTextColor);
                        int totalTextWidth = (int) mSchemePaint.measureText(totalText);
                        canvas.drawText(totalText, textX - totalTextWidth / 2f, textY, mSchemePaint);
                    } else if (other > 0) {
                        String text = leaveType + " " + otherText + otherUnit;
                        mSchemePaint.setColor(otherTextColor);
                        int width = (int) mSchemePaint.measureText(text);
                        canvas.drawText(text, textX - width / 2f, textY, mSchemePaint);
                    }
                    // 步长
                    top = top - dipToPx(getContext(), 0) - interval;
                } else {
                    // Widths include the unit so the whole string centres on textX; the integer
                    // division drops half a pixel.
                    int totalWidth = (int) mSchemePaint.measureText(totalText + totalUnit);
                    int otherWidth = (int) mSchemePaint.measureText(otherText + otherUnit);
                    if (total > 0 && other > 0) {
                        // Colours come from fields 2 and 3, with the same fallbacks as above.
                        mSchemePaint.setColor(schemeColor(split, 2, 0xFF3184D0));
                        canvas.drawText(totalText + totalUnit, textX - totalWidth / 2, textY, mSchemePaint);
                        mSchemePaint.setColor(schemeColor(split, 3, 0xFFE54545));
                        canvas.drawText(otherText + otherUnit, textX - otherWidth / 2, textY + textSize + 5, mSchemePaint);
                    } else if (total > 0 && other <= 0) {
                        mSchemePaint.setColor(schemeColor(split, 2, 0xFF3184D0));
                        canvas.drawText(totalText + totalUnit, textX - totalWidth / 2, textY, mSchemePaint);
                    } else if (total <= 0 && other > 0) {
                        mSchemePaint.setColor(schemeColor(split, 3, 0xFFE54545));
                        canvas.drawText(otherText + otherUnit, textX - otherWidth / 2, textY, mSchemePaint);
                    }
                    // 步长
                    top = top - dipToPx(getContext(), 0) - interval;
                }
            }
        }
    }

    /**
     * Draws the cell border, the optional rest or work marker, then the day number and lunar text,
     * picking paints from selection, scheme, current-day, current-month and range state.
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mRectPaint);
        int cx = x + mItemWidth / 2;
        // Raises the day number by a third of the cell height above the base baseline.
        int top = y - mItemHeight / 3;
        // The lunar offset is negative but smaller than the day's: a 90 px cell gives 9 - 18 = -9,
        // so the lunar text lands below the day number, which is raised by 30.
        int cyLunar = mItemHeight / 10 - mItemHeight / 5;
        boolean isInRange = isInRange(calendar);
        // Markers come only from the work calendar stored for this cell's year; a year absent from
        // the map draws no marker.
        if (CalendarFragment.mapWorkCalendar.get(calendar.getYear()) != null) {
            WorkCalendarBean workCalendarBean = CalendarFragment.mapWorkCalendar.get(calendar.getYear());
            String pointStr = "";
            for (String key : workCalendarBean.getHoliday().keySet()) {
                // Month and day are zero-padded, so month 3 becomes "03", to match the holiday
                // entry's date text.
                String date = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth() + "") + "-" + (calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay() + "");
                Log.e("WorkCalendarBean", date + "  " + workCalendarBean.getHoliday().get(key).getDate());
                // All holiday entries are scanned; if several match, the last one decides the
                // colour and label.
                if (date.equals(workCalendarBean.getHoliday().get(key).getDate())){
                    if (workCalendarBean.getHoliday().get(key).isHoliday()){
                        mPointPaint.setColor(Color.parseColor("#4CAF50"));
                        pointStr = "休";
                    }else {
                        mPointPaint.setColor(Color.parseColor("#FF5722"));
                        pointStr = "班";
                    }
                }
            }
            // The marker is placed against the cell's right edge and raised by its own text width
            // above the day-number baseline.
            if (!TextUtils.isEmpty(pointStr))
                canvas.drawText(pointStr, x + mItemWidth - mPointPaint.measureText(pointStr), mTextBaseLine + top - mPointPaint.measureText(pointStr), mPointPaint);
        }
        // A selected cell uses the selected paints regardless of scheme, month or range.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + cyLunar,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // Scheme days outside the current month or the allowed range fall back to the
            // other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + cyLunar, mCurMonthLunarTextPaint);
        } else {
            // Today takes priority for the day number; for the lunar line, today's paint also
            // needs the day to be in range.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + cyLunar,
                    calendar.isCurrentDay() && isInRange ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }


    /**
     * Rounds to the nearest pixel: 5 dip at density 2.625 gives 13.125 + 0.5, truncated to 13.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Removes one trailing ".0"; null becomes an empty string.
     */
    private static String trimNum(String value) {
        if (value != null && value.endsWith(".0")) {
            return value.substring(0, value.length() - 2);
        }
        return value == null ? "" : value;
    }

    /**
     * True only for a non-empty string that Float.parseFloat accepts, such as "120" or "1.5".
     */
    private static boolean isNumber(String value) {
        if (TextUtils.isEmpty(value)) return false;
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns the default when the array is null, the index is past its end, the field is empty,
     * or Color.parseColor rejects it; splitting "8:2" gives no index 2, so the default is used.
     */
    private static int schemeColor(String[] schemes, int index, int defaultColor) {
        if (schemes == null || index >= schemes.length || TextUtils.isEmpty(schemes[index])) {
            return defaultColor;
        }
        try {
            return Color.parseColor(schemes[index]);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
