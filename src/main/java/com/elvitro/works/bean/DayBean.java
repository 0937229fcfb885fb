/*
 * Holds one day's record in a named book: work and holiday entries, each with an int type code,
 * title, hours, remark and money, plus a pay multiple, timestamp and date strings. Extending
 * LitePalSupport lets LitePal persist instances, and Serializable lets them be passed whole.
 * compareTo orders records newest first by timeStamp. Every other member is a plain accessor with
 * no checks or derived values.
 */
package com.elvitro.works.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DayBean extends LitePalSupport implements Serializable, Comparable<DayBean> {

    //加班
    public static final int OVERTIME = 0;
    //按时计薪
    public static final int HOURLY_WORKER = 1;
    //有薪休假
    public static final int PAID = 2;
    //事假
    public static final int THINGS = 3;
    //按件计工
    public static final int BY_THE_PIECE = 10;

    /**
     * LitePal treats a long field named id as the table's primary key and fills it in when the row
     * is saved.
     */
    private long id;
    private String date;    //年月日
    private int workType;   //工作类型 加班，按时计薪，有薪假，无薪假，请假
    private String workTitle;//工作类型 加班，按时计薪，有薪假，无薪假，请假
    private String classes; //具体上班时段
    private float workHour; //工作时长
    private String workRemark; //工作备注
    private float workHourMoney; //全部工作时长占用的工资（可能存在加班，或请假）
    /**
     * Defaults to 1 rather than Java's 0, so a record created without calling setMultiple keeps a
     * neutral multiplier.
     */
    private float multiple = 1; //薪资倍数
    private int holidayType;   //休假类型 加班，按时计薪，有薪假，无薪假，请假
    private String holidayTitle;   //休假类型 加班，按时计薪，有薪假，无薪假，请假
    private float holidayHour;   //休假时长
    private String holidayRemark;   //休假时长备注
    private float holidayHourMoney; //全部休假时长占用的工资（可能存在加班，或请假）
    /**
     * The only field compareTo reads, so two records with equal stamps compare as 0 whatever their
     * dates or types.
     */
    private long timeStamp; //时间戳
    private boolean isCurDate;//是不是当前日期
    private String bookName;//账本名称
    private String title;//标题
    private String yearMonth;//日期

    @Override
    public int compareTo(DayBean dayBean) {
        // The arguments are reversed, so sorting is descending. With this record at 200 and the
        // other at 100, Long.compare(100, 200) is -1 and this record comes first. Long.compare
        // avoids the overflow that subtracting two longs could cause.
        return Long.compare(dayBean.getTimeStamp(), getTimeStamp());
    }

    public String getBookName() {
        return bookName;
    }

    public String getClasses() {
        return classes;
    }

    public String getDate() {
        return date;
    }

    public float getHolidayHour() {
        return holidayHour;
    }

    public float getHolidayHourMoney() {
        return holidayHourMoney;
    }

    public String getHolidayRemark() {
        return holidayRemark;
    }

    public String getHolidayTitle() {
        return holidayTitle;
    }

    public int getHolidayType() {
        return holidayType;
    }

    public long getId() {
        return id;
    }

    public float getMultiple() {
        return multiple;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public float getWorkHour() {
        return workHour;
    }

    public float getWorkHourMoney() {
        return workHourMoney;
    }

    public String getWorkRemark() {
        return workRemark;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public int getWorkType() {
        return workType;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public boolean isCurDate() {
        return isCurDate;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public void setCurDate(boolean curDate) {
        isCurDate = curDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHolidayHour(float holidayHour) {
        this.holidayHour = holidayHour;
    }

    public void setHolidayHourMoney(float holidayHourMoney) {
        this.holidayHourMoney = holidayHourMoney;
    }

    public void setHolidayRemark(String holidayRemark) {
        this.holidayRemark = holidayRemark;
    }

    public void setHolidayTitle(String holidayTitle) {
        this.holidayTitle = holidayTitle;
    }

    public void setHolidayType(int holidayType) {
        this.holidayType = holidayType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkHour(float workHour) {
        this.workHour = workHour;
    }

    public void setWorkHourMoney(float workHourMoney) {
        this.workHourMoney = workHourMoney;
    }

    public void setWorkRemark(String workRemark) {
        this.workRemark = workRemark;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
