/*
 * Binds category items for a management screen where each row offers delete and, for some items,
 * edit actions. Every icon is drawn white on the selected background. The icon is picked from the
 * DataBean tables by the same type and image-type rules as the category list. A delete or edit tap
 * first stores the row's position in curPos, then reports that position to the registered
 * OnCallBackLinstenter, which does the actual work.
 */
package com.elvitro.works.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.infcae.OnCallBackLinstenter;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

public class CategoryManagerAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    /**
     * Position of the row whose delete or edit button was tapped last; it does not drive any
     * highlight here.
     */
    public int curPos = 0;
    OnCallBackLinstenter onCallBackLinstenter;

    public CategoryManagerAdapter() {
        super(R.layout.item_category_manager);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CategoryBean item) {
        CustomizeImageView iv_img = helper.getView(R.id.iv_img);
        CustomizeTextView tv_name = helper.getView(R.id.tv_name);
        CustomizeImageView iv_edit = helper.getView(R.id.iv_edit);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        View v_line = helper.getView(R.id.v_line);

        // Hides the divider under the last row only.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }

        // A null title shows empty text instead of hiding the label, so rows keep their layout.
        if (item.getTitle() != null) {
            tv_name.setText(item.getTitle());
        } else {
            tv_name.setText("");
            tv_name.setVisibility(View.VISIBLE);
        }

        iv_img.setColorFilter(Color.parseColor("#ffffff"));
        iv_img.setBackgroundResource(R.drawable.round_bag_sel1);

        // The edit button appears only for items with image type 2, the same items whose icon
        // comes from the two-level allIconArray table.
        if (item.getImageType() == 2) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }


        // Type 0 uses theArray and other types use closedArray, both indexed by imgPos, unless
        // image type 2 sends the lookup to allIconArray[arrayPos][imgPos].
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

        // The position is read when the tap happens, not captured at bind time, so it stays
        // correct if rows have moved since binding.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurPos(helper.getLayoutPosition());
                if (onCallBackLinstenter != null) {
                    onCallBackLinstenter.onDelete(helper.getLayoutPosition());
                }
            }
        });

        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurPos(helper.getLayoutPosition());
                if (onCallBackLinstenter != null) {
                    onCallBackLinstenter.onEdit(helper.getLayoutPosition());
                }
            }
        });

    }

    public int getCurPos() {
        return curPos;
    }

    /**
     * Unlike the list adapter's setter, this only stores the value and does not rebind rows.
     */
    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }


    public void setOnCallBackLinstenter(OnCallBackLinstenter onCallBackLinstenter) {
        this.onCallBackLinstenter = onCallBackLinstenter;
    }
}
