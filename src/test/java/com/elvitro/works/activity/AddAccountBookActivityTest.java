/*
 * Checks adding a work sheet on one activity instance. The book-type row shows, and the icon grid
 * has one cell per bookTitleArray entry. Saving a name a seeded sheet already uses raises a toast
 * and keeps the screen open. Then picking the fourth icon and saving a new name finishes the
 * screen and stores that icon position.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a work sheet: its icon is chosen from the grid, and a seeded sheet's name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAccountBookActivityTest {

    @Test
    public void aNewSheetKeepsItsIconAndASeededNameIsRefused() {
        DataBean.initData();
        AddAccountBookActivity add = Robolectric.buildActivity(AddAccountBookActivity.class).setup().get();
        RecyclerView icons = add.findViewById(R.id.rv_list);
        EditText input = add.findViewById(R.id.et_input);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_book_type).getVisibility());
        // The grid size is tied to DataBean.bookTitleArray, so the check follows any change to
        // that array.
        assertEquals(DataBean.bookTitleArray.length, icons.getAdapter().getItemCount());

        // the seeded piece-work sheet keeps an example text in remarks; its name is still taken
        input.setText("计件工");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("已存在相同的工作表", ShadowToast.getTextOfLatestToast());
        // A refused save must not finish the screen, which is why the same activity and input
        // field are reused for the second attempt.
        assertFalse(add.isFinishing());

        // Child 3 is the fourth cell; the saved row's imgPos is expected to equal this index.
        icons.getChildAt(3).performClick();
        input.setText("夜市");
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(add.isFinishing());
        // Reads the new row back from LitePal by name; get(0) needs the save to have written at
        // least one row with that name.
        AccountBookBean saved = LitePal.where("name = ?", "夜市").find(AccountBookBean.class).get(0);
        assertEquals(3, saved.getImgPos());
    }
}
