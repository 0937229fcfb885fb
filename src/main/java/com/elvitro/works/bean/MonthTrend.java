/*
 * Plain holder of one month's totals: hours, shifts, deduction, subsidy and salary, in public
 * fields with no persistence.
 */
package com.elvitro.works.bean;

public class MonthTrend {
    /**
     * 月份
     */
    public int month;

    /**
     * 工作时长
     */
    public float hours;
    /**
     * 班次
     */
    public int shifts;
    /**
     * 扣款
     */
    public float deduct;
    /**
     * 补贴
     */
    public float subsidy;
    /**
     * 收入
     */
    public float salary;
}
