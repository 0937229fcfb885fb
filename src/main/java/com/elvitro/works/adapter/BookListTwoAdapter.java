/*
 * Draws a compact day row for BookTitleAdapter's nested lists: the shift name, one work block with
 * its unit rate and income, and an optional remark. Like BookListAdapter, it reads the book type
 * from the bean passed to setBookBean, but it has no date or holiday parts.
 */
package com.elvitro.works.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.weight.CustomizeTextView;

public class BookListTwoAdapter extends BaseQuickAdapter<DayBean, BaseViewHolder> {

    public BookListTwoAdapter() {
        super(R.layout.item_book_list_two);
    }

    AccountBookBean bookBean;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DayBean bean) {
        CustomizeTextView tv_classes = holder.getView(R.id.tv_classes);
        LinearLayout ll_work = holder.getView(R.id.ll_work);
        CustomizeTextView tv_work_title = holder.getView(R.id.tv_work_title);
        CustomizeTextView tv_work_money = holder.getView(R.id.tv_work_money);
        CustomizeTextView tv_work_time = holder.getView(R.id.tv_work_time);
        CustomizeTextView tv_multiple = holder.getView(R.id.tv_multiple);
        View v_remarks = holder.getView(R.id.v_remarks);
        CustomizeTextView tv_remarks = holder.getView(R.id.tv_remarks);

        tv_classes.setText(bean.getClasses());

        String work_time = ""+bean.getWorkHour();
        // A trailing ".0" is removed, so 8.0 shows as "8" and 2.05 stays "2.05".
        work_time = work_time.replaceAll("\\.0$","");

        if(bean.getWorkHour() > 0){
            // Only hourly and piece books get the work title here; for other types this method
            // leaves the title view as it is.
            if(DataBean.getBookType(bookBean) == DataBean.HOURLY_WORKER || DataBean.getBookType(bookBean) == DataBean.BY_THE_PIECE){
                tv_work_title.setText(bean.getWorkTitle());
            }
            // Piece books count pieces and show a per-piece rate; every other type counts hours
            // and shows an hourly rate.
            if(DataBean.getBookType(bookBean) == DataBean.BY_THE_PIECE){
                tv_work_time.setText(work_time +"件");

                tv_multiple.setText("("+bean.getWorkHourMoney()+"元/件)");
            }else {
                tv_work_time.setText(work_time +"小时");

                tv_multiple.setText("("+bean.getWorkHourMoney()+"元/小时)");
            }
            // Income is rate × multiple × amount, e.g. 0.5 per piece × 1 × 200 pieces = 100 before
            // formatting.
            tv_work_money.setText(""+ DataUtils.formatDouble(bean.getWorkHourMoney()*bean.getMultiple()*bean.getWorkHour())+"元");

            ll_work.setVisibility(View.VISIBLE);
        }else {
            ll_work.setVisibility(View.GONE);
        }

        // Both branches set visibility because the recycled row may hold a previous day's remark.
        if(TextUtils.isEmpty(bean.getWorkRemark())){
            tv_remarks.setVisibility(View.GONE);
        }else {
            tv_remarks.setVisibility(View.VISIBLE);
            tv_remarks.setText("备注："+bean.getWorkRemark());
        }

        // The divider follows the remark line, so it is hidden when there is no remark.
        if(tv_remarks.getVisibility() == View.VISIBLE){
            v_remarks.setVisibility(View.VISIBLE);
        }else {
            v_remarks.setVisibility(View.GONE);
        }

    }

    public void setBookBean(AccountBookBean bookBean) {
        this.bookBean = bookBean;
    }
}
