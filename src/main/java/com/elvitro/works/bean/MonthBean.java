/*
 * Holds one month's pay settings for a named book. It stores hourly amounts named disease, normal,
 * holiday, things, week and month, and multiples for normal, week and holiday work. It also holds
 * a month salary and the deduction, subsidy and other entries as strings. It extends
 * LitePalSupport so LitePal can persist it, and it is Serializable. Each object carries its own
 * Gson instance, which nothing in the class calls.
 */
package com.elvitro.works.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class MonthBean extends LitePalSupport implements Serializable {
    private long id;
    private float diseaseHourMoney;
    private float normalHourMoney;
    private float holidayHourMoney;
    private float thingsHourMoney;
    private float weekHourMoney;
    private float monthHourMoney;
    private String date;
    private float monthMoney;
    /**
     * Multiples are floats starting at 0, unlike DayBean.multiple which starts at 1, so a new
     * MonthBean holds 0 for each until set.
     */
    private float weekMultiple;
    private float holidayMultiple;
    /*
   正常定义倍数
     */
    private float normalMultiple;
    /*
    扣款信息
    */
    private String deductMoney;
    /*
    补贴信息
    */
    private String subsidy;
    /*
     其他 信息
     */
    private String otherDeductMoney;

    /**
     * transient keeps the Gson object out of Java serialization and, by Gson's default rules, out
     * of Gson output.
     */
    transient Gson gson = new Gson();

    private String bookName;

    public String getBookName() {
        return bookName;
    }

    public String getDate() {
        return date;
    }

    public String getDeductMoney() {
        return deductMoney;
    }

    public float getDiseaseHourMoney() {
        return diseaseHourMoney;
    }

    /**
     * After Java deserialization this returns null, because a deserialized Serializable class does
     * not rerun its own field initializers; setGson can supply a new instance.
     */
    public Gson getGson() {
        return gson;
    }

    public float getHolidayHourMoney() {
        return holidayHourMoney;
    }

    public float getHolidayMultiple() {
        return holidayMultiple;
    }

    public long getId() {
        return id;
    }

    public float getMonthHourMoney() {
        return monthHourMoney;
    }

    public float getMonthMoney() {
        return monthMoney;
    }

    public float getNormalHourMoney() {
        return normalHourMoney;
    }

    public float getNormalMultiple() {
        return normalMultiple;
    }

    public String getOtherDeductMoney() {
        return otherDeductMoney;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public float getThingsHourMoney() {
        return thingsHourMoney;
    }

    public float getWeekHourMoney() {
        return weekHourMoney;
    }

    public float getWeekMultiple() {
        return weekMultiple;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeductMoney(String deductMoney) {
        this.deductMoney = deductMoney;
    }

    public void setDiseaseHourMoney(float diseaseHourMoney) {
        this.diseaseHourMoney = diseaseHourMoney;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setHolidayHourMoney(float holidayHourMoney) {
        this.holidayHourMoney = holidayHourMoney;
    }

    public void setHolidayMultiple(float holidayMultiple) {
        this.holidayMultiple = holidayMultiple;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMonthHourMoney(float monthHourMoney) {
        this.monthHourMoney = monthHourMoney;
    }

    public void setMonthMoney(float monthMoney) {
        this.monthMoney = monthMoney;
    }

    public void setNormalHourMoney(float normalHourMoney) {
        this.normalHourMoney = normalHourMoney;
    }

    public void setNormalMultiple(float normalMultiple) {
        this.normalMultiple = normalMultiple;
    }

    public void setOtherDeductMoney(String otherDeductMoney) {
        this.otherDeductMoney = otherDeductMoney;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public void setThingsHourMoney(float thingsHourMoney) {
        this.thingsHourMoney = thingsHourMoney;
    }

    public void setWeekHourMoney(float weekHourMoney) {
        this.weekHourMoney = weekHourMoney;
    }

    public void setWeekMultiple(float weekMultiple) {
        this.weekMultiple = weekMultiple;
    }
}
