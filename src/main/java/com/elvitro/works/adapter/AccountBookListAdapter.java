/*
 * Binds each account book's title, name and remark into a list row and highlights exactly one row,
 * the one at curPos, with a visible marker and the selected background.
 */
package com.elvitro.works.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.weight.CustomizeTextView;

public class AccountBookListAdapter extends BaseQuickAdapter<AccountBookBean, BaseViewHolder> {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected until setCurPos
     * is called.
     */
    private int curPos;

    public AccountBookListAdapter() {
        super(R.layout.item_account_book_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccountBookBean bean) {

        CustomizeTextView tvTitle = holder.getView(R.id.tv_title);
        CustomizeTextView tv_book_name = holder.getView(R.id.tv_book_name);
        CustomizeTextView tv_book_num = holder.getView(R.id.tv_book_num);
        FrameLayout fl_item = holder.getView(R.id.fl_item);
        LinearLayout ll_account_book_sel = holder.getView(R.id.ll_account_book_sel);

        // Each field is turned into text by string concatenation, so values that are not Strings
        // still display.
        tv_book_num.setText(""+bean.getRemarks());
        tv_book_name.setText(""+bean.getContent());
        tvTitle.setText(""+bean.getTitle());

        // Both branches set visibility and background because recycled rows would otherwise keep a
        // previous row's look.
        if(curPos == holder.getLayoutPosition()){
            ll_account_book_sel.setVisibility(View.VISIBLE);
            fl_item.setBackgroundResource(R.drawable.account_bag_sel);
        }else {
            ll_account_book_sel.setVisibility(View.GONE);
            fl_item.setBackgroundResource(R.drawable.account_bag_nor);
        }

    }

    public void setCurPos(int pos){
        this.curPos = pos;
        // Rebinds every row so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    public int getCurPos(){
        return this.curPos;
    }
}
