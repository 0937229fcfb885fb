/*
 * Renders one day's record: the day number, month and weekday, the shift, a work block, a holiday
 * block and any remarks. Labels and units depend on the account book given to setBookBean. Hourly
 * and piece books show the raw work title, other books turn the overtime title into a multiple
 * label, and piece books count in pieces. Dividers appear only when the blocks on both sides are
 * present, so they are decided after the blocks' own visibility.
 */
package com.elvitro.works.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.weight.CustomizeTextView;

public class BookListAdapter extends BaseQuickAdapter<DayBean, BaseViewHolder> {

    public BookListAdapter() {
        super(R.layout.item_book_list);
    }

    /**
     * The book whose type steers titles and units; call setBookBean before rows bind so they use
     * the current book.
     */
    AccountBookBean bookBean;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DayBean bean) {
        CustomizeTextView tvDay = holder.getView(R.id.tv_day);
        CustomizeTextView tv_current_day = holder.getView(R.id.tv_current_day);
        CustomizeTextView tvMonth = holder.getView(R.id.tv_month);
        CustomizeTextView tv_classes = holder.getView(R.id.tv_classes);
        LinearLayout ll_work = holder.getView(R.id.ll_work);
        CustomizeTextView tv_work_title = holder.getView(R.id.tv_work_title);
        CustomizeTextView tv_work_money = holder.getView(R.id.tv_work_money);
        CustomizeTextView tv_work_time = holder.getView(R.id.tv_work_time);
        View v_work = holder.getView(R.id.v_work);
        LinearLayout ll_holiday = holder.getView(R.id.ll_holiday);
        CustomizeTextView tv_holiday_title = holder.getView(R.id.tv_holiday_title);
        CustomizeTextView tv_holiday_time = holder.getView(R.id.tv_holiday_time);
        CustomizeTextView tv_holiday_money = holder.getView(R.id.tv_holiday_money);
        View v_remarks = holder.getView(R.id.v_remarks);
        CustomizeTextView tv_remarks = holder.getView(R.id.tv_remarks);
        CustomizeTextView tv_holiday = holder.getView(R.id.tv_holiday);

        // The date must split on '-' into at least three numeric parts; Integer.valueOf drops
        // leading zeros, so parts "03" and "07" show as month 3 and day 7.
        String[] strs = bean.getDate().split("-");
        tvDay.setText(""+Integer.valueOf(strs[2]));
        tvMonth.setText(Integer.valueOf(strs[1]) + "月 \ua537 "+DateUtil.getWeekOfDate(bean.getDate()));
        tv_classes.setText(bean.getClasses());
        if(bean.isCurDate()){
            tv_current_day.setVisibility(View.VISIBLE);
        }else {
            tv_current_day.setVisibility(View.GONE);
        }
        // Whole-number amounts drop their ".0" for display, so 8.0 shows as "8" while 7.5 stays
        // "7.5".
        String work_time = ""+bean.getWorkHour();
        String holiday_time = ""+bean.getHolidayHour();

        if(work_time.endsWith(".0")){
            work_time = (""+bean.getWorkHour()).replace(".0","");
        }
        if(holiday_time.endsWith(".0")){
            holiday_time = (""+bean.getHolidayHour()).replace(".0","");
        }

        // The work block appears only for a positive amount; zero hides it.
        if(bean.getWorkHour() > 0){
            if(DataBean.getBookType(bookBean) == DataBean.HOURLY_WORKER || DataBean.getBookType(bookBean) == DataBean.BY_THE_PIECE){
                tv_work_title.setText(bean.getWorkTitle());
            }else {
                // Titles other than the two named overtime kinds fall through to the holiday label
                // with the same multiple.
                if(bean.getWorkTitle().equals("平时加班")){
                    tv_work_title.setText("平时"+bean.getMultiple()+"倍");
                }else if(bean.getWorkTitle().equals("周末加班")){
                    tv_work_title.setText("周末"+bean.getMultiple()+"倍");
                }else {
                    tv_work_title.setText("节假日"+bean.getMultiple()+"倍");
                }
            }
            if(DataBean.getBookType(bookBean) == DataBean.BY_THE_PIECE){
                tv_work_time.setText(work_time +"件");
            }else {
                tv_work_time.setText(work_time +"小时");
            }
            // Income is rate times multiple times amount: 20 per hour × 1.5 × 3 hours = 90, then
            // formatted by DataUtils.formatDouble.
            tv_work_money.setText(""+ DataUtils.formatDouble(bean.getWorkHourMoney()*bean.getMultiple()*bean.getWorkHour())+"元");
            ll_work.setVisibility(View.VISIBLE);
        }else {
            ll_work.setVisibility(View.GONE);
        }

        if(bean.getHolidayHour() > 0){
            tv_holiday_title.setText(""+bean.getHolidayTitle());
            tv_holiday_time.setText(holiday_time + "小时");
            // The holiday amount carries a leading minus as a deduction: 4 hours × 25 = 100
            // appears as "-" followed by the formatted 100.
            tv_holiday_money.setText("-"+ DataUtils.formatDouble(bean.getHolidayHour()*bean.getHolidayHourMoney())+"元");
            ll_holiday.setVisibility(View.VISIBLE);
        }else {
            ll_holiday.setVisibility(View.GONE);
        }

        // Reads the visibility set just above, so this check must stay after both blocks are
        // decided.
        if(ll_work.getVisibility() == View.VISIBLE &&ll_holiday.getVisibility() == View.VISIBLE){
            v_work.setVisibility(View.VISIBLE);
        }else {
            v_work.setVisibility(View.GONE);
        }

        // Both branches set visibility because a recycled row may still hold a previous day's
        // remark.
        if(TextUtils.isEmpty(bean.getWorkRemark())){
            tv_remarks.setVisibility(View.GONE);
        }else {
            tv_remarks.setVisibility(View.VISIBLE);
            tv_remarks.setText("备注："+bean.getWorkRemark());
        }

        if(TextUtils.isEmpty(bean.getHolidayRemark())){
            tv_holiday.setVisibility(View.GONE);
        }else {
            tv_holiday.setVisibility(View.VISIBLE);
            tv_holiday.setText(""+bean.getHolidayTitle()+"："+bean.getHolidayRemark());
        }

        // The remarks divider shows when at least one of the two remark lines is visible.
        if(tv_remarks.getVisibility() == View.VISIBLE || tv_holiday.getVisibility() == View.VISIBLE){
            v_remarks.setVisibility(View.VISIBLE);
        }else {
            v_remarks.setVisibility(View.GONE);
        }

    }

    public void setBookBean(AccountBookBean bookBean) {
        this.bookBean = bookBean;
    }
}
