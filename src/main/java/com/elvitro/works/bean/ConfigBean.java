/*
 * Holds the switches, budget, text colours and app-lock choice as plain fields, mostly with get
 * and set pairs; some fields have only a setter here. A new instance starts at Java defaults:
 * flags false, passwordType 0, budget 0 and colours null.
 */
package com.elvitro.works.bean;

import org.litepal.crud.LitePalSupport;

/**
 * App settings, saved through LitePal; the first row is the one in use (DataBean.getConfigModel).
 * The two text colours are "#rrggbb" strings for Color.parseColor.
 */
public class ConfigBean extends LitePalSupport {
    private long id;
    //快速记账
    private boolean rapidAccounting;
    //显示详细时间
    private boolean showDetTime;
    //预算，-1 未设置
    private int budget;
    /**
     * Setter only in this class; its value is stored but not read here.
     */
    private boolean downUpdateData;
    //支出文字颜色
    private String expenditureTextColor;
    //收入文字颜色
    private String incomeTextColor;
    private int selectedColorPos;
    //是否开启密码
    private boolean inputPassword;
    //0 数字 1 图案 2 指纹
    private int passwordType;
    private String numPassword;

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, so the stored
     * value must already look like "#rrggbb".
     */
    public String getExpenditureTextColor() {
        return expenditureTextColor;
    }

    public long getId() {
        return id;
    }

    public String getIncomeTextColor() {
        return incomeTextColor;
    }

    public String getNumPassword() {
        return numPassword;
    }

    public int getPasswordType() {
        return passwordType;
    }

    public int getSelectedColorPos() {
        return selectedColorPos;
    }

    /**
     * False on a new row, so the lock stays off until it is enabled and saved.
     */
    public boolean isInputPassword() {
        return inputPassword;
    }

    public boolean isRapidAccounting() {
        return rapidAccounting;
    }

    public boolean isShowDetTime() {
        return showDetTime;
    }

    /**
     * A fresh row holds 0, so the -1 meaning unset has to be set explicitly.
     */
    public void setBudget(int budget) {
        this.budget = budget;
    }

    public void setDownUpdateData(boolean downUpdateData) {
        this.downUpdateData = downUpdateData;
    }

    /**
     * Stored as given, with no format check.
     */
    public void setExpenditureTextColor(String expenditureTextColor) {
        this.expenditureTextColor = expenditureTextColor;
    }

    public void setIncomeTextColor(String incomeTextColor) {
        this.incomeTextColor = incomeTextColor;
    }

    public void setInputPassword(boolean inputPassword) {
        this.inputPassword = inputPassword;
    }

    public void setNumPassword(String numPassword) {
        this.numPassword = numPassword;
    }

    public void setPasswordType(int passwordType) {
        this.passwordType = passwordType;
    }

    public void setRapidAccounting(boolean rapidAccounting) {
        this.rapidAccounting = rapidAccounting;
    }

    public void setSelectedColorPos(int selectedColorPos) {
        this.selectedColorPos = selectedColorPos;
    }

    public void setShowDetTime(boolean showDetTime) {
        this.showDetTime = showDetTime;
    }
}
