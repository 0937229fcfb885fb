/*
 * Tests the screen for one subsidy or deduction item, reached from the money page of the
 * statistics tab. The test seeds a 25 per hour rate and a day with a 4-hour 事假 leave, then edits a
 * monthly subsidy and an hourly deduction. After each save the money page is idled and its totals
 * and row text are checked against hand-worked amounts.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.WorkConfigBean;
import com.elvitro.works.fragment.HomeFragmentTest;
import com.elvitro.works.fragment.MoneyStatisticsFragment;
import com.elvitro.works.fragment.StatisticsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Amount and hours of one subsidy / deduction item, opened from the money page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMoneyStatisticsActivityTest {

    /**
     * Worked totals: the seed gives −4 × 25 = −100, a 300 subsidy gives +300, and 2.05 h at 30
     * gives −61.5, so the month reads 300 − 61.5 = 238.5.
     */
    @Test
    public void amountsAndHoursChangeTheMonth() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        WorkConfigBean config = DataBean.getWorkConfigBean();
        config.setMonthHourMoney(25);
        config.saveOrUpdate("id = ?", config.getId() + "");
        String today = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        // A day today with a 4-hour 事假 at 25 per hour, which gives the −100 checked below.
        StatisticsFragmentTest.saveDay(book, today, "", 0, 0, 1, "", "事假", 4, 25);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lay_statistics).performClick();
        HomeFragmentTest.idle();
        // The money page is looked up inside the statistics fragment, which is tagged main_tab_2.
        View money = StatisticsFragmentTest.page(main.getSupportFragmentManager().findFragmentByTag("main_tab_2"),
                MoneyStatisticsFragment.class);
        assertEquals("-100", text(money, R.id.tv_jiben_buckle));

        // a monthly subsidy (全勤奖): the amount only
        RecyclerView subsidies = money.findViewById(R.id.rv_jiben_subsidy);
        // Row 1 of the subsidy list is the 全勤奖 item.
        subsidies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        EditMoneyStatisticsActivity subsidy = Robolectric.buildActivity(EditMoneyStatisticsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("全勤奖设定", text(subsidy.getWindow().getDecorView(), R.id.action_title));
        // A monthly subsidy has no hours section, only an amount.
        assertEquals(View.GONE, subsidy.findViewById(R.id.ll_layout).getVisibility());
        ((EditText) subsidy.findViewById(R.id.et_money)).setText("300");
        subsidy.findViewById(R.id.tv_save).performClick();
        HomeFragmentTest.idle();
        assertEquals("300", text(money, R.id.tv_jiben_subsidy));

        // an hourly deduction (事假): auto hours, or hand-typed hours with the switch off
        RecyclerView buckles = money.findViewById(R.id.rv_jiben_buckle);
        buckles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        EditMoneyStatisticsActivity deduction = Robolectric.buildActivity(EditMoneyStatisticsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("扣款金额 (元/小时)", text(deduction.getWindow().getDecorView(), R.id.tv_money));
        // With the switch on, hours are worked out automatically and the hours field is hidden.
        // Turning it off shows the field for hand-typed hours.
        assertEquals(View.GONE, deduction.findViewById(R.id.ll_hour).getVisibility());
        ((Switch) deduction.findViewById(R.id.sw_checked)).setChecked(false);
        assertEquals(View.VISIBLE, deduction.findViewById(R.id.ll_hour).getVisibility());
        ((EditText) deduction.findViewById(R.id.et_hour)).setText("0");
        deduction.findViewById(R.id.tv_save).performClick();
        // Zero hours are refused with a toast.
        assertEquals("时间必须大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) deduction.findViewById(R.id.et_hour)).setText("2.05");
        ((EditText) deduction.findViewById(R.id.et_money)).setText("30");
        deduction.findViewById(R.id.tv_save).performClick();
        HomeFragmentTest.idle();
        // 2.05 h × 30 = 61.5, replacing the seeded −100.
        assertEquals("-61.5", text(money, R.id.tv_jiben_buckle));
        assertEquals("238.5", text(money, R.id.tv_money));
        // The row shows the typed hours as entered.
        assertEquals("2.05小时", text(buckles.findViewHolderForAdapterPosition(1).itemView, R.id.tv_time));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
