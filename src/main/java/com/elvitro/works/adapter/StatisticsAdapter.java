/*
 * Binds DayBean rows into a statistics list item: the multiplier, the hours, the hourly rate, the
 * row's earnings and that amount's share of a total. The total comes from setSumMoney. It must be
 * set before rows are bound, or followed by a refresh, for the percentages to use it. Until then
 * it is zero and every row shows 0%.
 */
package com.elvitro.works.adapter;

import android.util.Log;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.weight.CustomizeTextView;

public class StatisticsAdapter extends BaseQuickAdapter<DayBean, BaseViewHolder> {

    /**
     * Total against which each row's share is computed. A value of zero or below turns percentages
     * off, so each row shows 0% with an empty bar.
     */
    float sumMoney = 0;

    public StatisticsAdapter() {
        super(R.layout.item_statistics);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final DayBean mData) {

        final CustomizeTextView tv_multiple = helper.getView(R.id.tv_multiple);
        final CustomizeTextView tv_book_name = helper.getView(R.id.tv_book_name);
        final CustomizeTextView tv_money = helper.getView(R.id.tv_money);
        final CustomizeTextView tv_book_num = helper.getView(R.id.tv_book_num);
        final CustomizeTextView tv_percentage = helper.getView(R.id.tv_percentage);
        final ProgressBar pb_percentage = helper.getView(R.id.pb_percentage);

        tv_multiple.setText(DataUtils.formatDouble(mData.getMultiple()) + "倍");
        tv_book_num.setText("(" + mData.getWorkHour() + "小时)");
        // Earnings are hours × hourly rate × multiplier. For example, 8 hours at 20 with multiple
        // 1.5 gives 240.
        tv_money.setText(DataUtils.formatDouble(mData.getWorkHour() * mData.getWorkHourMoney() * mData.getMultiple()) + "元");
        Log.e("sumMoney", sumMoney + "--------" + mData.getWorkHour() * mData.getWorkHourMoney() * mData.getMultiple());
        if (sumMoney > 0) {
            // With the 240 above and a total of 960, the share is 25. The cast on the progress bar
            // truncates, so 25.9 fills only 25.
            double percentage = mData.getWorkHour() * mData.getWorkHourMoney() * mData.getMultiple() / sumMoney * 100;
            if (percentage <= 0) {
                tv_percentage.setText("0%");
                pb_percentage.setProgress(0);
            } else {
                tv_percentage.setText(DataUtils.formatDouble(percentage) + "%");
                pb_percentage.setProgress((int) percentage);
            }
        } else {
            tv_percentage.setText("0%");
            pb_percentage.setProgress(0);
        }
        tv_book_name.setText(mData.getWorkHourMoney() + "元/小时");
    }

    /**
     * Only stores the value. Rows already on screen keep their old percentages until they are
     * bound again.
     */
    public void setSumMoney(float sumMoney) {
        this.sumMoney = sumMoney;
    }
}
