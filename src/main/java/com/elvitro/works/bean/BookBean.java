/*
 * Holds one record's amount, category link, date pieces and display fields, plus a per-day summary
 * used only in memory. LitePal maps the persisted fields to columns and fills them back on load,
 * so the accessors are plain gets and sets with no checks. Being Serializable, a record can be put
 * whole into a Bundle or Intent extra.
 */
package com.elvitro.works.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * One bookkeeping record (type 0 expense, otherwise income), saved through LitePal. It belongs to
 * a book by the book's remarks and to a category by the category's title.
 */
public class BookBean extends LitePalSupport implements Serializable {
    /**
     * Assigned by LitePal when the record is first saved; it stays 0 before that.
     */
    private long id;
    //账本备注
    private String accountBookName;
    //分类名称
    private String categoryName;
    private String title;
    private int type;
    private int imageType;
    private int imgPos;
    private int arrayPos;
    /**
     * Stored as a plain double with no fixed scale, so sums can show float noise: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double money;
    private String remarks;
    //yyyy-MM-dd
    private String date;
    //HH:mm
    private String dateTime;
    /**
     * Set separately from date. No setter here derives one from the other, so they agree only if
     * the caller sets them together.
     */
    private String year;
    private String month;
    private String day;
    /**
     * There is a setter but no getter here, so this class writes the value and never reads it
     * back.
     */
    private long timeStamp;

    /**
     * Day totals and records for the calendar screen only; transient fields and lists are not
     * columns.
     */
    private transient double expenditure;
    private transient double income;
    private List<BookBean> bookBeans;

    public String getAccountBookName() {
        return accountBookName;
    }

    public int getArrayPos() {
        return arrayPos;
    }

    /**
     * Null unless setBookBeans was called on this instance, since the list is never loaded from
     * the database.
     */
    public List<BookBean> getBookBeans() {
        return bookBeans;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDay() {
        return day;
    }

    /**
     * Always 0.0 for a record read from the database; only a caller that sums a day sets it.
     */
    public double getExpenditure() {
        return expenditure;
    }

    public long getId() {
        return id;
    }

    public int getImageType() {
        return imageType;
    }

    public int getImgPos() {
        return imgPos;
    }

    public double getIncome() {
        return income;
    }

    public double getMoney() {
        return money;
    }

    public String getMonth() {
        return month;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAccountBookName(String accountBookName) {
        this.accountBookName = accountBookName;
    }

    public void setArrayPos(int arrayPos) {
        this.arrayPos = arrayPos;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to that list show here.
     */
    public void setBookBeans(ArrayList<BookBean> bookBeans) {
        this.bookBeans = bookBeans;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImgPos(int imgPos) {
        this.imgPos = imgPos;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
