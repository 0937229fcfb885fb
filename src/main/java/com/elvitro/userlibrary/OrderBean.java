/*
 * Plain holder for one VIP plan's values, with a getter and setter per field and no validation.
 * OrderAdapter reads the title, prices, day count and tag fields to render a row, while the
 * package id, play type and pay type name are only carried through their accessors here.
 */
package com.elvitro.userlibrary;

public class OrderBean {

    /**
     * Shown with a yuan sign and divided by a month count in OrderAdapter's monthly hint.
     */
    private float money;
    private float moneyBeforeDiscount;
    /**
     * Selects the monthly divisor (1000 or more gives 36, 300 or more gives 12, otherwise 1) and
     * which ad-removal label is shown.
     */
    private int dayNum;
    private int packageId;
    private String title;
    private int playType;
    private String payTypeName;
    /** 标签文案；为空则不展示 */
    private String highlight;
    /** 标签背景色，可不带 # */
    private String highlightBgColor;

    public int getDayNum() {
        return dayNum;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getHighlightBgColor() {
        return highlightBgColor;
    }

    public float getMoney() {
        return money;
    }

    public float getMoneyBeforeDiscount() {
        return moneyBeforeDiscount;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public int getPlayType() {
        return playType;
    }

    public String getTitle() {
        return title;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setHighlightBgColor(String highlightBgColor) {
        this.highlightBgColor = highlightBgColor;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setMoneyBeforeDiscount(float moneyBeforeDiscount) {
        this.moneyBeforeDiscount = moneyBeforeDiscount;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
