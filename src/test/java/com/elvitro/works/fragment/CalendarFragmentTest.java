/*
 * Tests the Calendar tab of MainActivity: the day marks held by the CalendarView, the month
 * totals, the holiday marks and taps on day cells. Holiday answers are cached per year in
 * CalendarFragment's static mapWorkCalendar, which every test shares. A test either fills that
 * cache directly or lets the fragment fetch the year through OkGo, and forgetHolidays runs after
 * each test to empty the cache once those calls are done. Day cells are tapped by working out
 * their position on the month grid, and marks are read from the view's private scheme map.
 */
package com.elvitro.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.util.DateUtil;
import com.elvitro.servers.HolidayServer;
import com.elvitro.userlibrary.AccountTest;
import com.elvitro.works.R;
import com.elvitro.works.activity.MainActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.WorkCalendarBean;
import com.elvitro.works.weight.AddWorksDialog;
import com.elvitro.works.weight.AddWorksDialogTest;
import com.elvitro.works.weight.FullMonthView;
import com.elvitro.works.weight.FullWeekView;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The Calendar tab: day marks with the holiday mark, month totals, and a tap on a day listing its
 * records clear of the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @After
    public void tearDown() {
        forgetHolidays();
    }

    /**
     * Takes every holiday answer still under way, then forgets the cached years, so that no late
     * answer lands in the next test.
     */
    public static void forgetHolidays() {
        // The wait must come first, then the idle, then the clear: a call still running could
        // otherwise deliver its answer after the clear and refill the cache for the next test.
        AccountTest.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        AccountTest.idle();
        CalendarFragment.mapWorkCalendar.clear();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void calendarMarksDaysAndOpensThem() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        String today = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        int year = Integer.valueOf(today.substring(0, 4));
        DataBeanTest.saveDay(book, today, 2, 20, 1.5f);
        // the holiday stand-in's answer, cached as the fragment caches it
        CalendarFragment.mapWorkCalendar.put(year, new Gson().fromJson("{\"code\":0,\"holiday\":{\""
                + today.substring(5) + "\":{\"date\":\"" + today + "\",\"holiday\":true}}}", WorkCalendarBean.class));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.lay_calendar).performClick();
        HomeFragmentTest.idle();
        View root = activity.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
        CalendarView calendarView = root.findViewById(R.id.calendarView);

        // The mark packs the day's values into one colon-separated string; here it carries 2.0
        // hours and the 60 pay (2 × 20 × 1.5) and ends with the holiday mark.
        assertEquals("2.0:0.0:#3184D0:#E54545:::60:休", mark(calendarView, today).getScheme());
        assertEquals("2.0", ((TextView) root.findViewById(R.id.tv_work_num)).getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_work_day)).getText().toString());
        assertEquals("60", ((TextView) root.findViewById(R.id.tv_work_money)).getText().toString());

        // standard sheet: a tap on a day of the shown month opens AddWorksDialog for it
        tapDay(calendarView, today);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddWorksDialog);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_date)).getText().toString().startsWith(today));
        dialog.dismiss();

        // hourly sheet: the tap lists the day's records
        AddWorksDialogTest.selectSheet(1);
        // Any other day of the same month: the first, unless today is the first, in which case the
        // second. The list is then empty until that day is tapped.
        String other = today.substring(0, 8) + (today.endsWith("-01") ? "02" : "01");
        DayBean hourly = new DayBean();
        hourly.setBookName("小时工");
        hourly.setDate(other);
        hourly.setYearMonth(other.substring(0, 7));
        hourly.setWorkTitle("小时工资");
        hourly.setHolidayTitle("");
        hourly.setWorkHour(8);
        hourly.setWorkHourMoney(50);
        hourly.save();
        // Posting RefreshData makes the tab reload; the total becomes 8 × 50 = 400 for the hourly
        // sheet, which does not count the standard sheet's day.
        EventBus.getDefault().post(new RefreshData());
        assertEquals("400", ((TextView) root.findViewById(R.id.tv_work_money)).getText().toString());
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        tapDay(calendarView, other);
        assertEquals(1, list.getAdapter().getItemCount());
        // the day's amount stays clear of the add button; the unwired search and calendar are hidden
        int[] money = new int[2];
        int[] add = new int[2];
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_work_money);
        amount.getLocationInWindow(money);
        root.findViewById(R.id.fl_add).getLocationInWindow(add);
        assertEquals("400元", amount.getText().toString());
        // The amount's right edge, in window coordinates, must not pass the add button's left
        // edge.
        assertTrue(money[0] + amount.getWidth() <= add[0]);
        assertEquals(View.GONE, root.findViewById(R.id.iv_search).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_calendar).getVisibility());
    }

    @Test
    public void holidayMarksComeFromTheHolidayServer() {
        HolidayServer.url();
        CalendarFragment.mapWorkCalendar.clear();
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        DataBeanTest.saveDay(book, "2026-10-01", 2, 20, 1.5f);
        DataBeanTest.saveDay(book, "2026-10-10", 2, 20, 1.5f);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.lay_calendar).performClick();
        HomeFragmentTest.idle();
        CalendarView calendarView = activity.getSupportFragmentManager().findFragmentByTag("main_tab_1")
                .getView().findViewById(R.id.calendarView);
        // Moving to October 2026 makes the fragment need that year, so the test waits until the
        // fetched answer is cached and then idles to let the marks redraw.
        calendarView.scrollToCalendar(2026, 10, 1);
        AccountTest.await(() -> CalendarFragment.mapWorkCalendar.get(2026) != null);
        HomeFragmentTest.idle();

        assertTrue(mark(calendarView, "2026-10-01").getScheme().endsWith(":休"));
        // Each of the two days ends with a different day-type mark taken from the fetched answer.
        assertTrue(mark(calendarView, "2026-10-10").getScheme().endsWith(":班"));
    }

    @Test
    public void aMarkOfOnlyItsTwoAmountsIsDrawnInTheDefaultColour() {
        DataBeanTest.selectStandardSheet();
        Calendar day = new Calendar();
        day.setYear(2026);
        day.setMonth(3);
        day.setDay(2);
        // The scheme holds only two colon-separated amounts and is given its own colour, yet
        // drawing must still set the paint to the default 0xFF3184D0.
        day.addScheme(0xFF40DB25, "8.0:0.0");
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        FullMonthView month = new FullMonthView(RuntimeEnvironment.getApplication());
        // onDrawScheme is called through reflection on a bare view, drawing into a 100 × 100
        // bitmap, and the paint colour is read back from the private mSchemePaint.
        ReflectionHelpers.callInstanceMethod(month, "onDrawScheme", from(Canvas.class, canvas), from(Calendar.class, day),
                from(int.class, 0), from(int.class, 0));
        assertEquals(0xFF3184D0, ReflectionHelpers.<Paint>getField(month, "mSchemePaint").getColor());
        FullWeekView week = new FullWeekView(RuntimeEnvironment.getApplication());
        ReflectionHelpers.callInstanceMethod(week, "onDrawScheme", from(Canvas.class, canvas), from(Calendar.class, day),
                from(int.class, 0));
        assertEquals(0xFF3184D0, ReflectionHelpers.<Paint>getField(week, "mSchemePaint").getColor());
    }

    private static Calendar mark(CalendarView calendarView, String date) {
        // Scans the view's private scheme map and matches each entry's zero-padded yyyy-MM-dd
        // against the date; it fails the test if no entry matches.
        Map<String, Calendar> marks = ReflectionHelpers.getField(calendarView, "schemes");
        for (Calendar calendar : marks.values()) {
            if (String.format("%04d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay()).equals(date)) {
                return calendar;
            }
        }
        throw new AssertionError("no mark on " + date);
    }

    /** Taps the cell of date (in the shown month) on the month grid, Sunday first. */
    private static void tapDay(CalendarView calendarView, String date) {
        // The month grid is taken as the view's second child; the tap lands on that grid.
        View monthView = calendarView.getChildAt(1);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(5, 7)) - 1, 1);
        // The cell index is the first day's weekday offset (Sunday = 0) plus the day minus one.
        // For example, in a month starting on a Wednesday (DAY_OF_WEEK 4), the 15th is 3 + 14 =
        // 17, which is column 3, row 2.
        int index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + Integer.valueOf(date.substring(8)) - 1;
        float x = (index % 7 + 0.5f) * monthView.getWidth() / 7;
        // The grid is assumed to be 7 columns by 6 rows, and the touch point is the cell's centre:
        // for index 17 that is 3.5/7 of the width and 2.5/6 of the height.
        float y = (index / 7 + 0.5f) * monthView.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point and time form the tap; idling then runs what the tap
        // posts.
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        HomeFragmentTest.idle();
    }
}
