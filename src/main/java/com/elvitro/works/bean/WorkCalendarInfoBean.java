package com.elvitro.works.bean;

/**
 * One entry of the holiday API's map (WorkCalendarBean.holiday), filled by Gson: true is a day
 * off, false a make-up working day.
 */
public class WorkCalendarInfoBean {

    //yyyy-MM-dd
    private String date;
    private boolean holiday;

    public String getDate() {
        return date;
    }

    public boolean isHoliday() {
        return holiday;
    }
}
