/*
 * Robolectric test of the search screen. It saves three records, types keywords and presses Enter,
 * then reads the empty view's visibility: GONE when something matched, VISIBLE when nothing did.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBeanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Search over category, remark and money within the date range; the empty view when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aKeywordMatchesCategoryRemarkOrMoneyWithinTheRange() {
        DataBeanTest.selectStandardSheet();
        String today = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        CategoryBean food = BookkeepingData.category("饮食", 0, 1);
        // Two records dated today are inside the search range.
        BookkeepingData.record(food, 12.5, "午饭", today);
        BookkeepingData.record(BookkeepingData.category("交通", 0, 4), 4, "地铁", today);
        // This record is dated one year away from today, so its remark "晚饭" must not match even
        // though it exists.
        BookkeepingData.record(food, 8, "晚饭", DateUtil.getDayBefore(today, -1, "年"));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        assertEquals(View.GONE, search(activity, "午饭"));
        assertEquals(View.GONE, search(activity, "交通"));
        // The money 12.5 is matched as typed text.
        assertEquals(View.GONE, search(activity, "12.5"));
        assertEquals(View.VISIBLE, search(activity, "晚饭"));
        assertEquals(View.VISIBLE, search(activity, "不存在"));
        // An empty keyword gives a prompt toast instead of a search.
        search(activity, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    /** Types the keyword, presses Enter and returns the empty view's visibility. */
    private static int search(SearchActivity activity, String keyword) {
        EditText input = activity.findViewById(R.id.et_input);
        input.setText(keyword);
        // Only the key-up of Enter is sent, and this alone triggers the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return activity.findViewById(R.id.ll_empty).getVisibility();
    }
}
