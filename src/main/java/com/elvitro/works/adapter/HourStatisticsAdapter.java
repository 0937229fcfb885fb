/*
 * Binds one row per day for hourly or piece-rate work, showing the date, the day's pay, the
 * quantity worked and the shift with its rate. The units (hours or pieces) come from the account
 * book set through setAccountBookBean, which should be set before rows are bound.
 */
package com.elvitro.works.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.weight.CustomizeTextView;

public class HourStatisticsAdapter extends BaseQuickAdapter<DayBean, BaseViewHolder> {

    AccountBookBean accountBookBean;

    public HourStatisticsAdapter() {
        super(R.layout.item_hour_statistics);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DayBean item) {
        CustomizeTextView tv_date = helper.getView(R.id.tv_date);
        CustomizeTextView tv_money = helper.getView(R.id.tv_money);
        CustomizeTextView tv_book_num = helper.getView(R.id.tv_book_num);
        CustomizeTextView tv_classes = helper.getView(R.id.tv_classes);

        // The date is split on "-" and expected to hold at least three parts, with the month
        // second and the day third.
        String[] split = item.getDate().split("-");

        // Integer.valueOf drops a leading zero from the month, so "03" shows as 3, while the day
        // part is shown as written.
        tv_date.setText(Integer.valueOf(split[1]) + "月" + split[2] + "日  \ua537 " + DateUtil.getWeekOfDate(item.getDate()));

        // Pay is quantity times unit rate times the multiple; for example 8 × 20 × 1.5 = 240,
        // which is then formatted by DataUtils.formatDouble.
        double mon = item.getWorkHour() * item.getWorkHourMoney();
        tv_money.setText(DataUtils.formatDouble(mon * item.getMultiple()) + "元");

        // Hourly books label the quantity in hours; every other book type labels it in pieces.
        if (DataBean.getBookType(accountBookBean) == DataBean.HOURLY_WORKER) {
            tv_book_num.setText(item.getWorkHour() + "小时");
            tv_classes.setText(item.getClasses() + ": " + item.getWorkHourMoney() + "元/小时");
        } else {
            tv_book_num.setText(item.getWorkHour() + "件");
            tv_classes.setText(item.getClasses() + ": " + item.getWorkHourMoney() + "元/件");
        }
    }

    public void setAccountBookBean(AccountBookBean accountBookBean) {
        this.accountBookBean = accountBookBean;
    }
}
