/*
 * Draws each day cell of a week row in the haibin calendar view. It shows the cell border, a
 * marker for a rest day or a workday, the day number and the lunar text, and it fills the cell
 * grey when the day is selected. onDrawScheme turns each scheme string of a day into one or two
 * centred lines of amounts, units and labels. It splits the string on ':' into in amount, out
 * amount, in colour, out colour, project name, holiday label and salary. The units and the extra
 * fields depend on the account book type that DataBean reports when each scheme is drawn.
 */
package com.elvitro.works.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.elvitro.common.util.DisplayUtils;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.WorkCalendarBean;
import com.elvitro.works.fragment.CalendarFragment;

import java.util.List;

/**
 * 全屏日历布局
 */
public class FullWeekView extends WeekView{

    /**
     * Draws the outline of every cell in onDrawText, using the style, width and colour set in the
     * constructor.
     */
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its colour is set to each day's scheme colour in onDrawScheme, but the scheme text is drawn
     * with the inherited mSchemePaint. This paint is also passed to setLayerType.
     */
    private final Paint mSchemeBasicPaint = new Paint();
    /**
     * Draws the rest-day or workday marker in onDrawText, which sets its colour again for each
     * matching day.
     */
    private final Paint mPointPaint = new Paint();

    /**
     * The pixel size for scheme text, which onDrawScheme applies to mSchemePaint. It is also the
     * step to a second text line, drawn textSize + 5 px below the first.
     */
    private float textSize;

    public FullWeekView(Context context) {
        super(context);
        //填充类型,设置边框的画笔样式为描边
        mRectPaint.setStyle(Paint.Style.STROKE);
        //线宽,边框线宽 0.5dp
        mRectPaint.setStrokeWidth(dipToPx(context, 0.5f));
        //边框颜色
        mRectPaint.setColor(0x88efefef);
        //抗锯齿
        mSchemeBasicPaint.setAntiAlias(true);
        //画笔风格,填充画笔
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        //左右居中，在中间。
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xffed5353);
        mSchemeBasicPaint.setFakeBoldText(true);
        // Uses the same 9 dp as the marker paint below, so scheme text and markers share one size.
        textSize = DisplayUtils.dip2px(context, 9);
        mPointPaint.setAntiAlias(true);

        //画笔风格,填充画笔
        mPointPaint.setStyle(Paint.Style.FILL);
        //左右居中，在中间。
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);
        mPointPaint.setTextSize(DisplayUtils.dip2px(context, 9));
        mPointPaint.setFakeBoldText(true);

        //禁用硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);
    }

    /**
     * Fills the whole cell with light grey, covering the border area. Returning true lets the base
     * WeekView go on to draw the scheme over this background.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.parseColor("#eeeeee"));
        canvas.drawRect(x, 0, x + mItemWidth, mItemHeight, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        List<Calendar.Scheme> schemes = calendar.getSchemes();

        // A day with no schemes draws no amounts at all.
        if (schemes == null || schemes.size() == 0) {
            return;
        }

        //默认中心点为日历的最底部
        int radius = dipToPx(getContext(), 2);
        int textHeight =  radius * 2;
        // The space for the dots is 2 × radius, so with radius 4 px the cell height less 8 gives
        // the start.
        int centreY = mItemHeight - textHeight;
        int cx = dipToPx(getContext(), mItemWidth / 10);
        int gap = dipToPx(getContext(), 4);

        // Each scheme string must hold at least two numeric fields before ':'. For example "8:2"
        // gives in 8 and out 2, while "8" or "x:2" is skipped.
        for (Calendar.Scheme scheme : schemes) {
            mSchemePaint.setColor(scheme.getShcemeColor());
            mSchemePaint.setTypeface(Typeface.DEFAULT_BOLD);
            String schemeStr = scheme.getScheme();
            String[] parts = schemeStr.split(":");
            if (parts.length < 2) {
                continue;
            }
            float inMoney;
            float outMoney;
            try {
                inMoney = Float.parseFloat(parts[0]);
                outMoney = Float.parseFloat(parts[1]);
            } catch (NumberFormatException ignored) {
                continue;
            }

            // The horizontal centre of the cell. Each string below is drawn at this point minus
            // half its measured width, so it is centred whatever the paint's alignment.
            int moneyTextX = x + mItemWidth / 2;
            // Example at density 2: radius is 4px and gap is 8px. With mItemHeight 100, centreY
            // starts at 92 and the first baseline is (int)(92 - 28) = 64.
            int moneyTextY = (int) (centreY - gap * 3.5);
            String holiday = "";
            mSchemePaint.setTextSize(textSize);
            // The holiday label exists only for overtime books whose scheme has a sixth field. The
            // label 带薪休假 is shortened to 休假, and any other label is shown unchanged.
            if (parts.length > 5 && DataBean.getBookType(DataBean.getAccountBook()) == DataBean.OVERTIME) {
                if ("带薪休假".equals(parts[5])) {
                    holiday = "休假";
                } else {
                    holiday = parts[5];
                }
            }
            // Float to String gives "8.0" for 8, which trimNum turns into "8"; 7.5 stays "7.5".
            String inStr = trimNum(inMoney + "");
            String outStr = trimNum(outMoney + "");

            String inUnit = "h";
            // Piece-work books count the in amount in 件, and piece-work or hourly books show the
            // out amount in 元. Every other case uses h.
            if (DataBean.getBookType(DataBean.getAccountBook()) == DataBean.BY_THE_PIECE) {
                inUnit = "件";
            }
            String outUnit = "h";
            if (DataBean.getBookType(DataBean.getAccountBook()) == DataBean.BY_THE_PIECE || DataBean.getBookType(DataBean.getAccountBook()) == DataBean.HOURLY_WORKER) {
                outUnit = "元";
            }

            // In overtime books the first line may start with the project name from field 5.
            if (DataBean.getBookType(DataBean.getAccountBook()) == DataBean.OVERTIME && parts.length > 4) {

                String projectName = parts[4];
                if (projectName == null) {
                    projectName = "";
                }
                // A non-empty name gets a trailing space, so name P with 8 hours reads "P 8h".
                projectName = (TextUtils.isEmpty(projectName) ? "" : (projectName + " "));

                String inStrText = projectName + inStr + inUnit;
                int inTextColor = schemeColor(parts, 2, 0xff3184D0);

                int outTextColor = schemeColor(parts, 3, 0xffE54545);
                // The salary is the seventh field and may be absent, in which case it is an empty
                // string and is not a number.
                String salaryMoney = parts.length > 6 ? parts[6] : "";

                // When a numeric salary is present, it replaces the out amount and the holiday
                // label on the second line. Otherwise the branches below draw in only, out only,
                // or both.
                boolean hasInSalary = inMoney > 0 && isNumber(salaryMoney);
                if (inMoney > 0 && hasInSalary) {
                    mSchemePaint.setColor(inTextColor);
                    int inMoneyLen = (int) mSchemePaint.measureText(inStrText);
                    canvas.drawText(inStrText, moneyTextX - inMoneyLen / 2f, moneyTextY, mSchemePaint);
                    String inStrSalary = trimNum(salaryMoney) + "元";
                    mSchemePaint.setColor(outTextColor);
                    int inSalaryLen = (int) mSchemePaint.measureText(inStrSalary);
                    canvas.drawText(inStrSalary, moneyTextX - inSalaryLen / 2f, moneyTextY + textSize + 5, mSchemePaint);
                } else if (inMoney > 0 && outMoney > 0) {
                    mSchemePaint.setColor(inTextColor);
                    int inMoneyLen = (int) mSchemePaint.measureText(inStrText);
                    canvas.drawText(inStrText, moneyTextX - inMoneyLen / 2f, moneyTextY, mSchemePaint);
                    // Without a holiday label the text begins with a space, for example " 2h".
                    // With a label it reads "休假 2h".
                    String outStrSalary = holiday + " " + outStr + outUnit;
                    mSchemePaint.setColor(outTextColor);
                    int outSalaryLen = (int) mSchemePaint.measureText(outStrSalary);
                    canvas.drawText(outStrSalary, moneyTextX - outSalaryLen / 2f, moneyTextY + textSize + 5, mSchemePaint);
                } else if (inMoney > 0) {
                    mSchemePaint.setColor(inTextColor);
                    int inSalaryLen = (int) mSchemePaint.measureText(inStrText);
                    canvas.drawText(inStrText, moneyTextX - inSalaryLen / 2f, moneyTextY, mSchemePaint);
                } else if (outMoney > 0) {
                    String outStrSalary = holiday + " " + outStr + outUnit;
                    mSchemePaint.setColor(outTextColor);
                    int outSalaryLen = (int) mSchemePaint.measureText(outStrSalary);
                    // With no in amount, the out line moves up to the first-line position.
                    canvas.drawText(outStrSalary, moneyTextX - outSalaryLen / 2f, moneyTextY, mSchemePaint);
                }
            } else {
                // Here too the colours come from fields 2 and 3, with the same fallbacks. Nothing
                // is drawn when both amounts are zero or negative.
                int inLen = (int) mSchemePaint.measureText(inStr + inUnit);
                int outLen = (int) mSchemePaint.measureText(outStr + outUnit);
                if (inMoney > 0 && outMoney > 0) {
                    mSchemePaint.setColor(schemeColor(parts, 2, 0xff3184D0));
                    canvas.drawText(inStr + inUnit, moneyTextX - inLen / 2, moneyTextY, mSchemePaint);
                    mSchemePaint.setColor(schemeColor(parts, 3, 0xffE54545));
                    canvas.drawText(outStr + outUnit, moneyTextX - outLen / 2, moneyTextY + textSize + 5, mSchemePaint);
                } else if (inMoney > 0 && outMoney <= 0) {
                    mSchemePaint.setColor(schemeColor(parts, 2, 0xff3184D0));
                    canvas.drawText(inStr + inUnit, moneyTextX - inLen / 2, moneyTextY, mSchemePaint);
                } else if (inMoney <= 0 && outMoney > 0) {
                    mSchemePaint.setColor(schemeColor(parts, 3, 0xffE54545));
                    canvas.drawText(outStr + outUnit, moneyTextX - outLen / 2, moneyTextY, mSchemePaint);
                }
            }
            // moneyTextY is computed again from centreY on each pass. Each later scheme therefore
            // draws higher by radius + gap, which is 12 px at density 2.
            centreY = centreY - radius - gap;
        }
    }

    /**
     * Draws the border, the rest-day or workday marker and the two text lines for every cell. The
     * marker and the border are drawn whatever the selection state.
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawRect(x,0,(mItemWidth + x),mItemHeight,mRectPaint);
        int cx = x + mItemWidth / 2;
        //日期的Y点坐标
        int top = -mItemHeight / 3;
        int bottom = mItemHeight / 10 - mItemHeight/5;

        boolean isInRange = isInRange(calendar);
        //设置工作日历
        if(CalendarFragment.mapWorkCalendar.get(calendar.getYear()) != null){
            WorkCalendarBean workCalendarBean = CalendarFragment.mapWorkCalendar.get(calendar.getYear());
            String desc = "";
            for (String key : workCalendarBean.getHoliday().keySet()) {
                // The month and day are zero-padded to two digits so the string can match the
                // entries' date text exactly.
                String date = calendar.getYear()+"-"+
                        (calendar.getMonth() < 10 ? ("0"+calendar.getMonth()) : (calendar.getMonth() + "")) +"-"+
                        (calendar.getDay() < 10 ? ("0"+calendar.getDay()) : (calendar.getDay() + ""));
                Log.e("WorkCalendarBean",date + "  " + workCalendarBean.getHoliday().get(key).getDate());
                // If several entries match, the last one in the key set sets both the colour and
                // the text.
                if(date.equals(workCalendarBean.getHoliday().get(key).getDate())){
                    if(workCalendarBean.getHoliday().get(key).isHoliday()){
                        mPointPaint.setColor(Color.parseColor("#4CAF50"));
                        desc = "休";
                    }else {
                        mPointPaint.setColor(Color.parseColor("#FF5722"));
                        desc = "班";
                    }
                }
            }
            if(!TextUtils.isEmpty(desc)){
                // Puts the marker near the top-right corner. It is shifted left by its own width
                // and raised by that same width above the day-number line.
                canvas.drawText(desc,(x + mItemWidth - mPointPaint.measureText(desc)),
                        mTextBaseLine + top - mPointPaint.measureText(desc),mPointPaint);
            }
        }

        // Selection wins over scheme, and scheme wins over the plain styles. Days outside the
        // current month or the range use the other-month paint for the number.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + bottom,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + bottom,
                    mCurMonthLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(), cx,
                    mTextBaseLine + bottom,
                    calendar.isCurrentDay() && isInRange ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }

    }

    /**
     * Rounds to the nearest pixel. At density 2, 0.5 dp gives 1.5 → 1 and 2 dp gives 4.5 → 4.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Drops only a trailing ".0", so "12.50" is kept as is. null becomes an empty string.
     */
    private static String trimNum(String src) {
        if (src != null && src.endsWith(".0")) {
            return src.substring(0, src.length() - 2);
        }
        return src == null ? "" : src;
    }

    /**
     * An empty or null value and any text Float.parseFloat rejects return false. "3" and "2.5"
     * return true.
     */
    private static boolean isNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Falls back to defaultColor when the index is past the end, when the field is empty, or when
     * Color.parseColor throws IllegalArgumentException for an unknown colour string.
     */
    private static int schemeColor(String[] parts, int index, int defaultColor) {
        if (parts != null && index < parts.length && !TextUtils.isEmpty(parts[index])) {
            try {
                return Color.parseColor(parts[index]);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return defaultColor;
    }
}
