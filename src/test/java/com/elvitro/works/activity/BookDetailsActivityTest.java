/*
 * Opens the details screen with a saved expense as the "data" extra and checks its fields, edit
 * link and delete. The expense is 12 in a type-0 category, so the money shows negative as -12.0
 * and the kind as 支出. The date joins the record's date with the 12:30 time that BookkeepingData
 * gives every record. Deleting goes through a confirm dialog, removes the only record and finishes
 * the screen.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvitro.works.R;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.DataBeanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * One record's details, started with its "data" extra (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {

    @Test
    public void showsAnExpenseOpensItsEditAndDeletesIt() {
        // A standard sheet is selected first because BookkeepingData files categories under the
        // current book's remarks.
        DataBeanTest.selectStandardSheet();
        BookBean lunch = BookkeepingData.record(BookkeepingData.category("饮食", 0, 1), 12, "午饭", "2026-03-05");
        BookDetailsActivity activity = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent().putExtra("data", lunch)).setup().get();

        assertEquals("饮食", text(activity, R.id.tv_name));
        assertEquals("-12.0", text(activity, R.id.tv_money));
        assertEquals("支出", text(activity, R.id.tv_play));
        assertEquals("2026年03月05日 12:30", text(activity, R.id.tv_date));
        assertEquals("午饭", text(activity, R.id.tv_remarks));

        activity.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Edit opens the recording screen, CategoryListActivity, not a separate editor.
        assertEquals(CategoryListActivity.class.getName(), edit.getComponent().getClassName());

        activity.findViewById(R.id.tv_deleted).performClick();
        // The delete is confirmed with the dialog's btn_ok before the table is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(LitePal.findAll(BookBean.class).isEmpty());
        assertTrue(activity.isFinishing());
    }

    private static String text(BookDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
