/*
 * Binds monthly pay-sheet entries as a month label and an amount. The amount is left blank for
 * months with no pay-sheet data.
 */
package com.elvitro.works.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.PaySheetListBean;

public class EditPaySheetAdapter extends BaseQuickAdapter<PaySheetListBean, BaseViewHolder> {

    public EditPaySheetAdapter() {
        super(R.layout.item_edit_pay_sheet_dialog);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PaySheetListBean item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_money = helper.getView(R.id.tv_money);

        tv_time.setText(item.getMonth() + "月份");

        if (item.getPaySheetBean() != null) {
            // The raw work money is concatenated without the formatting used elsewhere for
            // amounts.
            tv_money.setText(item.getPaySheetBean().getWorkMoney() + "元");
        } else {
            tv_money.setText("");
        }
    }


}
