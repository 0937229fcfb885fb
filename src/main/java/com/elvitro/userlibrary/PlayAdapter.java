/*
 * Keeps one chosen row in a list: a row tap stores its position in curPos and rebinds the list,
 * and convert marks only the row whose position equals curPos; getCurPos reports the choice.
 */
package com.elvitro.userlibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Pay-method list of VipActivity on item_play rows. Tapping a row selects it; the row at curPos
 * shows iv_sel selected.
 */
public class PlayAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows selected before any tap.
     */
    private int curPos;

    public PlayAdapter() {
        super(R.layout.item_play);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurPos(position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean orderBean) {
        TextView tv_title = holder.getView(R.id.tv_title);
        ImageView iv_sel = holder.getView(R.id.iv_sel);
        tv_title.setText(orderBean.getTitle());
        iv_sel.setSelected(holder.getLayoutPosition() == curPos);
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
        // Rebinds every row, so the previously selected row loses its mark too.
        notifyDataSetChanged();
    }

    public int getCurPos() {
        return curPos;
    }
}
