/*
 * Pairs a year and month with a PaySheetBean. That bean stays null until setPaySheetBean is
 * called, so an entry can exist with no sheet attached.
 */
package com.elvitro.works.bean;

public class PaySheetListBean {
   private int month;
   private int year;

    public int getMonth() {
        return month;
    }

    public PaySheetBean getPaySheetBean() {
        return paySheetBean;
    }

    public int getYear() {
        return year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPaySheetBean(PaySheetBean paySheetBean) {
        this.paySheetBean = paySheetBean;
    }

    public void setYear(int year) {
        this.year = year;
    }

    private PaySheetBean paySheetBean;
}
