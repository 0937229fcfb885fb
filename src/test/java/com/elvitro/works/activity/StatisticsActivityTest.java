/*
 * Robolectric test that builds the category statistics screen directly from its three extras:
 * start date, end date and category. It checks the title and then clicks the time sort.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.elvitro.works.R;
import com.elvitro.works.bean.DataBeanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The category statistics screen opens with its extras (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Test
    public void opensWithItsCategoryAndSwitchesTheSort() {
        DataBeanTest.selectStandardSheet();
        // The dates are strings in year-month-day form, and the category goes in the "data" extra.
        Intent intent = new Intent().putExtra("startDate", "2026-03-01").putExtra("endDate", "2026-03-31")
                .putExtra("data", BookkeepingData.category("饮食", 0, 1));
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();

        // The title is the category's name.
        assertEquals("饮食", ((TextView) activity.findViewById(R.id.action_title)).getText().toString());
        // Nothing is asserted after the sort switch; the test only checks that the click runs
        // without an exception.
        activity.findViewById(R.id.rb_time).performClick();
    }
}
