/*
 * Shows choosable account books as icon-and-title rows and marks the one at curPos with a check
 * image; the icon comes from DataBean.bookIconArray at the bean's image index.
 */
package com.elvitro.works.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.weight.CustomizeTextView;

public class AddAccountBookAdapter extends BaseQuickAdapter<AccountBookBean, BaseViewHolder> {

    /**
     * Selected row index; it defaults to 0, so the first row is marked at first.
     */
    private int curPos;

    public AddAccountBookAdapter() {
        super(R.layout.item_add_account_book);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccountBookBean bean) {

        ImageView ivBookImg  = holder.getView(R.id.iv_book_img);
        CustomizeTextView tv_title = holder.getView(R.id.tv_title);
        ImageView ivSelected = holder.getView(R.id.iv_selected);

        if(curPos == holder.getLayoutPosition()){
            ivSelected.setVisibility(View.VISIBLE);
        }else {
            ivSelected.setVisibility(View.GONE);
        }

        tv_title.setText(bean.getTitle());
        // getImgPos must lie within bookIconArray's bounds, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        ivBookImg.setImageResource(DataBean.bookIconArray[bean.getImgPos()]);

    }

    public void setCurPos(int pos){
        this.curPos = pos;
        // A full refresh hides the marker on the old row and shows it on the new one.
        notifyDataSetChanged();
    }

    public int getCurPos(){
        return this.curPos;
    }
}
