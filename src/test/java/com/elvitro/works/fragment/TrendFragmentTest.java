/*
 * Saves three days in the current year, two in February and one in May, and opens the Trend tab.
 * It checks the yearly totals and per-month rows for the hours, shift and salary metrics. It then
 * checks the year before, and the year picker bringing the current year back. The days are written
 * with StatisticsFragmentTest.saveDay; HomeFragmentTest's helpers idle the looper and find the
 * picker.
 */
package com.elvitro.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitro.works.R;
import com.elvitro.works.activity.MainActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBeanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The Trend tab: twelve months of a year per metric, year navigation and the year picker.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendFragmentTest {

    @Test
    public void trendShowsTheYearPerMetric() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The days are dated in the current year because the tab opens on it. The hours total 3 +
        // 2 + 4 = 9, and February holds 5 of them.
        StatisticsFragmentTest.saveDay(book, year + "-02-10", "平时加班", 3, 20, 1.5f, "夜班", "", 0, 0);
        StatisticsFragmentTest.saveDay(book, year + "-02-11", "平时加班", 2, 20, 1.5f, "白班", "", 0, 0);
        StatisticsFragmentTest.saveDay(book, year + "-05-06", "周末加班", 4, 20, 2, "白班", "", 0, 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.lay_trend).performClick();
        HomeFragmentTest.idle();
        View root = activity.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView();
        ViewGroup months = root.findViewById(R.id.ll_months);
        assertEquals(12, months.getChildCount());
        // the five chips share the screen's width
        int[] shift = new int[2];
        root.findViewById(R.id.tv_chip_shift).getLocationInWindow(shift);
        // The shift chip's right edge, its window x plus its width, must not pass the root's
        // width.
        assertTrue(shift[0] + root.findViewById(R.id.tv_chip_shift).getWidth() <= root.getWidth());

        root.findViewById(R.id.tv_chip_hour).performClick();
        assertEquals("9", text(root, R.id.tv_year_total));
        assertEquals("小时", text(root, R.id.tv_year_unit));
        // Child 1 of the month rows is February, with its 3 + 2 hours.
        assertEquals("5 小时", text(months.getChildAt(1), R.id.tv_value));
        root.findViewById(R.id.tv_chip_shift).performClick();
        // Each of the three days has a shift, so the shift total is 3.
        assertEquals("3", text(root, R.id.tv_year_total));
        root.findViewById(R.id.tv_chip_salary).performClick();
        // 310 = 3 × 20 × 1.5 + 2 × 20 × 1.5 + 4 × 20 × 2 = 90 + 60 + 160.
        assertEquals("310", text(root, R.id.tv_year_total));

        // year navigation and the picker
        root.findViewById(R.id.iv_left_go).performClick();
        assertEquals((year - 1) + "年", text(root, R.id.tv_year));
        // No days were saved for the year before, so its total is 0.
        assertEquals("0", text(root, R.id.tv_year_total));
        root.findViewById(R.id.tv_year).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Column 0 of the dialog is the year picker. Its value only takes effect once the positive
        // button is pressed.
        HomeFragmentTest.findPicker(picker.getWindow().getDecorView(), 0).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeFragmentTest.idle();
        assertEquals(year + "年", text(root, R.id.tv_year));
        // 310 again: the salary metric chosen before stays in force across year navigation and the
        // picker.
        assertEquals("310", text(root, R.id.tv_year_total));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
