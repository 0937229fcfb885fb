/*
 * Lists the categories of one of two kinds, chosen by a two-tab bar, and lets the user add, edit
 * or delete them. The selected tab position serves as the category type: it is passed to
 * DataBean.findCategory to fill the list and sent as the "type" extra to EditCategoryActivity.
 * Editing also sends the chosen CategoryBean as "data", which puts that screen in edit mode.
 * Deletion goes through a confirm dialog, then DataBean.deleteCategory, then a RefreshData post on
 * EventBus. setData is the single reload path, used on tab change, on first load and from
 * setRefreshData.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.works.R;
import com.elvitro.works.adapter.CategoryManagerAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.infcae.OnCallBackLinstenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryManagerActivity extends BaseActivity {
    /**
     * Built lazily on the first delete request and reused afterwards, so its confirm listener is
     * attached only once.
     */
    CommonDialog commonDialog;
    CategoryManagerAdapter managerAdapter;
    private ImageView actionBack;
    private TabLayout mTabLayout;
    private RelativeLayout rlTitle;
    private RecyclerView rvList;
    private LinearLayout llAdd;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_category_manager;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        actionBack = findViewById(R.id.action_back);
        mTabLayout = findViewById(R.id.tabLayout);

        rlTitle = findViewById(R.id.rl_title);
        rvList = findViewById(R.id.rv_list);
        llAdd = findViewById(R.id.ll_add);

        // The adapter has to exist before initTab runs, because initTab ends in setData, which
        // fills it.
        managerAdapter = new CategoryManagerAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(managerAdapter);

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initTab();
    }

    private void initTab() {

        // Each title's index becomes its tab position and so the category type: 0 for the first
        // title, 1 for the second.
        String[] mTitles = {"支出", "收入"};

        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(mTitles[i]);
            // The custom view holds its own TextView, and updateTabTextView recolours that view
            // rather than the tab's default text.
            tab.setCustomView(getTabView(i, mTitles));
            mTabLayout.addTab(tab);
        }

        // No selection event fires for the tab that is selected when the tabs are first added, so
        // it is styled here by hand.
        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true, com.elvitro.common.R.color.color_theme, com.elvitro.common.R.color.color_theme);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true, com.elvitro.common.R.color.color_theme, com.elvitro.common.R.color.color_theme);
                // Changing tabs changes the type, so the list is reloaded for the new position.
                setData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false, com.elvitro.common.R.color.color_theme, com.elvitro.common.R.color.color_theme);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Initial load for the starting tab; it runs after the listener is added and after the
        // adapter exists.
        setData();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryManagerActivity.this, EditCategoryActivity.class);
                // The visible tab's position is sent as the type, so a new category is created
                // under the kind currently shown.
                intent.putExtra("type", mTabLayout.getSelectedTabPosition());
                startActivity(intent);
            }
        });


        managerAdapter.setOnCallBackLinstenter(new OnCallBackLinstenter() {
            @Override
            public void onDelete(int pos) {

                // Deletion is refused when the list holds exactly 3 entries.
                if (managerAdapter.getData().size() == 3) {
                    ToastUtil.showSystemToast(CategoryManagerActivity.this, "至少保留3个分类");
                    return;
                }

                if (commonDialog == null) {
                    commonDialog = new CommonDialog(CategoryManagerActivity.this);
                    commonDialog.setDialogContentText("删除当前分类，将会删除分类下的所有记账，删除后将不能恢复数据，确定删除？");

                    commonDialog.setOnDialogClickListener(new CommonDialog.OnClickListener() {

                        @Override
                        public void onClick() {

                            // The entry removed is taken from the adapter's current position, read
                            // when the user confirms.
                            DataBean.deleteCategory(managerAdapter.getData().get(managerAdapter.getCurPos()));

                            // Nothing here reloads the adapter directly; the list changes only
                            // when setData runs again, for example through setRefreshData.
                            EventBus.getDefault().post(new RefreshData());
                        }
                    });
                }

                commonDialog.showDialog();
            }

            @Override
            public void onEdit(int pos) {
                Intent intent = new Intent(CategoryManagerActivity.this, EditCategoryActivity.class);
                // EditCategoryActivity casts the "data" extra to CategoryBean, and the extra's
                // presence is what switches it into edit mode.
                intent.putExtra("data", managerAdapter.getData().get(managerAdapter.getCurPos()));
                intent.putExtra("type", mTabLayout.getSelectedTabPosition());
                startActivity(intent);
            }
        });
    }

    /**
     * Inflated with no parent; TabLayout attaches it later as the tab's custom view.
     */
    private View getTabView(int currentPosition, String[] mTitleViews) {
        View view = LayoutInflater.from(this).inflate(R.layout.kd_enet_tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(mTitleViews[currentPosition]);
        return view;
    }

    /**
     * Needs a tab with a custom view containing tab_item_textview, which every tab built in
     * initTab has. Both branches differ only in the colour id they apply.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected, int select_color, int no_select_color) {
        if (isSelected) {
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTextColor(ContextCompat.getColor(this, select_color));
            textView.setText(tab.getText());
        } else {
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTextColor(ContextCompat.getColor(this, no_select_color));
            textView.setText(tab.getText());
        }
    }

    @Override
    public void setRefreshData(RefreshData refreshData) {
        // Reloads using whichever tab is selected when the refresh arrives.
        setData();
    }

    /**
     * Replaces the adapter's whole data set with the categories for the selected tab position.
     */
    public void setData() {
        List<CategoryBean> list = DataBean.findCategory(mTabLayout.getSelectedTabPosition());
        managerAdapter.setNewData(list);
    }
}
