/*
 * Stores a named pairing of hours and money, with int flags for whether it is selected and whether
 * it is in piece mode. LitePalSupport lets LitePal persist it, and Serializable lets it be passed
 * whole.
 */
package com.elvitro.works.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class HourMoneyBean extends LitePalSupport implements Serializable {
    /**
     * YES is the value isByThePiece compares against; selectedPos has no such boolean test and is
     * read as a raw int.
     */
    public static final int NO = 0;
    public static final int YES = 1;
    private long id;
    //名称
    private String title;
    //小时
    private float hour;
    //金额
    private float money;
    //是否选中
    private int selectedPos;
    //是否是计件模式
    private int isByThePiece;

    public float getHour() {
        return hour;
    }

    public long getId() {
        return id;
    }

    public int getIsByThePiece() {
        return isByThePiece;
    }

    public float getMoney() {
        return money;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public String getTitle() {
        return title;
    }

    public boolean isByThePiece() {

        // Any value other than 1, including the default 0, means not by the piece.
        return isByThePiece == YES;
    }

    public void setHour(float hour) {
        this.hour = hour;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsByThePiece(int isByThePiece) {
        this.isByThePiece = isByThePiece;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
