/*
 * Shows one month of work statistics for the current account book. setRefreshData recomputes
 * everything for curDate: it fills three totals, then picks titles and content by book type.
 * Hourly and piece-work books get a sorted per-day list. Every other type gets a table of three
 * overtime categories, a daily line chart and two pie charts, all built by initChart. curDate
 * comes from the fragment arguments in init, and setCurDate replaces it and refreshes right away.
 */
package com.elvitro.works.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.HourStatisticsAdapter;
import com.elvitro.works.adapter.StatisticsAdapter;
import com.elvitro.works.base.BaseFragment;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.MonthBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.util.MPChartUtils;
import com.elvitro.works.weight.BarMarkerView;
import com.elvitro.works.weight.CustomizeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkStatisticsFragment extends BaseFragment {

    private CustomizeTextView tvMonth;
    private CustomizeTextView tvWorkNum;
    private CustomizeTextView tvWorkDay;
    private CustomizeTextView tvWorkMoney;
    private CustomizeTextView tvWorkNumTitle;
    private CustomizeTextView tvSumTitle;
    private CustomizeTextView tvWorkDayTitle;
    private CustomizeTextView tvWorkMoneyTitle;
    private RecyclerView rvList;
    private LinearLayout llEmpty;
    private StatisticsAdapter statisticsAdapter;
    private CustomizeTextView tvTitle1;
    private LineChart lineChart;
    private LinearLayout llTitle1;
    private PieChart pieChart1;
    private PieChart pieChart2;
    private LinearLayout llTitle2;
    /**
     * Year-month key as built by the parent fragment, split on "-" into year and month.
     */
    private String curDate;

    /**
     * Refreshes at once, so the views must already be bound by init when this is called.
     */
    public void setCurDate(String curDate) {
        this.curDate = curDate;
        setRefreshData(null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_work_statistics;
    }

    @Override
    protected void init(View view) {
        tvMonth = view.findViewById(R.id.tv_month);
        tvWorkNum = view.findViewById(R.id.tv_work_num);
        tvWorkDay =  view.findViewById(R.id.tv_work_day);
        tvWorkMoney= view.findViewById(R.id.tv_work_money);
        tvWorkNumTitle = view.findViewById(R.id.tv_work_num_title);
        tvSumTitle =  view.findViewById(R.id.tv_sum_title);
        tvWorkDayTitle =  view.findViewById(R.id.tv_work_day_title);
        tvWorkMoneyTitle =  view.findViewById(R.id.tv_work_money_title);
        rvList = view.findViewById(R.id.rv_list);
        llEmpty = view.findViewById(R.id.ll_empty);
        tvTitle1 = view.findViewById(R.id.tv_title1);
        lineChart = view.findViewById(R.id.lineChart);
        llTitle1 = view.findViewById(R.id.ll_title1);
        pieChart1 = view.findViewById(R.id.pieChart1);
        pieChart2 = view.findViewById(R.id.pieChart2);
        llTitle2 = view.findViewById(R.id.ll_title2);

        // Requires a "curDate" argument to have been set before the view is created.
        curDate = getArguments().getString("curDate");

        setRefreshData(null);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    public void initChart(){
        AccountBookBean accountBook = DataBean.getAccountBook();
        List<Entry> chartDataList = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();//横坐标的值
        List<String> dateTimes = new ArrayList<>();

        lineChart.clear();
        String[] split = curDate.split("-");
        // Asks for the last date of the month. Its third "-" part is the number of days, so for a
        // 30-day month the loop below runs for i = 0 to 29.
        String endDate = DateUtil.getLastDayOfMonth(Integer.valueOf(split[0]), Integer.valueOf(split[1]));

        Log.e("endDate",endDate);

        String[] dayEndStrings = endDate.split("-");
        int endDay = Integer.valueOf(dayEndStrings[2]);

        //按天生成折线图数据
        for (int i = 0; i < endDay; i++) {
            // Pads the day to two digits so it matches stored day keys: i = 4 gives "05", while i
            // = 10 gives "11".
            String dayDate = dayEndStrings[0] + "-" + dayEndStrings[1] + "-" + ((i+1) < 10 ? "0" + (i+1) : (i+1) + "");
            dateTimes.add(dayDate + "");
            DayBean dayBean = DataBean.findDayDateTagBook(accountBook.getName(),dayDate);
            Log.e("endDate dayDate",dayDate);
            // The axis label uses the day without padding, for example month "03" and i = 4 give
            // "03-5".
            xLabels.add(dayEndStrings[1] + "-" + (i+1));
            // Days with no record are plotted as 0, so the x value i always equals the day index
            // and the chart has no gaps.
            if(dayBean != null)
                chartDataList.add(new BarEntry(i, dayBean.getWorkHour()));
            else
                chartDataList.add(new BarEntry(i, 0));
        }

        // xLabels is empty only when the month reports no days, and in that case the chart stays
        // cleared.
        if(!DataUtils.isListEmpty(xLabels)){
            // The marker receives both the axis formatter and the full day list, in the same order
            // as the x indexes.
            BarMarkerView markerView = new BarMarkerView(getActivity(),lineChart.getXAxis().getValueFormatter(),dateTimes,curDate);
            markerView.setChartView(lineChart);
            lineChart.setMarker(markerView);
            MPChartUtils.configLineCart(lineChart, xLabels);
            LineDataSet lineDataSet = MPChartUtils.getLineDataSet(chartDataList, "趋势",getResources().getColor(com.elvitro.common.R.color.color_theme));
            MPChartUtils.initLineChart(lineChart,lineDataSet);
        }


        //总工时和总收入饼图
        ArrayList<DayBean> normalOvertimeDays;
        ArrayList<DayBean> weekOvertimeDays;
        ArrayList<DayBean> holidayOvertimeDays;
        ArrayList<PieEntry> pieChartNums = new ArrayList<PieEntry>();
        ArrayList<PieEntry> pieChartMoneys = new ArrayList<PieEntry>();

        // Each category is looked up by its overtime title text, which must match the labels
        // stored on the day records.
        normalOvertimeDays = StatisticsBean.getWorkHourList(accountBook.getName(),curDate,"平时加班");
        weekOvertimeDays = StatisticsBean.getWorkHourList(accountBook.getName(),curDate,"周末加班");
        holidayOvertimeDays = StatisticsBean.getWorkHourList(accountBook.getName(),curDate,"节假日加班");

        float dayNormalHour = 0;
        float dayNormalMoney = 0;
        float dayWeekHour = 0;
        float dayWeekMoney = 0;
        float dayHolidayHour = 0;
        float dayHolidayMoney = 0;

        if(!DataUtils.isListEmpty(normalOvertimeDays)){
            for (DayBean dayBean : normalOvertimeDays) {
                dayNormalHour = dayNormalHour + dayBean.getWorkHour();
                // Pay is hours times hourly rate times multiple. For example, 2 hours at 20 per
                // hour with a multiple of 1.5 adds 60.
                dayNormalMoney = dayNormalMoney + dayBean.getWorkHour() * dayBean.getWorkHourMoney() * dayBean.getMultiple();
            }
        }

        if(!DataUtils.isListEmpty(weekOvertimeDays)){
            for (DayBean dayBean : weekOvertimeDays) {
                dayWeekHour = dayWeekHour + dayBean.getWorkHour();
                dayWeekMoney = dayWeekMoney + dayBean.getWorkHour() * dayBean.getWorkHourMoney() * dayBean.getMultiple();
            }
        }

        if(!DataUtils.isListEmpty(holidayOvertimeDays)){
            for (DayBean dayBean : holidayOvertimeDays) {
                dayHolidayHour = dayHolidayHour + dayBean.getWorkHour();
                dayHolidayMoney = dayHolidayMoney + dayBean.getWorkHour() * dayBean.getWorkHourMoney() * dayBean.getMultiple();
            }
        }

        // These totals are used for the pie chart centre texts, and sumMoney is also handed to the
        // table adapter.
        float sumHour = dayNormalHour + dayWeekHour + dayHolidayHour;
        float sumMoney = dayNormalMoney + dayWeekMoney + dayHolidayMoney;

        ArrayList<DayBean> restDateBeans = new ArrayList<>();
        // Each summary row takes its rate and multiple from the month settings, not from the day
        // records. Only its hour total comes from the sums above.
        MonthBean monthBean = DataBean.getMonthBean(curDate);

        DayBean dayNormal = new DayBean();
        dayNormal.setWorkTitle("平时加班");
        dayNormal.setMultiple(monthBean.getNormalMultiple());
        dayNormal.setWorkHourMoney(monthBean.getNormalHourMoney());
        dayNormal.setWorkHour(dayNormalHour);
        DayBean dayWeek = new DayBean();
        dayWeek.setWorkTitle("周末加班");
        dayWeek.setMultiple(monthBean.getWeekMultiple());
        dayWeek.setWorkHourMoney(monthBean.getWeekHourMoney());
        dayWeek.setWorkHour(dayWeekHour);
        DayBean dayHoliday = new DayBean();
        dayHoliday.setWorkTitle("节假日加班");
        dayHoliday.setMultiple(monthBean.getHolidayMultiple());
        dayHoliday.setWorkHourMoney(monthBean.getHolidayHourMoney());
        dayHoliday.setWorkHour(dayHolidayHour);
        restDateBeans.add(dayNormal);
        restDateBeans.add(dayWeek);
        restDateBeans.add(dayHoliday);

        // statisticsAdapter must already exist here; setRefreshData creates it just before calling
        // initChart.
        statisticsAdapter.setSumMoney(sumMoney);
        statisticsAdapter.setNewData(restDateBeans);


        // A category with zero hours or zero pay gets no slice. If every category is zero, the pie
        // gets an empty list.
        if(dayNormalHour > 0){
            // The value is rounded by formatDouble and parsed back, so each slice's size matches
            // the number shown in its label.
            pieChartNums.add(new PieEntry(Float.valueOf(DataUtils.formatDouble(dayNormalHour)),monthBean.getNormalMultiple() + "倍 " + DataUtils.formatDouble(dayNormalHour) + "小时"));
        }

        if(dayWeekHour > 0){
            pieChartNums.add(new PieEntry(Float.valueOf(DataUtils.formatDouble(dayWeekHour)),monthBean.getWeekMultiple() + "倍 " + DataUtils.formatDouble(dayWeekHour) + "小时"));
        }

        if(dayHolidayHour > 0){
            pieChartNums.add(new PieEntry(Float.valueOf(DataUtils.formatDouble(dayHolidayHour)),monthBean.getHolidayMultiple() + "倍 " + DataUtils.formatDouble(dayHolidayHour) + "小时"));
        }

        if(dayNormalMoney > 0){
            pieChartMoneys.add(new PieEntry(Float.valueOf(DataUtils.formatDouble(dayNormalMoney)),monthBean.getNormalMultiple() + "倍 " + DataUtils.formatDouble(dayNormalMoney) + "元"));
        }

        if(dayWeekMoney > 0){
            pieChartMoneys.add(new PieEntry(Float.valueOf(DataUtils.formatDouble(dayWeekMoney)),monthBean.getWeekMultiple() + "倍 " + DataUtils.formatDouble(dayWeekMoney) + "元"));
        }

        if(dayHolidayMoney > 0){
            pieChartMoneys.add(new PieEntry(Float.valueOf(DataUtils.formatDouble(dayHolidayMoney)),monthBean.getHolidayMultiple() + "倍 " + DataUtils.formatDouble(dayHolidayMoney) + "元"));
        }

        // The first pie chart is for hours and the second is for pay. Both centre texts show the
        // rounded totals.
        MPChartUtils.configPieChart(pieChart1,"总加班："+DataUtils.formatDouble(sumHour));
        MPChartUtils.initPieChart(pieChart1,pieChartNums);

        MPChartUtils.configPieChart(pieChart2,"总收入："+DataUtils.formatDouble(sumMoney));
        MPChartUtils.initPieChart(pieChart2,pieChartMoneys);
    }


    @Override
    public void setRefreshData(RefreshData data) {
        // The data argument is ignored: everything is read again from the current account book and
        // curDate.
        AccountBookBean accountBook = DataBean.getAccountBook();

        StatisticsBean sumStatistics = new StatisticsBean();
        // initStatistics fills this bean with the month totals that are shown in the three text
        // views below.
        sumStatistics.initStatistics(accountBook.getName(), curDate);

        tvWorkMoney.setText(DataUtils.formatDouble(sumStatistics.getWorkMoney()));
        tvWorkDay.setText(DataUtils.formatDouble(sumStatistics.getSumWorkDay()));
        tvWorkNum.setText(DataUtils.formatDouble(sumStatistics.getSumHour()));

        // Hourly and piece-work books share the per-day list layout and differ only in their
        // titles. All other types take the overtime branch.
        if (DataBean.getBookType(accountBook) == DataBean.HOURLY_WORKER || DataBean.getBookType(accountBook) == DataBean.BY_THE_PIECE) {
            tvWorkDayTitle.setText("已上班(天)");
            if (DataBean.getBookType(accountBook) == DataBean.HOURLY_WORKER) {
                tvSumTitle.setText("本月工时");
                tvWorkMoneyTitle.setText("工时收入(元)");
                tvWorkNumTitle.setText("已上班(小时)");
            }else{
                tvSumTitle.setText("本月计件");
                tvWorkMoneyTitle.setText("计件收入(元)");
                tvWorkNumTitle.setText("已计件(件)");
            }


            // A new adapter is attached on every refresh, so no rows are carried over from an
            // earlier month.
            HourStatisticsAdapter hourStatisticsAdapter = new HourStatisticsAdapter();
            hourStatisticsAdapter.setAccountBookBean(accountBook);
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvList.setAdapter(hourStatisticsAdapter);

            List<DayBean> dayBeans = DataBean.findDayMonthTagBook(accountBook.getName(), curDate);
            // Sorted with DayBean's own ordering before being shown.
            Collections.sort(dayBeans);
            hourStatisticsAdapter.setNewData(dayBeans);

            llTitle1.setVisibility(View.GONE);

            // The empty view is shown when the sorted month list has no day records.
            if (DataUtils.isListEmpty(hourStatisticsAdapter.getData()))
                llEmpty.setVisibility(View.VISIBLE);
            else
                llEmpty.setVisibility(View.GONE);
        }else{
            tvSumTitle.setText("汇总");
            tvWorkMoneyTitle.setText("加班收入(元)");
            tvWorkDayTitle.setText("已加班(天)");
            tvWorkNumTitle.setText("已加班(小时)");
            llTitle1.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);

            // Created before initChart because initChart writes the total pay and the category
            // rows into this adapter.
            statisticsAdapter = new StatisticsAdapter();
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvList.setAdapter(statisticsAdapter);

            initChart();
        }
    }
}
