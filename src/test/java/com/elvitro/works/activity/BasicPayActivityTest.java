/*
 * Walks from the Me tab of MainActivity into the wage screen of a standard sheet. It checks the
 * screen's linked fields, its month picker and its save. A day in the earlier month is what the
 * save must update, so the picker is turned to that month before saving. Afterwards the day, the
 * month's wage and the week multiple are read back through DataBean. The home tab's set-wage
 * prompt, visible at start, must be gone by the end.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.fragment.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wage settings of a standard sheet, from the Me tab: wage, multiples both ways, month, save.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicPayActivityTest {

    @Test
    public void wageSettingsUpdateThePickedMonth() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        // previous is used as a yyyy-MM-dd date: characters 0 to 3 are taken as the year and 5 to
        // 6 as the month by the picker and title checks below.
        String previous = DateUtil.getDayBefore(DateUtil.getCurrentDate(DateUtil.FORMAT_YMD), -1, "月");
        // The day keeps multiple 1.5, which the save is later expected to leave as it is.
        DataBeanTest.saveDay(book, previous, 2, 0, 1.5f);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The set-wage prompt shows while no wage is set; the last assertion expects it gone after
        // saving.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_setting_work).getVisibility());
        main.findViewById(R.id.lay_profile).performClick();
        // Lets the switch to the Me tab settle before its wage row is clicked.
        HomeFragmentTest.idle();
        main.findViewById(R.id.ll_money_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BasicPayActivity.class.getName(), intent.getComponent().getClassName());
        BasicPayActivity activity = Robolectric.buildActivity(BasicPayActivity.class, intent).setup().get();

        // monthly wage -> hourly wage (/21.75/8) -> results; a typed result -> its multiple
        edit(activity, R.id.et_month_money).setText("4350");
        // Worked: 4350 / 21.75 = 200, and 200 / 8 = 25 per hour; the normal result 37.5 is 25 ×
        // 1.5.
        assertEquals("25", edit(activity, R.id.et_month_hour_money).getText().toString());
        assertEquals("37.5", edit(activity, R.id.et_normal_result).getText().toString());
        EditText weekResult = edit(activity, R.id.et_week_result);
        // The result field is focused before typing, and the typed 75 is expected to give the week
        // multiple: 75 / 25 = 3.
        weekResult.requestFocus();
        weekResult.setText("75");
        assertEquals("3", edit(activity, R.id.et_week_multiple).getText().toString());

        // the month picker, then save: that month's days take the new rate
        activity.findViewById(R.id.ll_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picker 0 is the year column and picker 1 the month column; Integer.valueOf turns a month
        // such as "03" into 3.
        HomeFragmentTest.findPicker(picker.getWindow().getDecorView(), 0).setValue(Integer.valueOf(previous.substring(0, 4)));
        HomeFragmentTest.findPicker(picker.getWindow().getDecorView(), 1).setValue(Integer.valueOf(previous.substring(5, 7)));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeFragmentTest.idle();
        // The title keeps the month's leading zero, for example 2026年03月.
        assertEquals(Integer.valueOf(previous.substring(0, 4)) + "年" + previous.substring(5, 7) + "月",
                ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        activity.findViewById(R.id.tv_save).performClick();
        HomeFragmentTest.idle();

        assertTrue(activity.isFinishing());
        DayBean day = DataBean.findDayDateTagBook(book.getName(), previous);
        // 25 is the hourly wage derived above; the day's multiple 1.5 is unchanged by the save.
        assertEquals(25f, day.getWorkHourMoney(), 0);
        assertEquals(1.5f, day.getMultiple(), 0);
        assertEquals(4350f, DataBean.getMonthBean(previous.substring(0, 7)).getMonthMoney(), 0);
        // The week multiple set through its result is stored in the work config, not on the day.
        assertEquals(3f, DataBean.getWorkConfigBean().getWeekMultiple(), 0);
        // the Home tab hears the RefreshData: the wage is set, its prompt goes
        assertEquals(View.GONE, main.findViewById(R.id.rl_setting_work).getVisibility());
    }

    private static EditText edit(BasicPayActivity activity, int id) {
        return activity.findViewById(id);
    }
}
