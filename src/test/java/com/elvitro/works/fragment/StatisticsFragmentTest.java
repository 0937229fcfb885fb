/*
 * Seeds one sheet with two days of the current month and the monthly pay settings, opens the
 * Statistics tab of MainActivity and checks the three child pages it hosts. It then checks the
 * activities their rows start, month navigation, and a StatisticsBean posted on the EventBus.
 * page() looks the pages up once in the tab fragment's child fragment manager, so every later
 * check reads the same three page views, also after the month changes. saveDay() writes one
 * DayBean and is shared with TrendFragmentTest.
 */
package com.elvitro.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.activity.BasicPayActivity;
import com.elvitro.works.activity.EditMoneyStatisticsActivity;
import com.elvitro.works.activity.MainActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.bean.WorkConfigBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Statistics tab: the work-hours, money and other pages for a month, month navigation, and
 * the money page's rows opening their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    @Test
    public void pagesShowTheMonthAndRowsOpenTheirScreens() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        WorkConfigBean config = DataBean.getWorkConfigBean();
        config.setMonthMoney(5000);
        config.setMonthHourMoney(25);
        config.saveOrUpdate("id = ?", config.getId() + "");
        String today = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        // A second date in today's month: day 01, or 02 when today is the 1st, so the two saved
        // days never fall on the same date; e.g. 2026-03-15 gives 2026-03-01. This relies on
        // FORMAT_YMD giving yyyy-MM-dd, as the substrings below do.
        String other = today.substring(0, 8) + (today.endsWith("-01") ? "02" : "01");
        // Today holds the overtime: 2 hours at 20 per hour with a multiple of 2, which is the 80
        // checked below (2 × 20 × 2). The other day holds only leave, 4 hours at 25, with multiple
        // 1.
        saveDay(book, today, "周末加班", 2, 20, 2, "白班", "", 0, 0);
        saveDay(book, other, "", 0, 0, 1, "", "事假", 4, 25);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.lay_statistics).performClick();
        HomeFragmentTest.idle();
        Fragment statistics = activity.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        View work = page(statistics, WorkStatisticsFragment.class);
        View money = page(statistics, MoneyStatisticsFragment.class);
        View others = page(statistics, OtherStatisticsFragment.class);

        // work hours: totals, the day chart, the three overtime rows and the pies
        assertEquals("2", text(work, R.id.tv_work_num));
        assertEquals("80", text(work, R.id.tv_work_money));
        // One chart entry per day of the month: getLastDayOfMonth gives a yyyy-MM-dd string whose
        // characters from index 8 are the last day, e.g. 28 for February 2026.
        assertEquals(Integer.valueOf(DateUtil.getLastDayOfMonth(Integer.valueOf(today.substring(0, 4)),
                Integer.valueOf(today.substring(5, 7))).substring(8)).intValue(),
                ((LineChart) work.findViewById(R.id.lineChart)).getData().getDataSets().get(0).getEntryCount());
        assertEquals(3, list(work, R.id.rv_list).getAdapter().getItemCount());
        // The label joins today's multiple, shown with one decimal, and its hours.
        assertEquals("2.0倍 2小时", ((PieChart) work.findViewById(R.id.pieChart1)).getData().getDataSet().getEntryForIndex(0).getLabel());
        // money: 5000 + 80 - 4 h x 25 of personal leave; its four lists
        assertEquals("4980", text(money, R.id.tv_money));
        // The leave deduction alone: 4 h × 25 = 100, shown as negative.
        assertEquals("-100", text(money, R.id.tv_jiben_buckle));
        assertEquals(2, list(money, R.id.rv_jiben_money).getAdapter().getItemCount());
        assertEquals(4, list(money, R.id.rv_jiben_subsidy).getAdapter().getItemCount());
        assertEquals(4, list(money, R.id.rv_jiben_buckle).getAdapter().getItemCount());
        assertEquals(3, list(money, R.id.rv_other_buckle_setting).getAdapter().getItemCount());
        // other: shifts and leave
        assertEquals("1", text(others, R.id.tv_work_bai));
        assertEquals("0", text(others, R.id.tv_work_ye));
        RecyclerView leave = list(others, R.id.rv_holiday_time);
        // Row 1 of the leave list shows the 4 leave hours saved on the other day.
        assertEquals("4小时", ((TextView) leave.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_money)).getText().toString());

        // a row's click: the base pay row opens BasicPayActivity, a subsidy row EditMoneyStatisticsActivity
        list(money, R.id.rv_jiben_money).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        // getNextStartedActivity takes the latest started intent off Robolectric's queue, so each
        // click is checked against its own intent.
        assertEquals(BasicPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list(money, R.id.rv_jiben_subsidy).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditMoneyStatisticsActivity.class.getName(), edit.getComponent().getClassName());
        // The subsidy row passes type 1 and the shown month as yyyy-MM.
        assertEquals(1, edit.getIntExtra("type", -1));
        assertEquals(today.substring(0, 7), edit.getStringExtra("curDate"));

        // month navigation
        statistics.getView().findViewById(R.id.iv_left_go).performClick();
        // The title is rebuilt from the month before today as year年MM月.
        String previous = DateUtil.getDayBefore(today, -1, "月");
        assertEquals(Integer.valueOf(previous.substring(0, 4)) + "年" + previous.substring(5, 7) + "月",
                text(statistics.getView(), R.id.tv_month));
        // Both saved days lie in today's month, so the month before has no hours and only the 5000
        // monthly pay; the page views read earlier show the new month in place.
        assertEquals("0", text(work, R.id.tv_work_num));
        assertEquals("5000", text(money, R.id.tv_money));

        // with no current sheet a posted StatisticsBean leaves the shown pages in place
        book.setSelectedPos(0);
        // Saved before the post, so that no sheet is selected when the event is handled.
        book.saveOrUpdate("id = ?", book.getId() + "");
        EventBus.getDefault().post(new StatisticsBean());
        assertEquals(3, ((ViewPager) statistics.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /**
     * Writes one DayBean under the sheet's name. The date must be yyyy-MM-dd, because its first
     * seven characters become the year-month. Callers pass empty strings and zeros for the part of
     * a day they do not use.
     */
    public static void saveDay(AccountBookBean book, String date, String workTitle, float hours, float rate,
                        float multiple, String shift, String leave, float leaveHours, float leaveRate) {
        DayBean day = new DayBean();
        day.setBookName(book.getName());
        day.setDate(date);
        day.setYearMonth(date.substring(0, 7));
        day.setWorkTitle(workTitle);
        day.setWorkHour(hours);
        day.setWorkHourMoney(rate);
        day.setMultiple(multiple);
        day.setClasses(shift);
        day.setHolidayTitle(leave);
        day.setHolidayHour(leaveHours);
        day.setHolidayHourMoney(leaveRate);
        day.save();
    }

    /**
     * Returns the view of the first child fragment of the given class. It throws AssertionError
     * when the tab has not attached such a page, so the failure names the missing page.
     */
    public static View page(Fragment statistics, Class<?> type) {
        for (Fragment page : statistics.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }
}
