/*
 * Drives the first-start book choice through two screens. It seeds the data, opens the chooser
 * with the "isStart" flag, picks the second row and saves. It then checks that the picked book
 * became current and that the chooser finished. The intent the chooser started then builds a
 * MainActivity, whose home fragment must be shown.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The book choice of a first start (opened by the splash with "isStart").
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBookActivityTest {

    @Test
    public void choosingASheetOpensTheMainScreenOnTheHomeTab() {
        // Seeds the app data before the screen is built, since the list below must hold at least
        // two rows for the click.
        DataBean.initData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBookActivity.class).putExtra("isStart", true);
        AccountBookActivity books = Robolectric.buildActivity(AccountBookActivity.class, intent).setup().get();
        // Runs tasks posted during setup so the list's rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = books.findViewById(R.id.rv_list);
        // Child 1 is the second row on screen; the assertion below expects its book, 小时工, to
        // become the current one.
        list.getChildAt(1).performClick();
        books.findViewById(R.id.tv_save).performClick();

        assertEquals("小时工", DataBean.getAccountBook().getName());
        assertTrue(books.isFinishing());
        // The intent the chooser started is taken here and reused below, so MainActivity is built
        // with exactly what the chooser sent.
        Intent next = shadowOf(books).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab is found by its tag "main_tab_0" and must be visible, not merely added.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
    }
}
