/*
 * Tests MainActivity's tab bar, where each tab's fragment is tagged "main_tab_" plus its index.
 * The first test seeds two worked days in the current month, then clicks every tab and checks that
 * the right fragment type is shown and visible. The second switches tabs, recreates the activity,
 * and checks that only one home fragment exists and that it is the only visible fragment.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.elvitro.common.util.DateUtil;
import com.elvitro.servers.AccountServer;
import com.elvitro.servers.HolidayServer;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.fragment.CalendarFragment;
import com.elvitro.works.fragment.CalendarFragmentTest;
import com.elvitro.works.fragment.HomeFragment;
import com.elvitro.works.fragment.MeFragment;
import com.elvitro.works.fragment.StatisticsFragment;
import com.elvitro.works.fragment.TrendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabOpensOnASeededMonth() {
        AccountServer.url();
        HolidayServer.url();
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        String today = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        // Today's date and the 1st of this month: substring(0, 8) of "2026-03-05" is "2026-03-",
        // so "01" gives "2026-03-01".
        DataBeanTest.saveDay(book, today, 2, 20, 1.5f);
        DataBeanTest.saveDay(book, today.substring(0, 8) + "01", 3, 20, 2f);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.lay_accounts, R.id.lay_calendar, R.id.lay_statistics, R.id.lay_trend, R.id.lay_profile};
        Class<?>[] fragments = {HomeFragment.class, CalendarFragment.class, StatisticsFragment.class, TrendFragment.class, MeFragment.class};
        // Walks from the last tab to the first, so every tab except the last is shown after
        // another tab was visible, and the loop ends on home.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            assertTrue(fragments[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }
        // Clears the holiday data the calendar tab loaded, so it does not carry into other tests.
        CalendarFragmentTest.forgetHolidays();
    }

    @Test
    public void aRecreatedScreenShowsOneCopyOfTheHomeTabOnly() {
        AccountServer.url();
        DataBeanTest.selectStandardSheet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Switching to statistics before recreating means the restored fragment state holds a
        // non-home tab.
        controller.get().findViewById(R.id.lay_statistics).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        int homes = 0;
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Counts fragments by tag and by visibility across everything the manager holds after
            // recreation.
            homes += "main_tab_0".equals(fragment.getTag()) ? 1 : 0;
            shown += fragment.isVisible() ? 1 : 0;
        }
        assertEquals(1, homes);
        assertEquals(1, shown);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_0").isVisible());
    }
}
