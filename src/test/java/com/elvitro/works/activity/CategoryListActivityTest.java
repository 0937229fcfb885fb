/*
 * Drives the recording screen: the date key and its dialog, the expense and income tabs over the
 * category grid, the keypad, the remark and the save. The first test records an income. It
 * registers this test object on the default EventBus only around the save tap, to capture the
 * RefreshData the save posts. The others check refusals of empty or zero amounts, and a save after
 * the picked category is deleted. The last checks the title a reused grid row shows. press clicks
 * keys by id in the given order and is shared within the package.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.adapter.CategoryListAdapter;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.RefreshData;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
 * Recording an expense or income: tabs, category grid, keypad, remark, date and save.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    /**
     * Last RefreshData received by onRefresh; it stays null unless a post arrives while this
     * object is registered.
     */
    private RefreshData posted;

    @Subscribe
    public void onRefresh(RefreshData refreshData) {
        posted = refreshData;
    }

    @Test
    public void recordsAnIncomePickedOnTheIncomeTab() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        BookkeepingData.category("饮食", 0, 1);
        BookkeepingData.category("工资", 1, 12);
        BookkeepingData.category("奖金", 1, 12);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class,
                new Intent().putExtra("date", "2026-03-05")).setup().get();
        TextView dateKey = activity.findViewById(R.id.time);
        // The time key shows the "date" extra as MM-dd: 2026-03-05 becomes 03-05.
        assertEquals("03-05", dateKey.getText().toString());
        press(activity, R.id.time);
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker)).updateDate(2026, 2, 9);
        dateDialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("03-09", dateKey.getText().toString());

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Idles so the switch to the income tab has reloaded the grid before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Position 1 on the income tab is expected to be 奖金, the category the record must carry.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The keypad computes 3 × 4 = 12, the amount the record must hold.
        press(activity, R.id.num3, R.id.multiply, R.id.num4, R.id.equal);
        ((EditText) activity.findViewById(R.id.editText1)).setText("年终");
        EventBus.getDefault().register(this);
        // try/finally unregisters even if the save throws, so this object cannot stay on the bus
        // and catch later tests' events.
        try {
            press(activity, R.id.btn_equal);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        List<BookBean> saved = LitePal.findAll(BookBean.class);
        assertEquals(1, saved.size());
        BookBean record = saved.get(0);
        assertEquals("奖金", record.getCategoryName());
        assertEquals(1, record.getType());
        // 12 is stored positive for an income, as computed on the keypad.
        assertEquals(12.0, record.getMoney(), 0.001);
        assertEquals("年终", record.getRemarks());
        // The record takes the date picked in the dialog, not the "date" extra, and its month
        // field keeps the zero as "03".
        assertEquals("2026-03-09", record.getDate());
        assertEquals("03", record.getMonth());
        // The record's book name is the current book's remarks, the same key the categories were
        // saved under.
        assertEquals(book.getRemarks(), record.getAccountBookName());
        // Equal ids show the posted event carries the record just saved.
        assertEquals(record.getId(), posted.getBookBean().getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyOrZeroAmountIsRefused() {
        DataBeanTest.selectStandardSheet();
        BookkeepingData.category("饮食", 0, 1);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();

        // posneg then backSpace leave no digits, so the empty-amount toast is expected; clear then
        // leaves a zero amount for the second toast.
        press(activity, R.id.posneg, R.id.backSpace, R.id.btn_equal);
        assertEquals("请填写记账金额", ShadowToast.getTextOfLatestToast());
        press(activity, R.id.clear, R.id.btn_equal);
        assertEquals("记账金额不能等于0元", ShadowToast.getTextOfLatestToast());

        // Neither refusal writes a row or closes the screen.
        assertEquals(0, LitePal.findAll(BookBean.class).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void categoriesDeletedWhileALaterOneWasPickedLeaveTheFirstPicked() {
        DataBeanTest.selectStandardSheet();
        BookkeepingData.category("饮食", 0, 1);
        CategoryBean transport = BookkeepingData.category("交通", 0, 4);
        CategoryBean shopping = BookkeepingData.category("购物", 0, 2);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is the third category, 购物, picked before the deletes.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        transport.delete();
        shopping.delete();
        // Handing the screen a RefreshData directly makes it react to the deletes before the save;
        // the record is then expected under 饮食, the only category left.
        activity.setRefreshData(new RefreshData());
        press(activity, R.id.num5, R.id.btn_equal);

        assertEquals("饮食", LitePal.findAll(BookBean.class).get(0).getCategoryName());
    }

    @Test
    public void aRowBoundToAnUntitledCategoryShowsTheNextTitle() {
        DataBeanTest.selectStandardSheet();
        CategoryBean food = BookkeepingData.category("饮食", 0, 1);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        CategoryListAdapter adapter = (CategoryListAdapter) grid.getAdapter();

        // An untitled category is bound first, so the row checked below has been bound to one
        // before.
        adapter.setNewData(new ArrayList<>(Arrays.asList(BookkeepingData.category(null, 0, 1))));
        shadowOf(Looper.getMainLooper()).idle();
        adapter.setNewData(new ArrayList<>(Arrays.asList(food)));
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        // Rebinding the row to 饮食 must show its name again, both visible and with its text.
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("饮食", name.getText().toString());
    }

    /**
     * Clicks each id in order; a missing id gives a null view and the click throws.
     */
    static void press(CategoryListActivity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }
}
