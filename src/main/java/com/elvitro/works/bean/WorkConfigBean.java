/*
 * Stores one account book's pay settings as a LitePal model. These are employer name, pay method
 * and monthly salary, plus hourly rates for monthly pay, sick leave, personal leave, overtime,
 * weekends and holidays; the last three are each paired with a multiple. It is Serializable, so an
 * instance can be passed whole through an Intent or Bundle. The class only holds values; nothing
 * here combines rates and multiples.
 */
package com.elvitro.works.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * describe: 薪资配置实体
 */
public class WorkConfigBean extends LitePalSupport implements Serializable {
    /**
     * Links this configuration to an account book by name, the same key the DayBean queries in
     * StatisticsBean filter on.
     */
    private String bookName; // 账本
    private long id;
    private int setting;// 首次设置
    private String corporation; // 单位
    private int shiftPos; // 计薪方式
    private float monthMoney; // 月薪
    /**
     * Hourly figure stored alongside the monthly salary, kept apart from the leave and overtime
     * rates below.
     */
    private float monthHourMoney; // 月薪时薪
    /**
     * Sick and personal leave have rates but no multiple fields.
     */
    private float diseaseHourMoney;  // 病假时薪
    private float thingsHourMoney;  // 事假时薪
    private float normalHourMoney;  // 加班时薪
    /**
     * Overtime, weekend and holiday pay each have a rate and a separate multiple. StatisticsBean
     * charges a day as multiple × rate × hours using the values on each DayBean, not these fields
     * directly.
     */
    private float normalMultiple;  // 加班倍数
    private float weekHourMoney;  // 周末时薪
    private float weekMultiple;  // 周末倍数
    private float holidayHourMoney;  // 节假日时薪
    private float holidayMultiple;  // 节假日倍数

    public String getBookName() {
        return bookName;
    }

    public String getCorporation() {
        return corporation;
    }

    public float getDiseaseHourMoney() {
        return diseaseHourMoney;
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

    public int getSetting() {
        return setting;
    }

    public int getShiftPos() {
        return shiftPos;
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

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setDiseaseHourMoney(float diseaseHourMoney) {
        this.diseaseHourMoney = diseaseHourMoney;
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

    public void setSetting(int setting) {
        this.setting = setting;
    }

    public void setShiftPos(int shiftPos) {
        this.shiftPos = shiftPos;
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
