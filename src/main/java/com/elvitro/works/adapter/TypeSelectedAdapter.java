/*
 * Shows strings as radio buttons and checks only the row whose layout position equals curPos,
 * which gives a single-choice list whose selection is driven by the adapter.
 */
package com.elvitro.works.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;

public class TypeSelectedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int curPos;

    public TypeSelectedAdapter() {
        super(R.layout.item_type_selected);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String s) {
        final RadioButton rb_button = helper.getView(R.id.rb_button);
        // Not clickable, so a tap on the button cannot toggle it; its checked state follows curPos
        // only.
        rb_button.setClickable(false);
        rb_button.setText(s);
        if (curPos == helper.getLayoutPosition()) {
            rb_button.setChecked(true);
        }else{
            rb_button.setChecked(false);
        }
    }

    /**
     * Rebinds every row so the old choice unchecks and the new one checks.
     */
    public void setCurPos(int curPos) {
        this.curPos = curPos;
        notifyDataSetChanged();
    }

    public int getCurPos() {
        return curPos;
    }
}
