/*
 * Groups the DayBean records of one day for display: date and week strings, totals of money and
 * count, a current-date flag and the list of that day's records. It is not a LitePal entity, only
 * Serializable, so serializing it also writes every DayBean in its list, which are Serializable
 * too. compareTo orders groups newest first by timeStamp, the same order DayBean uses.
 */
package com.elvitro.works.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DayTitleBean implements Serializable, Comparable<DayTitleBean> {

    private long timeStamp;
    //获取当前日期
    private String currentDate;
    //获取当前日期
    private String date;
    //获取当日的星期
    private String week;
    //获取当日共赚多少钱
    private float sumMoney;
    //获取当月上班总数
    private float sumNum;
    //获取当日的事件数组
    private ArrayList<DayBean> dayBeans;
    //当前日期
    private boolean curDate;

    @Override
    public int compareTo(DayTitleBean dayTitleBean) {

        // Reversed comparison, as in DayBean: a group stamped 200 sorts before one stamped 100.
        return Long.compare(dayTitleBean.getTimeStamp(), getTimeStamp());
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the stored list itself, so changes made through it change this group.
     */
    public ArrayList<DayBean> getDayBeans() {
        return dayBeans;
    }

    public float getSumMoney() {
        return sumMoney;
    }

    public float getSumNum() {
        return sumNum;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getWeek() {
        return week;
    }

    public boolean isCurDate() {
        return curDate;
    }

    public void setCurDate(boolean curDate) {

        this.curDate = curDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayBeans(ArrayList<DayBean> dayBeans) {
        this.dayBeans = dayBeans;
    }

    public void setSumMoney(float sumMoney) {
        this.sumMoney = sumMoney;
    }

    public void setSumNum(float sumNum) {
        this.sumNum = sumNum;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
