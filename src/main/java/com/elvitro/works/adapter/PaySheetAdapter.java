/*
 * Binds monthly salary records as a row showing the month label and the salary amount. The amount
 * is formatted with DataUtils.formatDouble before the currency suffix is added.
 */
package com.elvitro.works.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;
import com.elvitro.works.bean.PaySheetBean;
import com.elvitro.works.weight.CustomizeTextView;

public class PaySheetAdapter extends BaseQuickAdapter<PaySheetBean, BaseViewHolder> {

    public PaySheetAdapter() {
        super(R.layout.item_pay_sheet);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PaySheetBean item) {
        CustomizeTextView tv_date = helper.getView(R.id.tv_date);
        CustomizeTextView tv_money = helper.getView(R.id.tv_money);

        tv_date.setText(item.getMonth() + "月份工资");
        tv_money.setText(DataUtils.formatDouble(item.getWorkMoney()) + "元");
    }
}
