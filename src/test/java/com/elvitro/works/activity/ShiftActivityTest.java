/*
 * Robolectric test of the default-shift setting. It opens the Me tab in MainActivity, follows the
 * shift row into ShiftActivity, picks row 3 and saves. Then it checks both the stored position and
 * that a fresh AddWorksDialog starts on that shift.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.adapter.ClassesAdapter;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.fragment.HomeFragmentTest;
import com.elvitro.works.weight.AddWorksDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The default shift, chosen from the Me tab, is the shift a new day starts with.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftActivityTest {

    @Test
    public void theChosenShiftBecomesTheDefault() {
        DataBeanTest.selectStandardSheet();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lay_profile).performClick();
        // The tab switch runs through the main looper, so it is drained before the tab's rows are
        // clicked.
        HomeFragmentTest.idle();
        main.findViewById(R.id.ll_shift).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ShiftActivity activity = Robolectric.buildActivity(ShiftActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // With no choice saved, the selected shift is 白班.
        assertEquals("白班", ((ClassesAdapter) list.getAdapter()).getClasses());

        ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_title)).performClick();
        activity.findViewById(R.id.tv_save).performClick();

        assertTrue(activity.isFinishing());
        // The saved value is the row position, 3, not the shift name.
        assertEquals(3, DataBean.getWorkConfigBean().getShiftPos());
        // A dialog built after the save reads the stored position and selects 中班, the name for row
        // 3.
        AddWorksDialog dialog = new AddWorksDialog(main);
        RecyclerView shifts = dialog.findViewById(R.id.rv_classes);
        assertEquals("中班", ((ClassesAdapter) shifts.getAdapter()).getClasses());
    }
}
