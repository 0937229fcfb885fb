/*
 * Records one pay sheet for a named book: year, month, a corporation name, amount, remark and
 * image path. LitePalSupport lets LitePal persist it, and compareTo orders sheets by month.
 */
package com.elvitro.works.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class PaySheetBean extends LitePalSupport implements Serializable, Comparable<PaySheetBean> {
    private long id;

    private int year;
    private int month;
    private String corporation;
    private float workMoney;
    private String remark;
    private String imagePath;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    private String bookName;


    @Override
    public int compareTo(PaySheetBean paySheetBean) {
        // Ascending by month alone. March (3) against November (11) gives 3 - 11 = -8, so March
        // sorts first. Year is not read, so the same month in two different years compares as 0.
        return getMonth() - paySheetBean.getMonth();
    }

    public String getBookName() {
        return bookName;
    }

    public String getCorporation() {
        return corporation;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getMonth() {
        return month;
    }

    public String getRemark() {
        return remark;
    }

    public float getWorkMoney() {
        return workMoney;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWorkMoney(float workMoney) {
        this.workMoney = workMoney;
    }
}
