/*
 * Builds twelve MonthTrend rows, January to December, for one year of the current account book:
 * salary, deductions, subsidies, hours and shift days. load reads every DayBean and MonthBean of
 * the book once, buckets them by the month parsed from their date text, and then, per month,
 * loadMonth chooses between the saved month's money and JSON lists or freshly drafted default
 * lists. compute turns either choice into totals. Failures degrade instead of propagating: a month
 * that throws becomes an empty MonthTrend, and an outer failure returns twelve empty rows, so
 * callers always get twelve entries.
 */
package com.elvitro.works.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.bean.MonthBean;
import com.elvitro.works.bean.MonthTrend;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.bean.WorkConfigBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class YearTrendLoader {

    /**
     * Gson target type for the JSON arrays stored in a MonthBean's subsidy, deduction and
     * other-deduction fields.
     */
    private static final Type LIST_TYPE = new TypeToken<ArrayList<DeductionAllowanceBean>>() {}.getType();
    private static final Gson GSON = new Gson();

    public static List<MonthTrend> load(int year) {
        List<MonthTrend> result = empty();
        try {
            AccountBookBean book = DataBean.getAccountBook();
            if (book == null || book.getName() == null) { return result; }
            // Base monthly pay is counted only for books that are neither HOURLY_WORKER nor
            // BY_THE_PIECE; for those two types monthMoney stays 0.
            boolean useMoney = DataBean.getBookType(book) != DataBean.HOURLY_WORKER
                               && DataBean.getBookType(book) != DataBean.BY_THE_PIECE;
            WorkConfigBean cfg = currentConfig();
            // Records of all years are loaded and filtered by year in Java, because dates are free
            // text that only monthOf can interpret.
            List<DayBean> allDays = LitePal.where("bookName = ?", book.getName())
                                    .find(DayBean.class);
            List<MonthBean> allMonths = LitePal.where("bookName = ?", book.getName())
                                        .find(MonthBean.class);
            Map<Integer, List<DayBean>> daysByMonth = groupDays(allDays, year);
            Map<Integer, MonthBean> monthBeans = groupMonths(allMonths, year);
            for (int month = 1; month <= 12; month++) {
                // The inner catch keeps one bad month from blanking the rest of the year.
                try {
                    List<DayBean> monthDays = daysByMonth.get(month);
                    if (monthDays == null) { monthDays = new ArrayList<>(); }
                    result.set(month - 1, loadMonth(book, cfg, useMoney, month,
                                                    monthDays, monthBeans.get(month)));
                } catch (Exception e) {
                    MonthTrend t = new MonthTrend(); t.month = month;
                    result.set(month - 1, t);
                }
            }
        } catch (Exception e) {
            return empty();
        }
        return result;
    }

    public static boolean isPieceBook() {
        AccountBookBean book = DataBean.getAccountBook();
        return book != null && DataBean.getBookType(book) == DataBean.BY_THE_PIECE;
    }

    /**
     * A saved MonthBean takes priority. A month with neither a saved record nor any days returns a
     * zero trend without drafting lists.
     */
    private static MonthTrend loadMonth(AccountBookBean book, WorkConfigBean cfg,
                                        boolean useMoney, int month, List<DayBean> days,
                                        MonthBean saved) {
        if (saved == null && (days == null || days.isEmpty())) {
            MonthTrend t = new MonthTrend(); t.month = month; return t;
        }
        if (days == null) { days = new ArrayList<>(); }
        float monthMoney = 0f;
        List<DeductionAllowanceBean> subsidyList;
        List<DeductionAllowanceBean> deductList;
        List<DeductionAllowanceBean> otherDeductList;
        // With no saved month, the default lists are drafted. Leave deductions titled with either
        // of the two listed strings get their hourly rate from the config's month hour money when
        // their own rate is 0.
        if (saved == null) {
            monthMoney = useMoney ? cfg.getMonthMoney() : 0f;
            subsidyList = draftSubsidy(book);
            deductList = draftDeduct(book);
            for (DeductionAllowanceBean item : deductList) {
                if (("事假".equals(item.getTitle()) || "病假".equals(item.getTitle()))
                    && item.getHourMoney() == 0f) {
                    item.setHourMoney(cfg.getMonthHourMoney());
                }
            }
            otherDeductList = draftOther(book);
        } else {
            // Money and lists come from the stored month. Missing or malformed JSON yields empty
            // lists, so only work pay and monthMoney remain.
            monthMoney = useMoney ? saved.getMonthMoney() : 0f;
            subsidyList = parseList(saved.getSubsidy());
            deductList = parseList(saved.getDeductMoney());
            otherDeductList = parseList(saved.getOtherDeductMoney());
        }
        return compute(month, days, monthMoney, subsidyList, deductList, otherDeductList);
    }

    private static MonthTrend compute(int month, List<DayBean> days, float monthMoney,
                                      List<DeductionAllowanceBean> sub,
                                      List<DeductionAllowanceBean> ded,
                                      List<DeductionAllowanceBean> other) {
        MonthTrend t = new MonthTrend();
        t.month = month;
        float workHour = 0f, workMoney = 0f, subTotal = 0f, dedTotal = 0f, otherTotal = 0f;
        for (DayBean day : days) {
            // Days with zero or negative hours are skipped. Each day's pay is multiple × hourly
            // rate × hours, rounded through DataUtils.formatDouble; for example 1.5 × 20 × 3 = 90.
            if (day.getWorkHour() > 0) {
                workHour += day.getWorkHour();
                workMoney += parseMoney(day.getMultiple() * day.getWorkHourMoney()
                                        * day.getWorkHour());
            }
        }
        if (sub != null) {
            for (DeductionAllowanceBean item : sub) {
                if (item != null && item.isSelectedPos()) {
                    // For tag-driven subsidies, num is overwritten with the number of days whose
                    // classes equal the tag, then StatisticsBean.getNumMoney prices the item. This
                    // mutates the passed list items.
                    if (item.isFindTag()) { item.setNum(countTag(days, item.getTag())); }
                    subTotal += new StatisticsBean().getNumMoney(item);
                }
            }
        }
        if (ded != null) {
            for (DeductionAllowanceBean item : ded) {
                if (item != null && item.isSelectedPos()) {
                    // For tag-driven deductions, num becomes the sum of holiday hours over days
                    // whose holiday title equals the tag.
                    if (item.isFindTag()) { item.setNum(holidayHours(days, item.getTag())); }
                    dedTotal += new StatisticsBean().getNumMoney(item);
                }
            }
        }
        if (other != null) {
            for (DeductionAllowanceBean item : other) {
                // Other deductions are summed whether or not isSelectedPos is set, unlike the two
                // lists above.
                if (item != null) { otherTotal += new StatisticsBean().getNumMoney(item); }
            }
        }
        // Example: 3000 base + 900 work + 200 subsidy − 100 deduction − 50 other gives salary
        // 3950, deduct 150 and subsidy 200.
        t.salary = monthMoney + workMoney + subTotal - dedTotal - otherTotal;
        t.deduct = dedTotal + otherTotal;
        t.subsidy = subTotal;
        t.hours = workHour;
        // Sums distinct dates per each of the five shift tags. Two records of the same tag on one
        // date count once; records with different tags on one date count once per tag.
        t.shifts = shiftDays(days, "白班") + shiftDays(days, "夜班")
                   + shiftDays(days, "早班") + shiftDays(days, "中班")
                   + shiftDays(days, "晚班");
        return t;
    }

    /**
     * When formatting or parsing fails, the unrounded value is kept.
     */
    private static float parseMoney(float money) {
        try { return Float.parseFloat(DataUtils.formatDouble(money)); }
        catch (Exception e) { return money; }
    }

    private static int countTag(List<DayBean> days, String tag) {
        int n = 0;
        for (DayBean day : days) { if (same(day.getClasses(), tag)) { n++; } }
        return n;
    }

    private static float holidayHours(List<DayBean> days, String holidayTag) {
        float n = 0f;
        for (DayBean day : days) {
            if (same(day.getHolidayTitle(), holidayTag)) { n += day.getHolidayHour(); }
        }
        return n;
    }

    /**
     * Days with a null or empty date are ignored, so shifts counts only dated records.
     */
    private static int shiftDays(List<DayBean> days, String classes) {
        HashSet<String> dates = new HashSet<>();
        for (DayBean day : days) {
            if (same(day.getClasses(), classes) && day.getDate() != null
                && day.getDate().length() > 0) {
                dates.add(day.getDate());
            }
        }
        return dates.size();
    }

    private static boolean same(String a, String b) { return a != null && a.equals(b); }

    /**
     * Null, empty, malformed or "null" JSON all give an empty mutable list, never null.
     */
    private static List<DeductionAllowanceBean> parseList(String json) {
        if (json == null || json.length() == 0) { return new ArrayList<>(); }
        try {
            List<DeductionAllowanceBean> v = GSON.fromJson(json, LIST_TYPE);
            return v == null ? new ArrayList<>() : v;
        } catch (Exception e) { return new ArrayList<>(); }
    }

    /**
     * Uses the first stored config, or a new default WorkConfigBean when there is none.
     */
    private static WorkConfigBean currentConfig() {
        List<WorkConfigBean> configs = DataBean.findWorkConfig();
        return configs == null || configs.isEmpty() ? new WorkConfigBean() : configs.get(0);
    }

    /**
     * The yearMonth field is tried first, with the date field as fallback; records of another year
     * or with no parsable month are dropped. Records with an id are deduplicated by id, others by
     * month, date, classes, work title, holiday title and hours.
     */
    private static Map<Integer, List<DayBean>> groupDays(List<DayBean> days, int year) {
        Map<Integer, List<DayBean>> map = new HashMap<>();
        HashSet<String> added = new HashSet<>();
        if (days == null) { return map; }
        for (DayBean day : days) {
            if (day == null) { continue; }
            int m = monthOf(day.getYearMonth(), year);
            if (m < 0) { m = monthOf(day.getDate(), year); }
            if (m < 0) { continue; }
            // Skip duplicate records: by id when saved, otherwise by their content.
            String key = m + ":" + (day.getId() > 0 ? "id" + day.getId()
                         : m + "|" + day.getDate() + "|" + day.getClasses() + "|"
                           + day.getWorkTitle() + "|" + day.getHolidayTitle() + "|"
                           + day.getWorkHour());
            if (!added.add(key)) { continue; }
            List<DayBean> list = map.get(m);
            if (list == null) { list = new ArrayList<>(); map.put(m, list); }
            list.add(day);
        }
        return map;
    }

    private static Map<Integer, MonthBean> groupMonths(List<MonthBean> months, int year) {
        Map<Integer, MonthBean> map = new HashMap<>();
        if (months == null) { return map; }
        for (MonthBean month : months) {
            if (month == null) { continue; }
            int m = monthOf(month.getDate(), year);
            if (m < 0) { continue; }
            // The first record per month is kept unless a later one has exactly the zero-padded
            // "yyyy-MM" date, which replaces it. For example, "2024-3" then "2024-03" keeps the
            // second; among several padded records the last one wins.
            if (map.get(m) == null || isPaddedMonth(month.getDate(), year, m)) {
                map.put(m, month);
            }
        }
        return map;
    }

    private static boolean isPaddedMonth(String date, int year, int month) {
        return date != null && date.equals(yearMonth(year, month));
    }

    /**
     * Year and month markers, '/' and '.' all become '-' before splitting. For example,
     * "2024年3月5日" splits into "2024", "3" and "5日", giving 3 when year is 2024. A different year,
     * a month outside 1 to 12, or a non-numeric part gives -1.
     */
    private static int monthOf(String text, int year) {
        if (text == null) { return -1; }
        text = text.trim();
        if (text.length() == 0) { return -1; }
        String[] parts = text.replace('年', '-').replace('月', '-').replace('/', '-')
                         .replace('.', '-').split("-");
        if (parts.length < 2) { return -1; }
        try {
            if (Integer.parseInt(parts[0].trim()) != year) { return -1; }
            int m = Integer.parseInt(parts[1].trim());
            return m >= 1 && m <= 12 ? m : -1;
        } catch (Exception e) { return -1; }
    }

    /**
     * Zero-pads the month, for example 2024 and 3 give "2024-03", the form isPaddedMonth compares
     * against.
     */
    private static String yearMonth(int year, int month) {
        return year + "-" + (month < 10 ? "0" + month : String.valueOf(month));
    }

    private static List<MonthTrend> empty() {
        List<MonthTrend> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) { MonthTrend t = new MonthTrend(); t.month = i; list.add(t); }
        return list;
    }

    /**
     * Entries come from DataBean.the split on a full-width comma. The first five are per-day items
     * tagged with the five shift strings that compute counts, and only index 1 of these is
     * preselected. Later entries are flat items with num 1 and their own title as tag; indices 5,
     * 6 and 8 are preselected.
     */
    private static ArrayList<DeductionAllowanceBean> draftSubsidy(AccountBookBean book) {
        ArrayList<DeductionAllowanceBean> list = new ArrayList<>();
        String[] arr = DataBean.the.split("，");
        for (int i = 0; i < arr.length; i++) {
            DeductionAllowanceBean item = new DeductionAllowanceBean();
            item.setBookName(book.getName());
            item.setType(DeductionAllowanceBean.SUBSIDY);
            item.setChecked(1);
            item.setIsSystem(1);
            if (i < 5) {
                item.setFindTag(1);
                if (i == 0) { item.setTag("白班"); }
                else if (i == 1) { item.setTag("夜班"); item.setSelectedPos(1); }
                else if (i == 2) { item.setTag("早班"); }
                else if (i == 3) { item.setTag("中班"); }
                else if (i == 4) { item.setTag("晚班"); }
                item.setIsDayMoney(1);
            } else { item.setNum(1f); item.setTag(arr[i]); item.setIsHourMoney(0); item.setIsDayMoney(0); }
            if (i == 5 || i == 6 || i == 8) { item.setSelectedPos(1); }
            item.setTitle(arr[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Entries come from DataBean.out. The first two are hourly items counted through holidayHours,
     * and the rest are flat with num 1. Indices 0, 1, 3 and 4 are preselected.
     */
    private static ArrayList<DeductionAllowanceBean> draftDeduct(AccountBookBean book) {
        ArrayList<DeductionAllowanceBean> list = new ArrayList<>();
        String[] arr = DataBean.out.split("，");
        for (int i = 0; i < arr.length; i++) {
            DeductionAllowanceBean item = new DeductionAllowanceBean();
            item.setBookName(book.getName()); item.setChecked(1);
            item.setType(DeductionAllowanceBean.BUCKLE);
            item.setIsSystem(1);
            if (i < 2) { item.setFindTag(1); item.setIsHourMoney(1); }
            else { item.setNum(1f); item.setIsHourMoney(0); item.setIsDayMoney(0); }
            if (i == 0 || i == 1 || i == 3 || i == 4) { item.setSelectedPos(1); }
            item.setTag(arr[i]); item.setTitle(arr[i]); list.add(item);
        }
        return list;
    }

    /**
     * Every entry from DataBean.other_out is a flat item with num 1. No selection is set, which
     * compute ignores for this list.
     */
    private static ArrayList<DeductionAllowanceBean> draftOther(AccountBookBean book) {
        ArrayList<DeductionAllowanceBean> list = new ArrayList<>();
        String[] arr = DataBean.other_out.split("，");
        for (int i = 0; i < arr.length; i++) {
            DeductionAllowanceBean item = new DeductionAllowanceBean();
            item.setBookName(book.getName()); item.setType(DeductionAllowanceBean.OTHER); item.setIsSystem(1);
            item.setChecked(1); item.setNum(1f); item.setIsHourMoney(0); item.setIsDayMoney(0);
            item.setTitle(arr[i]); item.setTag(arr[i]); list.add(item);
        }
        return list;
    }
}
