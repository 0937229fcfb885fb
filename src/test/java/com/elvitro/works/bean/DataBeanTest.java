/*
 * Tests the seeding, month statistics and month rows of the data layer on the app's LitePal
 * database. It also provides selectStandardSheet and saveDay, which other test classes call to set
 * up a sheet and its day records.
 */
package com.elvitro.works.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/**
 * The data layer through DataBean and StatisticsBean, on the app's own database.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBeanTest {

    @Test
    public void initDataSeedsTheThreeSheetsAndOneConfig() {
        // Seeding has to be idempotent: the second call below must leave the three books in place
        // instead of adding three more.
        DataBean.initData();

        List<AccountBookBean> books = DataBean.findAccountBookAll();
        assertEquals(3, books.size());
        // The three seeded books, in order, have the types 0, 1 and 10.
        assertEquals(0, DataBean.getBookType(books.get(0).getName()));
        assertEquals(1, DataBean.getBookType(books.get(1).getName()));
        assertEquals(10, DataBean.getBookType(books.get(2).getName()));
        assertEquals(1, LitePal.findAll(ConfigBean.class).size());
        assertEquals("#f70001", DataBean.getConfigModel().getExpenditureTextColor());

        DataBean.initData();
        assertEquals(3, DataBean.findAccountBookAll().size());
    }

    @Test
    public void monthStatisticsGiveHoursAndPay() {
        AccountBookBean book = selectStandardSheet();
        WorkConfigBean config = DataBean.getWorkConfigBean();
        config.setMonthMoney(5000);
        // saveOrUpdate with the row's own id rewrites the existing config row instead of inserting
        // a second one.
        config.saveOrUpdate("id = ?", config.getId() + "");
        saveDay(book, "2026-03-02", 2, 20, 1.5f);
        saveDay(book, "2026-03-03", 3, 20, 1.5f);
        // An April day is saved on purpose, so the March totals must leave it out.
        saveDay(book, "2026-04-01", 8, 20, 1.5f);

        StatisticsBean statistics = new StatisticsBean();
        statistics.initStatistics(book.getName(), "2026-03");

        assertEquals(5f, statistics.getSumHour(), 0.001);
        assertEquals(2, statistics.getSumWorkDay());
        // Overtime pay is hours times rate times multiple: (2 + 3) × 20 × 1.5 = 150; the basic pay
        // of 5150 is the 5000 month wage plus that 150.
        assertEquals(150f, statistics.getWorkMoney(), 0.001);
        assertEquals(5150f, statistics.getSumBasicPay(), 0.001);
    }

    @Test
    public void aMonthIsCreatedOnce() {
        selectStandardSheet();

        MonthBean first = DataBean.getMonthBean("2026-03");
        MonthBean second = DataBean.getMonthBean("2026-03");

        assertNotNull(first.getSubsidy());
        // The second call returns the same row, so a month is stored once, with its subsidy
        // already filled in.
        assertEquals(first.getId(), second.getId());
        assertEquals(1, DataBean.findMonthData("2026-03").size());
    }

    /**
     * Seeds the books (a no-op after the first time), then saves selectedPos 1 on the first book
     * and returns it; tests call this as their setup.
     */
    public static AccountBookBean selectStandardSheet() {
        DataBean.initData();
        AccountBookBean book = DataBean.findAccountBookAll().get(0);
        book.setSelectedPos(1);
        book.save();
        return book;
    }

    public static void saveDay(AccountBookBean book, String date, float hours, float rate, float multiple) {
        DayBean day = new DayBean();
        day.setBookName(book.getName());
        day.setDate(date);
        // The date must be in yyyy-MM-dd form, because its first seven characters become the
        // yyyy-MM month key the statistics query by.
        day.setYearMonth(date.substring(0, 7));
        day.setWorkTitle("平时加班");
        day.setHolidayTitle("");
        day.setWorkHour(hours);
        day.setWorkHourMoney(rate);
        day.setMultiple(multiple);
        day.save();
    }
}
