/*
 * Tests rate management reached from the Me tab, using each sheet's type to pick between hourly
 * and piece rates. The manager starts HourManagerEditActivity for adds and edits, and the test
 * builds that editor from the started intent, saves, then idles so the manager's list refreshes.
 * Stored rates are read back through DataBean's finders to check defaults, counts and parsed
 * amounts. A second test shows that a standard sheet's manager is titled and filled as the
 * piece-rate list.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.HourMoneyBean;
import com.elvitro.works.fragment.HomeFragmentTest;
import com.elvitro.works.weight.AddWorksDialogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Rates of an hourly sheet from the Me tab: list, add, edit, default, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class HourManagerActivityTest {

    /**
     * One flow on the hourly sheet: list, add a default, edit, delete. Then it switches to the
     * piece sheet and adds a piece rate there.
     */
    @Test
    public void ratesAreListedAddedEditedAndDeleted() {
        DataBeanTest.selectStandardSheet();
        // Sheet 1 is the hourly sheet, whose manager is titled for hourly rates and lists a 50.0
        // default rate.
        AddWorksDialogTest.selectSheet(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lay_profile).performClick();
        HomeFragmentTest.idle();
        // The Me tab's money-setting row starts the rate manager, as the component check confirms.
        main.findViewById(R.id.ll_money_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HourManagerActivity.class.getName(), intent.getComponent().getClassName());
        HourManagerActivity manager = Robolectric.buildActivity(HourManagerActivity.class, intent).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv_list);
        assertEquals("小时工单价管理", ((TextView) manager.findViewById(R.id.action_title)).getText().toString());
        assertEquals("小时工资（50.0元/小时）", row(list, 0));

        // add a default rate
        manager.findViewById(R.id.iv_add).performClick();
        HourManagerEditActivity add = Robolectric.buildActivity(HourManagerEditActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("夜班时薪");
        add.findViewById(R.id.tv_save).performClick();
        // Saving with a name but no price is refused.
        assertEquals("请输入单价", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_money)).setText("60");
        ((Switch) add.findViewById(R.id.sw_checked)).setChecked(true);
        add.findViewById(R.id.tv_save).performClick();
        HomeFragmentTest.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        List<HourMoneyBean> selected = DataBean.findHourMoneySel();
        // Exactly one rate is selected afterwards, and it is the new one, so the earlier default
        // was unselected.
        assertEquals(1, selected.size());
        assertEquals("夜班时薪", selected.get(0).getTitle());

        // edit it
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_edit).performClick();
        HourManagerEditActivity edit = Robolectric.buildActivity(HourManagerEditActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        assertEquals("修改小时工单价", ((TextView) edit.findViewById(R.id.action_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_money)).setText("65");
        edit.findViewById(R.id.tv_save).performClick();
        HomeFragmentTest.idle();
        assertEquals("夜班时薪（65.0元/小时）", row(list, 1));
        // Editing replaces the rate in place: still two hourly rates.
        assertEquals(2, DataBean.findHourMoneyAll().size());

        // delete the first one
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_deleted).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deletion only happens after btn_ok on the confirmation dialog.
        confirm.findViewById(R.id.btn_ok).performClick();
        HomeFragmentTest.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("夜班时薪（65.0元/小时）", row(list, 0));

        // a piece sheet lists and adds piece rates
        AddWorksDialogTest.selectSheet(2);
        HourManagerActivity pieces = Robolectric.buildActivity(HourManagerActivity.class).setup().get();
        assertEquals("计件工资（1.0元/件）", row(pieces.findViewById(R.id.rv_list), 0));
        pieces.findViewById(R.id.iv_add).performClick();
        HourManagerEditActivity piece = Robolectric.buildActivity(HourManagerEditActivity.class,
                shadowOf(pieces).getNextStartedActivity()).setup().get();
        ((EditText) piece.findViewById(R.id.et_name)).setText("零件A");
        ((EditText) piece.findViewById(R.id.et_money)).setText(".5");
        piece.findViewById(R.id.tv_save).performClick();
        assertEquals(0.5f, DataBean.findByThePieceAll().get(1).getMoney(), 0);
        // Adding on the piece sheet leaves the hourly rates untouched: one remains after the
        // earlier delete.
        assertEquals(1, DataBean.findHourMoneyAll().size());
    }

    @Test
    public void aRateAddedOnAStandardSheetIsListedWithThePieceRates() {
        DataBeanTest.selectStandardSheet();
        HourManagerActivity manager = Robolectric.buildActivity(HourManagerActivity.class).setup().get();
        assertEquals("计件单价管理", ((TextView) manager.findViewById(R.id.action_title)).getText().toString());
        manager.findViewById(R.id.iv_add).performClick();
        HourManagerEditActivity add = Robolectric.buildActivity(HourManagerEditActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("零件B");
        ((EditText) add.findViewById(R.id.et_money)).setText("2");
        add.findViewById(R.id.tv_save).performClick();

        // The new piece rate is read from the last row, going by the manager's adapter count.
        assertEquals("零件B（2.0元/件）", row(manager.findViewById(R.id.rv_list), manager.adapter.getItemCount() - 1));
    }

    /**
     * Idles first so that pending saves and layout are applied before the row is looked up.
     */
    private static String row(RecyclerView list, int position) {
        HomeFragmentTest.idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }
}
