/*
 * Holds a holiday calendar reply: an integer code and a map of per-date WorkCalendarInfoBean
 * entries, exposed through plain getters and setters.
 */
package com.elvitro.works.bean;

import java.util.Map;

/**
 * @desc : 节假日日历实体
 */
public class WorkCalendarBean {

    private int code;
    // 键为 "MM-dd" 形式的日期
    private Map<String, WorkCalendarInfoBean> holiday;

    public int getCode() {
        return code;
    }

    public Map<String, WorkCalendarInfoBean> getHoliday() {
        return holiday;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHoliday(Map<String, WorkCalendarInfoBean> holiday) {
        this.holiday = holiday;
    }

}
