/*
 * Tests the Home tab of MainActivity: the current month's records and totals, moving between
 * months with the arrows and the picker dialog, and adding or editing a day through
 * AddWorksDialog. Every step idles the main looper before reading the views. The public helpers
 * idle, findPicker and clickText are shared with the Calendar tests.
 */
package com.elvitro.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.activity.MainActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.weight.AddWorksDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Home tab: the month's records and totals, month navigation, adding and editing a day.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeShowsTheMonthAndSavesADay() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        String today = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        DataBeanTest.saveDay(book, today, 2, 20, 1.5f);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TextView tvMonth = activity.findViewById(R.id.tv_month);
        TextView tvWorkNum = activity.findViewById(R.id.tv_work_num);
        RecyclerView rvList = activity.findViewById(R.id.rv_list);
        assertEquals("2.0", tvWorkNum.getText().toString());
        // A single day of 2 hours at 20 × 1.5 pays 60.
        assertEquals("60", ((TextView) activity.findViewById(R.id.tv_work_money)).getText().toString());
        assertEquals(1, rvList.getAdapter().getItemCount());

        // previous / next month
        activity.findViewById(R.id.iv_left_go).performClick();
        // DateUtil.getDayBefore with -1 and the month unit gives the previous month; the title is
        // built from its year and two-digit month.
        String previous = DateUtil.getDayBefore(today, -1, "月");
        assertEquals(Integer.valueOf(previous.substring(0, 4)) + "年" + previous.substring(5, 7) + "月", tvMonth.getText().toString());
        // The previous month has no records, so its hours read 0.0; the right arrow then returns
        // to the month holding the day.
        assertEquals("0.0", tvWorkNum.getText().toString());
        activity.findViewById(R.id.iv_right_go).performClick();
        assertEquals("2.0", tvWorkNum.getText().toString());

        // picked month: the picker opens on the shown month; moving its month column one back
        tvMonth.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker month = findPicker(picker.getWindow().getDecorView(), 1);
        // Picker 1 is the month column and picker 0 the year column; setting both keeps the picked
        // month right even across a year boundary.
        month.setValue(Integer.valueOf(previous.substring(5, 7)));
        NumberPicker year = findPicker(picker.getWindow().getDecorView(), 0);
        year.setValue(Integer.valueOf(previous.substring(0, 4)));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0.0", tvWorkNum.getText().toString());
        // Moves back to the current month so the add button below works on today's month.
        activity.findViewById(R.id.iv_right_go).performClick();

        // the add button opens AddWorksDialog for today; a save changes the totals
        activity.findViewById(R.id.fl_add).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddWorksDialog);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_date)).getText().toString().startsWith(today));
        clickText(dialog.findViewById(R.id.rv_work_time), "4");
        dialog.findViewById(R.id.tv_save).performClick();
        idle();
        // The total reads 4.0, not 6.0, and the pay is 4 × 20 × 1.5 = 120, so saving for today
        // replaced the earlier 2-hour record.
        assertEquals("4.0", tvWorkNum.getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_work_money)).getText().toString());

        // a record's click edits it
        rvList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Tapping a record opens a new dialog, not the one just dismissed, and it shows the delete
        // button.
        assertTrue(edit instanceof AddWorksDialog && edit != dialog);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_deleted).getVisibility());
    }

    public static void idle() {
        // Runs every task that is already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The n-th NumberPicker (0 = year) under the picker dialog's view. */
    public static NumberPicker findPicker(View root, int n) {
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.get(n);
    }

    private static void collect(View view, java.util.List<NumberPicker> found) {
        // The NumberPicker check comes before the ViewGroup check, so a picker's own child views
        // are never searched.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Clicks the row of a list whose tv_title shows text. */
    public static void clickText(RecyclerView list, String text) {
        // Only rows currently laid out as children are searched, so a row scrolled out of view
        // cannot be found; a miss fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text.equals(title.getText().toString())) {
                title.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
