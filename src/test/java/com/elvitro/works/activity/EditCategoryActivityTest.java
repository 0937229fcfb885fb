/*
 * Tests category editing reached from CategoryManagerActivity: the manager's add and edit buttons
 * start EditCategoryActivity, which the test builds from that started intent. Adding checks the
 * title for the income tab, refusal of a name the current sheet already has, the icon group grid,
 * and the stored type, icon and position. Renaming checks that a record saved under the old name
 * is carried over to the new one.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Adding a category with a chosen icon and renaming one, opened from category management.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCategoryActivityTest {

    /**
     * An income category 工资 is seeded first, so typing the same name on the income tab has to be
     * refused.
     */
    @Test
    public void addsAnIncomeCategoryAndRefusesADuplicateName() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        BookkeepingData.category("工资", 1, 12);
        CategoryManagerActivity manager = Robolectric.buildActivity(CategoryManagerActivity.class).setup().get();
        ((TabLayout) manager.findViewById(R.id.tabLayout)).getTabAt(1).select();
        manager.findViewById(R.id.ll_add).performClick();
        EditCategoryActivity edit = Robolectric.buildActivity(EditCategoryActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        assertEquals("新建收入分类", ((TextView) edit.findViewById(R.id.action_title)).getText().toString());
        EditText input = edit.findViewById(R.id.et_input);

        input.setText("工资");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("当前账本已存在相同分类", ShadowToast.getTextOfLatestToast());
        // The editor stays open after the refusal, so the test can go on with a new name.
        assertFalse(edit.isFinishing());

        // one titled group of icons per icon title; the icon of the second group is chosen
        RecyclerView groups = edit.findViewById(R.id.rv_list);
        // One group row per entry of DataBean.allTitleArray.
        assertEquals(DataBean.allTitleArray.length, groups.getAdapter().getItemCount());
        View group = groups.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("饮食", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());
        ((RecyclerView) group.findViewById(R.id.rv_list)).getChildAt(0).performClick();

        input.setText("奖金");
        edit.findViewById(R.id.tv_save).performClick();
        List<CategoryBean> added = DataBean.findCategoryTagName("奖金", book.getRemarks());
        assertEquals(1, added.size());
        assertEquals(1, added.get(0).getType());
        assertEquals(2, added.get(0).getImageType());
        assertEquals(1, added.get(0).getArrayPos());
        assertTrue(edit.isFinishing());
        // Running the main looper lets the manager reload its list after the editor closes. Two
        // rows are expected: the seeded 工资 and the new 奖金.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) manager.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void aRenamedCategoryKeepsItsRecords() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        // One record under 饮食 ties the rename to stored bookkeeping rows.
        CategoryBean food = BookkeepingData.category("饮食", 0, 1);
        BookkeepingData.record(food, 12, "午饭", "2026-03-05");
        CategoryManagerActivity manager = Robolectric.buildActivity(CategoryManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = manager.findViewById(R.id.rv_list);
        // The edit icon on row 0 starts the editor with the category, which opens with its current
        // name filled in.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit).performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        EditCategoryActivity edit = Robolectric.buildActivity(EditCategoryActivity.class, intent).setup().get();
        EditText input = edit.findViewById(R.id.et_input);
        assertEquals("饮食", input.getText().toString());

        input.setText("餐饮");
        edit.findViewById(R.id.tv_save).performClick();

        assertEquals(1, DataBean.findCategoryTagName("餐饮", book.getRemarks()).size());
        List<BookBean> records = LitePal.findAll(BookBean.class);
        assertEquals(1, records.size());
        // The record is not duplicated, and its category name now follows the new title.
        assertEquals("餐饮", records.get(0).getCategoryName());
    }
}
