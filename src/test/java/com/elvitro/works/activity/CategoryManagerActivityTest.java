/*
 * Checks the category manager on the expense categories of the current book. Deleting the first
 * row through its confirm dialog removes that category and both of its records, leaving the other
 * category's record. With three categories left, a further delete tap is refused with a toast and
 * the count stays at three. A second test binds a titled and then an untitled category to the same
 * row and expects the old title cleared.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.adapter.CategoryManagerAdapter;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Category management: its rows, and deleting a category with its records.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryManagerActivityTest {

    @Test
    public void deleteRemovesTheCategoryWithItsRecordsAndKeepsThree() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        // Records are saved under two categories, two under 饮食 and one under 交通, so the delete's
        // effect on records can be told apart.
        CategoryBean food = BookkeepingData.category("饮食", 0, 1);
        CategoryBean traffic = BookkeepingData.category("交通", 0, 4);
        BookkeepingData.category("购物", 0, 5);
        BookkeepingData.category("医疗", 0, 2);
        BookkeepingData.record(food, 12, "午饭", "2026-03-05");
        BookkeepingData.record(food, 8, "晚饭", "2026-03-05");
        BookkeepingData.record(traffic, 4, "地铁", "2026-03-05");
        CategoryManagerActivity activity = Robolectric.buildActivity(CategoryManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // One row per saved category; row 0 is expected to be 饮食, the one deleted below.
        assertEquals(4, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Confirms in the dialog, then idles so the list has refreshed before it is counted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getAdapter().getItemCount());
        // findCategoryTagName looks the name up under the book's remarks, the key the categories
        // were saved with.
        assertTrue(DataBean.findCategoryTagName("饮食", book.getRemarks()).isEmpty());
        List<BookBean> left = LitePal.findAll(BookBean.class);
        // Only the 交通 record, 地铁, remains; both 饮食 records went with their category.
        assertEquals(1, left.size());
        assertEquals("地铁", left.get(0).getRemarks());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // With three categories left the tap only gives the toast, and three are still saved.
        assertEquals("至少保留3个分类", ShadowToast.getTextOfLatestToast());
        // findCategory(0) counts the expense categories, expected to stay at three.
        assertEquals(3, DataBean.findCategory(0).size());
    }

    @Test
    public void aRowBoundToAnUntitledCategoryDropsThePreviousTitle() {
        DataBeanTest.selectStandardSheet();
        CategoryBean food = BookkeepingData.category("饮食", 0, 1);
        CategoryManagerActivity activity = Robolectric.buildActivity(CategoryManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        CategoryManagerAdapter adapter = (CategoryManagerAdapter) list.getAdapter();

        adapter.setNewData(new ArrayList<>(Arrays.asList(food)));
        shadowOf(Looper.getMainLooper()).idle();
        // The untitled category takes the same row 饮食 held, so a leftover title would show.
        adapter.setNewData(new ArrayList<>(Arrays.asList(BookkeepingData.category(null, 0, 1))));
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        // The untitled row must show empty text, not the previous 饮食.
        assertEquals("", name.getText().toString());
    }
}
