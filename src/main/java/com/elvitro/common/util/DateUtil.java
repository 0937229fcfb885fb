package com.elvitro.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static date helpers on text dates, shared with com.elvitro.adlibrary.DateUtil. Formatting uses
 * ASCII digits whatever the device locale, since callers split the results on "-" and ":".
 */
public class DateUtil {

    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_HM = "HH:mm";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurrentDate(String format) {
        return formatDatetime(new Date(), format);
    }

    public static String formatDatetime(Date date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * Milliseconds since the epoch, or 0 when the text does not match the format.
     */
    public static long getStringToDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Moves a "yyyy-MM-dd" date by count units ("年" years, "月" months, anything else days);
     * a negative count goes back. Text that does not parse comes back unchanged.
     */
    public static String getDayBefore(String date, int count, String unit) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT_YMD, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
        if ("年".equals(unit)) {
            calendar.add(Calendar.YEAR, count);
        } else if ("月".equals(unit)) {
            calendar.add(Calendar.MONTH, count);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, count);
        }
        return formatDatetime(calendar.getTime(), FORMAT_YMD);
    }

    /**
     * Weekday of a "yyyy-MM-dd" date, e.g. "星期一"; "" when the text does not parse.
     */
    public static String getWeekOfDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT_YMD, Locale.US).parse(date));
        } catch (ParseException e) {
            return "";
        }
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The last day of the month (1-12) as "yyyy-MM-dd", e.g. 2024, 2 gives "2024-02-29".
     */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDatetime(calendar.getTime(), FORMAT_YMD);
    }

    /**
     * now minus earlier, both "yyyy-MM-dd HH:mm:ss", split into {seconds, minutes, hours, days}:
     * [3] is the whole days, [0] to [2] the rest. All 0 when either text does not parse.
     */
    public static int[] getMinutesDifference(String now, String earlier) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMDHMS, Locale.US);
        long diff;
        try {
            diff = (format.parse(now).getTime() - format.parse(earlier).getTime()) / 1000;
        } catch (ParseException e) {
            return new int[4];
        }
        return new int[]{(int) (diff % 60), (int) (diff / 60 % 60), (int) (diff / 3600 % 24), (int) (diff / 86400)};
    }
}
