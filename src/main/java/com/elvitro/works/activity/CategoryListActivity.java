/*
 * Lets the user pick a category for a book entry from two tabs, expenditure at index 0 and income
 * at index 1, each shown as a four-column grid. setData loads the tab's categories from DataBean
 * and appends a "自定义" item, which opens CategoryManagerActivity instead of being selected. The
 * chosen position for each tab is remembered in expenditurePos and incomePos and restored when
 * tabs switch, and the chosen category is handed to CalculationView together with the "date"
 * extra. When started with an existing entry in the "data" extra, its type selects the tab and its
 * category name preselects the matching item. Refresh events reload the list and reset the
 * selection to the first item when the number of categories has changed.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.elvitro.works.R;
import com.elvitro.works.adapter.CategoryListAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.weight.CalculationView;

import java.util.List;

/**
 * 选择分类
 */
public class CategoryListActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private RelativeLayout rlTitle;
    private RecyclerView rvList;
    private ImageView actionBack;

    CategoryListAdapter listAdapter;
    private CalculationView calView;
    /**
     * Entry being edited, or null when creating a new one; its type chooses the first tab and its
     * category name the initial item.
     */
    BookBean bookBean;
    private String date;

    /**
     * Remembered selection on the expenditure tab; incomePos is the same for the income tab.
     */
    private int expenditurePos;
    private int incomePos;
    /**
     * Consumed by the first tab-selected callback, so only that first pass matches the edited
     * entry and fully initializes the calculator.
     */
    private boolean isSetPos = true;//适配器位置变化，只执行一次

    @Override
    protected int getLayoutID() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        mTabLayout = findViewById(R.id.tabLayout);
        rlTitle = findViewById(R.id.rl_title);
        rvList = findViewById(R.id.rv_list);
        calView = findViewById(R.id.cal_view);

        // Null when the activity is started without an entry, which puts the screen in create
        // mode.
        bookBean = (BookBean) getIntent().getSerializableExtra("data");
        date = getIntent().getStringExtra("date");
        calView.setSettingDate(date);

        listAdapter = new CategoryListAdapter();
        rvList.setLayoutManager(new GridLayoutManager(this, 4));
        rvList.setAdapter(listAdapter);
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTab();
    }

    private void initTab() {
        // Tab index doubles as the book type passed to findCategory: 0 expenditure, 1 income.
        String[] tabNames = {"支出", "收入"};
        // 循环创建的Item
        for (int i = 0; i < tabNames.length; i++) {
            // 新建一个Tab的Item
            TabLayout.Tab tab_item = mTabLayout.newTab();
            tab_item.setText(tabNames[i]);
            tab_item.setCustomView(getTabView(i, tabNames));
            mTabLayout.addTab(tab_item);
        }

        // Styles the initially selected tab directly, since the listener is attached afterwards
        // and never sees that selection.
        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true, com.elvitro.common.R.color.color_theme, com.elvitro.common.R.color.color_theme);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true, com.elvitro.common.R.color.color_theme, com.elvitro.common.R.color.color_theme);

                // The remembered position is set before setData, which reads listAdapter.curPos.
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    listAdapter.setCurPos(expenditurePos);
                } else {
                    listAdapter.setCurPos(incomePos);
                }
               // isSetPos is still true only on the first selection, which happens when an income
               // entry makes initTab select tab 1.
               setData(mTabLayout.getSelectedTabPosition(),isSetPos);
               isSetPos = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false, com.elvitro.common.R.color.color_theme, com.elvitro.common.R.color.color_theme);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // An expenditure entry stays on tab 0 and is matched here; an income entry switches to tab
        // 1, whose callback calls setData with isSetPos still true.
        if (bookBean != null) {
            if (bookBean.getType() == 0) {
                setData(mTabLayout.getSelectedTabPosition(),true);
            } else {
                mTabLayout.selectTab(mTabLayout.getTabAt(1));
            }
        } else {
            setData(mTabLayout.getSelectedTabPosition(),true);
        }
        // Later tab switches only swap the calculator's category and keep its other state.
        isSetPos = false;
        // Item count including the custom item, compared in setRefreshData to detect added or
        // removed categories.
        size = listAdapter.getData().size();
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // The last item is always the custom entry appended in setData, so it opens the
                // category manager instead of being selected.
                if (position == listAdapter.getData().size() - 1) {
                    startActivity(new Intent(CategoryListActivity.this, CategoryManagerActivity.class));
                } else {
                    if (mTabLayout.getSelectedTabPosition() == 0) {
                        expenditurePos = position;
                    } else {
                        incomePos = position;
                    }
                    calView.setCategoryBean(listAdapter.getData().get(position));
                    listAdapter.setCurPos(position);
                }
            }
        });
    }
    private View getTabView(int position, String[] tabNames) {
        View v = LayoutInflater.from(this).inflate(R.layout.kd_enet_tab_item, null);
        TextView tv = v.findViewById(R.id.tab_item_textview);
        tv.setText(tabNames[position]);
        return v;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean selected, int selectedTextColor, int defaulTextColor) {
        if (selected) {
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTextColor(ContextCompat.getColor(this, selectedTextColor));
            textView.setText(tab.getText());
        } else {
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTextColor(ContextCompat.getColor(this, defaulTextColor));
            textView.setText(tab.getText());
        }
    }

    /**
     * Fetches the categories of the given tab fresh on each call. With isSetPos true, the
     * calculator is fully set up: in edit mode the item whose title equals the entry's category
     * name is selected, and if several match the last one wins; if none matches, the calculator is
     * not set and curPos stays unchanged. In create mode the item at curPos is used. With isSetPos
     * false, only the category is swapped.
     */
    public void setData(int bookTypePos,boolean isSetPos) {
        List<CategoryBean> categories = DataBean.findCategory(bookTypePos);
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setTitle("自定义");
        categoryBean.setImgPos(-1);
        // Appended last with imgPos -1, so its index is always size - 1.
        categories.add(categoryBean);
        if (isSetPos) {
            if (bookBean != null) {
                for (int x = 0; x < categories.size(); x++) {
                    if (bookBean.getCategoryName().equals(categories.get(x).getTitle())) {
                        if (bookBean.getType() == 0) {
                            expenditurePos = x;
                        } else {
                            incomePos = x;
                        }
                        listAdapter.setCurPos(x);
                        calView.setData(this,categories.get(x), bookBean);
                    }
                }
            }else {
                calView.setData(this,categories.get(listAdapter.curPos), bookBean);
            }
        } else {
            // curPos must lie within the new list, which includes the custom item.
            calView.setCategoryBean(categories.get(listAdapter.curPos));
        }
        listAdapter.setNewData(categories);
    }

    int size;
    @Override
    public void setRefreshData(RefreshData refreshData) {
        // The count (with the custom item) is compared before setData, which reads curPos.
        int count = DataBean.findCategory(mTabLayout.getSelectedTabPosition()).size() + 1;
        // When a category was added or removed, the stored positions may point at a different
        // item, so both the adapter and the current tab's remembered position go back to 0; for
        // example, 9 items before and 10 now triggers the reset.
        if(count != size){
            size = count;
            listAdapter.setCurPos(0);
            if (mTabLayout.getSelectedTabPosition() == 0) {
                expenditurePos = 0;
            } else {
                incomePos = 0;
            }
        }
        // Passes true so the calculator is fully reinitialized, and in edit mode the entry's
        // category is matched by name again.
        setData(mTabLayout.getSelectedTabPosition(),true);
    }
}
