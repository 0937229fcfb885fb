/*
 * Drives the amount keypad of CategoryListActivity by clicking its key views and reading the
 * editText2 display. evaluate() clears, enters the keys and presses '='. It first checks that '='
 * is shown and the save key hidden, so each result is read after exactly one evaluation; press()
 * clicks keys with no checks. The cases cover the four binary operators, square root and sign
 * change, decimals, a result carried into the next expression, and which displayed values the save
 * key refuses.
 */
package com.elvitro.works.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.elvitro.works.R;
import com.elvitro.works.activity.CategoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The keypad's evaluation of each operator key, its decimal trim, going on after '=' and which
 * results save takes, on the record screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculationViewTest {

    @Test
    public void eachOperatorEvaluates() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();

        assertEquals("12", evaluate(activity, R.id.num7, R.id.plus, R.id.num5));
        assertEquals("5", evaluate(activity, R.id.num9, R.id.minus, R.id.num4));
        assertEquals("12", evaluate(activity, R.id.num3, R.id.multiply, R.id.num4));
        assertEquals("4", evaluate(activity, R.id.num8, R.id.divide, R.id.num2));
        // Square root and sign change act on the single operand before them: √9 = 3, and 5 becomes
        // -5.
        assertEquals("3", evaluate(activity, R.id.num9, R.id.sqrt));
        assertEquals("-5", evaluate(activity, R.id.num5, R.id.posneg));
    }

    @Test
    public void decimalsAreTrimmedPerOperandAndAResultGoesOnWithTheNextOperator() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        EditText display = activity.findViewById(R.id.editText2);

        // 12.5 × 4 = 50, shown with no decimal part.
        assertEquals("50", evaluate(activity, R.id.num1, R.id.num2, R.id.dot, R.id.num5, R.id.multiply, R.id.num4));
        // The 50 left on the display becomes the left operand of the next operator, so '=' gives
        // 50 − 8 = 42.
        press(activity, R.id.minus, R.id.num8);
        assertEquals("50-8", display.getText().toString());
        press(activity, R.id.equal);
        assertEquals("42", display.getText().toString());

        press(activity, R.id.clear, R.id.num1, R.id.dot, R.id.num5, R.id.plus,
                R.id.num2, R.id.dot, R.id.num3, R.id.num4, R.id.num5);
        // Each operand keeps at most two decimals: the third digit typed after 2.34 is not taken.
        assertEquals("1.5+2.34", display.getText().toString());
    }

    @Test
    public void aNegativeResultOffersSaveAndNoErrorOrInfinityIsSaved() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();

        // 5 + √ with no operand shows the error text, and save on it gives the empty-amount toast.
        assertEquals("无效的表达式", evaluate(activity, R.id.num5, R.id.plus, R.id.sqrt));
        press(activity, R.id.btn_equal);
        assertEquals("请填写记账金额", ShadowToast.getTextOfLatestToast());
        // 8 ÷ 0 shows Infinity, and save leaves the activity open.
        assertEquals("Infinity", evaluate(activity, R.id.num8, R.id.divide, R.id.num0));
        press(activity, R.id.btn_equal);
        assertFalse(activity.isFinishing());

        // A negative result still brings back the save key.
        assertEquals("-3", evaluate(activity, R.id.num5, R.id.minus, R.id.num8));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_equal).getVisibility());
    }

    private static void press(CategoryListActivity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    /** Clears, presses the keys, checks that "=" (not save) is offered, presses it and reads the amount. */
    private static String evaluate(CategoryListActivity activity, int... keys) {
        activity.findViewById(R.id.clear).performClick();
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.equal).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_equal).getVisibility());
        activity.findViewById(R.id.equal).performClick();
        return ((EditText) activity.findViewById(R.id.editText2)).getText().toString();
    }
}
