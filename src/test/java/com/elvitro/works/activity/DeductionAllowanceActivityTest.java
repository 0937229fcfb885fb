/*
 * Checks the current month's subsidy and deduction items from two entry points of one
 * MainActivity. From the Me tab, the subsidy list opens with the month as "curDate" and 15 items.
 * One item is added through a dialog and renamed, and the saved month's subsidy text must hold the
 * new title. From the money page of the statistics tab, the deduction list opens, and its first
 * item is unticked and saved. The page's deduction list must then drop from 4 rows to 3.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.MonthBean;
import com.elvitro.works.fragment.HomeFragmentTest;
import com.elvitro.works.fragment.MoneyStatisticsFragment;
import com.elvitro.works.fragment.StatisticsFragmentTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Subsidy and deduction items of the current month, from the Me tab and from the money page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeductionAllowanceActivityTest {

    /**
     * Screens of earlier tests are never destroyed, so their fragments stay on the app's EventBus and
     * would answer this test's RefreshData with months of their own: the test starts on a new bus.
     */
    @Before
    public void newEventBus() throws Exception {
        // Clears the static default instance, so the next EventBus.getDefault() builds a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void itemsAreAddedRenamedAndTicked() {
        DataBeanTest.selectStandardSheet();
        // The month key as yyyy-MM, the first seven characters of today's date.
        String month = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD).substring(0, 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lay_profile).performClick();
        // Lets the switch to the Me tab finish before its rows are clicked.
        HomeFragmentTest.idle();

        // from the Me tab: the current month's subsidies
        main.findViewById(R.id.ll_subsidy_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(month, intent.getStringExtra("curDate"));
        DeductionAllowanceActivity subsidies = Robolectric.buildActivity(DeductionAllowanceActivity.class, intent).setup().get();
        RecyclerView list = subsidies.findViewById(R.id.rv_list);
        assertEquals("补贴设置", ((TextView) subsidies.findViewById(R.id.action_title)).getText().toString());
        // Fifteen items are expected before any is added, so the new one lands at position 15.
        assertEquals(15, list.getAdapter().getItemCount());

        subsidies.findViewById(R.id.iv_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_input)).setText("餐补");
        add.findViewById(R.id.btn_ok).performClick();
        HomeFragmentTest.idle();
        assertEquals(16, list.getAdapter().getItemCount());
        // Scrolls so position 15 is laid out, since findViewHolderForAdapterPosition returns null
        // for rows that are not bound.
        list.scrollToPosition(15);
        HomeFragmentTest.idle();

        list.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.tv_edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.et_input);
        // The rename dialog takes plain text and is prefilled with the item's current title.
        assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType());
        assertEquals("餐补", input.getText().toString());
        input.setText("加班餐补");
        rename.findViewById(R.id.btn_ok).performClick();

        List<MonthBean> months = LitePal.findAll(MonthBean.class);
        // The add and the rename both write to a single MonthBean for the month.
        assertEquals(1, months.size());
        assertEquals(month, months.get(0).getDate());
        // Subsidy items are kept as JSON text on the month row, so the check looks for the title's
        // key and value in it.
        assertTrue(months.get(0).getSubsidy().contains("\"title\":\"加班餐补\""));

        // from the money page: a tick taken off a deduction leaves the month's deductions
        main.findViewById(R.id.lay_statistics).performClick();
        HomeFragmentTest.idle();
        // StatisticsFragmentTest.page finds the money page inside the statistics tab, which has
        // the tag main_tab_2.
        View money = StatisticsFragmentTest.page(main.getSupportFragmentManager().findFragmentByTag("main_tab_2"),
                MoneyStatisticsFragment.class);
        RecyclerView buckles = money.findViewById(R.id.rv_jiben_buckle);
        assertEquals(4, buckles.getAdapter().getItemCount());
        money.findViewById(R.id.tv_add_jiben_buckle).performClick();
        // The deduction list is started by MainActivity from the money page's add link.
        DeductionAllowanceActivity deductions = Robolectric.buildActivity(DeductionAllowanceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView items = deductions.findViewById(R.id.rv_list);
        View first = items.findViewHolderForAdapterPosition(0).itemView;
        // Items carry a tick box; clicking the row takes the first item's tick off, so one fewer
        // deduction applies.
        assertEquals(View.VISIBLE, first.findViewById(R.id.cb_check).getVisibility());
        first.findViewById(R.id.ll_item).performClick();
        deductions.findViewById(R.id.tv_save).performClick();
        HomeFragmentTest.idle();
        assertTrue(deductions.isFinishing());
        // The money page this test still holds refreshes after the save, and its 4 rows become 3.
        assertEquals(3, buckles.getAdapter().getItemCount());
    }
}
