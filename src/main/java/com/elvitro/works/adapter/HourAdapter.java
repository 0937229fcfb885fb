/*
 * Binds selectable hour or rate options as labels, highlighting the one whose title equals the
 * stored hour string. A tap selects that label, rebinds the list and passes the new value to the
 * OnCallListener. setHour must have been called with a non-null value before binding, since both
 * setHour and convert dereference it.
 */
package com.elvitro.works.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.HourMoneyBean;

public class HourAdapter extends BaseQuickAdapter<HourMoneyBean, BaseViewHolder> {

    private String hour;
    OnCallListener onCallListener;

    public HourAdapter() {
        super(R.layout.item_hour);
    }

    /**
     * Values ending in ".0" lose that suffix so they match item titles written without decimals;
     * for example "8.0" becomes "8", while "8.5" is kept.
     */
    public void setHour(String hour) {
        this.hour = hour;
        if (hour.endsWith(".0")) {
            this.hour = this.hour.replace(".0", "");
        }
        // Logs the value as passed in, before the suffix is removed.
        Log.e("title", hour);
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HourMoneyBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());

        if (hour.equals(item.getTitle())) {
            tv_title.setTextColor(mContext.getResources().getColor(com.elvitro.common.R.color.white));
            tv_title.setBackgroundResource(R.drawable.classes_sel);
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(com.elvitro.common.R.color.c333333));
            tv_title.setBackgroundResource(R.drawable.classes_nor);
        }

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read from the data at tap time and then normalised through setHour
                // before the listener sees it.
                hour = getData().get(helper.getLayoutPosition()).getTitle();
                setHour(hour);
                if (onCallListener != null) {
                    onCallListener.onPosition(hour);
                }
            }
        });

    }


    public String getHour() {
        return hour;
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public interface OnCallListener {
        void onPosition(String hour);
    }
}
