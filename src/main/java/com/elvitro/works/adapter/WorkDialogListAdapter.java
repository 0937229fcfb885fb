/*
 * Formats DayBean rows as one-line titles for a dialog list, choosing the format by the type set
 * through setType. The DataBean.OVERTIME, HOURLY_WORKER and BY_THE_PIECE branches and the literal
 * 3 each build a different label. Any other type value sets no text.
 */
package com.elvitro.works.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;

public class WorkDialogListAdapter extends BaseQuickAdapter<DayBean, BaseViewHolder> {
    /**
     * Display format shared by all rows. It stays 0 until setType is called.
     */
    private int type;

    public WorkDialogListAdapter() {
        super(R.layout.item_work_dialog_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DayBean mData) {


        final TextView tv_title = helper.getView(R.id.tv_title);
        if (type == DataBean.OVERTIME) {
            // The OVERTIME branch shows the base rate times the multiple as the effective hourly
            // rate. For example, a rate of 20 with multiple 1.5 shows 30.
            tv_title.setText(mData.getWorkTitle() + mData.getMultiple() + "倍 (" +
                    DataUtils.formatDouble(mData.getWorkHourMoney() * mData.getMultiple()) + "元/小时)");
        } else if (type == DataBean.HOURLY_WORKER) {
            tv_title.setText(mData.getWorkTitle() + " (" + mData.getWorkHourMoney() + "元/小时)");
        } else if (type == DataBean.BY_THE_PIECE) {
            tv_title.setText(mData.getWorkTitle() + " (" + mData.getWorkHourMoney() + "元/件)");
        } else if (type == 3) {
            if (mData.getHolidayType() == 2) {
                tv_title.setText(mData.getHolidayTitle() + "(不扣工资)");
            } else {
                tv_title.setText(mData.getHolidayTitle() + "(" + mData.getHolidayHourMoney() + "元/小时)");
            }
        }
    }

    /**
     * Rebinds every row because the format applies to all items.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
