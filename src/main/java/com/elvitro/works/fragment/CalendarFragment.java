/*
 * Shows a month calendar for the current account book, marking each day with totals from local
 * records and, for overtime-style books, with a rest/work tag from a yearly holiday calendar
 * fetched over HTTP and cached in a static map keyed by year. The selected position is held twice:
 * as the `date` string (yyyy-MM-dd) and as the `year`/`month`/`day` ints. The arrows, the month
 * picker and calendar selection update both and re-render through setRefreshData → setData →
 * updateData. setData sets the summary headings by book type, then renders at once or first
 * fetches that year's holidays. Each outcome of that fetch, success, parse failure or error, ends
 * in updateData, which builds the day markers, the day list and the monthly summary.
 */
package com.elvitro.works.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.adlibrary.http.HttpAsyncTaskRequest;
import com.elvitro.adlibrary.http.HttpConfig;
import com.elvitro.adlibrary.http.HttpRequestListener;
import com.elvitro.common.manager.SdkManager;
import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.BookListTwoAdapter;
import com.elvitro.works.base.BaseFragment;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.DayTitleBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.bean.WorkCalendarBean;
import com.elvitro.works.weight.AddWorksDialog;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {



    private FrameLayout flAdd;
    private CustomizeImageView ivLeftGo;
    private CustomizeTextView tvMonth;
    private CustomizeImageView ivRightGo;
    private CustomizeImageView ivSearch;
    private CustomizeImageView ivCalendar;
    private CustomizeTextView tvWorkNum;
    private CustomizeTextView tvWorkDay;
    private CustomizeTextView tvWorkMoney;
    private CustomizeTextView tvSumMoney;
    private CalendarView calendarView;
    private CustomizeTextView tvWorkNumTitle;
    private CustomizeTextView tvWorkDayTitle;
    private CustomizeTextView tvWorkMoneyTitle;
    private RecyclerView recyclerView;
    /**
     * Selected day as yyyy-MM-dd; every reader splits it on "-" and indexes parts 0 to 2, so it
     * must always keep three numeric parts.
     */
    String date;
    int year;
    int month;
    int day;
    /**
     * Replaced on each updateData for overtime-style books with that month's records; not read
     * elsewhere in this class.
     */
    ArrayList<DayBean> bookBeans = new ArrayList<>();
    /**
     * Day string (yyyy-MM-dd) → that day's totals and entries; rebuilt only for hourly and piece
     * books, and read when a day is selected to fill the list.
     */
    Map<String, DayTitleBean> titleBeanMap = new HashMap<>();
    /**
     * Static, so the cache survives fragment instances; a year is stored only when its holiday map
     * is non-empty, so an empty or failed answer is fetched again on the next setData.
     */
    public static Map<Integer, WorkCalendarBean> mapWorkCalendar = new HashMap<>();
    Map<String, BookBean> listMap = new HashMap<>();
    BookListTwoAdapter bookListTwoAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected void init(View rootView) {
        ivLeftGo = rootView.findViewById(R.id.iv_left_go);
        tvMonth = rootView.findViewById(R.id.tv_month);
        ivRightGo = rootView.findViewById(R.id.iv_right_go);
        ivSearch = rootView.findViewById(R.id.iv_search);
        ivCalendar = rootView.findViewById(R.id.iv_calendar);
        tvWorkNum = rootView.findViewById(R.id.tv_work_num);
        tvWorkDay = rootView.findViewById(R.id.tv_work_day);
        tvWorkMoney = rootView.findViewById(R.id.tv_work_money);
        tvSumMoney = rootView.findViewById(R.id.tv_sum_money);
        calendarView = rootView.findViewById(R.id.calendarView);
        tvWorkNumTitle = rootView.findViewById(R.id.tv_work_num_title);
        tvWorkDayTitle = rootView.findViewById(R.id.tv_work_day_title);
        tvWorkMoneyTitle = rootView.findViewById(R.id.tv_work_money_title);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        flAdd = rootView.findViewById(R.id.fl_add);


        // Both sources describe today: the string for splitting and formatting, the ints for
        // comparing with the calendar view's pages in onCalendarSelect.
        date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        year = calendarView.getCurYear();
        month = calendarView.getCurMonth();
        day = calendarView.getCurDay();


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookListTwoAdapter = new BookListTwoAdapter();
        recyclerView.setAdapter(bookListTwoAdapter);

        // Editing an existing entry: the dialog gets the clicked entry and its own date, while its
        // month is set from today's date rather than the selected one.
        bookListTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String[] mDateSplit = com.elvitro.adlibrary.DateUtil.getCurrentDate(com.elvitro.adlibrary.DateUtil.FORMAT_YMD).split("-");
                AddWorksDialog.currentDate = mDateSplit[0] + "-" + mDateSplit[1];
                new AddWorksDialog(getActivity(), bookListTwoAdapter.getData().get(position).getDate(), bookListTwoAdapter.getData().get(position)).showDialog();
            }
        });

        // First render; needs every view above to be bound, since setData checks only
        // tvWorkNumTitle.
        setRefreshData(null);
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeSelectedDialog();
            }
        });
        ivLeftGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTime(false);

            }
        });
        ivRightGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTime(true);

            }
        });

        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);

        // Adding uses the selected day; the dialog's month is the first two parts of `date`, for
        // example "yyyy-MM" taken from "yyyy-MM-dd".
        flAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mDateSplit = date.split("-");
                AddWorksDialog.currentDate = mDateSplit[0] + "-" + mDateSplit[1];
                new AddWorksDialog(getActivity(), date, null).showDialog();
            }
        });

    }

    /**
     * Moves `date` one step forward or back with DateUtil.getDayBefore and the unit "月", then
     * re-reads all three ints from the new string so they match before the calendar scrolls and
     * the view re-renders.
     */
    private void setTime(boolean isGoNext) {
        date = DateUtil.getDayBefore(date, isGoNext ? 1 : -1, "月");
        year = Integer.valueOf(date.split("-")[0]);
        month = Integer.valueOf(date.split("-")[1]);
        day = Integer.valueOf(date.split("-")[2]);
        calendarView.scrollToCalendar(year, month, day);
        setRefreshData(null);
    }

    /**
     * The text is stored both as the single scheme and as an added scheme with the same color; it
     * carries the colon-separated values the calendar's day cells show.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color,
                                       String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(color, text);
        return calendar;
    }


    /**
     * Opens a picker with only the year and month columns (the first two flags of setType), preset
     * to the selected month.
     */
    private void timeSelectedDialog() {

        String[] mDateSplit = date.split("-");
        java.util.Calendar mCalendar = java.util.Calendar.getInstance();
        // java.util.Calendar months are zero-based, so month 3 in `date` becomes 2 here; the day
        // is fixed at 1.
        mCalendar.set(Integer.valueOf(mDateSplit[0]), Integer.valueOf(mDateSplit[1]) - 1, 1, 0, 30, 0);
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // The picked Date is reformatted to yyyy-MM-dd and the ints are re-parsed from it,
                // keeping both forms of the position in step before scrolling.
                CalendarFragment.this.date = DateUtil.formatDatetime(date, DateUtil.FORMAT_YMD);
                year = Integer.valueOf(CalendarFragment.this.date.split("-")[0]);
                month = Integer.valueOf(CalendarFragment.this.date.split("-")[1]);
                day = Integer.valueOf(CalendarFragment.this.date.split("-")[2]);
                calendarView.scrollToCalendar(year, month, day);
                // Calls setData directly, which is what setRefreshData does anyway.
                setData();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        //时间改变的回调
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setItemVisibleCount(6)
                .setDate(mCalendar)
                .setCancelColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setSubmitColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        pvTime.show();
    }

    /**
     * The argument is ignored; any refresh re-runs the full setData path.
     */
    @Override
    public void setRefreshData(RefreshData refreshData) {
        setData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-renders each time the fragment becomes visible again, since records may have changed
        // while it was hidden.
        if (!hidden) {
            if (null != calendarView) {
                // Posted to the view's queue, so it runs after pending work on the UI thread;
                // isAdded is checked again because the fragment may detach before the Runnable
                // runs.
                calendarView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            setRefreshData(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Per-day accumulator for overtime-style books: several records on one day are summed into one
     * calendar marker.
     */
    private static final class OvertimeMark {
        float workHour;
        float holidayHour;
        float money;
        String classes = "";
        String holidayTitle = "";
        String date;
    }

    private void setData() {
        // init has not run yet, so no views are bound.
        if (null == tvWorkNumTitle) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // Nothing is drawn without a current account book; the previous content stays.
        AccountBookBean accountBook = DataBean.getAccountBook();
        if (accountBook == null) {
            return;
        }
        // Hourly and piece books share the day-count heading but differ in the count and income
        // headings; every other type is treated as overtime.
        if (DataBean.getBookType(accountBook) == DataBean.HOURLY_WORKER || DataBean.getBookType(accountBook) == DataBean.BY_THE_PIECE) {
            if (DataBean.getBookType(accountBook) == DataBean.HOURLY_WORKER) {
                tvWorkNumTitle.setText("上班时长");
                tvWorkDayTitle.setText("上班天数");
                tvWorkMoneyTitle.setText("工时收入");
            } else {
                tvWorkNumTitle.setText("计件数量");
                tvWorkDayTitle.setText("上班天数");
                tvWorkMoneyTitle.setText("计件收入");
            }
        } else {
            tvWorkNumTitle.setText("加班时长");
            tvWorkDayTitle.setText("加班天数");
            tvWorkMoneyTitle.setText("加班收入");
        }

        // Holidays for this year are already cached, so no request is made.
        if (mapWorkCalendar.get(year) != null) {
            updateData(accountBook);
            return;
        }
        final Context context = getContext();
        if (context == null) {
            // Fragment not attached: still render data but skip network call.
            updateData(accountBook);
            return;
        }
        SdkManager.initOkGo(context);
        try {
            // The system property "works.holiday.url" overrides the address.
            // The answer is cached under the year asked for, even if the user has moved on since.
            final int holidayYear = year;
            String url = System.getProperty("works.holiday.url", "https://timor.tech/api/holiday/year/") + holidayYear + "/";
            HttpAsyncTaskRequest.onWorksGet(context, new HttpConfig.Builder().setUrl(url).build(), new HttpRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        // A null response or malformed JSON throws here and falls into the catch,
                        // which still renders without holiday tags.
                        WorkCalendarBean workCalendarBean = new Gson().fromJson(response.toString(), WorkCalendarBean.class);
                        // An empty or missing holiday map is not cached, so holidayMark returns ""
                        // for that year and the next setData asks again.
                        if (workCalendarBean.getHoliday() != null && workCalendarBean.getHoliday().size() > 0) {
                            CalendarFragment.mapWorkCalendar.put(holidayYear, workCalendarBean);
                        }
                        updateData(accountBook);
                    } catch (Exception ex) {
                        updateData(accountBook);
                    }
                }

                @Override
                public void onError(String errTxt) {
                    updateData(accountBook);
                }
            });
        } catch (Throwable t) {
            Log.e("CalendarFragment", "load holiday calendar failed", t);
            updateData(accountBook);
        }
    }

    void updateData(AccountBookBean accountBook) {

        // All later month values come from this split; Integer.valueOf is applied to the year
        // only, while the month stays zero-padded as in `date`.
        String[] mDateSplit = date.split("-");
        String currentMonth = Integer.valueOf(mDateSplit[0]) + "-" + mDateSplit[1];
        tvMonth.setText(Integer.valueOf(mDateSplit[0]) + "年" + mDateSplit[1] + "月");

        if (DataBean.getBookType(accountBook) == DataBean.HOURLY_WORKER || DataBean.getBookType(accountBook) == DataBean.BY_THE_PIECE) {
            titleBeanMap.clear();
            // The last day of the month gives the day count; for a 30-day month mDay is 30 and the
            // loop below visits days 30 down to 1.
            String mLastDay = DateUtil.getLastDayOfMonth(Integer.valueOf(mDateSplit[0]), Integer.valueOf(mDateSplit[1]));
            String[] mMonthSplit = mLastDay.split("-");
            int mDay = Integer.valueOf(mMonthSplit[2]);
            ArrayList<DayTitleBean> dataList = new ArrayList<>();

            Log.e("mLastDay", mLastDay);

            // Walking from the last day down puts dataList and the list in newest-first order.
            for (int i = 0; i < mDay; i++) {
                int currentDay = mDay - i;
                // Days below 10 get a leading zero, for example 7 → "07", so keys match the
                // yyyy-MM-dd form of `date`.
                String dayDate = mMonthSplit[0] + "-" + mMonthSplit[1] + "-" + (currentDay < 10 ? "0" + currentDay : currentDay + "");
                Log.e("mLastDay 时间", dayDate);
                ArrayList<DayBean> dayBeans = (ArrayList<DayBean>) DataBean.findDayTagDay(dayDate, accountBook.getName());
                if (!DataUtils.isListEmpty(dayBeans)) {
                    float mSumNum = 0, mSumMoney = 0;
                    for (DayBean dayBean : dayBeans) {
                        mSumNum += dayBean.getWorkHour();
                        // Each entry's income is rate × multiple × hours, rounded through
                        // formatDouble and parsed back; for example 20 × 1.5 × 2 = 60.0 is added
                        // to the day's sum.
                        mSumMoney += Float.valueOf(DataUtils.formatDouble(dayBean.getWorkHourMoney() * dayBean.getMultiple() * dayBean.getWorkHour()));
                    }

                    DayTitleBean dayTitleBean = new DayTitleBean();
                    dayTitleBean.setSumNum(mSumNum);
                    dayTitleBean.setSumMoney(mSumMoney);
                    dayTitleBean.setCurrentDate(mMonthSplit[0] + "-" + mMonthSplit[1] + "-" + (currentDay < 10 ? "0" + currentDay : currentDay + ""));
                    dayTitleBean.setWeek(DateUtil.getWeekOfDate(dayTitleBean.getCurrentDate()));
                    // Display label uses the month without padding, for example "3月7日".
                    dayTitleBean.setDate(Integer.valueOf(mMonthSplit[1]) + "月" + currentDay + "日");
                    dayTitleBean.setDayBeans(dayBeans);
                    dataList.add(dayTitleBean);

                    titleBeanMap.put(dayDate, dayTitleBean);
                }
            }

            Map<String, Calendar> map = new HashMap<>();
            if (!DataUtils.isListEmpty(dataList)) {
                for (DayTitleBean dayTitleBean : dataList) {
                    // Cell text is count:money:color:color with two empty fields after; a day with
                    // 8 hours worth 160 gives "8.0:160.0:#3184D0:#E91E63::".
                    String scheme = dayTitleBean.getSumNum() + ":" + dayTitleBean.getSumMoney() + ":#3184D0:#E91E63::";
                    Log.e("scheme", scheme);
                    String[] mSchemeSplit = dayTitleBean.getCurrentDate().split("-");
                    // A date without three parts cannot become a marker, so it is skipped instead
                    // of failing in Integer.valueOf.
                    if (mSchemeSplit.length < 3) {
                        continue;
                    }
                    Calendar mSchemeCalendar = getSchemeCalendar(Integer.valueOf(mSchemeSplit[0]),
                            Integer.valueOf(mSchemeSplit[1]),
                            Integer.valueOf(mSchemeSplit[2]),
                            0xFF40DB25, scheme);
                    // Keyed by the marker's toString, so each day has at most one entry in the
                    // map.
                    map.put(mSchemeCalendar.toString(), mSchemeCalendar);
                }
            }
            // Replaces all markers, so days whose records were removed lose their mark.
            calendarView.setSchemeDate(map);//标签日历
            recyclerView.setVisibility(View.VISIBLE);
            flAdd.setVisibility(View.VISIBLE);
            bookListTwoAdapter.setBookBean(accountBook);
            // The list shows only the selected day's entries; an empty day clears it.
            if (titleBeanMap.get(date) != null) {
                bookListTwoAdapter.setNewData(titleBeanMap.get(date).getDayBeans());
            } else {
                bookListTwoAdapter.setNewData(null);
            }

        } else {

            // Overtime-style books load the whole month at once and group by date below instead of
            // querying day by day.
            bookBeans = (ArrayList<DayBean>) DataBean.findDayMonthTagBook(accountBook.getName(), mDateSplit[0] + "-" + mDateSplit[1]);
            Map<String, Calendar> overtimeDataMap = new HashMap<>();

            if (!DataUtils.isListEmpty(bookBeans)) {
                // Insertion order follows the records' order; the first record for a date creates
                // its mark.
                Map<String, OvertimeMark> overtimeByDate = new LinkedHashMap<>();
                for (DayBean bookBean : bookBeans) {
                    if (TextUtils.isEmpty(bookBean.getDate())) {
                        continue;
                    }
                    OvertimeMark mark = overtimeByDate.get(bookBean.getDate());
                    if (mark == null) {
                        mark = new OvertimeMark();
                        mark.date = bookBean.getDate();
                        overtimeByDate.put(bookBean.getDate(), mark);
                    }
                    mark.workHour += bookBean.getWorkHour();
                    mark.holidayHour += bookBean.getHolidayHour();
                    // Income and shift name come only from records with work hours; a later
                    // non-empty shift name replaces an earlier one, and the same holds for the
                    // holiday title below.
                    if (bookBean.getWorkHour() > 0) {
                        mark.money += Float.valueOf(DataUtils.formatDouble(bookBean.getWorkHourMoney() * bookBean.getMultiple() * bookBean.getWorkHour()));
                        if (!TextUtils.isEmpty(bookBean.getClasses())) {
                            mark.classes = bookBean.getClasses();
                        }
                    }
                    if (bookBean.getHolidayHour() > 0 && !TextUtils.isEmpty(bookBean.getHolidayTitle())) {
                        mark.holidayTitle = bookBean.getHolidayTitle();
                    }
                }
                for (OvertimeMark mark : overtimeByDate.values()) {
                    // Cell text is workHour:holidayHour:color:color:shift:holidayTitle:money, then
                    // holidayMark adds ":休", ":班" or nothing; 3 work hours worth 90 on a listed
                    // rest day gives "3.0:0.0:#3184D0:#E54545:::90.0:休" plus any shift or title.
                    String scheme = mark.workHour + ":" + mark.holidayHour + ":#3184D0:#E54545:" + mark.classes + ":" + mark.holidayTitle + ":" + DataUtils.formatDouble(mark.money) + holidayMark(mark.date);
                    Log.e("scheme", scheme);
                    String[] mSchemeSplit = mark.date.split("-");
                    // Same guard as for hourly books: dates without three parts are skipped.
                    if (mSchemeSplit.length < 3) {
                        continue;
                    }
                    Calendar schemeCalendar = getSchemeCalendar(
                            Integer.valueOf(mSchemeSplit[0]),
                            Integer.valueOf(mSchemeSplit[1]),
                            Integer.valueOf(mSchemeSplit[2]),
                            0xFF40DB25,
                            scheme);
                    overtimeDataMap.put(schemeCalendar.toString(), schemeCalendar);
                }
            }

            calendarView.setSchemeDate(overtimeDataMap);//标签日历
            // Overtime-style books have no day list or add button; entries are made by clicking a
            // day in onCalendarSelect.
            recyclerView.setVisibility(View.INVISIBLE);
            flAdd.setVisibility(View.GONE);
        }


        StatisticsBean mStatisticsBean = new StatisticsBean();
        // Monthly totals come from StatisticsBean for every book type, keyed by book name and the
        // "yyyy-MM" string built above.
        mStatisticsBean.initStatistics(accountBook.getName(), currentMonth);

        tvSumMoney.setText(DataUtils.formatDouble(mStatisticsBean.getSumMonthMoney()));
        tvWorkMoney.setText(DataUtils.formatDouble(mStatisticsBean.getWorkMoney()));
        tvWorkDay.setText(mStatisticsBean.getSumWorkDay() + "");
        tvWorkNum.setText(mStatisticsBean.getSumHour() + "");

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        day = calendar.getDay();
        // The same year and month means a day was picked within the shown page; otherwise the
        // calendar was paged to another month.
        if (year == calendar.getYear() && month == calendar.getMonth()) {
            date = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);//格式化日期
            AccountBookBean accountBook = DataBean.getAccountBook();
            // Only a click on an overtime-style book opens the dialog; hourly and piece books, and
            // selections that are not clicks, only refresh the list from titleBeanMap.
            if (accountBook != null && DataBean.getBookType(accountBook) != DataBean.HOURLY_WORKER && DataBean.getBookType(accountBook) != DataBean.BY_THE_PIECE
                    && isClick && getActivity() != null) {
                AddWorksDialog.currentDate = year + "-" + (month < 10 ? "0" + month : month);//格式化日期
                new AddWorksDialog(getActivity(), date).showDialog();
            } else if (bookListTwoAdapter != null) {
                if (titleBeanMap.get(date) != null) {
                    bookListTwoAdapter.setNewData(titleBeanMap.get(date).getDayBeans());
                } else {
                    bookListTwoAdapter.setNewData(null);
                }
            }
        } else {

            // Paging keeps the old day number with the new year and month, then re-renders for
            // that month, which refetches holidays if the new year is not cached.
            year = calendar.getYear();
            month = calendar.getMonth();
            date = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);//格式
            setRefreshData(null);
        }

        // Header is rebuilt from the ints so it matches whichever branch ran.
        tvMonth.setText(year + "年" + (month < 10 ? "0" + month : month) + "月");

        Log.e("onDateSelected", date + "  -- " + calendar.getYear() + "  --  " + calendar.getMonth() + "  -- " + calendar.getDay() + "  --  " + isClick + "  --   " + calendar.getScheme());

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Finds the year from the date's first part, falling back to the selected year if it is not a
     * number, then scans that year's cached holiday entries for an exact date match: ":休" for a
     * rest day, ":班" for a working day. It returns "" when the year is not cached, the date is
     * empty or no entry matches.
     */
    private String holidayMark(String date) {
        int y = year;
        if (!TextUtils.isEmpty(date)) {
            String[] parts = date.split("-");
            if (parts.length > 0) {
                try {
                    y = Integer.valueOf(parts[0]);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        WorkCalendarBean workCalendarBean = mapWorkCalendar.get(y);
        if (workCalendarBean == null || workCalendarBean.getHoliday() == null || TextUtils.isEmpty(date)) {
            return "";
        }
        for (String key : workCalendarBean.getHoliday().keySet()) {
            if (workCalendarBean.getHoliday().get(key) != null &&
                    date.equals(workCalendarBean.getHoliday().get(key).getDate())) {
                return workCalendarBean.getHoliday().get(key).isHoliday() ? ":休" : ":班";
            }
        }
        return "";
    }

}
