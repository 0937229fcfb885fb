/*
 * Shows a month calendar in which each day with book entries is marked with that day's expenditure
 * and income totals, plus a summary panel for the selected day. year, month and day hold the
 * selection and are shared by every method: initViewData seeds them from today and creates
 * listMap, then calls queryData. queryData rebuilds listMap and the calendar markers for the whole
 * month, then calls setCurDayData to show the chosen day. A tap on a day reloads the month only
 * when the year or month changed; otherwise it only refreshes the panel. The picker dialog and
 * refresh events also reload through queryData, and the add button opens CategoryListActivity with
 * the selected date.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.BookListTwoAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    private RecyclerView recyclerView;
    private CalendarView calendarView;
    private ImageView actionBack;
    private TextView actionTitle;
    private CustomizeImageView ivMonth;
    private LinearLayout llActionTitle;
    private ImageView ibCalendar;
    private TextView tvCurrentDay;
    private FrameLayout flCurrent;
    private ImageView ivAdd;
    private RelativeLayout rlTitle;
    BookListTwoAdapter titleTwoAdapter;
    private CalendarLayout calendarLayout;

    private CustomizeTextView tvDate,tvExpenditure, tvIncome;
    private LinearLayout llDate;
    /**
     * Per-day summaries for the loaded month, keyed by the day of month as an unpadded string
     * ("7", not "07"), because setCurDayData looks entries up with day + "". It is created in
     * initViewData, so queryData must not run before that.
     */
    Map<String, BookBean> listMap;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        ivMonth = findViewById(R.id.iv_month);
        llActionTitle = findViewById(R.id.ll_action_title);
        ibCalendar = findViewById(R.id.ib_calendar);
        tvCurrentDay = findViewById(R.id.tv_current_day);
        flCurrent = findViewById(R.id.fl_current);
        ivAdd = findViewById(R.id.iv_add);
        rlTitle = findViewById(R.id.rl_title);

        calendarView = findViewById(R.id.calendarView);
        tvDate = findViewById(R.id.tv_date);
        tvExpenditure = findViewById(R.id.tv_sum_num);
        tvIncome = findViewById(R.id.tv_sum_money);
        llDate = findViewById(R.id.ll_date);
        recyclerView = findViewById(R.id.recyclerView);
        calendarLayout = findViewById(R.id.calendarLayout);

        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);

        actionTitle.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleTwoAdapter = new BookListTwoAdapter();
        recyclerView.setAdapter(titleTwoAdapter);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llActionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelectedDialog();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentUser = new Intent(CalendarActivity.this, CategoryListActivity.class);
                // Month and day are zero-padded to two digits, so month 3 and day 7 become "03"
                // and "07", giving a year-month-day string joined by dashes.
                intentUser.putExtra("date",year + "-" + (month < 10?"0" + month:month) + "-" + (day < 10?"0" + day:day));
                startActivity(intentUser);
            }
        });

        flCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the calendar back to today's date.
                calendarView.scrollToCurrent();
            }
        });
    }

    /**
     * Opens a year and month picker preset to the current selection; on confirm the picked date
     * replaces year, month and day and the calendar scrolls there.
     */
    private void timeSelectedDialog() {
        Calendar selectedDate = Calendar.getInstance();
        // java.util.Calendar months are zero-based, so the one-based month field is lowered by
        // one.
        selectedDate.set(year, month - 1, day, 0, 30, 0);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Relies on FORMAT_YMD producing dash-separated year, month and day, read as
                // fields 0, 1 and 2.
                String[] splitPvTime = DateUtil.formatDatetime(date,DateUtil.FORMAT_YMD).split("-");
                year = Integer.valueOf(splitPvTime[0]);
                month = Integer.valueOf(splitPvTime[1]);
                day = Integer.valueOf(splitPvTime[2]);
                calendarView.scrollToCalendar(year, month, day);
                // year/month are already the picked ones, so onCalendarSelect does not reload.
                queryData();
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setItemVisibleCount(6)
                .setDate(selectedDate)
                .setCancelColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setSubmitColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        pvTime.show();
    }

    /**
     * The selected date, with month one-based as the calendar view reports it; queryData loads
     * data for year and month, and day picks which entry the panel shows.
     */
    int  year, month , day;
    /**
     * Walks every day of the selected month, sums that day's entries by type, and stores a summary
     * and a calendar marker only for days that have entries.
     */
    private void queryData() {
        AccountBookBean accountBook = DataBean.getAccountBook();
        ConfigBean configModel = DataBean.getConfigModel();
        // The third dash-separated field of the month's last day is its day number, used as the
        // count of days to walk.
        String mLastDay = DateUtil.getLastDayOfMonth(year, month);
        String[] split = mLastDay.split("-");
        int dayCount = Integer.valueOf(split[2]);
        // Cleared first so days whose entries were removed since the last load no longer show a
        // summary.
        listMap.clear();
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        Log.e("mLastDay",""+ mLastDay);
        for (int i = 0; i < dayCount; i++) {
            String day = "";

            // Counts down from the last day to 1; with dayCount 30, i = 0 gives day 30 and i = 29
            // gives day 1.
            final int dayValue = dayCount - i;
            // Single-digit days are zero-padded so the lookup key has the form year-MM-dd, e.g.
            // day 5 becomes "05".
            if(dayValue < 10){
                day = split[0] + "-" + split[1] + "-" + ("0" + dayValue);
            }else {
                day = split[0] + "-" + split[1] + "-" + (dayValue + "");
            }
            Log.e("mLastDay 时间",""+ day);
            ArrayList<BookBean> listData = (ArrayList<BookBean>) DataBean.findBookTagDay(day,accountBook);
            if (!DataUtils.isListEmpty(listData)){
                double expenditure = 0;
                double income = 0;
                for(BookBean trendsTagBean:listData){
                    // Type 0 is summed as expenditure; every other type is summed as income.
                    if(trendsTagBean.getType() == 0){
                        expenditure  += trendsTagBean.getMoney();
                    }else {
                        income  += trendsTagBean.getMoney();
                    }
                }
                BookBean bookBean  = new BookBean();
                bookBean.setExpenditure(expenditure);
                bookBean.setIncome(income);
                bookBean.setDate(split[0]+"年"+split[1]+"月"+(dayValue < 10 ?"0"+dayValue:""+dayValue)+"日");
                bookBean.setBookBeans(listData);
                // Stored under the unpadded day number, matching the lookup in setCurDayData.
                listMap.put(dayValue+"", bookBean);
                // Marker text packs four colon-separated fields: formatted expenditure, formatted
                // income, and the configured expenditure and income text colors.
                String schemeSign = DataUtils.formatDouble(expenditure) + ":" + DataUtils.formatDouble(income)+":" + configModel.getExpenditureTextColor() + ":" + configModel.getIncomeTextColor();
                // Keyed by the marker calendar's toString; getSchemeCalendar is called twice,
                // building two objects with the same values for key and value.
                map.put(getSchemeCalendar(year, month, dayValue, 0xFF40db25, schemeSign).toString(),
                        getSchemeCalendar(year, month, dayValue, 0xFF40db25, schemeSign));
            }
        }
        // Replaces all markers, so days without entries carry none.
        calendarView.setSchemeDate(map);
        setCurDayData();
    }

    /**
     * Shows the panel with date, income and expenditure for the selected day, or hides it when
     * that day has no entries in listMap.
     */
    private void setCurDayData(){
        BookBean  bookBean = listMap.get(day+"");
        List<BookBean> bookBeans = new ArrayList<>();
        if (bookBean != null){
            llDate.setVisibility(View.VISIBLE);
            tvDate.setText(bookBean.getDate());
            tvIncome.setText("收入：" + DataUtils.formatDouble(bookBean.getIncome()));
            tvExpenditure.setText("支出：" + DataUtils.formatDouble(bookBean.getExpenditure()));

            Log.e("setCurDayData",""+ new Gson().toJson(bookBean.getBookBeans()));
            bookBeans.addAll(bookBean.getBookBeans());
        }else {
            llDate.setVisibility(View.GONE);
        }
    }
    @Override
    public void setRefreshData(RefreshData freshData) {
        super.setRefreshData(freshData);
        // Reloads the currently selected month so changes from other screens appear.
        queryData();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Must exist before queryData, which clears and fills it.
        listMap = new HashMap<>();
        year = calendarView.getCurYear();
        month = calendarView.getCurMonth();
        day = calendarView.getCurDay();
        actionTitle.setText(year + "年" + month + "月");
        queryData();
    }

    /**
     * Builds a marker for one day, setting the same color and text both as the main scheme and as
     * an added scheme entry.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(color, text);
        return calendar;
    }

    /**
     * Out-of-range selections are ignored.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // The day is updated first so both branches below read the newly selected day.
        day = calendar.getDay();
        // A different year or month needs the whole month reloaded; within the same month the
        // existing listMap already has the day's summary.
        if(year != calendar.getYear() || month != calendar.getMonth()){
            year = calendar.getYear();
            month = calendar.getMonth();
            queryData();
        }else {
            setCurDayData();
        }


        actionTitle.setText(year + "年" + month + "月");
        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() + "  --  " + isClick + "  --   " + calendar.getScheme());
    }

    /**
     * Year changes need no handling here; month data reloads through onCalendarSelect.
     */
    @Override
    public void onYearChange(int year) {

    }


}
