/*
 * Binds deduction or allowance entries with an optional selection mode. While isSelected is on,
 * each row shows a checkbox, and tapping the row toggles both the checkbox and the bean's
 * selection flag. Rows for non-system entries show an edit link that reports the row position
 * through the OnCallBackLinstenter callback. setSelected switches the mode and rebinds all rows.
 */
package com.elvitro.works.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.infcae.OnCallBackLinstenter;

public class DeductionAllowanceAdapter extends BaseQuickAdapter<DeductionAllowanceBean, BaseViewHolder> {

    /**
     * Selection mode: it controls checkbox visibility and whether row taps toggle selection.
     */
    private boolean isSelected;
    /**
     * Stored by setSubsidySetting; binding does not read it.
     */
    private boolean isSubsidySetting;
    OnCallBackLinstenter onCallBackLinstenter;

    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyDataSetChanged();
    }

    public DeductionAllowanceAdapter() {
        super(R.layout.item_deduction_allowance);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeductionAllowanceBean item) {
        final CheckBox cb_check = helper.getView(R.id.cb_check);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_edit = helper.getView(R.id.tv_edit);
        LinearLayout ll_item = helper.getView(R.id.ll_item);

        tv_title.setText(item.getTitle());

        if (isSelected) {
            cb_check.setVisibility(View.VISIBLE);
        } else {
            cb_check.setVisibility(View.GONE);
        }

        // The checkbox is restored from the bean on every bind, so a recycled view never keeps
        // another row's tick.
        cb_check.setChecked(item.isSelectedPos());

        // Only user-created entries can be edited; system entries hide the edit link.
        if (!item.isSystem()) {
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.GONE);
        }

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBackLinstenter != null) {
                    onCallBackLinstenter.onCall(helper.getLayoutPosition());
                }
            }
        });

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored outside selection mode. Within it the bean is updated as 1 or 0
                // right after the checkbox flips, so the stored flag matches what is shown and
                // survives rebinding.
                if (isSelected) {
                    cb_check.setChecked(!cb_check.isChecked());
                    item.setSelectedPos(cb_check.isChecked() ? 1 : 0);
                }
            }
        });
    }

    public void setOnCallBackLinstenter(OnCallBackLinstenter onCallBackLinstenter) {
        this.onCallBackLinstenter = onCallBackLinstenter;
    }

    public void setSubsidySetting(boolean subsidySetting) {
        isSubsidySetting = subsidySetting;
    }
}
