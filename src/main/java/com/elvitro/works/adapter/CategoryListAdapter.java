/*
 * Binds category items into a list where one position at a time is highlighted. Each row shows an
 * optional title and an icon chosen from the icon tables in DataBean. The selected row is the one
 * whose layout position equals curPos, and setCurPos moves the highlight by rebinding every row.
 * When the final row has a title, it shows a fixed custom icon in place of a table icon.
 */
package com.elvitro.works.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

public class CategoryListAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    /**
     * Layout position of the highlighted row; -1 or any position outside the list leaves no row
     * highlighted.
     */
    public int curPos = 0;

    public CategoryListAdapter() {
        super(R.layout.item_category_list);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CategoryBean item) {
        CustomizeImageView iv_img = holder.getView(R.id.iv_img);
        CustomizeTextView tv_name = holder.getView(R.id.tv_name);

        // A null title hides the label entirely, so the icon stands alone.
        if (item.getTitle() != null) {
            tv_name.setText(item.getTitle());
            tv_name.setVisibility(View.VISIBLE);
        }else {
            tv_name.setVisibility(View.GONE);
        }

        // The selected row gets a white icon tint on the selected background, and every other row
        // gets the theme-colour tint on the normal background.
        if (holder.getLayoutPosition() == curPos) {
            iv_img.setColorFilter(Color.parseColor("#ffffff"));
            iv_img.setBackgroundResource(R.drawable.round_bag_sel1);
        } else {
            iv_img.setColorFilter(mContext.getResources().getColor(com.elvitro.common.R.color.color_theme));
            iv_img.setBackgroundResource(R.drawable.round_bag_nor1);
        }

        // Only the last row with a non-null title takes this branch; a titled row elsewhere, or an
        // untitled last row, falls through to the table lookup.
        if (holder.getLayoutPosition() == (getData().size() - 1) && item.getTitle() != null) {
            iv_img.setImageResource(R.mipmap.category_custom_stroke);
        } else {
            // Image type 2 always reads the two-level table at [arrayPos][imgPos] whatever the
            // type is; otherwise type 0 reads theArray and any other type reads closedArray, each
            // indexed by imgPos.
            if (item.getType() == 0) {
                if (item.getImageType() == 2) {
                    iv_img.setImageResource(DataBean.allIconArray[item.getArrayPos()][item.getImgPos()]);
                } else {
                    iv_img.setImageResource(DataBean.theArray[item.getImgPos()]);
                }
            } else {
                if (item.getImageType() == 2) {
                    iv_img.setImageResource(DataBean.allIconArray[item.getArrayPos()][item.getImgPos()]);
                } else {
                    iv_img.setImageResource(DataBean.closedArray[item.getImgPos()]);
                }
            }
        }
    }

    /**
     * Rebinds every row so both the old and the new highlighted rows repaint.
     */
    public void setCurPos(int curPos) {
        this.curPos = curPos;
        notifyDataSetChanged();
    }

}
