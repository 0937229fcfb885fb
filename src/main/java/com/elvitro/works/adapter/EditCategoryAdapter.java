/*
 * Binds category groups as rows, each holding a titled five-column grid of categories in its own
 * nested CategoryListAdapter. Across the whole list at most one category is selected. That
 * category is tracked as curPos (the row) plus itemPos (the position inside that row's grid). A
 * tap in any grid records both values, rebinds every row so only that grid keeps a highlight, and
 * then fires the OnItemClick callback.
 */
package com.elvitro.works.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.works.R;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.weight.CustomizeTextView;

public class EditCategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    private int curPos;
    private int itemPos;

    OnItemClick onItemClick;

    public EditCategoryAdapter() {
        super(R.layout.item_edit_category);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CategoryBean item) {
        CustomizeTextView tv_name = helper.getView(R.id.tv_name);
        final RecyclerView rv_list = helper.getView(R.id.rv_list);

        // A recycled row view reuses its existing inner adapter; a new one is created only the
        // first time this RecyclerView is bound.
        CategoryListAdapter listAdapter = (CategoryListAdapter) rv_list.getAdapter();
        if (listAdapter == null) {
            listAdapter = new CategoryListAdapter();
        }

        final CategoryListAdapter finalListAdapter = listAdapter;

        rv_list.setLayoutManager(new GridLayoutManager(mContext, 5));
        rv_list.setAdapter(listAdapter);

        // The listener is set again on every bind, so it always refers to the row currently held
        // by this holder.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = helper.getLayoutPosition();
                itemPos = position;
                finalListAdapter.setCurPos(position);
                notifyDataSetChanged();

                if (onItemClick != null) {
                    onItemClick.onClick();
                }
            }
        });
        // Only the row at curPos highlights its item at itemPos. Every other row gets -1, which
        // matches no grid position, so it shows no highlight.
        if (helper.getLayoutPosition() == curPos) {
            listAdapter.setCurPos(itemPos);
        } else {
            listAdapter.setCurPos(-1);
        }

        // Data is set after the selection so the refresh draws the new categories with the chosen
        // highlight.
        listAdapter.setNewData(item.getList());
        tv_name.setText(item.getTitle());
    }

    /**
     * Lets callers preselect a category, for example row 1 and item 3, before the user taps, and
     * rebinds every row.
     */
    public void setPos(int curPos, int itemPos) {
        this.curPos = curPos;
        this.itemPos = itemPos;
        notifyDataSetChanged();
    }

    public int getCurPos() {
        return curPos;
    }

    public int getItemPos() {
        return itemPos;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick();
    }
}
