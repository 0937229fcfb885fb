/*
 * Tests how StatisticsBean turns a sheet's day records into a month's pay. Sheets are picked
 * through DataBeanTest and AddWorksDialogTest, and rates come from the saved WorkConfigBean. The
 * month's subsidies come from the MonthBean that DataBean creates for it, and each test reads the
 * results through the month helper for March.
 */
package com.elvitro.works.bean;

import static org.junit.Assert.assertEquals;

import com.elvitro.works.fragment.StatisticsFragmentTest;
import com.elvitro.works.weight.AddWorksDialogTest;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The pay rules under the work-record screens: the three sheet types, overtime multiples, a
 * month's totals with shift subsidies and leave deductions.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsBeanTest {

    @Test
    public void hourlyAndPieceSheetsPayByTheRate() {
        // no base wage, hours or pieces times the rate
        DataBeanTest.selectStandardSheet();
        // Switches to the second sheet; the 3000 month wage saved below must not reach its total.
        AddWorksDialogTest.selectSheet(1);
        WorkConfigBean config = DataBean.getWorkConfigBean();
        config.setMonthMoney(3000);
        config.saveOrUpdate("id = ?", config.getId() + "");
        AccountBookBean hourly = DataBean.getAccountBook();
        DataBeanTest.saveDay(hourly, "2026-03-02", 8, 50, 1);
        // Two records on the same date: pay is 8 × 50 + 4 × 60 = 640, but they count as one work
        // day.
        DataBeanTest.saveDay(hourly, "2026-03-02", 4, 60, 1);
        StatisticsBean hours = month(hourly.getName());
        assertEquals(640f, hours.getSumMonthMoney(), 0.001);
        assertEquals(1, hours.getSumWorkDay());

        AddWorksDialogTest.selectSheet(2);
        AccountBookBean piece = DataBean.getAccountBook();
        DataBeanTest.saveDay(piece, "2026-03-03", 120, 1.5f, 1);
        // A piece record pays pieces times the rate: 120 × 1.5 = 180.
        assertEquals(180f, month(piece.getName()).getSumMonthMoney(), 0.001);
    }

    @Test
    public void aMonthKeepsTheMultiplesItWasMadeWith() {
        DataBeanTest.selectStandardSheet();
        MonthBean march = DataBean.getMonthBean("2026-03");
        // A month made with the default config gets the multiples 1.5, 2 and 3.
        assertEquals(1.5f, march.getNormalMultiple(), 0);
        assertEquals(2f, march.getWeekMultiple(), 0);
        assertEquals(3f, march.getHolidayMultiple(), 0);

        WorkConfigBean config = DataBean.getWorkConfigBean();
        config.setWeekMultiple(2.5f);
        config.setWeekHourMoney(30);
        config.saveOrUpdate("id = ?", config.getId() + "");
        // March was already stored, so it keeps 2 after the config changes, while April is created
        // now and takes 2.5 and 30.
        assertEquals(2f, DataBean.getMonthBean("2026-03").getWeekMultiple(), 0);
        MonthBean april = DataBean.getMonthBean("2026-04");
        assertEquals(2.5f, april.getWeekMultiple(), 0);
        assertEquals(30f, april.getWeekHourMoney(), 0);
    }

    @Test
    public void shiftSubsidiesAndLeaveDeductionsMakeTheMonth() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        WorkConfigBean config = DataBean.getWorkConfigBean();
        config.setMonthMoney(5000);
        config.setMonthHourMoney(25);
        config.saveOrUpdate("id = ?", config.getId() + "");
        // Two days carry one hour of overtime each: 1 × 20 × 1.5 = 30, giving the 60 of work
        // money.
        StatisticsFragmentTest.saveDay(book, "2026-03-02", "平时加班", 1, 20, 1.5f, "夜班", "", 0, 0);
        StatisticsFragmentTest.saveDay(book, "2026-03-03", "平时加班", 1, 20, 1.5f, "夜班", "事假", 4, 0);
        StatisticsFragmentTest.saveDay(book, "2026-03-04", "", 0, 20, 1.5f, "", "病假", 2, 0);
        StatisticsFragmentTest.saveDay(book, "2026-03-05", "", 0, 20, 1.5f, "", "带薪休假", 8, 0);
        // 夜班补贴 30 a night
        MonthBean monthBean = DataBean.getMonthBean("2026-03");
        // The subsidies are stored as a Gson JSON list on the month row, so editing one means
        // decoding the list, changing it, re-encoding it and saving the row by id.
        ArrayList<DeductionAllowanceBean> subsidies = monthBean.getGson().fromJson(monthBean.getSubsidy(),
                new TypeToken<ArrayList<DeductionAllowanceBean>>() {}.getType());
        // Entry 1 is the subsidy named on the two days above; at 30 a day, the two days give the
        // subsidy total of 60.
        subsidies.get(1).setDayMoney(30);
        monthBean.setSubsidy(monthBean.getGson().toJson(subsidies));
        monthBean.saveOrUpdate("id = ?", monthBean.getId() + "");

        StatisticsBean statistics = month(book.getName());
        assertEquals(60f, statistics.getWorkMoney(), 0.001);
        assertEquals(60f, statistics.getSumSubsidy(), 0.001);
        // personal and sick leave at the hourly wage; paid leave costs nothing
        assertEquals(150f, statistics.getSumDeductMoney(), 0.001);
        // The month is 5000 + 60 work money + 60 subsidy − 150 deduction = 4970.
        assertEquals(4970f, statistics.getSumMonthMoney(), 0.001);
        assertEquals(97, statistics.getPercent());
    }

    /**
     * Builds the March statistics for the named book.
     */
    private static StatisticsBean month(String bookName) {
        StatisticsBean statistics = new StatisticsBean();
        statistics.initStatistics(bookName, "2026-03");
        return statistics;
    }
}
