/*
 * Describes one deduction, subsidy or other money item in a book. It stores a kind code, the
 * entered amount and quantity, a total, and per-day, per-month and per-hour rates. Selection and
 * system markers are int flags. Because it extends LitePalSupport, these flags are kept as int
 * columns with 1 meaning yes, and boolean accessors such as isChecked and isSystem test for 1. The
 * class only stores and returns values and computes no totals.
 */
package com.elvitro.works.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DeductionAllowanceBean extends LitePalSupport implements Serializable {
    /**
     * NO and YES supply the 0 and 1 that the boolean accessors test for; any other value, such as
     * 2, reads as false.
     */
    public static final int NO = 0;
    public static final int YES = 1;

    private long id;

    /**
     * isAdd returns true only when add is 1, the value of SUBSIDY. BUCKLE at 0 and OTHER at 2 both
     * give false, so isAdd alone cannot tell those two apart.
     */
    private int add;    // 加减类型
    public static final int BUCKLE = 0; // 扣款
    public static final int SUBSIDY = 1;// 补贴
    public static final int OTHER = 2;// 其他

    private float num;  //输入的标准数量
    private float inputNum;  //输入的标准数量
    private float sumMoney;//  <!--合计金额-->
    private float inputMoney;//  <!--输入的金额-->
    private String tag;  // 存储哪种模式
    public static final int BASIC_PAY = 100;// 基本工资
    /**
     * Same value, 3, as DayBean.THINGS.
     */
    public static final int THINGS = 3;// 事假

    private int selectedPos;
    private int findTag;

    /**
     * selectedPos and findTag also have int getters, so callers can read either the raw value or
     * this test where 1 means true.
     */
    public boolean isSelectedPos() {
        return selectedPos == 1;
    }

    public boolean isFindTag() {
        return findTag == 1;
    }


    private String title;   //名称
    private String classes; //班级，哪一天的，12月2日
    private String bookName; //账本名称


    private int type;   //扣款/加班(半月或者月，加班时才出现)

    private float dayMoney;  //按天计算的标准数量
    private float monthMoney;   //按月计算的标准数量
    private float hourMoney;   //按小时计算的标准数量
    /**
     * Starts at 1, so isChecked is true for a new item until setChecked stores another value.
     */
    private int checked = 1;//默认选中，月薪可以直接让选中

    public int getAdd() {

        return add;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChecked() {

        return checked;
    }

    public String getClasses() {

        return classes;
    }

    public float getDayMoney() {
        return dayMoney;
    }

    public int getFindTag() {
        return findTag;
    }

    public float getHourMoney() {
        return hourMoney;
    }

    public long getId() {
        return id;
    }

    public float getInputMoney() {
        return inputMoney;
    }

    public float getInputNum() {
        return inputNum;
    }

    public int getIsDayMoney() {
        return isDayMoney;
    }

    public int getIsHourMoney() {
        return isHourMoney;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public float getMonthMoney() {
        return monthMoney;
    }

    public float getNum() {
        return num;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public float getSumMoney() {
        return sumMoney;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isAdd() {

        return add == 1;
    }

    public boolean isChecked() {

        return checked == 1;
    }

    /**
     * A plain boolean, unlike the int flags, and it starts true.
     */
    private boolean isClick=true;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isDayMoney() {
        return isDayMoney==1;
    }

    public boolean isHourMoney() {
        return isHourMoney ==1;
    }

    public boolean isSystem() {
        return isSystem ==1;
    }


    /**
     * Declared after the methods that use it, which Java allows. The default 0 makes isDayMoney,
     * isHourMoney and isSystem false until set to 1.
     */
    private int isDayMoney;   //是否按天计算，扣款未休假日
    private int isHourMoney;   //是否按小时计算，扣款未加班
    private int isSystem;   //是否是系统自带的


    public void setAdd(int add) {
        this.add = add;
    }


    public void setBookName(String bookName) {
        this.bookName = bookName;
    }


    public void setChecked(int checked) {
        this.checked = checked;
    }


    public void setClasses(String classes) {
        this.classes = classes;
    }


    public void setDayMoney(float dayMoney) {
        this.dayMoney = dayMoney;
    }


    public void setFindTag(int findTag) {
        this.findTag = findTag;
    }


    public void setHourMoney(float hourMoney) {
        this.hourMoney = hourMoney;
    }


    public void setId(long id) {
        this.id = id;
    }


    public void setInputMoney(float inputMoney) {
        this.inputMoney = inputMoney;
    }


    public void setInputNum(float inputNum) {
        this.inputNum = inputNum;
    }


    public void setIsDayMoney(int isDayMoney) {
        this.isDayMoney = isDayMoney;
    }


    public void setIsHourMoney(int isHourMoney) {
        this.isHourMoney = isHourMoney;
    }


    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }


    public void setMonthMoney(float monthMoney) {
        this.monthMoney = monthMoney;
    }


    public void setNum(float num) {
        this.num = num;
    }


    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }


    public void setSumMoney(float sumMoney) {
        this.sumMoney = sumMoney;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setType(int type) {
        this.type = type;
    }
}
