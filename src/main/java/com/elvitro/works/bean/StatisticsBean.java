/*
 * Computes a month's salary summary for one account book. initStatistics reads the book's day
 * records and the month settings, then sums hours and overtime pay. It also evaluates the subsidy
 * and deduction items stored as JSON in the month record, and caches the totals and item lists in
 * fields. The getters, including getBasicPayList, only read those cached values, so initStatistics
 * must run first and again whenever the book or month changes. Static helpers query DayBean rows
 * through LitePal by book, month and one extra column, and getNumMoney turns any item into an
 * amount while storing it back on the item.
 */
package com.elvitro.works.bean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.adlibrary.http.DataUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * describe: 工资统计实体
 */
public class StatisticsBean {

    /**
     * Share of gross pay kept after deductions, as a whole percentage; set only by initStatistics
     * or setPercent.
     */
    private int percent; // 进度
    private float sumMonthMoney; // 总预计金额（包括基本底薪）
    private float sumBasicPay; // 总基本底薪
    private float sumHour; //总计时
    private float basicSalary; // 底薪
    private int sumWorkDay; // 计算天数
    private float workMoney; // 计算金额

    private float sumSubsidy; //总补助金额
    /**
     * The three item lists are created on the first initStatistics call and then cleared and
     * refilled on later calls, so a list already returned by a getter changes with each
     * recalculation; before the first call they are null.
     */
    ArrayList<DeductionAllowanceBean> mSubsidyList; // 其他补助金额（每日补助）
    ArrayList<DeductionAllowanceBean> mDeductList;//扣款金额（每日扣款）
    ArrayList<DeductionAllowanceBean> mOtherDeductList;//扣款金额（非每日扣款）
    private float sumDeductMoney; //总扣款金额
    private float sumOtherDeductMoney; //总扣款金额（非每日扣款）

    public StatisticsBean() {

    }

    /**
     * Recomputes every total from scratch; running totals are zeroed first so repeated calls do
     * not accumulate. yearMonth must match the yearMonth values stored on DayBean records, and the
     * month record for it must be non-null, since its money and JSON fields are read directly.
     */
    public void initStatistics(String bookName, String yearMonth) {
        List<DayBean> dayBeans = DataBean.findDayMonthTagBook(bookName, yearMonth);
        MonthBean mMonth = DataBean.getMonthBean(yearMonth);
        sumMonthMoney = 0;
        sumBasicPay = 0;
        sumSubsidy = 0;
        sumDeductMoney = 0;
        sumOtherDeductMoney = 0;
        sumHour = 0;
        sumWorkDay = 0;
        workMoney = 0;
        // 账本类型 1 和 10 没有底薪
        if (DataBean.getBookType(bookName) != DataBean.HOURLY_WORKER &&
                DataBean.getBookType(bookName) != DataBean.BY_THE_PIECE) {
            // For salaried books the month salary seeds the gross base pay; hourly and piece books
            // start from 0 and earn only through day records.
            basicSalary = mMonth.getMonthMoney();
            sumMonthMoney = mMonth.getMonthMoney();
            sumBasicPay = mMonth.getMonthMoney();
        }
        // Keyed by date, so several records on one day count as a single work day.
        Map<String, String> maps = new HashMap<>();
        if (!DataUtils.isListEmpty(dayBeans)) {
            for (DayBean dayBean : dayBeans) {
                // Days with 0 or negative hours add nothing to hours, pay or the day count.
                if (dayBean.getWorkHour() > 0) {
                    maps.put(dayBean.getDate(), dayBean.getDate());
                    sumHour += dayBean.getWorkHour();
                    // Each day pays multiple × hourly rate × hours, formatted by
                    // DataUtils.formatDouble and parsed back to float; e.g. 1.5 × 20 × 3 gives 90.
                    workMoney += Float.valueOf(DataUtils.formatDouble(dayBean.getMultiple() *
                            dayBean.getWorkHourMoney() * dayBean.getWorkHour()));
                }
            }
        }
        sumWorkDay = maps.size();
        // Gross base pay is salary plus day pay, e.g. 3000 + 500 = 3500; hourly and piece books
        // get just the day pay.
        sumBasicPay += workMoney;
        if (mSubsidyList == null) {
            mSubsidyList = new ArrayList<>();
            mDeductList = new ArrayList<>();
            mOtherDeductList = new ArrayList<>();
        } else {
            mSubsidyList.clear();
            mDeductList.clear();
            mOtherDeductList.clear();
        }
        // All three item lists are JSON arrays in the month record, parsed with the month's own
        // Gson into fresh DeductionAllowanceBean objects on each call.
        Gson gson = mMonth.getGson();
        Type type = new TypeToken<ArrayList<DeductionAllowanceBean>>() {
        }.getType();
        //每日补助
        ArrayList<DeductionAllowanceBean> subsidyList = gson.fromJson(mMonth.getSubsidy(), type);
        // Only selected items count. A tagged item takes its quantity from the number of day
        // records whose classes column equals the tag, replacing the stored num before the amount
        // is computed.
        for (DeductionAllowanceBean deductionAllowanceBean : subsidyList) {
            //第一个判断是否选择，是才计算有进行计算
            if (deductionAllowanceBean.isSelectedPos()) {
                Log.e("posId", "subsidyList：" + deductionAllowanceBean.getId() + "----" + deductionAllowanceBean.getTitle());
                if (deductionAllowanceBean.isFindTag()) {
                    deductionAllowanceBean.setNum(getWorkList(bookName, yearMonth, deductionAllowanceBean.getTag()).size());
                }
                sumSubsidy += getNumMoney(deductionAllowanceBean);
                mSubsidyList.add(deductionAllowanceBean);
            }
        }
        //每日扣款
        ArrayList<DeductionAllowanceBean> deductList = gson.fromJson(mMonth.getDeductMoney(), type);
        // A tagged deduction takes as its quantity the summed leave hours of records whose
        // holidayTitle equals the tag, which getNumMoney then multiplies by the item's chosen
        // rate.
        for (DeductionAllowanceBean deductionAllowanceBean : deductList) {
            //第一个判断是否选择，是才计算有进行计算
            if (deductionAllowanceBean.isSelectedPos()) {
                if (deductionAllowanceBean.isFindTag()) {
                    deductionAllowanceBean.setNum(getHolidayNum(bookName, deductionAllowanceBean.getTag(), yearMonth));
                }
                sumDeductMoney += getNumMoney(deductionAllowanceBean);
                mDeductList.add(deductionAllowanceBean);
            }
        }
        //扣款（非每日计算）
        ArrayList<DeductionAllowanceBean> deductOtherList = gson.fromJson(mMonth.getOtherDeductMoney(), type);
        // Non-daily deductions skip the selection check and the tag lookup: every parsed item is
        // counted with its stored quantity.
        for (DeductionAllowanceBean deductionAllowanceBean : deductOtherList) {
            sumOtherDeductMoney += getNumMoney(deductionAllowanceBean);
            mOtherDeductList.add(deductionAllowanceBean);
        }
        // Net = gross base + subsidies − both deduction totals; e.g. 3500 + 200 − 100 − 50 = 3550.
        sumMonthMoney = sumBasicPay + sumSubsidy - sumDeductMoney - sumOtherDeductMoney;
        // Percent is 0 when deductions exceed gross, otherwise net / gross × 100 truncated: 3550 /
        // 3700 gives 95. If gross and deductions are all 0, 0/0 is NaN and the int cast yields 0.
        if (sumDeductMoney + sumOtherDeductMoney > sumBasicPay + sumSubsidy) {
            percent = 0;
        } else {
            percent = (int) (sumMonthMoney / (sumBasicPay + sumSubsidy) * 100);
        }
    }

    /**
     * Builds display rows for base pay from the cached salary and day pay, so initStatistics must
     * have run for the same book. Salaried books get two rows, base salary and overtime pay;
     * hourly books get one row titled for hours, and piece books one titled for pieces. Each row
     * carries num 1 and its amount as month money.
     */
    public ArrayList<DeductionAllowanceBean> getBasicPayList(AccountBookBean bookBean) {
        ArrayList<DeductionAllowanceBean> basicPayList = new ArrayList<>();
        if (DataBean.getBookType(bookBean) != DataBean.HOURLY_WORKER &&
                DataBean.getBookType(bookBean) != DataBean.BY_THE_PIECE) {
            DeductionAllowanceBean bean1 = new DeductionAllowanceBean();
            bean1.setTitle("基本底薪");
            bean1.setType(DeductionAllowanceBean.BASIC_PAY);
            bean1.setMonthMoney(getBasicSalary());
            bean1.setNum(1);

            DeductionAllowanceBean bean2 = new DeductionAllowanceBean();
            bean2.setTitle("加班工资");
            bean2.setClick(false);
            bean2.setMonthMoney(getWorkMoney());
            bean2.setType(DeductionAllowanceBean.BASIC_PAY);
            bean2.setNum(1);

            basicPayList.add(bean1);
            basicPayList.add(bean2);
        } else {
            DeductionAllowanceBean bean1 = new DeductionAllowanceBean();
            if (DataBean.getBookType(bookBean) == DataBean.HOURLY_WORKER) {
                bean1.setTitle("工时收入");
            } else {
                bean1.setTitle("计件收入");
            }
            bean1.setType(DeductionAllowanceBean.BASIC_PAY);
            bean1.setMonthMoney(getWorkMoney());
            bean1.setClick(false);
            bean1.setNum(1);
            basicPayList.add(bean1);
        }
        return basicPayList;
    }

    public ArrayList<DeductionAllowanceBean> getSubsidyList() {
        // Logs the list as JSON, then returns the live field rather than a copy.
        Log.i("getSubsidyList: ", new Gson().toJson(mSubsidyList));
        return mSubsidyList;
    }

    public ArrayList<DeductionAllowanceBean> getDeductList() {
        Log.i("getDeductList: ", new Gson().toJson(mDeductList));
        return mDeductList;
    }

    /**
     * 获取请假工时
     *
     * @param bookName     账本
     * @param holidayTitle 假期类型
     * @param yearMonth    年月
     * @return 总请假工时
     */
    public static float getHolidayNum(String bookName, String holidayTitle, String yearMonth) {
        //总请假工时
        ArrayList<DayBean> holidayList = getHolidayList(bookName, yearMonth, holidayTitle);
        // No matching leave records yields 0 hours.
        if (DataUtils.isListEmpty(holidayList)) return 0;
        float hours = 0;
        for (DayBean dayBean : holidayList) {
            hours += dayBean.getHolidayHour();
        }
        return hours;
    }

    /**
     * 获取当前补助一共多少钱（补助/扣款）
     *
     * @param deductionAllowanceBean 补助或扣款项
     * @return 该项总金额
     */
    public float getNumMoney(DeductionAllowanceBean deductionAllowanceBean) {
        // Unchecked items use the manually entered amount × entered count, e.g. 50 × 2 = 100.
        // Checked items try the hourly, then daily, then monthly rate, each times num, so the
        // first true flag wins. Every branch also stores the result as the item's sumMoney.
        if (!deductionAllowanceBean.isChecked()) {
            //手动输入
            deductionAllowanceBean.setSumMoney(Float.valueOf(
                    DataUtils.formatDouble(deductionAllowanceBean.getInputMoney() * deductionAllowanceBean.getInputNum())));
            return deductionAllowanceBean.getSumMoney();
        }
        if (deductionAllowanceBean.isHourMoney()) {
            //按工时算
            deductionAllowanceBean.setSumMoney(Float.valueOf(
                    DataUtils.formatDouble(deductionAllowanceBean.getHourMoney() * deductionAllowanceBean.getNum())));
            return deductionAllowanceBean.getSumMoney();
        }
        if (deductionAllowanceBean.isDayMoney()) {
            //按日算
            deductionAllowanceBean.setSumMoney(Float.valueOf(
                    DataUtils.formatDouble(deductionAllowanceBean.getDayMoney() * deductionAllowanceBean.getNum())));
            return deductionAllowanceBean.getSumMoney();
        }
        //按月算
        //月金额 * 数量
        deductionAllowanceBean.setSumMoney(Float.valueOf(
                DataUtils.formatDouble(deductionAllowanceBean.getMonthMoney() * deductionAllowanceBean.getNum())));
        return deductionAllowanceBean.getSumMoney();
    }

    public static ArrayList<DayBean> getWorkHourList(String bookName, String month, String tag) {
        // Matches the workTitle column; the "" + concatenation turns a null argument into the text
        // "null" before it reaches the query. When DataUtils.isListEmpty reports the result empty,
        // a new ArrayList is returned instead.
        ArrayList<DayBean> workList = (ArrayList<DayBean>) LitePal.where("bookName = ? and yearMonth = ? and workTitle = ?", "" + bookName, "" + month, "" + tag)
                .find(DayBean.class);
        if (DataUtils.isListEmpty(workList)) return new ArrayList<>();
        return workList;
    }

    /**
     * 获取上班天数
     *
     * @param bookName  账本
     * @param yearMonth 年月
     * @param tag       班次名称
     * @return 该班次的记录
     */
    public static ArrayList<DayBean> getWorkList(String bookName, String yearMonth, String tag) {
        // Same query shape as getWorkHourList but on the classes column; initStatistics uses the
        // size as a shift's day count.
        ArrayList<DayBean> workList = (ArrayList<DayBean>) LitePal.where("bookName = ? and yearMonth = ? and classes = ?", "" + bookName, "" + yearMonth, "" + tag)
                .find(DayBean.class);
        if (DataUtils.isListEmpty(workList)) return new ArrayList<>();
        return workList;
    }

    /**
     * 获取请假记录
     *
     * @param bookName     账本
     * @param yearMonth    年月
     * @param holidayTitle 假期名称
     * @return 该假期的记录
     */
    public static ArrayList<DayBean> getHolidayList(String bookName, String yearMonth, String holidayTitle) {
        // Filters on holidayTitle; getHolidayNum sums the holidayHour of these rows.
        ArrayList<DayBean> holidayList = (ArrayList<DayBean>) LitePal.where("bookName = ? and yearMonth = ? and holidayTitle = ?", "" + bookName, "" + yearMonth, "" + holidayTitle)
                .find(DayBean.class);
        if (DataUtils.isListEmpty(holidayList)) return new ArrayList<>();
        return holidayList;
    }


    public float getBasicSalary() {
        return basicSalary;
    }

    public ArrayList<DeductionAllowanceBean> getOtherDeductList() {
        return mOtherDeductList;
    }

    public int getPercent() {
        return percent;
    }

    public float getSumBasicPay() {
        return sumBasicPay;
    }

    public float getSumDeductMoney() {
        return sumDeductMoney;
    }

    public float getSumHour() {
        return sumHour;
    }

    public float getSumMonthMoney() {
        return sumMonthMoney;
    }

    public float getSumOtherDeductMoney() {
        return sumOtherDeductMoney;
    }

    public float getSumSubsidy() {
        return sumSubsidy;
    }

    public int getSumWorkDay() {
        return sumWorkDay;
    }

    public float getWorkMoney() {
        return workMoney;
    }

    public void setBasicSalary(float basicSalary) {
        this.basicSalary = basicSalary;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setSumBasicPay(float sumBasicPay) {
        this.sumBasicPay = sumBasicPay;
    }

    public void setSumDeductMoney(float sumDeductMoney) {
        this.sumDeductMoney = sumDeductMoney;
    }

    public void setSumHour(float sumHour) {
        this.sumHour = sumHour;
    }

    public void setSumMonthMoney(float sumMonthMoney) {
        this.sumMonthMoney = sumMonthMoney;
    }

    public void setSumOtherDeductMoney(float sumOtherDeductMoney) {
        this.sumOtherDeductMoney = sumOtherDeductMoney;
    }

    public void setSumSubsidy(float sumSubsidy) {
        this.sumSubsidy = sumSubsidy;
    }

    public void setSumWorkDay(int sumWorkDay) {
        this.sumWorkDay = sumWorkDay;
    }

    public void setWorkMoney(float workMoney) {
        this.workMoney = workMoney;
    }
}
