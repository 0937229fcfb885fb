/*
 * Checks the book calendar with records saved through BookkeepingData. The first test saves a 12
 * expense and a 30 income for today. It expects today's header and sums, draws the calendar into a
 * bitmap, and checks that add starts the recording screen with today's date. The second saves an
 * expense a month back and moves there with the picker, then returns with the today button. The
 * day header is hidden, then shown, then hidden again.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.DataBeanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/**
 * The book calendar: each day's expense and income, the selected day's header, month picker, today, add.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @Test
    public void showsTheSelectedDaysIncomeAndExpenseAndAddsOnIt() {
        DataBeanTest.selectStandardSheet();
        // Today as yyyy-MM-dd, later split into year, month and day for the header text.
        String today = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        BookkeepingData.record(BookkeepingData.category("饮食", 0, 1), 12, "午饭", today);
        // Type 1 makes 工资 an income, so the header is expected to show 收入：30 beside 支出：12, each
        // without a decimal part.
        BookkeepingData.record(BookkeepingData.category("工资", 1, 12), 30, "", today);
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // Runs tasks posted during setup before the header texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        String[] ymd = today.split("-");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_date).getVisibility());
        assertEquals(ymd[0] + "年" + ymd[1] + "月" + ymd[2] + "日", text(activity, R.id.tv_date));
        assertEquals("支出：12", text(activity, R.id.tv_sum_num));
        assertEquals("收入：30", text(activity, R.id.tv_sum_money));
        // FullMonthView draws the marked day in the colours of the saved ConfigBean
        View calendar = activity.findViewById(R.id.calendarView);
        // Draws the calendar into a bitmap of its own size so its drawing code runs; this step
        // passes as long as drawing throws nothing.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));

        activity.findViewById(R.id.iv_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), add.getComponent().getClassName());
        // The add intent carries the selected day as "date", here today.
        assertEquals(today, add.getStringExtra("date"));
    }

    @Test
    public void theMonthPickerAndTodaySwitchTheMonth() {
        DataBeanTest.selectStandardSheet();
        // Calendar.add rolls the year back too, for example from January 2026 to December 2025, so
        // the year and month set on the picker below match the record.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        BookkeepingData.record(BookkeepingData.category("饮食", 0, 1), 5, "早饭",
                DateUtil.formatDatetime(lastMonth.getTime(), DateUtil.FORMAT_YMD));
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        // Today has no record in this test, and the header is expected hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_date).getVisibility());

        activity.findViewById(R.id.ll_action_title).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a row of columns: child 0 is the year picker and child 2 the month
        // picker, and child 1 is left alone.
        LinearLayout columns = (LinearLayout) shadowOf(picker).getView();
        ((NumberPicker) columns.getChildAt(0)).setValue(lastMonth.get(Calendar.YEAR));
        ((NumberPicker) columns.getChildAt(2)).setValue(lastMonth.get(Calendar.MONTH) + 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title writes the month without padding, for example 2025年12月 or 2026年2月.
        assertEquals(lastMonth.get(Calendar.YEAR) + "年" + (lastMonth.get(Calendar.MONTH) + 1) + "月", text(activity, R.id.action_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_date).getVisibility());
        // The sum shown is the one 5 expense saved in that month.
        assertEquals("支出：5", text(activity, R.id.tv_sum_num));

        activity.findViewById(R.id.fl_current).performClick();
        // now was read before the clicks and gives the expected current-month title.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(activity, R.id.action_title));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_date).getVisibility());
    }

    private static String text(CalendarActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
