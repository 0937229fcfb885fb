/*
 * Renders DeductionAllowanceBean rows of a pay breakdown: a title, an amount and, for rate-based
 * rows, a quantity in hours or days. Rows marked clickable show an arrow and an enabled container,
 * and tapping it reports the row position to the listener set by setOnCallBackLinstenter. The type
 * picks how the amount is built. BASIC_PAY shows the monthly sum and type 3 shows hours. All other
 * types multiply a rate by a quantity, and for rate-based rows isChecked picks the input fields or
 * the stored fields. BUCKLE and OTHER amounts get a leading minus.
 */
package com.elvitro.works.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.infcae.OnCallBackLinstenter;

public class WorkStatisticsAdapter extends BaseQuickAdapter<DeductionAllowanceBean, BaseViewHolder> {

    /**
     * Optional receiver of row taps. While it is null, taps are only logged.
     */
    OnCallBackLinstenter onCallBackLinstenter;

    public WorkStatisticsAdapter() {
        super(R.layout.item_work_statistics);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeductionAllowanceBean mData) {
        final TextView tv_title = helper.getView(R.id.tv_title);
        final TextView tv_money = helper.getView(R.id.tv_money);
        final TextView tv_time = helper.getView(R.id.tv_time);
        final ImageView iv_right_go = helper.getView(R.id.iv_right_go);
        final LinearLayout ll_item = helper.getView(R.id.ll_item);
        final View v_line1 = helper.getView(R.id.v_line1);
        final View v_line2 = helper.getView(R.id.v_line2);
        // The last row shows v_line2 in place of v_line1. Both lines are set on every bind because
        // row views are recycled and would otherwise keep an earlier state.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            v_line1.setVisibility(View.GONE);
            v_line2.setVisibility(View.VISIBLE);
        } else {
            v_line1.setVisibility(View.VISIBLE);
            v_line2.setVisibility(View.GONE);
        }
        // A disabled ll_item does not fire its click listener, so rows that are not clickable
        // report nothing. The arrow is set INVISIBLE rather than GONE, which keeps its space in
        // the layout.
        if (mData.isClick()) {
            iv_right_go.setVisibility(View.VISIBLE);
            ll_item.setEnabled(true);
        } else {
            iv_right_go.setVisibility(View.INVISIBLE);
            ll_item.setEnabled(false);
        }
        if (mData.getType() == DeductionAllowanceBean.BASIC_PAY) {
            tv_title.setText(mData.getTitle());
            tv_money.setText(DataUtils.formatDouble(mData.getMonthMoney()));
            tv_time.setVisibility(View.GONE);

        } else if (mData.getType() == 3) {
            tv_title.setText(mData.getTitle());
            // Turning the number into text and stripping a trailing ".0" hides the decimal for
            // whole values. So 8.0 shows as 8 hours, while 7.5 stays 7.5.
            tv_money.setText((mData.getNum()+"").replaceAll("\\.0$","") + "小时");
            tv_time.setVisibility(View.GONE);
        } else {
            // types 0 and 2 are shown as negative amounts
            if (mData.isHourMoney()) {
                // When not checked, the row uses getInputMoney and getInputNum; when checked, it
                // uses getHourMoney and getNum. For example, input rate 15 and input num 4 give
                // 60, shown as -60 for BUCKLE or OTHER.
                if (!mData.isChecked()) {
                    tv_title.setText(mData.getTitle() + " " + mData.getInputMoney() + "元/小时");
                    tv_time.setText((mData.getInputNum()+"").replaceAll("\\.0$","") + "小时");
                    if (mData.getType() == DeductionAllowanceBean.BUCKLE || mData.getType() == DeductionAllowanceBean.OTHER) {
                        tv_money.setText("-" + DataUtils.formatDouble(mData.getInputMoney() * mData.getInputNum()));
                    } else {
                        tv_money.setText(DataUtils.formatDouble(mData.getInputMoney() * mData.getInputNum()));
                    }
                } else {
                    tv_title.setText(mData.getTitle() + " " + mData.getHourMoney() + "元/小时");
                    tv_time.setText((mData.getNum()+"").replaceAll("\\.0$","") + "小时");
                    if (mData.getType() == DeductionAllowanceBean.BUCKLE || mData.getType() == DeductionAllowanceBean.OTHER) {
                        tv_money.setText("-" + DataUtils.formatDouble(mData.getHourMoney() * mData.getNum()));
                    } else {
                        tv_money.setText(DataUtils.formatDouble(mData.getHourMoney() * mData.getNum()));
                    }
                }
                tv_time.setVisibility(View.VISIBLE);
            } else if (mData.isDayMoney()) {
                // Same choice for daily rates. For example, a day rate of 100 and num 2.5 give
                // 250.
                if (!mData.isChecked()) {
                    tv_title.setText(mData.getTitle() + " " + mData.getInputMoney() + "元/天");
                    tv_time.setText((mData.getInputNum()+"").replaceAll("\\.0$","") + "天");
                    if (mData.getType() == DeductionAllowanceBean.BUCKLE || mData.getType() == DeductionAllowanceBean.OTHER) {
                        tv_money.setText("-" + DataUtils.formatDouble(mData.getInputMoney() * mData.getInputNum()));
                    } else {
                        tv_money.setText(DataUtils.formatDouble(mData.getInputMoney() * mData.getInputNum()));
                    }
                } else {
                    tv_title.setText(mData.getTitle() + " " + mData.getDayMoney() + "元/天");
                    tv_time.setText((mData.getNum()+"").replaceAll("\\.0$","") + "天");
                    if (mData.getType() == DeductionAllowanceBean.BUCKLE || mData.getType() == DeductionAllowanceBean.OTHER) {
                        tv_money.setText("-" + DataUtils.formatDouble(mData.getDayMoney() * mData.getNum()));
                    } else {
                        tv_money.setText(DataUtils.formatDouble(mData.getDayMoney() * mData.getNum()));
                    }
                }
                tv_time.setVisibility(View.VISIBLE);
            } else {
                // With neither an hourly nor a daily rate, the amount is monthMoney × num and no
                // quantity is shown.
                tv_title.setText(mData.getTitle() + " ");
                if (mData.getType() == DeductionAllowanceBean.BUCKLE || mData.getType() == DeductionAllowanceBean.OTHER) {
                    tv_money.setText("-" + DataUtils.formatDouble(mData.getMonthMoney()*mData.getNum()));
                } else {
                    tv_money.setText(DataUtils.formatDouble(mData.getMonthMoney()*mData.getNum()));
                }
                tv_time.setVisibility(View.GONE);
            }
        }

        // A new listener is attached on each bind. It reads getLayoutPosition when the tap
        // happens, so the reported index follows the row's current place rather than where it was
        // bound.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("onCallBackLinstenter", "点击了" + helper.getLayoutPosition());
                if (onCallBackLinstenter != null) {
                    onCallBackLinstenter.onCall(helper.getLayoutPosition());
                }
            }
        });
    }


    /**
     * Can be set or replaced at any time, since each tap reads this field when it occurs.
     */
    public void setOnCallBackLinstenter(OnCallBackLinstenter onCallBackLinstenter) {
        this.onCallBackLinstenter = onCallBackLinstenter;
    }
}
