/*
 * Binds Excel file entries as a row showing the file name and its size, rendered as plain text.
 */
package com.elvitro.works.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.ExcelFileBean;
import com.elvitro.works.weight.CustomizeTextView;

public class ExcelFileAdapter extends BaseQuickAdapter<ExcelFileBean, BaseViewHolder> {

    public ExcelFileAdapter() {
        super(R.layout.item_excel_file);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExcelFileBean item) {
        CustomizeTextView tv_title = helper.getView(R.id.tv_title);
        CustomizeTextView tv_content = helper.getView(R.id.tv_content);

        tv_title.setText(item.getFileName());
        // The size is shown as its plain string value with no unit appended.
        tv_content.setText(item.getFileSize() + "");
    }
}
