/*
 * Drives AddWorksDialog on a plain AppCompatActivity for each of the three sheets. On the standard
 * sheet, the overtime type and the leave type come from list dialogs; on the hourly and piece
 * sheets, the rate comes from the sheet. Each case first presses save with a required field left
 * empty and checks the toast. It then completes the form and reads the saved DayBean back through
 * DataBean. selectSheet marks one sheet as selected in the database before a dialog is opened, and
 * open() sets the dialog's static month before building it.
 */
package com.elvitro.works.weight;

import static com.elvitro.works.fragment.HomeFragmentTest.clickText;
import static com.elvitro.works.fragment.HomeFragmentTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.WorkConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * AddWorksDialog with MultipleDialog and HolidayDialog, for the three sheet types.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWorksDialogTest {

    @Test
    public void standardSheetRecordsOvertimeShiftAndLeave() {
        DataBeanTest.selectStandardSheet();
        WorkConfigBean config = DataBean.getWorkConfigBean();
        // These rates feed the labels and stored values below. Weekend overtime at 20 is shown as
        // 40 under its 2.0 multiple, and the leave type chosen later shows 25.
        config.setWeekHourMoney(20);
        config.setThingsHourMoney(25);
        config.saveOrUpdate("id = ?", config.getId() + "");
        Dialog dialog = open("2026-03-07");

        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择加班或请假时长", ShadowToast.getTextOfLatestToast());
        // 3 hours are picked before any overtime type, so the second save stops on the missing
        // type.
        clickText(dialog.findViewById(R.id.rv_work_time), "3");
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择加班类型", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.ll_multiple).performClick();
        // Row 1 of the overtime list is the weekend type, as the label checked next shows.
        clickRow(ShadowDialog.getLatestDialog(), 1);
        assertEquals("周末加班2.0倍（40元/小时）", ((TextView) dialog.findViewById(R.id.tv_multiple)).getText().toString());
        clickText(dialog.findViewById(R.id.rv_classes), "夜班");

        ((RadioButton) dialog.findViewById(R.id.rb_holiday)).setChecked(true);
        dialog.findViewById(R.id.ll_multiple).performClick();
        clickRow(ShadowDialog.getLatestDialog(), 1);
        assertEquals("事假（25.0元/小时）", ((TextView) dialog.findViewById(R.id.tv_multiple)).getText().toString());
        clickText(dialog.findViewById(R.id.rv_work_time), "2");
        dialog.findViewById(R.id.tv_save).performClick();

        DayBean day = DataBean.findDayDateTagBook("标准工时", "2026-03-07");
        assertEquals("周末加班", day.getWorkTitle());
        assertEquals(2f, day.getMultiple(), 0);
        // The stored rate is the base 20; the doubling is kept in the multiple.
        assertEquals(20f, day.getWorkHourMoney(), 0);
        assertEquals(3f, day.getWorkHour(), 0);
        assertEquals("夜班", day.getClasses());
        assertEquals("事假", day.getHolidayTitle());
        assertEquals(DayBean.THINGS, day.getHolidayType());
        assertEquals(25f, day.getHolidayHourMoney(), 0);
        assertEquals(2f, day.getHolidayHour(), 0);
        // The year-month is taken from the date.
        assertEquals("2026-03", day.getYearMonth());
    }

    @Test
    public void hourlyAndPieceSheetsTakeTheDefaultRate() {
        DataBeanTest.selectStandardSheet();
        selectSheet(1);
        Dialog hourly = open("2026-03-09");
        // Sheet index 1 is the one later found under 小时工. Its label shows 50 per hour, a rate this
        // method does not set.
        assertEquals("小时工资（50.0元/小时）", ((TextView) hourly.findViewById(R.id.tv_multiple)).getText().toString());
        hourly.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择工作时长", ShadowToast.getTextOfLatestToast());
        clickText(hourly.findViewById(R.id.rv_work_time), "8");
        hourly.findViewById(R.id.tv_save).performClick();
        DayBean day = DataBean.findDayTagDay("2026-03-09", "小时工").get(0);
        assertEquals(8f, day.getWorkHour(), 0);
        assertEquals(50f, day.getWorkHourMoney(), 0);
        assertEquals(1f, day.getMultiple(), 0);

        selectSheet(2);
        Dialog piece = open("2026-03-09");
        EditText count = piece.findViewById(R.id.et_by_the_piece);
        // A count of 0 is refused with a toast.
        count.setText("0");
        piece.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入计件数量", ShadowToast.getTextOfLatestToast());
        count.setText("120");
        piece.findViewById(R.id.tv_save).performClick();
        day = DataBean.findDayTagDay("2026-03-09", "计件工").get(0);
        // The piece count is stored in the work-hour field, with a rate of 1.
        assertEquals(120f, day.getWorkHour(), 0);
        assertEquals(1f, day.getWorkHourMoney(), 0);
    }

    /**
     * Clears the flag on every sheet, then sets it on the sheet at that index in
     * findAccountBookAll's order, so a valid index leaves exactly one sheet selected; an index
     * past the list throws.
     */
    public static void selectSheet(int index) {
        for (AccountBookBean book : DataBean.findAccountBookAll()) {
            book.setSelectedPos(0);
            book.saveOrUpdate("id = ?", book.getId() + "");
        }
        AccountBookBean book = DataBean.findAccountBookAll().get(index);
        book.setSelectedPos(1);
        book.saveOrUpdate("id = ?", book.getId() + "");
    }

    private static Dialog open(String date) {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The static month, as yyyy-MM, is set before the dialog is built.
        AddWorksDialog.currentDate = date.substring(0, 7);
        AddWorksDialog dialog = new AddWorksDialog(activity, date, null);
        dialog.showDialog();
        idle();
        return dialog;
    }

    private static void clickRow(Dialog listDialog, int position) {
        idle();
        RecyclerView list = listDialog.findViewById(R.id.rv_list);
        // The idle above lays the list out; a row that is not laid out has no view holder, and
        // this line then throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
