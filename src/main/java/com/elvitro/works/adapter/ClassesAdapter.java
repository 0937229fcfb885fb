/*
 * Binds a set of shift options as tappable labels. One label at a time is shown as selected. The
 * selected one is whichever title equals the stored classes string, and tapping a label makes its
 * title the new selection and rebinds the list. setClasses must have been called with a non-null
 * value before the first bind, because binding compares with classes.equals.
 */
package com.elvitro.works.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.HourMoneyBean;

public class ClassesAdapter extends BaseQuickAdapter<HourMoneyBean, BaseViewHolder> {

    /**
     * Title of the selected option; it is matched by string equality, so two items with the same
     * title are both shown as selected.
     */
    private String classes;

    public ClassesAdapter() {
        super(R.layout.item_classes);
    }

    public void setClasses(String classes) {
        this.classes = classes;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HourMoneyBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());

        if (classes.equals(item.getTitle())) {
            tv_title.setTextColor(mContext.getResources().getColor(com.elvitro.common.R.color.white));
            tv_title.setBackgroundResource(R.drawable.classes_sel);
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(com.elvitro.common.R.color.c333333));
            tv_title.setBackgroundResource(R.drawable.classes_nor);
        }

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the title from the adapter's data at the current layout position, then
                // rebinds through setClasses.
                classes = getData().get(helper.getLayoutPosition()).getTitle();
                setClasses(classes);
            }
        });

    }


    public String getClasses() {
        return classes;
    }
}
